/*
 * Inflates the activity_scanner layout and keeps typed references to its FrameLayout root and five
 * child views: a camera PreviewView, a flash FloatingActionButton, a ScannerOverlayView, a Toolbar
 * and the toolbar's title TextView. Both inflate overloads end in bind, which looks up each child
 * by id in a fixed order and either builds the binding or throws. The one-argument inflate passes
 * no parent, so the result comes back detached and the caller places it, for example with
 * setContentView.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.ScannerOverlayView;

import androidx.viewbinding.ViewBindings;

public final class ActivityScannerBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final FloatingActionButton flashButton;

  @NonNull
  public final ScannerOverlayView scannerOverlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityScannerBinding(@NonNull FrameLayout root, @NonNull PreviewView cameraPreview,
      @NonNull FloatingActionButton flashButton, @NonNull ScannerOverlayView scannerOverlay,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.root = root;
    this.cameraPreview = cameraPreview;
    this.flashButton = flashButton;
    this.scannerOverlay = scannerOverlay;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, so the parent can supply
    // LayoutParams from the root's layout_ attributes; attaching is left to the flag below. parent
    // must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // Lookups run in the order the fields are declared, and each break leaves id on the view that
    // was not found. So the exception always names the first missing child: if flash_button is
    // absent, only camera_preview has been resolved and the message names flash_button.
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.flash_button;
      FloatingActionButton flashButton =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.scanner_overlay;
      ScannerOverlayView scannerOverlay =
          (ScannerOverlayView) ViewBindings.findChildViewById(rootView, id);
      if (scannerOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned non-null. The cast assumes the
      // layout's root is a FrameLayout; any other root type fails here with ClassCastException,
      // after every child was found.
      return new ActivityScannerBinding((FrameLayout) rootView, cameraPreview, flashButton,
          scannerOverlay, toolbar, toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, which is then appended to the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
