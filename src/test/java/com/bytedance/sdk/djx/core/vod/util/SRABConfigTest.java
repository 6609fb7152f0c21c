/*
 * Checks how SRABConfig reads two settings pushed through SettingsHelper. Super resolution is on
 * only when player_sr_option is 1, and the multiple is 1 when player_sr_multiple is 0 and 2 for
 * any other value. Each assertion comes right after its own settings update, because the value is
 * read from whatever JSON was applied last.
 */
package com.bytedance.sdk.djx.core.vod.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.djx.setting.SettingsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SRABConfigTest {
    /**
     * Applies the given JSON as the current settings, so "{}" leaves neither key set.
     */
    private static void settings(String json) throws Exception {
        SettingsHelper.update(new JSONObject(json));
    }

    @Test
    public void superResolutionIsOnOnlyWhenTheSettingIsOne() throws Exception {
        // With the key absent, super resolution counts as off.
        settings("{}");
        assertFalse(SRABConfig.enableSR());
        settings("{\"player_sr_option\":1}");
        assertTrue(SRABConfig.enableSR());
        settings("{\"player_sr_option\":2}");
        assertFalse(SRABConfig.enableSR());
    }

    @Test
    public void multipleIsOneForZeroAndTwoForOneOrAnyOtherValue() throws Exception {
        settings("{\"player_sr_multiple\":0}");
        assertEquals(1, SRABConfig.abSRMultiple());
        settings("{\"player_sr_multiple\":1}");
        assertEquals(2, SRABConfig.abSRMultiple());
        // Using 7 shows that any non-zero value gives 2, not just 1.
        settings("{\"player_sr_multiple\":7}");
        assertEquals(2, SRABConfig.abSRMultiple());
    }
}
