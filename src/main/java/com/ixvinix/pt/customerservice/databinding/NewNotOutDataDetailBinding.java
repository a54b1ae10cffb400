/*
 * Holds typed references to the views of the new_not_out_data_detail layout so callers can reach
 * each one without calling findViewById again. The static inflate method builds the view tree,
 * attaches it to a parent if asked, and hands the root to bind. The static bind method looks up
 * every required child by id in a fixed order. It either passes all of them to the private
 * constructor or throws, naming the first id it could not find. Every field is final and set once,
 * so an instance stays tied to the one view tree it was built from. Many widgets come in pairs,
 * with and without a 5G suffix, and each half of a pair is looked up independently.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvinix.pt.customerservice.R;

/**
 * Only bind can create an instance, because the constructor is private, and inflate goes through
 * bind. So every instance has passed the full set of lookups.
 */
public final class NewNotOutDataDetailBinding {
  /**
   * The view that bind received, cast to LinearLayout. It is kept private and exposed only through
   * getRoot, so callers cannot swap the root after binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields from here on are final and non-null: bind throws rather than construct with
   * a missing view. Callers can therefore use them without null checks, but must not rebind them
   * to other views.
   */
  @NonNull
  public final Button buttonLess;

  @NonNull
  public final Button buttonLess5G;

  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonMore5G;

  /**
   * Each field name follows its layout id with the underscores dropped and the letter after each
   * underscore upper-cased, while digits stay. For example, buy_5gdata_and_5g_hot_spot_layout
   * becomes buy5gdataAnd5gHotSpotLayout.
   */
  @NonNull
  public final ConstraintLayout buy5gdataAnd5gHotSpotLayout;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility changes the visibility
   * of every view it references in the same ConstraintLayout, so hiding this Group hides all of
   * them at once.
   */
  @NonNull
  public final Group exceedQuantity;

  @NonNull
  public final TextView grayBarBottom;

  @NonNull
  public final TextView grayBarBottom2;

  @NonNull
  public final TextView grayBarBottom5G;

  @NonNull
  public final TextView iconLess;

  @NonNull
  public final TextView iconLess5G;

  @NonNull
  public final TextView iconMore;

  @NonNull
  public final TextView iconMore5G;

  /**
   * The field name is the layout id as written, since imageView4 has no underscores to convert.
   */
  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout layoutMonth;

  @NonNull
  public final ConstraintLayout layoutNotSlowDown;

  /**
   * Typed as LinearLayout. If the layout element with this id is of another class, bind's
   * assignment fails with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LinearLayout layoutPeriod;

  @NonNull
  public final LinearLayout layoutTst;

  @NonNull
  public final TextView left4gQuantity;

  @NonNull
  public final TextView left5gQuantity;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final LinearLayout leftQuantityLayout;

  @NonNull
  public final TextView leftUsageLabel;

  /**
   * Typed as Group, not Button, so it controls the visibility of the views it references rather
   * than being a clickable widget itself. The same holds for moreButton5G below.
   */
  @NonNull
  public final Group moreButton;

  @NonNull
  public final Group moreButton5G;

  /**
   * A Group like moreButton, looked up independently of its 5G twin. Showing one of the pair does
   * not change the other.
   */
  @NonNull
  public final Group moreData;

  @NonNull
  public final Group moreData5G;

  @NonNull
  public final TextView ndaypFreeQty;

  @NonNull
  public final TextView ndaypFreeQty5g;

  @NonNull
  public final ConstraintLayout ndaypFreeQtyLayout;

  @NonNull
  public final ConstraintLayout ndaypFreeQtyLayout5g;

  @NonNull
  public final TextView ndaypFreeQtyTitle;

  @NonNull
  public final TextView ndaypFreeQtyTitle5g;

  /**
   * Another Group. Its visibility is separate from the other Groups, so overlapping references
   * between Groups depend on whichever visibility call runs last.
   */
  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final TextView offerDesc1;

  @NonNull
  public final TextView offerDesc2;

  @NonNull
  public final TextView offerDescLabel1;

  @NonNull
  public final TextView offerDescLabel2;

  @NonNull
  public final TextView offerDescTitle;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final TextView strCtrlVolume;

  @NonNull
  public final TextView strCtrlVolume5G;

  @NonNull
  public final TextView strLastDefterVolume;

  @NonNull
  public final TextView strLastDefterVolume5G;

  @NonNull
  public final TextView strTotalVolume;

  @NonNull
  public final TextView strTotalVolume5G;

  @NonNull
  public final TextView textDate;

  /**
   * Part of a month-related set of text views (title, used title, used value) that bind looks up
   * one after another.
   */
  @NonNull
  public final TextView textMonthTitle;

  @NonNull
  public final TextView textMonthUsedTitle;

  @NonNull
  public final TextView textMonthUsedValue;

  @NonNull
  public final TextView textTstAlready;

  @NonNull
  public final TextView textTstAvailable;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView47;

  /**
   * The id this field comes from is textView47_5g, with a lower-case g, while the field uses 5G.
   * When tracing a field back to the layout, search by the id in bind rather than by the field
   * name.
   */
  @NonNull
  public final TextView textView47_5G;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView56;

  /**
   * Unlike the numbered pairs around it, this suffixed view has no field without the suffix.
   */
  @NonNull
  public final TextView textView69_5G;

  @NonNull
  public final TextView textView72;

  @NonNull
  public final TextView textView72_5G;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView74_5G;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView75_5G;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView77_5G;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView79_5G;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView82_5G;

  @NonNull
  public final TextView total4gQuantity;

  @NonNull
  public final TextView total5gQuantity;

  @NonNull
  public final TextView transmissionDataTitle;

  @NonNull
  public final TextView transmissionDataTitle5G;

  /**
   * LottieAnimationView is an ImageView subclass that plays Lottie animations. Playback is driven
   * through this reference, and each of the Lottie fields is controlled separately.
   */
  @NonNull
  public final LottieAnimationView transmissionDecrease;

  @NonNull
  public final LottieAnimationView transmissionDecrease5G;

  /**
   * A Lottie view with no 5G counterpart among the fields, unlike transmissionDecrease.
   */
  @NonNull
  public final LottieAnimationView transmissionInfinite;

  @NonNull
  public final TextView used4gQuantity;

  @NonNull
  public final TextView used4gQuantityLabel;

  @NonNull
  public final TextView used5gQuantity;

  @NonNull
  public final TextView used5gQuantityLabel;

  @NonNull
  public final ImageView usedArrow;

  /**
   * The last field. It pairs with leftQuantityLayout: both are LinearLayout containers with their
   * own arrow ImageView fields.
   */
  @NonNull
  public final LinearLayout usedQuantityLayout;

  /**
   * Parameters are positional and mostly of the same type. Swapping two TextView arguments here or
   * in bind's call would still compile but would leave fields pointing at the wrong widgets, so
   * the order must match the call in bind exactly.
   */
  private NewNotOutDataDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLess,
      @NonNull Button buttonLess5G, @NonNull Button buttonMore, @NonNull Button buttonMore5G,
      @NonNull ConstraintLayout buy5gdataAnd5gHotSpotLayout, @NonNull Group exceedQuantity,
      @NonNull TextView grayBarBottom, @NonNull TextView grayBarBottom2,
      @NonNull TextView grayBarBottom5G, @NonNull TextView iconLess, @NonNull TextView iconLess5G,
      @NonNull TextView iconMore, @NonNull TextView iconMore5G, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout layoutMonth, @NonNull ConstraintLayout layoutNotSlowDown,
      @NonNull LinearLayout layoutPeriod, @NonNull LinearLayout layoutTst,
      @NonNull TextView left4gQuantity, @NonNull TextView left5gQuantity,
      @NonNull ImageView leftArrow, @NonNull LinearLayout leftQuantityLayout,
      @NonNull TextView leftUsageLabel, @NonNull Group moreButton, @NonNull Group moreButton5G,
      @NonNull Group moreData, @NonNull Group moreData5G, @NonNull TextView ndaypFreeQty,
      @NonNull TextView ndaypFreeQty5g, @NonNull ConstraintLayout ndaypFreeQtyLayout,
      @NonNull ConstraintLayout ndaypFreeQtyLayout5g, @NonNull TextView ndaypFreeQtyTitle,
      @NonNull TextView ndaypFreeQtyTitle5g, @NonNull Group noDataGroup,
      @NonNull TextView offerDesc1, @NonNull TextView offerDesc2,
      @NonNull TextView offerDescLabel1, @NonNull TextView offerDescLabel2,
      @NonNull TextView offerDescTitle, @NonNull TextView phoneNo,
      @NonNull TextView strCtrlVolume, @NonNull TextView strCtrlVolume5G,
      @NonNull TextView strLastDefterVolume, @NonNull TextView strLastDefterVolume5G,
      @NonNull TextView strTotalVolume, @NonNull TextView strTotalVolume5G,
      @NonNull TextView textDate, @NonNull TextView textMonthTitle,
      @NonNull TextView textMonthUsedTitle, @NonNull TextView textMonthUsedValue,
      @NonNull TextView textTstAlready, @NonNull TextView textTstAvailable,
      @NonNull TextView textView13, @NonNull TextView textView32, @NonNull TextView textView33,
      @NonNull TextView textView34, @NonNull TextView textView37, @NonNull TextView textView38,
      @NonNull TextView textView39, @NonNull TextView textView40, @NonNull TextView textView41,
      @NonNull TextView textView47, @NonNull TextView textView47_5G, @NonNull TextView textView49,
      @NonNull TextView textView50, @NonNull TextView textView55, @NonNull TextView textView56,
      @NonNull TextView textView69_5G, @NonNull TextView textView72, @NonNull TextView textView72_5G,
      @NonNull TextView textView74, @NonNull TextView textView74_5G, @NonNull TextView textView75,
      @NonNull TextView textView75_5G, @NonNull TextView textView77, @NonNull TextView textView77_5G,
      @NonNull TextView textView79, @NonNull TextView textView79_5G, @NonNull TextView textView82,
      @NonNull TextView textView82_5G, @NonNull TextView total4gQuantity,
      @NonNull TextView total5gQuantity, @NonNull TextView transmissionDataTitle,
      @NonNull TextView transmissionDataTitle5G, @NonNull LottieAnimationView transmissionDecrease,
      @NonNull LottieAnimationView transmissionDecrease5G,
      @NonNull LottieAnimationView transmissionInfinite, @NonNull TextView used4gQuantity,
      @NonNull TextView used4gQuantityLabel, @NonNull TextView used5gQuantity,
      @NonNull TextView used5gQuantityLabel, @NonNull ImageView usedArrow,
      @NonNull LinearLayout usedQuantityLayout) {
    // Plain assignments with no checks. Non-null values rest on bind, which returns only after
    // every lookup succeeded.
    this.rootView = rootView;
    this.buttonLess = buttonLess;
    this.buttonLess5G = buttonLess5G;
    this.buttonMore = buttonMore;
    this.buttonMore5G = buttonMore5G;
    this.buy5gdataAnd5gHotSpotLayout = buy5gdataAnd5gHotSpotLayout;
    this.exceedQuantity = exceedQuantity;
    this.grayBarBottom = grayBarBottom;
    this.grayBarBottom2 = grayBarBottom2;
    this.grayBarBottom5G = grayBarBottom5G;
    this.iconLess = iconLess;
    this.iconLess5G = iconLess5G;
    this.iconMore = iconMore;
    this.iconMore5G = iconMore5G;
    this.imageView4 = imageView4;
    this.layoutMonth = layoutMonth;
    this.layoutNotSlowDown = layoutNotSlowDown;
    this.layoutPeriod = layoutPeriod;
    this.layoutTst = layoutTst;
    this.left4gQuantity = left4gQuantity;
    this.left5gQuantity = left5gQuantity;
    this.leftArrow = leftArrow;
    this.leftQuantityLayout = leftQuantityLayout;
    this.leftUsageLabel = leftUsageLabel;
    this.moreButton = moreButton;
    this.moreButton5G = moreButton5G;
    this.moreData = moreData;
    this.moreData5G = moreData5G;
    this.ndaypFreeQty = ndaypFreeQty;
    this.ndaypFreeQty5g = ndaypFreeQty5g;
    this.ndaypFreeQtyLayout = ndaypFreeQtyLayout;
    this.ndaypFreeQtyLayout5g = ndaypFreeQtyLayout5g;
    this.ndaypFreeQtyTitle = ndaypFreeQtyTitle;
    this.ndaypFreeQtyTitle5g = ndaypFreeQtyTitle5g;
    this.noDataGroup = noDataGroup;
    this.offerDesc1 = offerDesc1;
    this.offerDesc2 = offerDesc2;
    this.offerDescLabel1 = offerDescLabel1;
    this.offerDescLabel2 = offerDescLabel2;
    this.offerDescTitle = offerDescTitle;
    this.phoneNo = phoneNo;
    this.strCtrlVolume = strCtrlVolume;
    this.strCtrlVolume5G = strCtrlVolume5G;
    this.strLastDefterVolume = strLastDefterVolume;
    this.strLastDefterVolume5G = strLastDefterVolume5G;
    this.strTotalVolume = strTotalVolume;
    this.strTotalVolume5G = strTotalVolume5G;
    this.textDate = textDate;
    this.textMonthTitle = textMonthTitle;
    this.textMonthUsedTitle = textMonthUsedTitle;
    this.textMonthUsedValue = textMonthUsedValue;
    this.textTstAlready = textTstAlready;
    this.textTstAvailable = textTstAvailable;
    this.textView13 = textView13;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.textView47 = textView47;
    this.textView47_5G = textView47_5G;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView55 = textView55;
    this.textView56 = textView56;
    this.textView69_5G = textView69_5G;
    this.textView72 = textView72;
    this.textView72_5G = textView72_5G;
    this.textView74 = textView74;
    this.textView74_5G = textView74_5G;
    this.textView75 = textView75;
    this.textView75_5G = textView75_5G;
    this.textView77 = textView77;
    this.textView77_5G = textView77_5G;
    this.textView79 = textView79;
    this.textView79_5G = textView79_5G;
    this.textView82 = textView82;
    this.textView82_5G = textView82_5G;
    this.total4gQuantity = total4gQuantity;
    this.total5gQuantity = total5gQuantity;
    this.transmissionDataTitle = transmissionDataTitle;
    this.transmissionDataTitle5G = transmissionDataTitle5G;
    this.transmissionDecrease = transmissionDecrease;
    this.transmissionDecrease5G = transmissionDecrease5G;
    this.transmissionInfinite = transmissionInfinite;
    this.used4gQuantity = used4gQuantity;
    this.used4gQuantityLabel = used4gQuantityLabel;
    this.used5gQuantity = used5gQuantity;
    this.used5gQuantityLabel = used5gQuantityLabel;
    this.usedArrow = usedArrow;
    this.usedQuantityLayout = usedQuantityLayout;
  }

  /**
   * Returns the same view that was passed to bind; after inflate, that is the freshly inflated
   * layout root, not the parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is passed straight to
   * addView. When it is false, parent may be null and the root is returned unattached.
   */
  @NonNull
  public static NewNotOutDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent without adding it. With true it would attach the view itself and return
    // parent instead of the inflated root, which bind could not use.
    View root = inflater.inflate(R.layout.new_not_out_data_detail, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated layout whichever way
    // the flag is set. Adding it a second time elsewhere would throw, since a view can have only
    // one parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs the same lookups whether or not the view was attached, so a layout missing an
    // id fails here even when inflate itself succeeded.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, as long as the required ids exist below it and
   * the view is a LinearLayout. The lookups run on every call, so a caller should keep the
   * returned instance rather than bind again.
   */
  @NonNull
  public static NewNotOutDataDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below. The
    // label and the later local String share a name without conflict, because Java keeps labels
    // and variables apart.
    missingId: {
      // Lookups stop at the first failure, so only one id is ever reported. If both button_less
      // and phone_no were absent, the message would name button_less, and phone_no would show up
      // only after button_less is restored.
      id = R.id.button_less;
      // The generic return type is cast to Button at this assignment. A view that exists under
      // this id but is not a Button raises ClassCastException here, not the missing-view
      // exception.
      Button buttonLess = ViewBindings.findChildViewById(rootView, id);
      if (buttonLess == null) {
        break missingId;
      }

      id = R.id.button_less_5G;
      Button buttonLess5G = ViewBindings.findChildViewById(rootView, id);
      if (buttonLess5G == null) {
        break missingId;
      }

      id = R.id.button_more;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_more_5G;
      Button buttonMore5G = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore5G == null) {
        break missingId;
      }

      id = R.id.buy_5gdata_and_5g_hot_spot_layout;
      ConstraintLayout buy5gdataAnd5gHotSpotLayout = ViewBindings.findChildViewById(rootView, id);
      if (buy5gdataAnd5gHotSpotLayout == null) {
        break missingId;
      }

      // Groups are looked up like any other view, so a layout that drops the Group fails binding
      // even though a Group draws nothing.
      id = R.id.exceed_quantity;
      Group exceedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (exceedQuantity == null) {
        break missingId;
      }

      id = R.id.gray_bar_bottom;
      TextView grayBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (grayBarBottom == null) {
        break missingId;
      }

      id = R.id.gray_bar_bottom2;
      TextView grayBarBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (grayBarBottom2 == null) {
        break missingId;
      }

      id = R.id.gray_bar_bottom_5G;
      TextView grayBarBottom5G = ViewBindings.findChildViewById(rootView, id);
      if (grayBarBottom5G == null) {
        break missingId;
      }

      id = R.id.icon_less;
      TextView iconLess = ViewBindings.findChildViewById(rootView, id);
      if (iconLess == null) {
        break missingId;
      }

      id = R.id.icon_less_5G;
      TextView iconLess5G = ViewBindings.findChildViewById(rootView, id);
      if (iconLess5G == null) {
        break missingId;
      }

      id = R.id.icon_more;
      TextView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.icon_more_5G;
      TextView iconMore5G = ViewBindings.findChildViewById(rootView, id);
      if (iconMore5G == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // A ConstraintLayout container. Its own children are found through rootView as well, so they
      // need not be direct children of this view.
      id = R.id.layout_month;
      ConstraintLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonth == null) {
        break missingId;
      }

      id = R.id.layout_notSlowDown;
      ConstraintLayout layoutNotSlowDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotSlowDown == null) {
        break missingId;
      }

      id = R.id.layout_period;
      LinearLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.id.layout_tst;
      LinearLayout layoutTst = ViewBindings.findChildViewById(rootView, id);
      if (layoutTst == null) {
        break missingId;
      }

      // The remaining-quantity fields for 4G and 5G are checked one after the other. A layout
      // carrying only one of them still fails at the missing one.
      id = R.id.left_4g_quantity;
      TextView left4gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (left4gQuantity == null) {
        break missingId;
      }

      id = R.id.left_5g_quantity;
      TextView left5gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (left5gQuantity == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.left_quantity_layout;
      LinearLayout leftQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftQuantityLayout == null) {
        break missingId;
      }

      id = R.id.left_usage_label;
      TextView leftUsageLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftUsageLabel == null) {
        break missingId;
      }

      // Cast to Group at this assignment. A plain Button with this id would raise
      // ClassCastException rather than reach the break.
      id = R.id.more_button;
      Group moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_button_5G;
      Group moreButton5G = ViewBindings.findChildViewById(rootView, id);
      if (moreButton5G == null) {
        break missingId;
      }

      id = R.id.more_data;
      Group moreData = ViewBindings.findChildViewById(rootView, id);
      if (moreData == null) {
        break missingId;
      }

      id = R.id.more_data_5G;
      Group moreData5G = ViewBindings.findChildViewById(rootView, id);
      if (moreData5G == null) {
        break missingId;
      }

      // The snake-case id ndayp_free_qty maps to the field ndaypFreeQty. The prefix is used as it
      // stands.
      id = R.id.ndayp_free_qty;
      TextView ndaypFreeQty = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQty == null) {
        break missingId;
      }

      id = R.id.ndayp_free_qty_5g;
      TextView ndaypFreeQty5g = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQty5g == null) {
        break missingId;
      }

      id = R.id.ndayp_free_qty_layout;
      ConstraintLayout ndaypFreeQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQtyLayout == null) {
        break missingId;
      }

      // ndayp_free_qty_layout_5g becomes ndaypFreeQtyLayout5g. A lower-case suffix in the id stays
      // lower-case in the field.
      id = R.id.ndayp_free_qty_layout_5g;
      ConstraintLayout ndaypFreeQtyLayout5g = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQtyLayout5g == null) {
        break missingId;
      }

      // This id is already camel case in the layout, so the field name matches it unchanged.
      id = R.id.ndaypFreeQtyTitle;
      TextView ndaypFreeQtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQtyTitle == null) {
        break missingId;
      }

      // Only the underscore is dropped: ndaypFreeQtyTitle_5g becomes ndaypFreeQtyTitle5g.
      id = R.id.ndaypFreeQtyTitle_5g;
      TextView ndaypFreeQtyTitle5g = ViewBindings.findChildViewById(rootView, id);
      if (ndaypFreeQtyTitle5g == null) {
        break missingId;
      }

      id = R.id.no_data_group;
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.offer_desc1;
      TextView offerDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (offerDesc1 == null) {
        break missingId;
      }

      id = R.id.offer_desc2;
      TextView offerDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (offerDesc2 == null) {
        break missingId;
      }

      id = R.id.offer_desc_label1;
      TextView offerDescLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (offerDescLabel1 == null) {
        break missingId;
      }

      id = R.id.offer_desc_label2;
      TextView offerDescLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (offerDescLabel2 == null) {
        break missingId;
      }

      id = R.id.offer_desc_title;
      TextView offerDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerDescTitle == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      // Another camel-case id. The _5G variant two lookups down maps to strCtrlVolume5G by
      // removing the underscore.
      id = R.id.strCtrlVolume;
      TextView strCtrlVolume = ViewBindings.findChildViewById(rootView, id);
      if (strCtrlVolume == null) {
        break missingId;
      }

      id = R.id.strCtrlVolume_5G;
      TextView strCtrlVolume5G = ViewBindings.findChildViewById(rootView, id);
      if (strCtrlVolume5G == null) {
        break missingId;
      }

      id = R.id.strLastDefterVolume;
      TextView strLastDefterVolume = ViewBindings.findChildViewById(rootView, id);
      if (strLastDefterVolume == null) {
        break missingId;
      }

      id = R.id.strLastDefterVolume_5G;
      TextView strLastDefterVolume5G = ViewBindings.findChildViewById(rootView, id);
      if (strLastDefterVolume5G == null) {
        break missingId;
      }

      id = R.id.strTotalVolume;
      TextView strTotalVolume = ViewBindings.findChildViewById(rootView, id);
      if (strTotalVolume == null) {
        break missingId;
      }

      id = R.id.strTotalVolume_5G;
      TextView strTotalVolume5G = ViewBindings.findChildViewById(rootView, id);
      if (strTotalVolume5G == null) {
        break missingId;
      }

      // textDate comes from the camel-case id textDate, while its neighbours text_month_title and
      // the others are snake case. Both styles resolve through the same R.id constants.
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_month_title;
      TextView textMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMonthTitle == null) {
        break missingId;
      }

      id = R.id.text_month_used_title;
      TextView textMonthUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMonthUsedTitle == null) {
        break missingId;
      }

      id = R.id.text_month_used_value;
      TextView textMonthUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (textMonthUsedValue == null) {
        break missingId;
      }

      id = R.id.text_tst_already;
      TextView textTstAlready = ViewBindings.findChildViewById(rootView, id);
      if (textTstAlready == null) {
        break missingId;
      }

      id = R.id.text_tst_available;
      TextView textTstAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textTstAvailable == null) {
        break missingId;
      }

      // The numbered text views are bound purely by id. Their fields say nothing about content, so
      // check the layout before reusing one for new text.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      // The id ends in _5g while the variable ends in _5G. The field keeps the variable's
      // spelling, so the suffix case differs between the id and the field.
      id = R.id.textView47_5g;
      TextView textView47_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView47_5G == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      // A suffixed lookup with no plain textView69 lookup before it. Adding one would need both a
      // new field and a new constructor parameter in matching positions.
      id = R.id.textView69_5G;
      TextView textView69_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView69_5G == null) {
        break missingId;
      }

      id = R.id.textView72;
      TextView textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }

      id = R.id.textView72_5G;
      TextView textView72_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView72_5G == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView74_5G;
      TextView textView74_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView74_5G == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView75_5G;
      TextView textView75_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView75_5G == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView77_5G;
      TextView textView77_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView77_5G == null) {
        break missingId;
      }

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }

      id = R.id.textView79_5G;
      TextView textView79_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView79_5G == null) {
        break missingId;
      }

      // The last of the numbered pairs. Each pair member is looked up separately, so a layout with
      // only one half fails at the other.
      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.textView82_5G;
      TextView textView82_5G = ViewBindings.findChildViewById(rootView, id);
      if (textView82_5G == null) {
        break missingId;
      }

      // The total-quantity fields follow the same 4G-then-5G order as the left and used
      // quantities.
      id = R.id.total_4g_quantity;
      TextView total4gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (total4gQuantity == null) {
        break missingId;
      }

      id = R.id.total_5g_quantity;
      TextView total5gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (total5gQuantity == null) {
        break missingId;
      }

      id = R.id.transmission_data_title;
      TextView transmissionDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (transmissionDataTitle == null) {
        break missingId;
      }

      id = R.id.transmission_data_title_5G;
      TextView transmissionDataTitle5G = ViewBindings.findChildViewById(rootView, id);
      if (transmissionDataTitle5G == null) {
        break missingId;
      }

      // Typed as LottieAnimationView, so the layout element must be that class or a subclass. A
      // plain ImageView with this id would fail the cast here.
      id = R.id.transmission_decrease;
      LottieAnimationView transmissionDecrease = ViewBindings.findChildViewById(rootView, id);
      if (transmissionDecrease == null) {
        break missingId;
      }

      id = R.id.transmission_decrease_5G;
      LottieAnimationView transmissionDecrease5G = ViewBindings.findChildViewById(rootView, id);
      if (transmissionDecrease5G == null) {
        break missingId;
      }

      // The last Lottie lookup. Unlike the two decrease views, it has no 5G pair.
      id = R.id.transmission_infinite;
      LottieAnimationView transmissionInfinite = ViewBindings.findChildViewById(rootView, id);
      if (transmissionInfinite == null) {
        break missingId;
      }

      id = R.id.used_4g_quantity;
      TextView used4gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (used4gQuantity == null) {
        break missingId;
      }

      id = R.id.used_4g_quantity_label;
      TextView used4gQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (used4gQuantityLabel == null) {
        break missingId;
      }

      // used_5g_quantity and its label are separate lookups. Hiding one in the layout by deleting
      // it would break binding, whereas setting its visibility would not.
      id = R.id.used_5g_quantity;
      TextView used5gQuantity = ViewBindings.findChildViewById(rootView, id);
      if (used5gQuantity == null) {
        break missingId;
      }

      id = R.id.used_5g_quantity_label;
      TextView used5gQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (used5gQuantityLabel == null) {
        break missingId;
      }

      id = R.id.used_arrow;
      ImageView usedArrow = ViewBindings.findChildViewById(rootView, id);
      if (usedArrow == null) {
        break missingId;
      }

      // The final lookup. Reaching the next statement means every local above is non-null.
      id = R.id.used_quantity_layout;
      LinearLayout usedQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedQuantityLayout == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed, so a non-LinearLayout root
      // throws ClassCastException instead of the missing-view message. Arguments are passed
      // positionally in the constructor's order.
      return new NewNotOutDataDetailBinding((LinearLayout) rootView, buttonLess, buttonLess5G,
          buttonMore, buttonMore5G, buy5gdataAnd5gHotSpotLayout, exceedQuantity, grayBarBottom,
          grayBarBottom2, grayBarBottom5G, iconLess, iconLess5G, iconMore, iconMore5G, imageView4,
          layoutMonth, layoutNotSlowDown, layoutPeriod, layoutTst, left4gQuantity, left5gQuantity,
          leftArrow, leftQuantityLayout, leftUsageLabel, moreButton, moreButton5G, moreData,
          moreData5G, ndaypFreeQty, ndaypFreeQty5g, ndaypFreeQtyLayout, ndaypFreeQtyLayout5g,
          ndaypFreeQtyTitle, ndaypFreeQtyTitle5g, noDataGroup, offerDesc1, offerDesc2,
          offerDescLabel1, offerDescLabel2, offerDescTitle, phoneNo, strCtrlVolume, strCtrlVolume5G,
          strLastDefterVolume, strLastDefterVolume5G, strTotalVolume, strTotalVolume5G, textDate,
          textMonthTitle, textMonthUsedTitle, textMonthUsedValue, textTstAlready, textTstAvailable,
          textView13, textView32, textView33, textView34, textView37, textView38, textView39,
          textView40, textView41, textView47, textView47_5G, textView49, textView50, textView55,
          textView56, textView69_5G, textView72, textView72_5G, textView74, textView74_5G,
          textView75, textView75_5G, textView77, textView77_5G, textView79, textView79_5G,
          textView82, textView82_5G, total4gQuantity, total5gQuantity, transmissionDataTitle,
          transmissionDataTitle5G, transmissionDecrease, transmissionDecrease5G,
          transmissionInfinite, used4gQuantity, used4gQuantityLabel, used5gQuantity,
          used5gQuantityLabel, usedArrow, usedQuantityLayout);
    }
    // Reached only through a break, so id still holds the value set just before the failed lookup.
    // getResourceName returns the package:type/entry form, for example
    // com.ixvinix.pt.customerservice:id/phone_no when phone_no is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException. Callers that do not catch it
    // crash at bind or inflate time, before any field could be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
