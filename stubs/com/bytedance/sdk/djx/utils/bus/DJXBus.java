// Stand-in for the drama SDK's event bus: a posted event reaches every listener, on the poster's
// thread.
package com.bytedance.sdk.djx.utils.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DJXBus {
    private static final DJXBus INSTANCE = new DJXBus();

    private final List<IBusListener> listeners = new CopyOnWriteArrayList<>();

    private DJXBus() {
    }

    public static DJXBus getInstance() {
        return INSTANCE;
    }

    public void addListener(IBusListener listener) {
        listeners.add(listener);
    }

    public void post(BusEvent event) {
        for (IBusListener listener : listeners) {
            listener.onBusEvent(event);
        }
    }
}
