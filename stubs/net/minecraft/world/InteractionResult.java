package net.minecraft.world;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public enum InteractionResult {
    SUCCESS, CONSUME, PASS;

    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
