package app.visual;

import java.util.ArrayList;

import app.media.MediaUtils;

/** Which VIP-only effects the current settings use. */
public class EffectSelection {
    /**
     * Ids, in the features screen's numbering, of the chosen VIP-only effects: 3 custom background
     * image, 4 smart EQ, 5 particles, 6 graphic EQ, 7 custom text in place of the logo. Empty when
     * none is chosen.
     */
    public static int[] getVipEffects() {
        // Ids come out ascending and without duplicates, since eqMode adds at most one of 4 and 6.
        // For example, bgMode 1 with eqMode 2 gives [3, 4].
        ArrayList<Integer> effects = new ArrayList<>();
        if (AppSettings.bgMode == 1) {
            effects.add(3);
        }
        if (AppSettings.eqMode == 2) {
            effects.add(4);
        }
        if (AppSettings.effectType == 1) {
            effects.add(5);
        }
        if (AppSettings.eqMode == 1) {
            effects.add(6);
        }
        if (AppSettings.bottomSignState == 0) {
            effects.add(7);
        }
        return MediaUtils.toIntArray(effects);
    }
}
