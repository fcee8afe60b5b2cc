// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.core.api;

import android.content.Context;

/** Keeps what it is given and prints a line for each call. */
public class ATSDK {
    private static boolean networkLogDebug;
    private static boolean integrationChecked;
    private static String appId;
    private static String appKey;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        System.out.println("ATSDK setNetworkLogDebug:" + networkLogDebug);
    }

    public static void integrationChecking(Context context) {
        integrationChecked = true;
        System.out.println("ATSDK integrationChecking:" + integrationChecked);
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        System.out.println("ATSDK init:" + appId + "," + appKey);
    }
}
