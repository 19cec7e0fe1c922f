/*
 * Exposes the app's cloud-to-device messaging permission name as a constant.
 */
package com.dranotia.block2048;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dranotia.block2048.permission.C2D_MESSAGE";
    }
}
