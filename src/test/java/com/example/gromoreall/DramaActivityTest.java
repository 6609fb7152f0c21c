/*
 * Checks DramaActivity as it is started through startDrama. It covers what the widget shows, the
 * params and detail config handed to the SDK, the refusal of an empty id, teardown on back, and
 * the unlock listener. The private fields djDetailWidget and mDjDetailFragment, and the widget's
 * params, are read by reflection. Every page opens with 3 free episodes and lock set 5, so episode
 * 2 plays freely and episode 5 goes through unlocking.
 */
package com.example.gromoreall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.example.gromoreall.utils.DefaultDramaListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DramaActivityTest {
    /** Opens the page as startDrama asks for it, 3 free episodes and 5 to unlock. */
    private ActivityController<DramaActivity> open(String id, int index, int playDuration) {
        // startDrama needs a host Activity. The intent it starts is taken from the host's shadow
        // and used to build and set up the page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DramaActivity.startDrama(host, id, index, 3, 5, playDuration);
        ActivityController<DramaActivity> page =
                Robolectric.buildActivity(DramaActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Running the main looper until idle lets work posted during creation, such as the unlock
        // flow and its toast, finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static IDJXWidget widget(ActivityController<DramaActivity> page) {
        return ReflectionHelpers.getField(page.get(), "djDetailWidget");
    }

    private static DJXWidgetDramaDetailParams params(ActivityController<DramaActivity> page) {
        return ReflectionHelpers.getField(widget(page), "params");
    }

    @Test
    public void startDramaOpensThePageShowingTheEpisode() {
        ActivityController<DramaActivity> page = open("1001", 2, 90);

        TextView shown = (TextView) widget(page).getFragment2().getView();
        // A playDuration of 90 reaches the view as 90000 ms, so it is scaled by 1000 on the way
        // in.
        assertEquals("drama 1001, episode 2, from 90000 ms", shown.getText().toString());
        assertFalse(page.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSdkIsHandedTheDetailConfigAndParams() {
        DJXWidgetDramaDetailParams params = params(open("1001", 2, 90));
        DJXDramaDetailConfig config = params.detailConfig;

        // The string id "1001" arrives in the params as the number 1001.
        assertEquals(1001, params.id);
        assertEquals(2, params.index);
        assertEquals(90000, params.currentDuration);
        assertEquals(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT, params.from);
        assertEquals(3, config.freeSet);
        assertTrue(config.listener instanceof DefaultDramaListener);
        // The like, favour and more buttons are hidden, while the back button stays.
        assertTrue(config.hideLikeButton && config.hideFavorButton && config.hideMore);
        assertFalse(config.hideBack);
    }

    @Test
    public void anEmptyIdShowsTheLoadFailureAndFinishes() {
        // An empty id gives a toast and a finishing page, and no widget is ever created.
        ActivityController<DramaActivity> page = open("", 1, 0);

        assertEquals("短剧加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
        assertNull(widget(page));
    }

    @Test
    public void closingThePageRemovesTheFragmentAndDestroysTheWidget() {
        ActivityController<DramaActivity> page = open("1001", 2, 90);
        IDJXWidget widget = widget(page);

        // After back and destroy, the page clears its fragment field and its widget field, and the
        // widget no longer has a fragment.
        page.get().onBackPressed();
        page.pause().stop().destroy();

        assertTrue(page.get().isFinishing());
        assertNull(ReflectionHelpers.getField(page.get(), "mDjDetailFragment"));
        assertNull(widget.getFragment2());
        assertNull(widget(page));
    }

    @Test
    public void aLockedEpisodeRunsTheUnlockFlowThatEndsInTheFailureToast() {
        // Episode 5 is past the 3 free ones. Opening it runs the unlock flow through to the
        // failure toast, and the page stays open.
        ActivityController<DramaActivity> page = open("1001", 5, 0);

        assertEquals("解锁失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void theUnlockListenerConfirmsLockSetEpisodesByAdAndAnEndWithoutErrorShowsNoToast() {
        // Takes the unlock listener from a page opened on free episode 2 and drives it by hand.
        IDJXDramaUnlockListener listener = params(open("1001", 2, 0)).detailConfig.unlockListener;
        DJXDrama drama = new DJXDrama(1001, 4);
        DJXDramaUnlockInfo[] confirmed = new DJXDramaUnlockInfo[1];

        // unlockFlowStart confirms at once through the given callback, with the drama id, the lock
        // set of 5 passed to startDrama, and the ad method.
        listener.unlockFlowStart(drama, info -> confirmed[0] = info, Collections.emptyMap());
        // Ending the flow with a null error shows no toast at all.
        listener.unlockFlowEnd(drama, null, Collections.emptyMap());

        assertEquals(1001, confirmed[0].dramaId);
        assertEquals(5, confirmed[0].lockSet);
        assertEquals(DJXDramaUnlockMethod.METHOD_AD, confirmed[0].method);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
