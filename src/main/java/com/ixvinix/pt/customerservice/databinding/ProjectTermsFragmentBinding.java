/*
 * Gives typed access to the project_terms_fragment layout: a LinearLayout root holding a Button, a
 * CheckBox, a LinearLayout and a WebView, all required. inflate builds the tree and hands it to
 * bind. bind finds the four children by id in a fixed order and either returns the binding or
 * throws naming the first absent id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds project_terms_fragment: the terms page, the agree check box and the confirm button.
 */
public final class ProjectTermsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final CheckBox informationCheckBox;

  /**
   * informationCheckBoxLayout is a separate required id; bind does not check that it contains
   * informationCheckBox.
   */
  @NonNull
  public final LinearLayout informationCheckBoxLayout;

  /**
   * android.webkit WebView; this binding only holds the reference and loads no content into it.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ProjectTermsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn, @NonNull CheckBox informationCheckBox, @NonNull LinearLayout informationCheckBoxLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.informationCheckBox = informationCheckBox;
    this.informationCheckBoxLayout = informationCheckBoxLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTermsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below attaches instead and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.project_terms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTermsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.information_check_box;
      CheckBox informationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (informationCheckBox == null) {
        break missingId;
      }

      id = R.id.information_check_box_layout;
      LinearLayout informationCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      // web_view is looked up last, so it is reported missing only when the three ids before it
      // were found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass; a root of another class
      // throws ClassCastException.
      return new ProjectTermsFragmentBinding((LinearLayout) rootView, confirmBtn, informationCheckBox, informationCheckBoxLayout, webView);
    }
    // Example: with information_check_box absent, id is R.id.information_check_box at the break,
    // and the message ends in a name of the form package:id/information_check_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
