package net.minecraft;

// Stand-in for Minecraft 1.21.1, which can't be had here.
public class Util {
    public static long getMillis() { return System.nanoTime() / 1000000L; }
}
