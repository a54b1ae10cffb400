/*
 * Binds the camera_ui_container layout to typed fields, so callers can reach its capture and
 * switch buttons, preview controls, mask view and texts without repeated lookups. inflate builds
 * the view tree, optionally adds it to the parent, and hands the root to bind. bind finds each
 * required child by ID in a fixed order. It either returns a binding with every field filled or
 * throws, naming the first ID it could not find. The root must be a ConstraintLayout, and the same
 * object is exposed both through getRoot and as containerLayout.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.CameraMaskView;

import androidx.viewbinding.ViewBindings;

public final class CameraUiContainerBinding {
  /**
   * Returned by getRoot; it is the same object as containerLayout, because bind casts the one root
   * view for both.
   */
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  /**
   * cameraButtonGroup and cameraPreviewGroup are ConstraintLayout Group helpers; changing a
   * Group's visibility changes the visibility of the views it references.
   */
  public final Group cameraButtonGroup;

  public final ImageButton cameraCaptureButton;

  public final ImageButton cameraInfoButton;

  public final Group cameraPreviewGroup;

  public final ImageButton cameraSwitchButton;

  /**
   * Not found by ID but taken from the root itself, so it never triggers the missing-view
   * exception; a root of another class fails at the cast instead.
   */
  public final ConstraintLayout containerLayout;

  public final ImageView cameraCaptureView;

  public final CameraMaskView cameraMaskView;

  public final ImageButton previewBackButton;

  public final View previewBottomBackground;

  public final Button previewCancel;

  public final Button previewSubmit;

  public final TextView previewTitle;

  public final TextView textCamera;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private CameraUiContainerBinding(ConstraintLayout rootView, ImageButton backButton,
      Group cameraButtonGroup, ImageButton cameraCaptureButton, ImageButton cameraInfoButton,
      Group cameraPreviewGroup, ImageButton cameraSwitchButton, ConstraintLayout containerLayout,
      ImageView cameraCaptureView, CameraMaskView cameraMaskView, ImageButton previewBackButton,
      View previewBottomBackground, Button previewCancel, Button previewSubmit,
      TextView previewTitle, TextView textCamera) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraButtonGroup = cameraButtonGroup;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraInfoButton = cameraInfoButton;
    this.cameraPreviewGroup = cameraPreviewGroup;
    this.cameraSwitchButton = cameraSwitchButton;
    this.containerLayout = containerLayout;
    this.cameraCaptureView = cameraCaptureView;
    this.cameraMaskView = cameraMaskView;
    this.previewBackButton = previewBackButton;
    this.previewBottomBackground = previewBottomBackground;
    this.previewCancel = previewCancel;
    this.previewSubmit = previewSubmit;
    this.previewTitle = previewTitle;
    this.textCamera = textCamera;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CameraUiContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so parent can still supply layout parameters, while the
    // attach itself is decided explicitly below.
    View root = inflater.inflate(R.layout.camera_ui_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so a break leaves id holding exactly the
   * missing ID for the error message. Example: if backbutton and camera_button_group are found but
   * camera_capture_button is not, the block exits at the third check, no later IDs are searched,
   * and the exception names camera_capture_button.
   */
  public static CameraUiContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backbutton;
      // A view found under this ID but of another class throws ClassCastException here, not the
      // missing-view exception.
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_button_group;
      Group cameraButtonGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (cameraButtonGroup == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_info_button;
      ImageButton cameraInfoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraInfoButton == null) {
        break missingId;
      }

      id = R.id.camera_preview_group;
      Group cameraPreviewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGroup == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageButton cameraSwitchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for and has no null check, so it can never reach the
      // missing-ID path.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.cameracapture_view;
      ImageView cameraCaptureView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureView == null) {
        break missingId;
      }

      id = R.id.cameramask_view;
      CameraMaskView cameraMaskView = (CameraMaskView) ViewBindings.findChildViewById(rootView, id);
      if (cameraMaskView == null) {
        break missingId;
      }

      id = R.id.preview_backbutton;
      ImageButton previewBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (previewBackButton == null) {
        break missingId;
      }

      id = R.id.preview_bottom_background;
      // Kept as a plain View with no cast, so any view class under this ID is accepted.
      View previewBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomBackground == null) {
        break missingId;
      }

      id = R.id.preview_cancel;
      Button previewCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (previewCancel == null) {
        break missingId;
      }

      id = R.id.preview_submit;
      Button previewSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (previewSubmit == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.text_camera;
      TextView textCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCamera == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so all fields of the new binding are
      // non-null.
      return new CameraUiContainerBinding((ConstraintLayout) rootView, backButton, cameraButtonGroup,
          cameraCaptureButton, cameraInfoButton, cameraPreviewGroup, cameraSwitchButton,
          containerLayout, cameraCaptureView, cameraMaskView, previewBackButton, previewBottomBackground,
          previewCancel, previewSubmit, previewTitle, textCamera);
    }
    // Converts the numeric ID left in id into its resource name, so the message identifies the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
