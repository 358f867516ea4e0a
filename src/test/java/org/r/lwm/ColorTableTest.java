/*
 * Fixes the behaviour of ColorTable's two lookups: reflectivity takes a theme and a dBZ value and
 * gives an RGB triple or null, and velocity takes a theme and a signed value and gives RGBA or
 * null. Out-of-range themes and values past the top of a reflectivity table are clamped, not
 * rejected.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorTableTest {

    @Test
    void reflectivityStartsAt5DbzInDiscreteBinsClampedToTheLastColour() {
        // Below the 5 dBZ floor nothing is drawn, so the caller gets null rather than a colour.
        assertNull(ColorTable.getReflectivityColor(0, 4.9f));
        assertArrayEquals(new float[]{0.60f, 0.90f, 1.00f}, ColorTable.getReflectivityColor(0, 5f));
        // 5 and 14.9 dBZ fall into different bins of theme 0, and 90 dBZ lies past the last bin,
        // so it takes white, the final colour.
        assertArrayEquals(new float[]{0.40f, 0.70f, 1.00f}, ColorTable.getReflectivityColor(0, 14.9f));
        assertArrayEquals(new float[]{1.00f, 1.00f, 1.00f}, ColorTable.getReflectivityColor(0, 90f));
        assertArrayEquals(new float[]{0.00f, 1.00f, 1.00f}, ColorTable.getReflectivityColor(1, 5f));
    }

    @Test
    void smoothThemesBlendBetweenTwoNodes() {
        // 37.5 dBZ lies halfway between the 7th and 8th of the 14 NEXRAD colours
        assertArrayEquals(new float[]{0.95f, 0.90f, 0.0f}, ColorTable.getReflectivityColor(3, 37.5f), 1e-5f);
        // Smooth themes clamp the same way: 90 dBZ returns the last node, white.
        assertArrayEquals(new float[]{1.00f, 1.00f, 1.00f}, ColorTable.getReflectivityColor(3, 90f), 1e-5f);
    }

    @Test
    void aThemeOutOfRangeFallsBackToTheFirst() {
        assertArrayEquals(ColorTable.getReflectivityColor(0, 30f), ColorTable.getReflectivityColor(7, 30f));
    }

    @Test
    void velocityHidesCalmAirAndColoursInboundAndOutboundPerTheme() {
        assertNull(ColorTable.getVelocityColor(0, 0.049f));
        // Negative values are inbound and positive outbound: green and red in theme 0, blue and
        // red in theme 1, cyan and magenta in theme 2, each fully opaque at magnitude 1.
        assertArrayEquals(new float[]{0, 1, 0, 1}, ColorTable.getVelocityColor(0, -1f));
        assertArrayEquals(new float[]{1, 0, 0, 1}, ColorTable.getVelocityColor(0, 1f));
        assertArrayEquals(new float[]{0, 0, 1, 1}, ColorTable.getVelocityColor(1, -1f));
        assertArrayEquals(new float[]{1, 0, 0, 1}, ColorTable.getVelocityColor(1, 1f));
        assertArrayEquals(new float[]{0, 1, 1, 1}, ColorTable.getVelocityColor(2, -1f));
        assertArrayEquals(new float[]{1, 0, 1, 1}, ColorTable.getVelocityColor(2, 1f));
        float[] half = ColorTable.getVelocityColor(0, 0.5f);
        // Intensity is the magnitude to the power 0.7: at 0.5 it is about 0.616, so red comes to
        // about 0.77 and alpha to about 0.71.
        float intensity = (float) Math.pow(0.5, 0.7);
        assertArrayEquals(new float[]{0.4f + 0.6f * intensity, 0, 0, 0.25f + 0.75f * intensity}, half, 1e-6f);
    }
}
