/*
 * Binds the fragment_camera layout, whose root must be a ConstraintLayout containing a PreviewView
 * under view_finder. bind exposes the root twice, as rootLayout and through getRoot, and throws
 * NullPointerException naming view_finder when it is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentCameraBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final PreviewView viewFinder;

    private FragmentCameraBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
            PreviewView viewFinder) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.viewFinder = viewFinder;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentCameraBinding bind(View rootView) {
        // The root itself fills rootLayout because findChildViewById only searches below the root.
        // This cast runs first, so a wrong root type throws ClassCastException before view_finder
        // is checked.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        int id = R.id.view_finder;
        PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
        if (viewFinder == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentCameraBinding((ConstraintLayout) rootView, rootLayout, viewFinder);
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which is the view bind
        // must receive.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
