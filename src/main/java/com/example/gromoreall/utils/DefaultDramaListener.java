package com.example.gromoreall.utils;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

/**
 * The drama listener that DramaActivity hands to the SDK; the page reacts to no drama event, so it
 * overrides nothing.
 */
public class DefaultDramaListener implements IDJXDramaListener {
}
