package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

// Stand-in for NeoForge 21.1, which can't be had here: the game posts Post on its bus after each level tick.
public abstract class LevelTickEvent extends Event {
    public static class Post extends LevelTickEvent {}
}
