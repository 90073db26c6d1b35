package app.databinding;

import java.util.Random;

/**
 * App-wide settings. getSeed() picks the colour of the drawer's letter avatar.
 */
public enum Config {
    INSTANCE;

    private static final int[] PALETTE = {0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFFB8C00, 0xFFE53935};
    private final Random random = new Random();

    /**
     * Picks a random entry on each call, so repeated calls may give different colours.
     */
    public int getSeed() {
        return PALETTE[random.nextInt(PALETTE.length)];
    }
}
