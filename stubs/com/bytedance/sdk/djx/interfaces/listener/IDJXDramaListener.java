// Stand-in for the drama SDK's listener of a drama page's events; the page hands one in and calls
// none of its members.
package com.bytedance.sdk.djx.interfaces.listener;

public interface IDJXDramaListener {
}
