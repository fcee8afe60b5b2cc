// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.core.api;

import android.content.Context;

/** Prints a line for each call, with what it is given. */
public class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
        System.out.println("ATSDK setNetworkLogDebug:" + debug);
    }

    public static void integrationChecking(Context context) {
        System.out.println("ATSDK integrationChecking:true");
    }

    /**
     * Only prints; the SDK's init actually sets the SDK up.
     */
    public static void init(Context context, String id, String key) {
        System.out.println("ATSDK init:" + id + "," + key);
    }
}
