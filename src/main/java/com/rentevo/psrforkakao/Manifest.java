/*
 * Holds the app's C2D_MESSAGE permission string and the network permission group name as
 * constants.
 */
package com.rentevo.psrforkakao;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.rentevo.psrforkakao.permission.C2D_MESSAGE";
    }

    public static final class permission_group {
        public static final String NETWORK = "android.permission-group.NETWORK";
    }
}
