/*
 * Binds recommend_digital_service, whose LinearLayout root holds eleven required child views: a
 * ConstraintLayout, an ImageView, a nested LinearLayout, two RecyclerViews, four TextViews and two
 * plain Views. inflate builds the tree detached, attaches it if asked, and passes the root to
 * bind. bind resolves the eleven children in a fixed order, throwing at the first one absent.
 * Otherwise it returns a binding whose final fields keep those exact view instances for its
 * lifetime, so callers change the layout only through the views themselves.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class RecommendDigitalServiceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under clAppliedService among the root's descendants; it is a child container, distinct
   * from the root LinearLayout.
   */
  @NonNull
  public final ConstraintLayout appliedServiceLayout;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Although also a LinearLayout, this is a nested view found below the root, and never the root
   * itself, because findChildViewById does not match the view it starts from.
   */
  @NonNull
  public final LinearLayout recommendDigitalServiceLayout;

  /**
   * appliedServiceList and recommendServiceList share a type, so only their IDs, rvAppliedService
   * and rvRecommendDigitalService, tell them apart.
   */
  @NonNull
  public final RecyclerView appliedServiceList;

  @NonNull
  public final RecyclerView recommendServiceList;

  @NonNull
  public final TextView appliedText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView noAppliedServiceText;

  @NonNull
  public final TextView recommendServiceTitleText;

  /**
   * bottomDivider and lineDivider are typed as plain View, so their lookups need no cast and
   * cannot fail on type, only on absence.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View lineDivider;

  /**
   * Twelve positional parameters in which RecyclerView, TextView and View each repeat; a call that
   * swaps two of the same type compiles and silently binds the wrong view.
   */
  private RecommendDigitalServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout appliedServiceLayout, @NonNull ImageView moreIcon,
      @NonNull LinearLayout recommendDigitalServiceLayout,
      @NonNull RecyclerView appliedServiceList, @NonNull RecyclerView recommendServiceList,
      @NonNull TextView appliedText, @NonNull TextView moreText,
      @NonNull TextView noAppliedServiceText, @NonNull TextView recommendServiceTitleText,
      @NonNull View bottomDivider, @NonNull View lineDivider) {
    this.rootView = rootView;
    this.appliedServiceLayout = appliedServiceLayout;
    this.moreIcon = moreIcon;
    this.recommendDigitalServiceLayout = recommendDigitalServiceLayout;
    this.appliedServiceList = appliedServiceList;
    this.recommendServiceList = recommendServiceList;
    this.appliedText = appliedText;
    this.moreText = moreText;
    this.noAppliedServiceText = noAppliedServiceText;
    this.recommendServiceTitleText = recommendServiceTitleText;
    this.bottomDivider = bottomDivider;
    this.lineDivider = lineDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDigitalServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind; attaching is then done by hand,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_digital_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDigitalServiceBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order written, and only the first failure is reported; if both ivMore
      // and tvMore are absent, the message names ivMore and tvMore is never checked.
      id = R.id.clAppliedService;
      ConstraintLayout appliedServiceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clAppliedService);
      if (appliedServiceLayout == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMore);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.llRecommendDigitalService;
      // A view under this ID of any type other than LinearLayout throws ClassCastException here
      // rather than taking the missing-view path.
      LinearLayout recommendDigitalServiceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llRecommendDigitalService);
      if (recommendDigitalServiceLayout == null) {
        break missingId;
      }

      id = R.id.rvAppliedService;
      RecyclerView appliedServiceList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvAppliedService);
      if (appliedServiceList == null) {
        break missingId;
      }

      id = R.id.rvRecommendDigitalService;
      RecyclerView recommendServiceList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvRecommendDigitalService);
      if (recommendServiceList == null) {
        break missingId;
      }

      // The four TextView lookups follow the same pattern, each setting id first so a failure
      // names its own entry.
      id = R.id.tvApplied;
      TextView appliedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvApplied);
      if (appliedText == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView moreText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMore);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tvNoAppliedDigitalService;
      TextView noAppliedServiceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoAppliedDigitalService);
      if (noAppliedServiceText == null) {
        break missingId;
      }

      id = R.id.tvRecommendServiceTitle;
      TextView recommendServiceTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRecommendServiceTitle);
      if (recommendServiceTitleText == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // No cast is needed because the field type is View, so any view carrying vBottom is
      // accepted.
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.vBottom);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.vLine;
      View lineDivider = ViewBindings.findChildViewById(rootView, R.id.vLine);
      if (lineDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // eleven children have already been found.
      return new RecommendDigitalServiceBinding((LinearLayout) rootView, appliedServiceLayout,
          moreIcon, recommendDigitalServiceLayout, appliedServiceList, recommendServiceList,
          appliedText, moreText, noAppliedServiceText, recommendServiceTitleText, bottomDivider,
          lineDivider);
    }
    // For example, if everything through tvRecommendServiceTitle resolves but vBottom does not, id
    // is R.id.vBottom and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
