package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

// Stand-in for NeoForge 21.1, which can't be had here.
public @interface EventBusSubscriber {
    String modid() default "";

    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };
}
