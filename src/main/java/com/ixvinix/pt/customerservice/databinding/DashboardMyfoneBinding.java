/*
 * Gives typed access to the 18 views of the dashboard Myfone layout under its ConstraintLayout
 * root. inflate builds the tree from R.layout.dashboard_myfone_fragment and passes it to bind.
 * bind looks each view up by ID in a fixed order and stops at the first one missing, throwing with
 * that ID's resource name. Only bind calls the private constructor, so a returned binding holds
 * only non-null views, each also exposed as a public final field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DashboardMyfoneBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout buy3cBackground;

  @NonNull
  public final ImageView buy3cImage;

  /**
   * Typed ConstraintLayout rather than Button although its ID says button. Each field type must
   * match the view's XML element, or bind fails with ClassCastException at that lookup.
   */
  @NonNull
  public final ConstraintLayout contactBenefitButton;

  @NonNull
  public final ImageView contactBenefitImage;

  /**
   * contractBenefitText1 and contractBenefitText2 sit beside contactBenefitImage and
   * contactBenefitButton, and the IDs keep both spellings (contract and contact), so search for
   * both when renaming.
   */
  @NonNull
  public final TextView contractBenefitText1;

  @NonNull
  public final TextView contractBenefitText2;

  @NonNull
  public final Button myfone3cButton;

  @NonNull
  public final Button myfoneButton;

  @NonNull
  public final TextView myfoneTitle;

  @NonNull
  public final ConstraintLayout phoneFreeSelectButton;

  @NonNull
  public final ImageView phoneFreeSelectImage;

  @NonNull
  public final TextView phoneFreeSelectText1;

  @NonNull
  public final TextView phoneFreeSelectText2;

  @NonNull
  public final ConstraintLayout singleNumberButton;

  @NonNull
  public final ImageView singleNumberImage;

  @NonNull
  public final TextView singleNumberText1;

  @NonNull
  public final TextView singleNumberText2;

  /**
   * Private, so an instance comes only from inflate or bind, and only after every lookup has
   * returned non-null.
   */
  private DashboardMyfoneBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout buy3cBackground, @NonNull ImageView buy3cImage,
      @NonNull ConstraintLayout contactBenefitButton, @NonNull ImageView contactBenefitImage,
      @NonNull TextView contractBenefitText1, @NonNull TextView contractBenefitText2,
      @NonNull Button myfone3cButton, @NonNull Button myfoneButton,
      @NonNull TextView myfoneTitle, @NonNull ConstraintLayout phoneFreeSelectButton,
      @NonNull ImageView phoneFreeSelectImage, @NonNull TextView phoneFreeSelectText1,
      @NonNull TextView phoneFreeSelectText2, @NonNull ConstraintLayout singleNumberButton,
      @NonNull ImageView singleNumberImage, @NonNull TextView singleNumberText1,
      @NonNull TextView singleNumberText2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.buy3cBackground = buy3cBackground;
    this.buy3cImage = buy3cImage;
    this.contactBenefitButton = contactBenefitButton;
    this.contactBenefitImage = contactBenefitImage;
    this.contractBenefitText1 = contractBenefitText1;
    this.contractBenefitText2 = contractBenefitText2;
    this.myfone3cButton = myfone3cButton;
    this.myfoneButton = myfoneButton;
    this.myfoneTitle = myfoneTitle;
    this.phoneFreeSelectButton = phoneFreeSelectButton;
    this.phoneFreeSelectImage = phoneFreeSelectImage;
    this.phoneFreeSelectText1 = phoneFreeSelectText1;
    this.phoneFreeSelectText2 = phoneFreeSelectText2;
    this.singleNumberButton = singleNumberButton;
    this.singleNumberImage = singleNumberImage;
    this.singleNumberText1 = singleNumberText1;
    this.singleNumberText2 = singleNumberText2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMyfoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a given parent still supplies layout
    // params; the explicit addView below attaches when asked. Passing attachToParent true with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.dashboard_myfone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMyfoneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // Labelled block: any null lookup breaks out to the throw after it and skips the remaining
    // lookups, while reaching the return means all 18 views were found.
    missingId: {
      // The ID is R.id.CardView with a capital C, unlike the field; the lookup uses the ID exactly
      // as declared.
      id = R.id.CardView;
      // findChildViewById infers its type from the variable, so a view of another class makes this
      // assignment throw ClassCastException instead of yielding null.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.buy_3c_bg;
      ConstraintLayout buy3cBackground = ViewBindings.findChildViewById(rootView, id);
      if (buy3cBackground == null) {
        break missingId;
      }

      id = R.id.buy_3c_image;
      ImageView buy3cImage = ViewBindings.findChildViewById(rootView, id);
      if (buy3cImage == null) {
        break missingId;
      }

      id = R.id.contact_benefit_button;
      ConstraintLayout contactBenefitButton = ViewBindings.findChildViewById(rootView, id);
      if (contactBenefitButton == null) {
        break missingId;
      }

      id = R.id.contact_benefit_image;
      ImageView contactBenefitImage = ViewBindings.findChildViewById(rootView, id);
      if (contactBenefitImage == null) {
        break missingId;
      }

      id = R.id.contract_benefit_text1;
      TextView contractBenefitText1 = ViewBindings.findChildViewById(rootView, id);
      if (contractBenefitText1 == null) {
        break missingId;
      }

      id = R.id.contract_benefit_text2;
      TextView contractBenefitText2 = ViewBindings.findChildViewById(rootView, id);
      if (contractBenefitText2 == null) {
        break missingId;
      }

      id = R.id.myfone_3c_button;
      Button myfone3cButton = ViewBindings.findChildViewById(rootView, id);
      if (myfone3cButton == null) {
        break missingId;
      }

      id = R.id.myfone_button;
      Button myfoneButton = ViewBindings.findChildViewById(rootView, id);
      if (myfoneButton == null) {
        break missingId;
      }

      id = R.id.myfone_title;
      TextView myfoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (myfoneTitle == null) {
        break missingId;
      }

      id = R.id.phone_free_select_button;
      ConstraintLayout phoneFreeSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneFreeSelectButton == null) {
        break missingId;
      }

      id = R.id.phone_free_select_image;
      ImageView phoneFreeSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneFreeSelectImage == null) {
        break missingId;
      }

      id = R.id.phone_free_select_text1;
      TextView phoneFreeSelectText1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneFreeSelectText1 == null) {
        break missingId;
      }

      id = R.id.phone_free_select_text2;
      TextView phoneFreeSelectText2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneFreeSelectText2 == null) {
        break missingId;
      }

      id = R.id.single_number_button;
      ConstraintLayout singleNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (singleNumberButton == null) {
        break missingId;
      }

      id = R.id.single_number_image;
      ImageView singleNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (singleNumberImage == null) {
        break missingId;
      }

      id = R.id.single_number_text1;
      TextView singleNumberText1 = ViewBindings.findChildViewById(rootView, id);
      if (singleNumberText1 == null) {
        break missingId;
      }

      id = R.id.single_number_text2;
      TextView singleNumberText2 = ViewBindings.findChildViewById(rootView, id);
      if (singleNumberText2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
      // throws ClassCastException even when every child is present.
      return new DashboardMyfoneBinding((ConstraintLayout) rootView, cardView, buy3cBackground,
          buy3cImage, contactBenefitButton, contactBenefitImage, contractBenefitText1,
          contractBenefitText2, myfone3cButton, myfoneButton, myfoneTitle, phoneFreeSelectButton,
          phoneFreeSelectImage, phoneFreeSelectText1, phoneFreeSelectText2, singleNumberButton,
          singleNumberImage, singleNumberText1, singleNumberText2);
    }
    // getResourceName turns the int into a package:type/entry name. Example: if buy_3c_bg is
    // absent, the block breaks with id still R.id.buy_3c_bg, the 16 later lookups never run, and
    // the message ends with id/buy_3c_bg.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
