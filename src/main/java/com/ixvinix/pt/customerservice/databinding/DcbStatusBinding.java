/*
 * Binds dcb_status_layout, whose root is a LinearLayout, to seven typed child views: three switch
 * images, a quota info image, a quota title and two more text views. Each inflate overload creates
 * the view detached, attaches it when asked, and passes it to bind. bind resolves the children in
 * declaration order and returns the binding only if all seven exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbStatusBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imgAppleSwitch;

  @NonNull
  public final ImageView imgGoogleSwitch;

  @NonNull
  public final ImageView imgMpSwitch;

  @NonNull
  public final ImageView quotaInfo;

  @NonNull
  public final TextView quotaTitle;

  @NonNull
  public final TextView textGoogleStore;

  @NonNull
  public final TextView textMpPwd;

  private DcbStatusBinding(@NonNull LinearLayout root, @NonNull ImageView imgAppleSwitch,
      @NonNull ImageView imgGoogleSwitch, @NonNull ImageView imgMpSwitch,
      @NonNull ImageView quotaInfo, @NonNull TextView quotaTitle,
      @NonNull TextView textGoogleStore, @NonNull TextView textMpPwd) {
    this.root = root;
    this.imgAppleSwitch = imgAppleSwitch;
    this.imgGoogleSwitch = imgGoogleSwitch;
    this.imgMpSwitch = imgMpSwitch;
    this.quotaInfo = quotaInfo;
    this.quotaTitle = quotaTitle;
    this.textGoogleStore = textGoogleStore;
    this.textMpPwd = textMpPwd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DcbStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root's layout_ attributes therefore get no parent to
    // build LayoutParams from, and the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcbStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching, and the add happens only on the next
    // line. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dcb_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcbStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // id is reassigned before every lookup, so a break leaves it on the failing view. For example,
    // if quota_title is absent, the four image lookups succeed and the exception names
    // quota_title; the two text views after it are never searched.
    missingId: {
      id = R.id.img_apple_switch;
      ImageView imgAppleSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAppleSwitch == null) {
        break missingId;
      }

      id = R.id.img_google_switch;
      ImageView imgGoogleSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGoogleSwitch == null) {
        break missingId;
      }

      id = R.id.img_mp_switch;
      ImageView imgMpSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMpSwitch == null) {
        break missingId;
      }

      id = R.id.quota_info;
      ImageView quotaInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (quotaInfo == null) {
        break missingId;
      }

      id = R.id.quota_title;
      TextView quotaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quotaTitle == null) {
        break missingId;
      }

      id = R.id.text_google_store;
      TextView textGoogleStore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGoogleStore == null) {
        break missingId;
      }

      id = R.id.text_mp_pwd;
      TextView textMpPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMpPwd == null) {
        break missingId;
      }

      // All seven children were found by this point. The root is cast to LinearLayout, so a layout
      // with another root type fails at this cast rather than in a lookup.
      return new DcbStatusBinding((LinearLayout) rootView, imgAppleSwitch, imgGoogleSwitch,
          imgMpSwitch, quotaInfo, quotaTitle, textGoogleStore, textMpPwd);
    }
    // getResourceName expands the id left by the break into its package:type/name string, which is
    // appended to the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
