/*
 * Provides typed fields for the fourteen child views of fragment_promotional_sms_setting, whose
 * root is a ConstraintLayout; the children include two RecyclerViews, a CardView and a plain View.
 * inflate creates the tree and defers to bind. bind looks up the children in order and builds the
 * instance only when all are present; otherwise it throws, naming the first id that is absent.
 * getRoot returns the root for the caller to attach or show.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class PromotionalSmsSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView description;

  /**
   * Typed as a plain View, so bind accepts a view of any class under the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView reminderRecyclerView;

  @NonNull
  public final TextView reminderTitle;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ConstraintLayout selectAllButton;

  @NonNull
  public final CardView serviceCard;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind builds an instance, and only after every lookup has succeeded.
   */
  private PromotionalSmsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView checkIcon,
      @NonNull LinearLayout contentLayout, @NonNull TextView description, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView reminderRecyclerView,
      @NonNull TextView reminderTitle, @NonNull TextView selectAll,
      @NonNull ConstraintLayout selectAllButton, @NonNull CardView serviceCard,
      @NonNull Button settingButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.checkIcon = checkIcon;
    this.contentLayout = contentLayout;
    this.description = description;
    this.line = line;
    this.recyclerView = recyclerView;
    this.reminderRecyclerView = reminderRecyclerView;
    this.reminderTitle = reminderTitle;
    this.selectAll = selectAll;
    this.selectAllButton = selectAllButton;
    this.serviceCard = serviceCard;
    this.settingButton = settingButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionalSmsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent still supplies layout params, then attaches by
    // hand. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_promotional_sms_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionalSmsSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this labeled block to the error path, leaving id set to the
    // id that was not found.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line;
      // findChildViewById returns whatever type the variable declares. A view of another class
      // under an id throws ClassCastException at the assignment, which for a plain View cannot
      // happen.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // recyclerView and reminder_recyclerView are separate ids, so this binding holds two
      // separate RecyclerView fields.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminder_recyclerView;
      RecyclerView reminderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reminderRecyclerView == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      TextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      // select_all is a TextView and select_all_button is a ConstraintLayout; they are separate
      // views with separate ids.
      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      ConstraintLayout selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.service_card;
      CardView serviceCard = ViewBindings.findChildViewById(rootView, id);
      if (serviceCard == null) {
        break missingId;
      }

      id = R.id.setting_button;
      Button settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups pass, so a wrong root
      // type throws ClassCastException only when every child was found.
      return new PromotionalSmsSettingBinding((ConstraintLayout) rootView, buttonLayout, checkIcon,
          contentLayout, description, line, recyclerView, reminderRecyclerView, reminderTitle,
          selectAll, selectAllButton, serviceCard, settingButton, subtitle, title);
    }
    // For example, if title is missing, id still holds R.id.title and the message ends in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
