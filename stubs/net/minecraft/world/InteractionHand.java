package net.minecraft.world;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public enum InteractionHand { MAIN_HAND, OFF_HAND }
