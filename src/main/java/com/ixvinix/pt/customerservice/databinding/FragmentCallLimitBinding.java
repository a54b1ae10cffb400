/*
 * Gives typed access to the fragment_call_limit layout. Seventeen required child views, made up of
 * cards, buttons, texts, layouts and one plain View, are looked up under a ConstraintLayout root
 * and kept in final public fields. inflate creates the tree and delegates to bind, and bind can
 * also wrap a view inflated elsewhere. The lookups run in a fixed order and stop at the first
 * missing id, so each failure reports at most one missing view.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentCallLimitBinding {
  /**
   * The layout root is private and reached only through getRoot, which returns the same instance
   * on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activatedSettingLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final Button callButton;

  @NonNull
  public final TextView charge;

  @NonNull
  public final TextView chargeDescription;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button internationalButton;

  @NonNull
  public final Button itemSettingButton;

  /**
   * This field is typed only as View, so callers get no widget-specific methods, and bind accepts
   * a view of any class under R.id.line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final Button receiveButton;

  @NonNull
  public final CardView serviceCard;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final LinearLayout serviceDescriptionLayout;

  @NonNull
  public final TextView serviceSetting;

  @NonNull
  public final TextView serviceStatus;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final CardView settingCard;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found non-null; the constructor itself does no checking.
   */
  private FragmentCallLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activatedSettingLayout, @NonNull Button button,
      @NonNull Button callButton, @NonNull TextView charge, @NonNull TextView chargeDescription,
      @NonNull LinearLayout contentLayout, @NonNull Button internationalButton,
      @NonNull Button itemSettingButton, @NonNull View line, @NonNull Button receiveButton,
      @NonNull CardView serviceCard, @NonNull TextView serviceDescription,
      @NonNull LinearLayout serviceDescriptionLayout, @NonNull TextView serviceSetting,
      @NonNull TextView serviceStatus, @NonNull TextView serviceTitle,
      @NonNull CardView settingCard) {
    this.rootView = rootView;
    this.activatedSettingLayout = activatedSettingLayout;
    this.button = button;
    this.callButton = callButton;
    this.charge = charge;
    this.chargeDescription = chargeDescription;
    this.contentLayout = contentLayout;
    this.internationalButton = internationalButton;
    this.itemSettingButton = itemSettingButton;
    this.line = line;
    this.receiveButton = receiveButton;
    this.serviceCard = serviceCard;
    this.serviceDescription = serviceDescription;
    this.serviceDescriptionLayout = serviceDescriptionLayout;
    this.serviceSetting = serviceSetting;
    this.serviceStatus = serviceStatus;
    this.serviceTitle = serviceTitle;
    this.settingCard = settingCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // return value the layout's own root rather than parent; the explicit addView then attaches
    // it. A null parent with attachToParent true fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_call_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLimitBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out with id still set to the view being
    // sought, so the code after the block knows which id to report. That code is reached only
    // through break, because the block's last statement returns.
    missingId: {
      id = R.id.activated_setting_layout;
      LinearLayout activatedSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (activatedSettingLayout == null) {
        break missingId;
      }

      // Lookups search only below this rootView, so the generic id button, also used in the
      // id-verification layout, does not clash with it.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.charge;
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_description;
      TextView chargeDescription = ViewBindings.findChildViewById(rootView, id);
      if (chargeDescription == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.international_button;
      Button internationalButton = ViewBindings.findChildViewById(rootView, id);
      if (internationalButton == null) {
        break missingId;
      }

      id = R.id.item_setting_button;
      Button itemSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.receive_button;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.service_card;
      CardView serviceCard = ViewBindings.findChildViewById(rootView, id);
      if (serviceCard == null) {
        break missingId;
      }

      id = R.id.service_description;
      TextView serviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.service_description_layout;
      LinearLayout serviceDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.service_setting;
      TextView serviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (serviceSetting == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.setting_card;
      CardView settingCard = ViewBindings.findChildViewById(rootView, id);
      if (settingCard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here even though every child was found.
      return new FragmentCallLimitBinding((ConstraintLayout) rootView, activatedSettingLayout,
          button, callButton, charge, chargeDescription, contentLayout, internationalButton,
          itemSettingButton, line, receiveButton, serviceCard, serviceDescription,
          serviceDescriptionLayout, serviceSetting, serviceStatus, serviceTitle, settingCard);
    }
    // The numeric id is turned into its package-qualified resource name. For example, a missing
    // service_card gives a message ending in that name. The NullPointerException propagates to
    // whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
