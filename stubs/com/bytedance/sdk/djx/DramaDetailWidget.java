// Stand-in for the drama SDK's detail page. It plays nothing: its fragment shows the drama id, the
// episode and the start position as text. At an episode past the free ones it runs the unlock flow
// with the config's unlock listener: unlockFlowStart, then on onConfirm showCustomAd, then
// unlockFlowEnd. It shows no ad, so no unlock completes and the flow ends with an error status.
package com.bytedance.sdk.djx;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.Collections;

final class DramaDetailWidget implements IDJXWidget {
    private static final String TAG = "DJXDramaDetail";

    private final DJXWidgetDramaDetailParams params;
    private DetailFragment fragment = new DetailFragment();

    DramaDetailWidget(DJXWidgetDramaDetailParams params) {
        this.params = params;
        fragment.widget = this;
    }

    @Override
    public Fragment getFragment2() {
        return fragment;
    }

    @Override
    public void destroy() {
        if (fragment != null) {
            fragment.widget = null;
            fragment = null;
        }
    }

    private void unlockIfLocked() {
        if (params.index <= params.detailConfig.freeSet) {
            return;
        }
        IDJXDramaUnlockListener listener = params.detailConfig.unlockListener;
        DJXDrama drama = new DJXDrama(params.id, params.index);
        Handler main = new Handler(Looper.getMainLooper());
        listener.unlockFlowStart(drama, info -> main.post(() -> {
            Log.d(TAG, "unlock confirmed: drama " + info.dramaId + ", episodes " + info.lockSet
                    + ", method " + info.method);
            listener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
            });
            listener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.AD_NOT_SHOWN,
                    Collections.emptyMap());
        }), Collections.emptyMap());
    }

    public static class DetailFragment extends Fragment {
        DramaDetailWidget widget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(getActivity());
            DJXWidgetDramaDetailParams p = widget.params;
            text.setText("drama " + p.id + ", episode " + p.index + ", from " + p.currentDuration + " ms");
            return text;
        }

        @Override
        public void onStart() {
            super.onStart();
            widget.unlockIfLocked();
        }
    }
}
