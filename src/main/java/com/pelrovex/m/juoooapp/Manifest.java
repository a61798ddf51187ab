/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.pelrovex.m.juoooapp;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name is prefixed with the app's package name.
         */
        public static final java.lang.String JPUSH_MESSAGE="com.pelrovex.m.juoooapp.permission.JPUSH_MESSAGE";
    }
}
