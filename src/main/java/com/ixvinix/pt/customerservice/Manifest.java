/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.ixvinix.pt.customerservice;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixvinix.pt.customerservice.permission.C2D_MESSAGE";
    }
}
