package net.neoforged.fml.common;

// Stand-in for NeoForge 21.1, which can't be had here.
public @interface Mod {
    String value();
}
