/*
 * Builds the argument-free navigation action that leads from the camera destination to the
 * permissions destination.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import com.ixvinix.pt.customerservice.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class CameraDirections {
    public static NavDirections actionCameraToPermissions() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_permissions);
    }
}
