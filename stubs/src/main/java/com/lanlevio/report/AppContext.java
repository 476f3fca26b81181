/*
 * Stand-in for the call vendor's SDK (not served by any registry): the application context the
 * SDK was started with.
 */
package com.lanlevio.report;

import android.content.Context;

public class AppContext {

    private static volatile Context context;

    /** Keeps the application context of the given one. */
    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The context set with setContext, or null before. */
    public static Context getContext() {
        return context;
    }
}
