package org.r.lwm;

/**
 * Static color lookup for radar cells. Both getters return null for cells too weak or too calm to
 * draw, so callers must skip nulls.
 */
public class ColorTable {

    /**
     * Each row of colors is an RGB triple in 0..1. isSmooth picks interpolation over fixed 5 dBZ
     * bins.
     */
    public static class RefTheme {
        public String name;
        public float[][] colors; // Array of [R, G, B] colors
        public boolean isSmooth;

        public RefTheme(String name, boolean isSmooth, float[][] colors) {
            this.name = name;
            this.isSmooth = isSmooth;
            this.colors = colors;
        }
    }

    // --- THEME 1: Classic NEXRAD ---
    private static final float[][] NEXRAD_COLORS = {
            {0.60f, 0.90f, 1.00f},  // Blue (Light)
            {0.40f, 0.70f, 1.00f},  // Blue (Med)
            {0.10f, 0.30f, 1.00f},  // Blue (Dark)
            {0.00f, 1.00f, 0.00f},  // Green (Light)
            {0.00f, 0.80f, 0.00f},  // Green (Med)
            {0.00f, 0.50f, 0.00f},  // Green (Dark)
            {1.00f, 1.00f, 0.00f},  // Yellow
            {0.90f, 0.80f, 0.00f},  // Dark Yellow
            {1.00f, 0.50f, 0.00f},  // Orange
            {1.00f, 0.00f, 0.00f},  // Red
            {0.70f, 0.00f, 0.00f},  // Dark Red
            {1.00f, 0.00f, 1.00f},  // Purple
            {0.60f, 0.00f, 0.60f},  // Dark Purple
            {1.00f, 1.00f, 1.00f}   // White (Core)
    };

    // --- THEME 2: High Contrast ---
    private static final float[][] HIGH_CONTRAST_COLORS = {
            {0.00f, 1.00f, 1.00f},  // Cyan
            {0.00f, 0.50f, 1.00f},  // Sky Blue
            {0.00f, 0.00f, 1.00f},  // True Blue
            {0.50f, 1.00f, 0.00f},  // Lime
            {0.00f, 1.00f, 0.00f},  // True Green
            {0.00f, 0.50f, 0.00f},  // Forest
            {1.00f, 1.00f, 0.00f},  // Yellow
            {1.00f, 0.80f, 0.00f},  // Gold
            {1.00f, 0.50f, 0.00f},  // Pure Orange
            {1.00f, 0.00f, 0.00f},  // Pure Red
            {0.50f, 0.00f, 0.00f},  // Maroon
            {1.00f, 0.00f, 1.00f},  // Magenta
            {0.50f, 0.00f, 0.50f},  // Purple
            {1.00f, 1.00f, 1.00f}   // Pure White
    };

    // --- THEME 3: Colorblind Friendly (Viridis Style) ---
    private static final float[][] VIRIDIS_COLORS = {
            {0.20f, 0.00f, 0.40f},  // Indigo (Dark)
            {0.30f, 0.00f, 0.50f},  // Indigo
            {0.40f, 0.10f, 0.60f},  // Blue Violet
            {0.50f, 0.20f, 0.60f},  // Purple Blue
            {0.60f, 0.30f, 0.60f},  // Reddish Purple
            {0.70f, 0.40f, 0.60f},  // Pink
            {0.80f, 0.50f, 0.50f},  // Salmon
            {0.90f, 0.60f, 0.40f},  // Orange-ish
            {1.00f, 0.70f, 0.30f},  // Gold
            {1.00f, 0.80f, 0.20f},  // Yellow-Orange
            {1.00f, 0.90f, 0.10f},  // Light Yellow
            {1.00f, 1.00f, 0.00f},  // Pure Yellow
            {0.90f, 0.90f, 0.50f},  // Faded Yellow
            {1.00f, 1.00f, 1.00f}   // White
    };

    // --- THEME 4: Storm Grayscale ---
    private static final float[][] GRAYSCALE_COLORS = {
            {0.20f, 0.20f, 0.20f},  // Darkest Gray
            {0.30f, 0.30f, 0.30f},
            {0.40f, 0.40f, 0.40f},
            {0.50f, 0.50f, 0.50f},  // Medium Gray
            {0.60f, 0.60f, 0.60f},
            {0.70f, 0.70f, 0.70f},
            {0.80f, 0.80f, 0.80f},
            {0.90f, 0.90f, 0.90f},
            {1.00f, 1.00f, 1.00f},  // Whiteout
            {0.80f, 0.80f, 0.80f},
            {0.50f, 0.50f, 0.50f},
            {0.30f, 0.30f, 0.30f},
            {0.10f, 0.10f, 0.10f},
            {0.00f, 0.00f, 0.00f}   // Black
    };

    /**
     * A theme's position here is the index stored in TornadoTrackerScreen.reflectivityTheme, so
     * reordering changes saved selections. The smooth entries share their arrays with the discrete
     * ones.
     */
    public static final RefTheme[] REFLECTIVITY_THEMES = {
            new RefTheme("Classic NEXRAD (Discrete)", false, NEXRAD_COLORS),
            new RefTheme("High Contrast (Discrete)", false, HIGH_CONTRAST_COLORS),
            new RefTheme("Colorblind Friendly (Discrete)", false, VIRIDIS_COLORS),

            new RefTheme("Smooth NEXRAD (Smooth)", true, NEXRAD_COLORS),
            new RefTheme("Smooth Baron (Smooth)", true, HIGH_CONTRAST_COLORS),
            new RefTheme("Smooth Viridis (Smooth)", true, VIRIDIS_COLORS),
            new RefTheme("Storm Grayscale (Smooth)", true, GRAYSCALE_COLORS)
    };

    /**
     * The order must match the themeIdx branches in getVelocityColor. An index with no branch
     * there yields only the alpha, with RGB left at zero.
     */
    public static final String[] VELOCITY_THEME_NAMES = {
            "Classic (Red / Green)",
            "Modern (Red / Blue)",
            "High-Def (Magenta / Cyan)"
    };

    public static float[] getReflectivityColor(int themeIdx, float dbz) {
        // Readings below 5 dBZ give null rather than a color.
        if (dbz < 5.0f) return null; // Return null to tell the renderer to skip drawing this block entirely

        // An out-of-range theme index falls back to theme 0 instead of throwing.
        if (themeIdx < 0 || themeIdx >= REFLECTIVITY_THEMES.length) themeIdx = 0;
        RefTheme theme = REFLECTIVITY_THEMES[themeIdx];

        float minDbz = 5.0f;
        float maxDbz = 70.0f;
        int numColors = theme.colors.length;

        if (!theme.isSmooth) {
            // DISCRETE MODE - Sharp boundaries
            int bin = (int) ((dbz - minDbz) / 5.0f);
            // The bins are 5 dBZ wide from 5. For example, 37 dBZ gives 6.4, which is bin 6.
            // Anything at 70 or above clamps to the last color.
            bin = Math.max(0, Math.min(numColors - 1, bin));
            // This is the table's own row, not a copy, so callers must not modify it.
            return theme.colors[bin];
        } else {
            // SMOOTH MODE - Linear mathematical interpolation between array nodes
            float pct = (dbz - minDbz) / (maxDbz - minDbz);
            // Maps 5..70 dBZ onto 0..1. Values above 70 clamp, so ceil below never passes the last
            // index.
            pct = Math.max(0.0f, Math.min(1.0f, pct));

            // For example, 37.5 dBZ gives pct 0.5, so fIdx is 6.5, idx1 is 6, idx2 is 7 and blend
            // is 0.5. On a whole fIdx, idx1 equals idx2 and blend is 0.
            float fIdx = pct * (numColors - 1);
            int idx1 = (int) Math.floor(fIdx);
            int idx2 = (int) Math.ceil(fIdx);
            float blend = fIdx - idx1;

            float r = theme.colors[idx1][0] + blend * (theme.colors[idx2][0] - theme.colors[idx1][0]);
            float g = theme.colors[idx1][1] + blend * (theme.colors[idx2][1] - theme.colors[idx1][1]);
            float b = theme.colors[idx1][2] + blend * (theme.colors[idx2][2] - theme.colors[idx1][2]);

            // Unlike discrete mode, this returns a fresh array on every call.
            return new float[]{r, g, b};
        }
    }

    /**
     * The sign of norm picks the inbound or outbound color and its magnitude sets brightness. A
     * magnitude above 1 pushes channels and alpha above 1.
     */
    public static float[] getVelocityColor(int themeIdx, float norm) {
        float abs = Math.abs(norm);
        // Magnitudes below 0.05 return null, so exactly zero never reaches the branches.
        if (abs < 0.05f) return null; // Hide near-zero wind (calm areas)

        // The exponent lifts weak values. For example, 0.1 becomes about 0.2 and 0.5 becomes about
        // 0.62.
        float intensity = (float) Math.pow(abs, 0.7); // Curve for better line-shearing visibility
        float r = 0, g = 0, b = 0;

        if (themeIdx == 0) { // Classic (Red = Out, Green = In)
            // The channel runs from 0.4 to 1.0 as intensity goes from 0 to 1, so even weak flow
            // stays visible.
            if (norm < 0) g = 0.4f + (0.6f * intensity);
            else r = 0.4f + (0.6f * intensity);
        } else if (themeIdx == 1) { // Modern (Red = Out, Blue = In)
            if (norm < 0) b = 0.4f + (0.6f * intensity);
            else r = 0.4f + (0.6f * intensity);
        } else if (themeIdx == 2) { // High-Def (Magenta = Out, Cyan = In)
            // This theme starts at 0.3 and sets two channels to mix cyan or magenta.
            if (norm < 0) { g = 0.3f + (0.7f * intensity); b = 0.3f + (0.7f * intensity); } // Cyan
            else { r = 0.3f + (0.7f * intensity); b = 0.3f + (0.7f * intensity); }         // Magenta
        }
        // Alpha runs from 0.25 to 1.0. For example, intensity 0.2 gives alpha 0.4.
        return new float[]{r, g, b, 0.25f + (0.75f * intensity)};
    }
}
