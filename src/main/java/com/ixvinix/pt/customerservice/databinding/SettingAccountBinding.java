/*
 * Binds the account-setting layout, a ConstraintLayout root with an account text, an image, two
 * sections (hasSettingLayout and noSettingLayout) and five buttons. inflate produces the view tree
 * detached, optionally adds it to parent, and hands it to bind. bind requires all nine children,
 * resolving them in a fixed order and throwing with the resource name of the first missing one, so
 * a returned binding never holds a null field. The class only keeps references; it sets no
 * visibility, text or listeners.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class SettingAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final Button forgetButton;

  @NonNull
  public final LinearLayout hasSettingLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout noSettingLayout;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button setAllAccountButton;

  @NonNull
  public final Button setOneAccountButton;

  private SettingAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountText,
      @NonNull Button changeButton, @NonNull Button forgetButton,
      @NonNull LinearLayout hasSettingLayout, @NonNull ImageView image,
      @NonNull LinearLayout noSettingLayout, @NonNull Button removeButton,
      @NonNull Button setAllAccountButton, @NonNull Button setOneAccountButton) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.changeButton = changeButton;
    this.forgetButton = forgetButton;
    this.hasSettingLayout = hasSettingLayout;
    this.image = image;
    this.noSettingLayout = noSettingLayout;
    this.removeButton = removeButton;
    this.setAllAccountButton = setAllAccountButton;
    this.setOneAccountButton = setOneAccountButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation even though attaching is deferred;
    // addView runs only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.settingaccount_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is account, changeBt, forgetBt, hasSettingLayout, image, noSettingLayout,
      // removeBt, setAllAccountBt, setOneAccountBt; id is overwritten before each search so that
      // it names the failing view on a break.
      id = R.id.account;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.changeBt;
      Button changeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.forgetBt;
      Button forgetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgetButton == null) {
        break missingId;
      }

      id = R.id.hasSettingLayout;
      // hasSettingLayout and noSettingLayout are separate ids, and both must be present in the
      // layout at bind time, whatever their visibility.
      LinearLayout hasSettingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hasSettingLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.noSettingLayout;
      LinearLayout noSettingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noSettingLayout == null) {
        break missingId;
      }

      id = R.id.removeBt;
      Button removeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.setAllAccountBt;
      Button setAllAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setAllAccountButton == null) {
        break missingId;
      }

      id = R.id.setOneAccountBt;
      Button setOneAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setOneAccountButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a missing child
      // is reported before a wrong root type would be.
      return new SettingAccountBinding((ConstraintLayout) rootView, accountText, changeButton,
          forgetButton, hasSettingLayout, image, noSettingLayout, removeButton,
          setAllAccountButton, setOneAccountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
