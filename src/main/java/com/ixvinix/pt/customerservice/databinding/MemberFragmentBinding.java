/*
 * Binds the member_fragment layout by finding sixteen child views under a ConstraintLayout root
 * and keeping them, along with the root itself, as final fields. inflate builds the view tree and
 * passes it to bind. bind runs one findChildViewById lookup per required child in a fixed order
 * and casts each one to its expected class. It constructs the binding only after every lookup has
 * succeeded, so a binding never holds a null view. A layout that lacks any listed id fails at bind
 * time with a NullPointerException naming that id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.member.presentation.ui.BannerIndicator;
import com.ixvinix.pt.customerservice.view.RoundImageView;

public final class MemberFragmentBinding {
  @NonNull
  public final ConstraintLayout bannerBg;

  @NonNull
  public final Button bannerButton;

  @NonNull
  public final TextView bannerContent;

  @NonNull
  public final BannerIndicator bannerCount;

  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final Button btChangeMsisdn;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final RoundImageView imgUser;

  @NonNull
  public final RelativeLayout layoutLogo;

  @NonNull
  public final RelativeLayout layoutMember;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Kept private; bind stores this same object in rootLayout, which is the public way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textMsisdn;

  @NonNull
  public final TextView textUseStatus;

  @NonNull
  public final View viewUserCircle;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes every argument already
   * checked for null.
   */
  private MemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerBg, @NonNull Button bannerButton,
      @NonNull TextView bannerContent, @NonNull BannerIndicator bannerCount,
      @NonNull RecyclerView bannerRecyclerView, @NonNull TextView bannerTitle,
      @NonNull Button btChangeMsisdn, @NonNull ImageView imgCamera,
      @NonNull RoundImageView imgUser, @NonNull RelativeLayout layoutLogo,
      @NonNull RelativeLayout layoutMember, @NonNull RecyclerView listRecyclerView,
      @NonNull LottieAnimationView progress, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textMsisdn, @NonNull TextView textUseStatus, @NonNull View viewUserCircle) {
    this.rootView = rootView;
    this.bannerBg = bannerBg;
    this.bannerButton = bannerButton;
    this.bannerContent = bannerContent;
    this.bannerCount = bannerCount;
    this.bannerRecyclerView = bannerRecyclerView;
    this.bannerTitle = bannerTitle;
    this.btChangeMsisdn = btChangeMsisdn;
    this.imgCamera = imgCamera;
    this.imgUser = imgUser;
    this.layoutLogo = layoutLogo;
    this.layoutMember = layoutMember;
    this.listRecyclerView = listRecyclerView;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.textMsisdn = textMsisdn;
    this.textUseStatus = textUseStatus;
    this.viewUserCircle = viewUserCircle;
  }

  @NonNull
  public static MemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params. The view is attached afterward,
    // and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first failure wins: if both banner_button and
      // img_user were absent, the exception would name banner_button.
      id = R.id.banner_bg;
      ConstraintLayout bannerBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = R.id.banner_button;
      Button bannerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }

      id = R.id.banner_content;
      TextView bannerContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.banner_count;
      // BannerIndicator and RoundImageView are this app's own view classes. If the layout puts a
      // different class at these ids, the cast throws ClassCastException instead of the
      // missing-view error.
      BannerIndicator bannerCount = (BannerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (bannerCount == null) {
        break missingId;
      }

      id = R.id.banner_recyclerView;
      RecyclerView bannerRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bt_change_msisdn;
      Button btChangeMsisdn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btChangeMsisdn == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_user;
      RoundImageView imgUser = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_logo;
      RelativeLayout layoutLogo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.layout_member;
      RelativeLayout layoutMember = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.list_recyclerView;
      RecyclerView listRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so no id is assigned here and id still holds
      // R.id.progress. That is harmless because nothing can break out before the next assignment.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_msisdn;
      TextView textMsisdn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMsisdn == null) {
        break missingId;
      }

      id = R.id.textUseStatus;
      TextView textUseStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUseStatus == null) {
        break missingId;
      }

      id = R.id.view_user_circle;
      // Kept as a plain View, so any view class at this id is accepted without a cast.
      View viewUserCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewUserCircle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, such as the two Buttons, the two RecyclerViews and several
      // TextViews, so a swap would compile and silently mix up fields.
      return new MemberFragmentBinding((ConstraintLayout) rootView, bannerBg, bannerButton,
          bannerContent, bannerCount, bannerRecyclerView, bannerTitle, btChangeMsisdn, imgCamera,
          imgUser, layoutLogo, layoutMember, listRecyclerView, progress, rootLayout, textMsisdn,
          textUseStatus, viewUserCircle);
    }
    // getResourceName returns the full package:type/entry name of the failing id, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
