/*
 * Holds the string name of one custom permission for this package.
 */
package com.mc.wkkdx;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST="com.mc.wkkdx.permission.KW_SDK_BROADCAST";
    }
}
