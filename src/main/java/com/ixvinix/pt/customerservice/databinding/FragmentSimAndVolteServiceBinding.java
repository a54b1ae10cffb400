/*
 * Gives typed access to the 29 required views of the fragment_sim_and_volte_service layout, whose
 * root must be a ConstraintLayout. The views cover buttons, cards, nested LinearLayouts, text
 * fields and three plain divider views. Callers reach bind either through inflate or by passing an
 * inflated root. bind looks up every ID in a fixed sequence and fails on the first one missing.
 * Fields are final and filled once in the private constructor, so a binding always refers to the
 * same view objects for its whole life.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.annotation.SuppressLint;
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

/**
 * Holds views only; there is no state to keep in step beyond the references set once by the
 * constructor.
 */
public final class FragmentSimAndVolteServiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final LinearLayout billingDescription;

  @NonNull
  public final LinearLayout billingDescription1Layout;

  @NonNull
  public final LinearLayout billingDescription2Layout;

  @NonNull
  public final TextView billingTitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView copywriting;

  @NonNull
  public final LinearLayout copywritingLayout;

  /**
   * line, line2 and line3 are declared as plain View, so a view of any class with those IDs
   * satisfies the lookup and no cast can fail for them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView serviceDescription1;

  @NonNull
  public final LinearLayout serviceDescription1Layout;

  @NonNull
  public final TextView serviceDescription2;

  @NonNull
  public final LinearLayout serviceDescription2Layout;

  @NonNull
  public final TextView serviceDescription3;

  @NonNull
  public final LinearLayout serviceDescription3Layout;

  @NonNull
  public final TextView serviceTitle;

  /**
   * simCard and volteCard are CardView fields; a view with either ID that is not a CardView would
   * throw ClassCastException during bind.
   */
  @NonNull
  public final CardView simCard;

  @NonNull
  public final TextView simDescription;

  @NonNull
  public final Button storeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView volteCard;

  @NonNull
  public final TextView volteDescription;

  @NonNull
  public final LinearLayout volteDescriptionLayout;

  @NonNull
  public final TextView volteStatus;

  @NonNull
  public final TextView volteSupportDescription;

  @NonNull
  public final TextView volteTitle;

  /**
   * Kept private so that instances come only from bind, which checks every argument for null
   * first. Many parameters share a type, so a swap in argument order would still compile and wire
   * the wrong view to a field. The order here must match the call in bind exactly.
   */
  private FragmentSimAndVolteServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button applyButton, @NonNull ConstraintLayout applyLayout,
      @NonNull LinearLayout billingDescription, @NonNull LinearLayout billingDescription1Layout,
      @NonNull LinearLayout billingDescription2Layout, @NonNull TextView billingTitle,
      @NonNull LinearLayout contentLayout, @NonNull TextView copywriting,
      @NonNull LinearLayout copywritingLayout, @NonNull View line, @NonNull View line2,
      @NonNull View line3, @NonNull TextView serviceDescription1,
      @NonNull LinearLayout serviceDescription1Layout, @NonNull TextView serviceDescription2,
      @NonNull LinearLayout serviceDescription2Layout, @NonNull TextView serviceDescription3,
      @NonNull LinearLayout serviceDescription3Layout, @NonNull TextView serviceTitle,
      @NonNull CardView simCard, @NonNull TextView simDescription, @NonNull Button storeButton,
      @NonNull TextView title, @NonNull CardView volteCard, @NonNull TextView volteDescription,
      @NonNull LinearLayout volteDescriptionLayout, @NonNull TextView volteStatus,
      @NonNull TextView volteSupportDescription, @NonNull TextView volteTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyLayout = applyLayout;
    this.billingDescription = billingDescription;
    this.billingDescription1Layout = billingDescription1Layout;
    this.billingDescription2Layout = billingDescription2Layout;
    this.billingTitle = billingTitle;
    this.contentLayout = contentLayout;
    this.copywriting = copywriting;
    this.copywritingLayout = copywritingLayout;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.serviceDescription1 = serviceDescription1;
    this.serviceDescription1Layout = serviceDescription1Layout;
    this.serviceDescription2 = serviceDescription2;
    this.serviceDescription2Layout = serviceDescription2Layout;
    this.serviceDescription3 = serviceDescription3;
    this.serviceDescription3Layout = serviceDescription3Layout;
    this.serviceTitle = serviceTitle;
    this.simCard = simCard;
    this.simDescription = simDescription;
    this.storeButton = storeButton;
    this.title = title;
    this.volteCard = volteCard;
    this.volteDescription = volteDescription;
    this.volteDescriptionLayout = volteDescriptionLayout;
    this.volteStatus = volteStatus;
    this.volteSupportDescription = volteSupportDescription;
    this.volteTitle = volteTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FragmentSimAndVolteServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the new ConstraintLayout root rather than
    // the parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_sim_and_volte_service, parent, false);
    // With attachToParent true the root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimAndVolteServiceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and that name feeds the exception message.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, not the root itself, so none of
      // these IDs can be matched by the root view.
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The return type is inferred from the variable, so a view with this ID that is not a
      // ConstraintLayout fails with ClassCastException rather than returning null.
      id = R.id.apply_layout;
      ConstraintLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.billing_description;
      LinearLayout billingDescription = ViewBindings.findChildViewById(rootView, id);
      if (billingDescription == null) {
        break missingId;
      }

      // Field names come from the resource names with underscores dropped and the next letter
      // capitalised: billing_description_1_layout becomes billingDescription1Layout.
      id = R.id.billing_description_1_layout;
      LinearLayout billingDescription1Layout = ViewBindings.findChildViewById(rootView, id);
      if (billingDescription1Layout == null) {
        break missingId;
      }

      id = R.id.billing_description_2_layout;
      LinearLayout billingDescription2Layout = ViewBindings.findChildViewById(rootView, id);
      if (billingDescription2Layout == null) {
        break missingId;
      }

      id = R.id.billing_title;
      TextView billingTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingTitle == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.copywriting;
      TextView copywriting = ViewBindings.findChildViewById(rootView, id);
      if (copywriting == null) {
        break missingId;
      }

      id = R.id.copywriting_layout;
      LinearLayout copywritingLayout = ViewBindings.findChildViewById(rootView, id);
      if (copywritingLayout == null) {
        break missingId;
      }

      // Declared as View, so this lookup only checks that some view carries the ID.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // service_description1 and service_description_1_layout are distinct IDs. They become
      // serviceDescription1 and serviceDescription1Layout, a TextView and its LinearLayout
      // container.
      id = R.id.service_description1;
      TextView serviceDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription1 == null) {
        break missingId;
      }

      id = R.id.service_description_1_layout;
      LinearLayout serviceDescription1Layout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription1Layout == null) {
        break missingId;
      }

      id = R.id.service_description2;
      TextView serviceDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription2 == null) {
        break missingId;
      }

      id = R.id.service_description_2_layout;
      LinearLayout serviceDescription2Layout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription2Layout == null) {
        break missingId;
      }

      id = R.id.service_description3;
      TextView serviceDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription3 == null) {
        break missingId;
      }

      id = R.id.service_description_3_layout;
      LinearLayout serviceDescription3Layout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription3Layout == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      // The first lookups here succeed or the method has already left. If both sim_card and
      // volte_card were missing, only sim_card would be named, because it is checked first.
      id = R.id.sim_card;
      CardView simCard = ViewBindings.findChildViewById(rootView, id);
      if (simCard == null) {
        break missingId;
      }

      id = R.id.sim_description;
      TextView simDescription = ViewBindings.findChildViewById(rootView, id);
      if (simDescription == null) {
        break missingId;
      }

      id = R.id.store_button;
      Button storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // title is searched child by child from the root. If more than one descendant carried this
      // ID, the first one reached in child order would be bound.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.volte_card;
      CardView volteCard = ViewBindings.findChildViewById(rootView, id);
      if (volteCard == null) {
        break missingId;
      }

      id = R.id.volte_description;
      TextView volteDescription = ViewBindings.findChildViewById(rootView, id);
      if (volteDescription == null) {
        break missingId;
      }

      id = R.id.volte_description_layout;
      LinearLayout volteDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (volteDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.volte_status;
      TextView volteStatus = ViewBindings.findChildViewById(rootView, id);
      if (volteStatus == null) {
        break missingId;
      }

      id = R.id.volte_support_description;
      TextView volteSupportDescription = ViewBindings.findChildViewById(rootView, id);
      if (volteSupportDescription == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 29 lookups found a view.
      id = R.id.volte_title;
      TextView volteTitle = ViewBindings.findChildViewById(rootView, id);
      if (volteTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one; the root is cast to
      // ConstraintLayout here.
      return new FragmentSimAndVolteServiceBinding((ConstraintLayout) rootView, applyButton,
          applyLayout, billingDescription, billingDescription1Layout, billingDescription2Layout,
          billingTitle, contentLayout, copywriting, copywritingLayout, line, line2, line3,
          serviceDescription1, serviceDescription1Layout, serviceDescription2,
          serviceDescription2Layout, serviceDescription3, serviceDescription3Layout, serviceTitle,
          simCard, simDescription, storeButton, title, volteCard, volteDescription,
          volteDescriptionLayout, volteStatus, volteSupportDescription, volteTitle);
    }
    // Only a missing view leads here, never a type mismatch. A mismatch throws ClassCastException
    // at the lookup instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
