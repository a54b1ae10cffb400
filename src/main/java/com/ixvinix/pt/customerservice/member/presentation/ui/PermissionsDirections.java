/*
 * Builds the argument-free navigation action that leads from the permissions destination back to
 * the camera destination.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import com.ixvinix.pt.customerservice.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class PermissionsDirections {
    public static NavDirections actionPermissionsToCamera() {
        return new ActionOnlyNavDirections(R.id.action_permissions_to_camera);
    }
}
