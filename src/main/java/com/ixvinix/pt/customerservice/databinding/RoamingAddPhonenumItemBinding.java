/*
 * Binds one roaming_addphonenum_item tree, rooted in a LinearLayout, to six views: a
 * RelativeLayout container, an EditText, an ImageView, a TextView, a plain View and a Lottie
 * LottieAnimationView. inflate creates the tree and hands it to bind. bind checks the six ids in
 * field order and throws a NullPointerException naming the first one absent. The binding sets no
 * text, visibility or animation state, so the code holding it decides what each view shows.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvinix.pt.customerservice.R;

public final class RoamingAddPhonenumItemBinding {
  /**
   * This field is declared as a RelativeLayout, so the cast in bind requires the view under
   * add_Phonenum_Linear to be one.
   */
  @NonNull
  public final RelativeLayout addPhonenumLinear;

  @NonNull
  public final EditText editNumber;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textError;

  @NonNull
  public final View viewLine;

  /**
   * This is a Lottie view. Starting or stopping its animation is left to the caller.
   */
  @NonNull
  public final LottieAnimationView viewLoading;

  private RoamingAddPhonenumItemBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout addPhonenumLinear, @NonNull EditText editNumber,
      @NonNull ImageView imgStatus, @NonNull TextView textError, @NonNull View viewLine,
      @NonNull LottieAnimationView viewLoading) {
    this.root = root;
    this.addPhonenumLinear = addPhonenumLinear;
    this.editNumber = editNumber;
    this.imgStatus = imgStatus;
    this.textError = textError;
    this.viewLine = viewLine;
    this.viewLoading = viewLoading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoamingAddPhonenumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added by hand after
    // inflating without attaching.
    View root = inflater.inflate(R.layout.roaming_addphonenum_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingAddPhonenumItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.add_Phonenum_Linear;
      RelativeLayout addPhonenumLinear = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPhonenumLinear == null) {
        break missingId;
      }

      id = R.id.edit_number;
      EditText editNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // viewLine keeps the View type, so it needs no cast and the view under this id can be of any
      // class.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LottieAnimationView viewLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast throws ClassCastException if the
      // top view is not a LinearLayout.
      return new RoamingAddPhonenumItemBinding((LinearLayout) rootView, addPhonenumLinear,
          editNumber, imgStatus, textError, viewLine, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
