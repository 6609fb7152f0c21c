// Stand-in for the drama SDK's bus event base type.
package com.bytedance.sdk.djx.utils.bus;

public class BusEvent {
}
