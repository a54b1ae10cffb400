package com.ixvinix.pt.customerservice.compose.utils;

import androidx.navigation.d_2;

import q1.q1_2;

public final class NavigationLock {
    private final d_2 navController;
    private final q1_2 lockState;

    public NavigationLock(d_2 navController, q1_2 lockState) {
        this.navController = navController;
        this.lockState = lockState;
    }

    /**
     * The lock is set before b0() runs, so any call made meanwhile returns false; nothing in this
     * class sets it back to false.
     */
    public final boolean popBackOnce() {
        if (!(Boolean)lockState.getValue() && navController.K() != null) {
            lockState.setValue(Boolean.TRUE);
            return navController.b0();
        }
        return false;
    }
}
