package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stand-in for NeoForge 21.1, which can't be had here.
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
