package my.talteren.audiovis1;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import app.visual.AppSettings;
import app.visual.EffectSelection;

public class SaveRulesTest {
    @Test
    public void vipEffectsFollowTheChosenSettings() {
        AppSettings.bgMode = 0;
        AppSettings.eqMode = 0;
        AppSettings.effectType = 0;
        AppSettings.bottomSignState = 1;
        assertArrayEquals(new int[0], EffectSelection.getVipEffects());
        AppSettings.eqMode = 1;
        assertArrayEquals(new int[] {6}, EffectSelection.getVipEffects());
        AppSettings.bgMode = 1;
        AppSettings.eqMode = 2;
        AppSettings.effectType = 1;
        AppSettings.bottomSignState = 0;
        assertArrayEquals(new int[] {3, 4, 5, 7}, EffectSelection.getVipEffects());
    }

    @Test
    public void frameSizeIsResolutionTimesProportion() {
        int[][] cases = {{0, 0, 1080, 1920}, {1, 1, 1920, 1080}, {2, 1, 1280, 720}, {3, 0, 480, 854}, {3, 2, 480, 480}};
        for (int[] c : cases) {
            AppSettings.selectedResolution = c[0];
            AppSettings.proportion = c[1];
            assertArrayEquals(new int[] {c[2], c[3]}, RecordActivity.frameSize());
        }
    }
}
