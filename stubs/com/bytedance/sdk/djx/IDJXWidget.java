// Stand-in for the drama SDK's widget type: a page part that a host shows as a Fragment.
package com.bytedance.sdk.djx;

import android.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment2();

    void destroy();
}
