package net.neoforged.api.distmarker;

// Stand-in for NeoForge 21.1, which can't be had here.
public enum Dist { CLIENT, DEDICATED_SERVER }
