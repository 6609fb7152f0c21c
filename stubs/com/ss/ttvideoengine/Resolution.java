// Stand-in for the player engine's resolutions, lowest first.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard, High, SuperHigh
}
