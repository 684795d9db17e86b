package com.symevia.mazahinganghat1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the permission name used for cloud messaging, built from the app's package name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.symevia.mazahinganghat1.permission.C2D_MESSAGE";
    }
}
