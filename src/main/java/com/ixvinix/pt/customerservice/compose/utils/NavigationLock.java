package com.ixvinix.pt.customerservice.compose.utils;

import androidx.navigation.NavController;

import androidx.compose.runtime.MutableState;

public final class NavigationLock {
    private final NavController navController;
    private final MutableState<Boolean> lockState;

    public NavigationLock(NavController navController, MutableState<Boolean> lockState) {
        this.navController = navController;
        this.lockState = lockState;
    }

    /**
     * The lock is set before popBackStack() runs, so any call made meanwhile returns false; nothing
     * in this class sets it back to false.
     */
    public final boolean popBackOnce() {
        if (!(Boolean)lockState.getValue() && navController.getPreviousBackStackEntry() != null) {
            lockState.setValue(Boolean.TRUE);
            return navController.popBackStack();
        }
        return false;
    }
}
