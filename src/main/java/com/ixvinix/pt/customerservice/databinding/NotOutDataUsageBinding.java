/*
 * Gives typed access to every view in the not_out_data_usage layout, whose root is a LinearLayout.
 * inflate creates the view tree and passes it to bind, which looks up fifty-four descendants by id
 * in one fixed order. bind stops at the first one it cannot find and throws naming it; otherwise
 * it passes them all to the private constructor. The binding stores references only and sets no
 * text, listeners or visibility, so callers fill the views through the public final fields and
 * show the whole tree through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of not_out_data_usage.
 */
public final class NotOutDataUsageBinding {
  /**
   * The layout's top view; bind casts whatever root it receives to LinearLayout, and getRoot hands
   * this same object back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The unprefixed quantity TextViews; each id must exist in the layout or bind throws before any
   * binding is created.
   */
  @NonNull
  public final TextView ctrlQtyText;

  @NonNull
  public final TextView lastDeferQtyText;

  @NonNull
  public final TextView leftQtyText;

  @NonNull
  public final TextView lessText;

  @NonNull
  public final TextView loginIdText;

  @NonNull
  public final TextView moreText;

  /**
   * notSlowDownEndDateLabel, notSlowDownEndDateText, notSlowDownWarningText, the
   * notSlowDownWarningIcon image and notSlowDownLayout are five independent required ids; this
   * class does not show or hide them as a group.
   */
  @NonNull
  public final TextView notSlowDownEndDateLabel;

  @NonNull
  public final TextView notSlowDownEndDateText;

  @NonNull
  public final TextView notSlowDownWarningText;

  @NonNull
  public final TextView pass5gValue;

  @NonNull
  public final TextView passDataValue;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView planQtyText;

  @NonNull
  public final TextView relieved5gQtyText;

  /**
   * relieved5gLink is an ordinary TextView reference; this class sets no link handling or click
   * listener on it.
   */
  @NonNull
  public final TextView relieved5gLink;

  /**
   * The sub-prefixed fields mirror the unprefixed ones by name, but nothing here links a sub view
   * to its namesake, so each needs its own id and is looked up on its own.
   */
  @NonNull
  public final TextView subCtrlQtyText;

  @NonNull
  public final TextView subLastDeferQtyText;

  @NonNull
  public final TextView subLeftQtyText;

  @NonNull
  public final TextView subLessText;

  @NonNull
  public final TextView subMoreText;

  @NonNull
  public final TextView subPlanQtyText;

  @NonNull
  public final TextView subTotalQtyText;

  @NonNull
  public final TextView subUsageTitle;

  @NonNull
  public final TextView subUsedQtyText;

  @NonNull
  public final TextView totalQtyText;

  /**
   * The tst fields go with tstLayout further down; like every other view they are required, so a
   * layout without them cannot be bound.
   */
  @NonNull
  public final TextView tstBalanceQtyText;

  @NonNull
  public final TextView tstRealQtyText;

  @NonNull
  public final TextView usageTitle;

  @NonNull
  public final TextView usedQtyText;

  /**
   * Declared TextView despite the View suffix in their names, so bind needs these ids to name
   * TextViews or subclasses of TextView.
   */
  @NonNull
  public final TextView usageNoticeView;

  @NonNull
  public final TextView oldPlanNoticeView;

  /**
   * These ImageViews are buttons by name only: this class attaches no click listeners, and the
   * type just requires an ImageView or subclass under each id.
   */
  @NonNull
  public final ImageView lessButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView subLessButton;

  @NonNull
  public final ImageView subMoreButton;

  @NonNull
  public final ImageView notSlowDownWarningIcon;

  @NonNull
  public final ImageView devUcsInfoButton;

  /**
   * Container views typed LinearLayout; if the layout declares any of these ids on another
   * ViewGroup class, bind fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout devUcsInfoLayout;

  @NonNull
  public final LinearLayout notSlowDownLayout;

  @NonNull
  public final LinearLayout pass5gLayout;

  @NonNull
  public final LinearLayout passDataLayout;

  @NonNull
  public final LinearLayout relieved5gLayout;

  @NonNull
  public final LinearLayout subDetailLayout;

  @NonNull
  public final LinearLayout subSummaryLayout;

  @NonNull
  public final LinearLayout subUsageLayout;

  @NonNull
  public final LinearLayout tstLayout;

  @NonNull
  public final LinearLayout usageValueLayout;

  /**
   * The only ConstraintLayout field, from androidx.constraintlayout rather than the platform
   * widgets, so the layout must use that library's class for summary_layout.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  /**
   * Typed as plain View, so any widget class may sit behind these three ids; bind only checks that
   * they exist.
   */
  @NonNull
  public final View oldPlanHiddenView;

  @NonNull
  public final View oldPlanShownView;

  @NonNull
  public final View usageDetailSpacer;

  /**
   * LottieAnimationView from the com.airbnb.lottie library; this binding does not load or start an
   * animation, leaving that to whoever holds the fields.
   */
  @NonNull
  public final LottieAnimationView usageAnimation;

  @NonNull
  public final LottieAnimationView subUsageAnimation;

  /**
   * Private, so instances come only from bind, which has null-checked every argument. The
   * parameter order must match the call in bind exactly: most arguments share the type TextView,
   * so swapping two would still compile and wire the wrong view to a field.
   */
  private NotOutDataUsageBinding(@NonNull LinearLayout rootView, @NonNull TextView ctrlQtyText, @NonNull TextView lastDeferQtyText, @NonNull TextView leftQtyText, @NonNull TextView lessText, @NonNull TextView loginIdText, @NonNull TextView moreText, @NonNull TextView notSlowDownEndDateLabel, @NonNull TextView notSlowDownEndDateText, @NonNull TextView notSlowDownWarningText, @NonNull TextView pass5gValue, @NonNull TextView passDataValue, @NonNull TextView periodText, @NonNull TextView planQtyText, @NonNull TextView relieved5gQtyText, @NonNull TextView relieved5gLink, @NonNull TextView subCtrlQtyText, @NonNull TextView subLastDeferQtyText, @NonNull TextView subLeftQtyText, @NonNull TextView subLessText, @NonNull TextView subMoreText, @NonNull TextView subPlanQtyText, @NonNull TextView subTotalQtyText, @NonNull TextView subUsageTitle, @NonNull TextView subUsedQtyText, @NonNull TextView totalQtyText, @NonNull TextView tstBalanceQtyText, @NonNull TextView tstRealQtyText, @NonNull TextView usageTitle, @NonNull TextView usedQtyText, @NonNull TextView usageNoticeView, @NonNull TextView oldPlanNoticeView, @NonNull ImageView lessButton, @NonNull ImageView moreButton, @NonNull ImageView subLessButton, @NonNull ImageView subMoreButton, @NonNull ImageView notSlowDownWarningIcon, @NonNull ImageView devUcsInfoButton, @NonNull LinearLayout detailLayout, @NonNull LinearLayout devUcsInfoLayout, @NonNull LinearLayout notSlowDownLayout, @NonNull LinearLayout pass5gLayout, @NonNull LinearLayout passDataLayout, @NonNull LinearLayout relieved5gLayout, @NonNull LinearLayout subDetailLayout, @NonNull LinearLayout subSummaryLayout, @NonNull LinearLayout subUsageLayout, @NonNull LinearLayout tstLayout, @NonNull LinearLayout usageValueLayout, @NonNull ConstraintLayout summaryLayout, @NonNull View oldPlanHiddenView, @NonNull View oldPlanShownView, @NonNull View usageDetailSpacer, @NonNull LottieAnimationView usageAnimation, @NonNull LottieAnimationView subUsageAnimation) {
    this.rootView = rootView;
    this.ctrlQtyText = ctrlQtyText;
    this.lastDeferQtyText = lastDeferQtyText;
    this.leftQtyText = leftQtyText;
    this.lessText = lessText;
    this.loginIdText = loginIdText;
    this.moreText = moreText;
    this.notSlowDownEndDateLabel = notSlowDownEndDateLabel;
    this.notSlowDownEndDateText = notSlowDownEndDateText;
    this.notSlowDownWarningText = notSlowDownWarningText;
    this.pass5gValue = pass5gValue;
    this.passDataValue = passDataValue;
    this.periodText = periodText;
    this.planQtyText = planQtyText;
    this.relieved5gQtyText = relieved5gQtyText;
    this.relieved5gLink = relieved5gLink;
    this.subCtrlQtyText = subCtrlQtyText;
    this.subLastDeferQtyText = subLastDeferQtyText;
    this.subLeftQtyText = subLeftQtyText;
    this.subLessText = subLessText;
    this.subMoreText = subMoreText;
    this.subPlanQtyText = subPlanQtyText;
    this.subTotalQtyText = subTotalQtyText;
    this.subUsageTitle = subUsageTitle;
    this.subUsedQtyText = subUsedQtyText;
    this.totalQtyText = totalQtyText;
    this.tstBalanceQtyText = tstBalanceQtyText;
    this.tstRealQtyText = tstRealQtyText;
    this.usageTitle = usageTitle;
    this.usedQtyText = usedQtyText;
    this.usageNoticeView = usageNoticeView;
    this.oldPlanNoticeView = oldPlanNoticeView;
    this.lessButton = lessButton;
    this.moreButton = moreButton;
    this.subLessButton = subLessButton;
    this.subMoreButton = subMoreButton;
    this.notSlowDownWarningIcon = notSlowDownWarningIcon;
    this.devUcsInfoButton = devUcsInfoButton;
    this.detailLayout = detailLayout;
    this.devUcsInfoLayout = devUcsInfoLayout;
    this.notSlowDownLayout = notSlowDownLayout;
    this.pass5gLayout = pass5gLayout;
    this.passDataLayout = passDataLayout;
    this.relieved5gLayout = relieved5gLayout;
    this.subDetailLayout = subDetailLayout;
    this.subSummaryLayout = subSummaryLayout;
    this.subUsageLayout = subUsageLayout;
    this.tstLayout = tstLayout;
    this.usageValueLayout = usageValueLayout;
    this.summaryLayout = summaryLayout;
    this.oldPlanHiddenView = oldPlanHiddenView;
    this.oldPlanShownView = oldPlanShownView;
    this.usageDetailSpacer = usageDetailSpacer;
    this.usageAnimation = usageAnimation;
    this.subUsageAnimation = subUsageAnimation;
  }

  /**
   * Returns the root given to bind. The class does not implement androidx ViewBinding, so code
   * written against that interface cannot accept it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotOutDataUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotOutDataUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so a parent only provides LayoutParams. The addView below attaches
    // instead and needs a non-null parent when attachToParent is true. bind then runs on the
    // inflated tree whether or not it was attached.
    View root = inflater.inflate(R.layout.not_out_data_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its resource id in id, then searches. On the first null the labeled
   * block is left with id still naming that view, and the code after the block turns it into the
   * exception. Later ids are not checked once one is missing, so only the first absent view in
   * this order is reported.
   */
  @NonNull
  public static NotOutDataUsageBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces a deep nest of ifs: every break jumps straight to the throw below,
    // and only a full pass reaches the return.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast to the variable's type on assignment. A view of another class under
      // this id throws ClassCastException here rather than being reported missing.
      id = R.id.ctrl_qty_text;
      TextView ctrlQtyText = ViewBindings.findChildViewById(rootView, id);
      if (ctrlQtyText == null) {
        break missingId;
      }

      id = R.id.last_defer_qty_text;
      TextView lastDeferQtyText = ViewBindings.findChildViewById(rootView, id);
      if (lastDeferQtyText == null) {
        break missingId;
      }

      id = R.id.left_qty_text;
      TextView leftQtyText = ViewBindings.findChildViewById(rootView, id);
      if (leftQtyText == null) {
        break missingId;
      }

      id = R.id.less_text;
      TextView lessText = ViewBindings.findChildViewById(rootView, id);
      if (lessText == null) {
        break missingId;
      }

      id = R.id.login_id_text;
      TextView loginIdText = ViewBindings.findChildViewById(rootView, id);
      if (loginIdText == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.not_slow_down_end_date_label;
      TextView notSlowDownEndDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (notSlowDownEndDateLabel == null) {
        break missingId;
      }

      id = R.id.not_slow_down_end_date_text;
      TextView notSlowDownEndDateText = ViewBindings.findChildViewById(rootView, id);
      if (notSlowDownEndDateText == null) {
        break missingId;
      }

      id = R.id.not_slow_down_warning_text;
      TextView notSlowDownWarningText = ViewBindings.findChildViewById(rootView, id);
      if (notSlowDownWarningText == null) {
        break missingId;
      }

      id = R.id.pass_5g_value;
      TextView pass5gValue = ViewBindings.findChildViewById(rootView, id);
      if (pass5gValue == null) {
        break missingId;
      }

      id = R.id.pass_data_value;
      TextView passDataValue = ViewBindings.findChildViewById(rootView, id);
      if (passDataValue == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.plan_qty_text;
      TextView planQtyText = ViewBindings.findChildViewById(rootView, id);
      if (planQtyText == null) {
        break missingId;
      }

      id = R.id.relieved_5g_qty_text;
      TextView relieved5gQtyText = ViewBindings.findChildViewById(rootView, id);
      if (relieved5gQtyText == null) {
        break missingId;
      }

      id = R.id.relieved_5g_link;
      TextView relieved5gLink = ViewBindings.findChildViewById(rootView, id);
      if (relieved5gLink == null) {
        break missingId;
      }

      // The sub_ lookups follow the unprefixed text lookups, so a layout lacking both
      // ctrl_qty_text and sub_ctrl_qty_text reports only ctrl_qty_text.
      id = R.id.sub_ctrl_qty_text;
      TextView subCtrlQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subCtrlQtyText == null) {
        break missingId;
      }

      id = R.id.sub_last_defer_qty_text;
      TextView subLastDeferQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subLastDeferQtyText == null) {
        break missingId;
      }

      id = R.id.sub_left_qty_text;
      TextView subLeftQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subLeftQtyText == null) {
        break missingId;
      }

      id = R.id.sub_less_text;
      TextView subLessText = ViewBindings.findChildViewById(rootView, id);
      if (subLessText == null) {
        break missingId;
      }

      id = R.id.sub_more_text;
      TextView subMoreText = ViewBindings.findChildViewById(rootView, id);
      if (subMoreText == null) {
        break missingId;
      }

      id = R.id.sub_plan_qty_text;
      TextView subPlanQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subPlanQtyText == null) {
        break missingId;
      }

      id = R.id.sub_total_qty_text;
      TextView subTotalQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subTotalQtyText == null) {
        break missingId;
      }

      id = R.id.sub_usage_title;
      TextView subUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (subUsageTitle == null) {
        break missingId;
      }

      id = R.id.sub_used_qty_text;
      TextView subUsedQtyText = ViewBindings.findChildViewById(rootView, id);
      if (subUsedQtyText == null) {
        break missingId;
      }

      id = R.id.total_qty_text;
      TextView totalQtyText = ViewBindings.findChildViewById(rootView, id);
      if (totalQtyText == null) {
        break missingId;
      }

      id = R.id.tst_balance_qty_text;
      TextView tstBalanceQtyText = ViewBindings.findChildViewById(rootView, id);
      if (tstBalanceQtyText == null) {
        break missingId;
      }

      id = R.id.tst_real_qty_text;
      TextView tstRealQtyText = ViewBindings.findChildViewById(rootView, id);
      if (tstRealQtyText == null) {
        break missingId;
      }

      id = R.id.usage_title;
      TextView usageTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageTitle == null) {
        break missingId;
      }

      id = R.id.used_qty_text;
      TextView usedQtyText = ViewBindings.findChildViewById(rootView, id);
      if (usedQtyText == null) {
        break missingId;
      }

      // These two ids end in _view but are looked up as TextView, matching their field types.
      id = R.id.usage_notice_view;
      TextView usageNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (usageNoticeView == null) {
        break missingId;
      }

      id = R.id.old_plan_notice_view;
      TextView oldPlanNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanNoticeView == null) {
        break missingId;
      }

      // From here the lookup type changes to ImageView, then LinearLayout, ConstraintLayout, plain
      // View and LottieAnimationView; the sequence only matters for which id is named when several
      // are absent.
      id = R.id.less_button;
      ImageView lessButton = ViewBindings.findChildViewById(rootView, id);
      if (lessButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.sub_less_button;
      ImageView subLessButton = ViewBindings.findChildViewById(rootView, id);
      if (subLessButton == null) {
        break missingId;
      }

      id = R.id.sub_more_button;
      ImageView subMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (subMoreButton == null) {
        break missingId;
      }

      id = R.id.not_slow_down_warning_icon;
      ImageView notSlowDownWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (notSlowDownWarningIcon == null) {
        break missingId;
      }

      id = R.id.dev_ucs_info_button;
      ImageView devUcsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (devUcsInfoButton == null) {
        break missingId;
      }

      // Containers are found by id like any leaf; bind does not check that a child found earlier
      // actually lies inside the layout it is named after.
      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.dev_ucs_info_layout;
      LinearLayout devUcsInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (devUcsInfoLayout == null) {
        break missingId;
      }

      id = R.id.not_slow_down_layout;
      LinearLayout notSlowDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (notSlowDownLayout == null) {
        break missingId;
      }

      id = R.id.pass_5g_layout;
      LinearLayout pass5gLayout = ViewBindings.findChildViewById(rootView, id);
      if (pass5gLayout == null) {
        break missingId;
      }

      id = R.id.pass_data_layout;
      LinearLayout passDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (passDataLayout == null) {
        break missingId;
      }

      id = R.id.relieved_5g_layout;
      LinearLayout relieved5gLayout = ViewBindings.findChildViewById(rootView, id);
      if (relieved5gLayout == null) {
        break missingId;
      }

      id = R.id.sub_detail_layout;
      LinearLayout subDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (subDetailLayout == null) {
        break missingId;
      }

      id = R.id.sub_summary_layout;
      LinearLayout subSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (subSummaryLayout == null) {
        break missingId;
      }

      id = R.id.sub_usage_layout;
      LinearLayout subUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (subUsageLayout == null) {
        break missingId;
      }

      id = R.id.tst_layout;
      LinearLayout tstLayout = ViewBindings.findChildViewById(rootView, id);
      if (tstLayout == null) {
        break missingId;
      }

      id = R.id.usage_value_layout;
      LinearLayout usageValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageValueLayout == null) {
        break missingId;
      }

      // summary_layout must be a ConstraintLayout or a subclass of it, or the assignment throws
      // ClassCastException.
      id = R.id.summary_layout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // For these three plain View lookups the only failure is absence, since every view matches
      // the type.
      id = R.id.old_plan_hidden_view;
      View oldPlanHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanHiddenView == null) {
        break missingId;
      }

      id = R.id.old_plan_shown_view;
      View oldPlanShownView = ViewBindings.findChildViewById(rootView, id);
      if (oldPlanShownView == null) {
        break missingId;
      }

      id = R.id.usage_detail_spacer;
      View usageDetailSpacer = ViewBindings.findChildViewById(rootView, id);
      if (usageDetailSpacer == null) {
        break missingId;
      }

      // The two animation views are checked last, so a missing one is reported only when all
      // earlier ids were found.
      id = R.id.usage_animation;
      LottieAnimationView usageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (usageAnimation == null) {
        break missingId;
      }

      id = R.id.sub_usage_animation;
      LottieAnimationView subUsageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (subUsageAnimation == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the LinearLayout cast of the root happens here,
      // so a root of another class throws ClassCastException even though all children were found.
      return new NotOutDataUsageBinding((LinearLayout) rootView, ctrlQtyText, lastDeferQtyText, leftQtyText, lessText, loginIdText, moreText, notSlowDownEndDateLabel, notSlowDownEndDateText, notSlowDownWarningText, pass5gValue, passDataValue, periodText, planQtyText, relieved5gQtyText, relieved5gLink, subCtrlQtyText, subLastDeferQtyText, subLeftQtyText, subLessText, subMoreText, subPlanQtyText, subTotalQtyText, subUsageTitle, subUsedQtyText, totalQtyText, tstBalanceQtyText, tstRealQtyText, usageTitle, usedQtyText, usageNoticeView, oldPlanNoticeView, lessButton, moreButton, subLessButton, subMoreButton, notSlowDownWarningIcon, devUcsInfoButton, detailLayout, devUcsInfoLayout, notSlowDownLayout, pass5gLayout, passDataLayout, relieved5gLayout, subDetailLayout, subSummaryLayout, subUsageLayout, tstLayout, usageValueLayout, summaryLayout, oldPlanHiddenView, oldPlanShownView, usageDetailSpacer, usageAnimation, subUsageAnimation);
    }
    // Example: if only sub_usage_animation is absent, every earlier lookup passes, id holds
    // R.id.sub_usage_animation at the break, and getResourceName gives a name of the form
    // package:id/sub_usage_animation.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that wants to catch a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
