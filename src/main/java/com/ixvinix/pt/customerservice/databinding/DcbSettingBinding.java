/*
 * Binds the dcbsetting_fragment layout, a LinearLayout root with three TextViews, two nested
 * LinearLayouts, an ImageView and three Buttons. inflate builds the tree without attaching it,
 * optionally adds it to parent, then hands it to bind. bind resolves the nine child ids in order
 * and builds the binding only when all are present.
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
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Every field is fixed at construction, so one instance stays tied to the single view tree it was
 * bound from.
 */
public final class DcbSettingBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView dcbHasAccountTitle;

  @NonNull
  public final LinearLayout hasSettingLayout;

  @NonNull
  public final ImageView imageV;

  @NonNull
  public final LinearLayout noSettingLayout;

  @NonNull
  public final Button removeBt;

  @NonNull
  public final Button setBankAccountBt;

  @NonNull
  public final Button setCreditCardBt;

  private DcbSettingBinding(@NonNull LinearLayout root, @NonNull TextView account,
      @NonNull TextView caption, @NonNull TextView dcbHasAccountTitle,
      @NonNull LinearLayout hasSettingLayout, @NonNull ImageView imageV,
      @NonNull LinearLayout noSettingLayout, @NonNull Button removeBt,
      @NonNull Button setBankAccountBt, @NonNull Button setCreditCardBt) {
    this.root = root;
    this.account = account;
    this.caption = caption;
    this.dcbHasAccountTitle = dcbHasAccountTitle;
    this.hasSettingLayout = hasSettingLayout;
    this.imageV = imageV;
    this.noSettingLayout = noSettingLayout;
    this.removeBt = removeBt;
    this.setBankAccountBt = setBankAccountBt;
    this.setCreditCardBt = setCreditCardBt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The casts follow the declared field types, so a view under one of these ids with a different
   * class raises ClassCastException instead of the missing-id message.
   */
  @NonNull
  public static DcbSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order runs from account, caption and dcb_has_account_title through to
    // setCreditCardBt. When several ids are absent, the error names the earliest one in that
    // sequence, because id holds the value that triggered the break.
    missingId: {
      id = R.id.account;
      TextView account = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.dcb_has_account_title;
      TextView dcbHasAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dcbHasAccountTitle == null) {
        break missingId;
      }

      id = R.id.hasSettingLayout;
      LinearLayout hasSettingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hasSettingLayout == null) {
        break missingId;
      }

      id = R.id.imageV;
      ImageView imageV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.noSettingLayout;
      LinearLayout noSettingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noSettingLayout == null) {
        break missingId;
      }

      id = R.id.removeBt;
      Button removeBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (removeBt == null) {
        break missingId;
      }

      id = R.id.setBankAccountBt;
      Button setBankAccountBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setBankAccountBt == null) {
        break missingId;
      }

      id = R.id.setCreditCardBt;
      Button setCreditCardBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setCreditCardBt == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout rather than looked up by id, so the layout's top
      // element must be a LinearLayout.
      return new DcbSettingBinding((LinearLayout) rootView, account, caption, dcbHasAccountTitle,
          hasSettingLayout, imageV, noSettingLayout, removeBt, setBankAccountBt, setCreditCardBt);
    }
    // The failure is reported as a NullPointerException whose message ends with the
    // package-qualified resource name, for example the name of removeBt's id instead of its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DcbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off keeps parent's layout params on the returned
    // root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dcbsetting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
