/*
 * Gives typed access to 20 identified views of R.layout.projectdhome_fragment under its
 * LinearLayout root. Among them are three RecyclerViews, two Buttons, a NestedScrollView and
 * several views whose IDs end in noApply. inflate creates the tree and passes it to bind, which
 * checks each required child in a fixed order. bind stops at the first gap by throwing a
 * NullPointerException that carries that ID's resource name. Every public field is final and set
 * once by the private constructor, so a returned binding keeps pointing at the views found during
 * bind and holds no other state.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectDHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final RecyclerView buttonRecyclerView;

  @NonNull
  public final ImageView descImage;

  @NonNull
  public final ImageView descImageNoApply;

  /**
   * hasApply is a RelativeLayout while noApply is a NestedScrollView. bind casts each to its
   * declared type, so the layout must keep these classes under these IDs.
   */
  @NonNull
  public final RelativeLayout hasApply;

  @NonNull
  public final RecyclerView hasApplyRecyclerView;

  /**
   * line2 is typed as plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final NestedScrollView noApply;

  /**
   * recoverButton is bound from the ID recover_bt, and recyclerViewToBeCancel from
   * recyclerView_tobe_cancel. Field names do not always mirror the IDs, so search bind when
   * tracing a field to the layout.
   */
  @NonNull
  public final Button recoverButton;

  @NonNull
  public final RecyclerView recyclerViewToBeCancel;

  @NonNull
  public final Button serviceButton;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final CardView serviceImageCard;

  @NonNull
  public final ImageView serviceImageNoApply;

  @NonNull
  public final TextView serviceRemark;

  @NonNull
  public final TextView serviceStatus;

  @NonNull
  public final TextView serviceStatusNoApply;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView serviceTitleNoApply;

  @NonNull
  public final TextView textIntro;

  /**
   * Private, so only bind creates instances, and every argument has then been found. The 21
   * parameters are positional, and many share a type: six TextViews, four ImageViews, three
   * RecyclerViews and two Buttons. A reordered call in bind would still compile and silently put
   * views in the wrong fields.
   */
  private ProjectDHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull RecyclerView buttonRecyclerView, @NonNull ImageView descImage,
      @NonNull ImageView descImageNoApply, @NonNull RelativeLayout hasApply,
      @NonNull RecyclerView hasApplyRecyclerView, @NonNull View line2,
      @NonNull NestedScrollView noApply, @NonNull Button recoverButton,
      @NonNull RecyclerView recyclerViewToBeCancel, @NonNull Button serviceButton,
      @NonNull ImageView serviceImage, @NonNull CardView serviceImageCard,
      @NonNull ImageView serviceImageNoApply, @NonNull TextView serviceRemark,
      @NonNull TextView serviceStatus, @NonNull TextView serviceStatusNoApply,
      @NonNull TextView serviceTitle, @NonNull TextView serviceTitleNoApply,
      @NonNull TextView textIntro) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.buttonRecyclerView = buttonRecyclerView;
    this.descImage = descImage;
    this.descImageNoApply = descImageNoApply;
    this.hasApply = hasApply;
    this.hasApplyRecyclerView = hasApplyRecyclerView;
    this.line2 = line2;
    this.noApply = noApply;
    this.recoverButton = recoverButton;
    this.recyclerViewToBeCancel = recyclerViewToBeCancel;
    this.serviceButton = serviceButton;
    this.serviceImage = serviceImage;
    this.serviceImageCard = serviceImageCard;
    this.serviceImageNoApply = serviceImageNoApply;
    this.serviceRemark = serviceRemark;
    this.serviceStatus = serviceStatus;
    this.serviceStatusNoApply = serviceStatusNoApply;
    this.serviceTitle = serviceTitle;
    this.serviceTitleNoApply = serviceTitleNoApply;
    this.textIntro = textIntro;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectDHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that bind receives the inflated root rather than the parent
    // the inflater would return with attachment on.
    View root = inflater.inflate(R.layout.projectdhome_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here. addView keeps the layout parameters the inflater built from
      // parent, so the root's XML sizing carries over once attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // The first lookup. If bottom is missing, the block ends here and none of the later 19 IDs
      // are searched.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.buttonRecyclerView;
      RecyclerView buttonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecyclerView == null) {
        break missingId;
      }

      id = R.id.desc_image;
      ImageView descImage = ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.desc_image_noApply;
      ImageView descImageNoApply = ViewBindings.findChildViewById(rootView, id);
      if (descImageNoApply == null) {
        break missingId;
      }

      id = R.id.hasApply;
      RelativeLayout hasApply = ViewBindings.findChildViewById(rootView, id);
      if (hasApply == null) {
        break missingId;
      }

      id = R.id.hasApplyRecyclerView;
      RecyclerView hasApplyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hasApplyRecyclerView == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.noApply;
      // The assignment casts to the androidx NestedScrollView, so a platform ScrollView under this
      // ID throws ClassCastException rather than reaching the missing-ID message.
      NestedScrollView noApply = ViewBindings.findChildViewById(rootView, id);
      if (noApply == null) {
        break missingId;
      }

      id = R.id.recover_bt;
      Button recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.recyclerView_tobe_cancel;
      RecyclerView recyclerViewToBeCancel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewToBeCancel == null) {
        break missingId;
      }

      id = R.id.service_button;
      Button serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.service_image_card;
      // serviceImageCard uses the androidx CardView class, so the element with this ID must be
      // that class or a subclass.
      CardView serviceImageCard = ViewBindings.findChildViewById(rootView, id);
      if (serviceImageCard == null) {
        break missingId;
      }

      id = R.id.service_image_noApply;
      ImageView serviceImageNoApply = ViewBindings.findChildViewById(rootView, id);
      if (serviceImageNoApply == null) {
        break missingId;
      }

      id = R.id.service_remark;
      TextView serviceRemark = ViewBindings.findChildViewById(rootView, id);
      if (serviceRemark == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }

      id = R.id.service_status_noApply;
      TextView serviceStatusNoApply = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatusNoApply == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.service_title_noApply;
      TextView serviceTitleNoApply = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleNoApply == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast requires the
      // layout root to be a LinearLayout, matching getRoot.
      return new ProjectDHomeBinding((LinearLayout) rootView, bottom, buttonRecyclerView,
          descImage, descImageNoApply, hasApply, hasApplyRecyclerView, line2, noApply,
          recoverButton, recyclerViewToBeCancel, serviceButton, serviceImage, serviceImageCard,
          serviceImageNoApply, serviceRemark, serviceStatus, serviceStatusNoApply, serviceTitle,
          serviceTitleNoApply, textIntro);
    }
    // If the first 19 lookups succeed and text_intro is absent, id still equals R.id.text_intro,
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it. A layout that
    // lacks an ID surfaces only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
