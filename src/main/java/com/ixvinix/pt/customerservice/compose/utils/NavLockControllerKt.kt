/*
 * Builds a NavigationLock from a NavController and a Boolean state that goes back to false
 * whenever the controller emits a back stack entry. The same lock object is kept until the
 * NavController changes.
 */
package com.ixvinix.pt.customerservice.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController

@Composable
fun rememberNavLockController(navController: NavController): NavigationLock {
    val lockState = remember { mutableStateOf(false) }

    // Release the lock whenever the current back stack entry changes
    LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.collect {
            lockState.value = false
        }
    }

    return remember(navController) {
        NavigationLock(navController, lockState)
    }
}
