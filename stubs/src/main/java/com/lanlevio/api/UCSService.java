/*
 * Stand-in for the call vendor's SDK (not served by any registry): the registry of connection
 * listeners that the SDK's reporter notifies.
 */
package com.lanlevio.api;

import com.lanlevio.listenerInterface.ConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSService {

    private static final List<ConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Adds the listener once. */
    public static void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static Iterable<ConnectionListener> getConnectionListener() {
        return LISTENERS;
    }
}
