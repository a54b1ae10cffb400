/*
 * Binds the fragment_financial layout to typed fields covering four numbered service cards and a
 * default card, banner and inactive-service lists, a Compose host, the refresh container and
 * several labels. inflate creates the tree, optionally adds it to the parent, and passes the root
 * to bind. bind looks up seventeen child IDs in a fixed order and throws, naming the first one not
 * found, unless all are present. The root must be a ConstraintLayout and is exposed both by
 * getRoot and as rootLayout. Several field names differ from their IDs, so trace a field to the
 * layout through the ID used in bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.financial.presentation.ui.FinancialCardView;
import com.ixvinix.pt.customerservice.financial.presentation.ui.StackedCardLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentFinancialBinding {
  /**
   * Same object as rootLayout; both come from casting the root view in bind.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout activeLayout;

  /**
   * Found under the ID banner.
   */
  public final RecyclerView bannerList;

  /**
   * card1View through card4View come from the IDs card1 to card4 and share the FinancialCardView
   * class with defaultServiceCard.
   */
  public final FinancialCardView card1View;

  public final FinancialCardView card2View;

  public final FinancialCardView card3View;

  public final FinancialCardView card4View;

  public final FinancialCardView defaultServiceCard;

  public final ComposeView insuranceCompose;

  public final LinearLayout momoLayout;

  public final RecyclerView nonActiveServices;

  public final ConstraintLayout rootLayout;

  /**
   * Bound as a StackedCardLayout, not a RecyclerView like bannerList and nonActiveServices.
   */
  public final StackedCardLayout servicesList;

  public final ImageView swapImage;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView title;

  public final LinearLayout twmcardLayout;

  public final LinearLayout unOpenLayout;

  public final TextView unOpenTitle;

  /**
   * Private; only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private FragmentFinancialBinding(ConstraintLayout rootView, ConstraintLayout activeLayout,
      RecyclerView bannerList, FinancialCardView card1View, FinancialCardView card2View,
      FinancialCardView card3View, FinancialCardView card4View, FinancialCardView defaultServiceCard,
      ComposeView insuranceCompose, LinearLayout momoLayout, RecyclerView nonActiveServices,
      ConstraintLayout rootLayout, StackedCardLayout servicesList, ImageView swapImage,
      SwipeRefreshLayout swipeRefreshLayout, TextView title, LinearLayout twmcardLayout,
      LinearLayout unOpenLayout, TextView unOpenTitle) {
    this.rootView = rootView;
    this.activeLayout = activeLayout;
    this.bannerList = bannerList;
    this.card1View = card1View;
    this.card2View = card2View;
    this.card3View = card3View;
    this.card4View = card4View;
    this.defaultServiceCard = defaultServiceCard;
    this.insuranceCompose = insuranceCompose;
    this.momoLayout = momoLayout;
    this.nonActiveServices = nonActiveServices;
    this.rootLayout = rootLayout;
    this.servicesList = servicesList;
    this.swapImage = swapImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.twmcardLayout = twmcardLayout;
    this.unOpenLayout = unOpenLayout;
    this.unOpenTitle = unOpenTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFinancialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout parameters; if an attach is
    // wanted, it happens once below.
    View root = inflater.inflate(R.layout.fragment_financial, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the ID being looked up, so a break from any check leaves the failing ID for
   * the message. Example: with active_layout and banner present but card1 absent, the block exits
   * at the third check, card2 onward are never searched, and the exception names card1.
   */
  public static FragmentFinancialBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.active_layout;
      ConstraintLayout activeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      RecyclerView bannerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.card1;
      // If the view under card1 is not a FinancialCardView, this cast throws ClassCastException
      // before the null check is reached.
      FinancialCardView card1View = (FinancialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card1View == null) {
        break missingId;
      }

      id = R.id.card2;
      FinancialCardView card2View = (FinancialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card2View == null) {
        break missingId;
      }

      id = R.id.card3;
      FinancialCardView card3View = (FinancialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card3View == null) {
        break missingId;
      }

      id = R.id.card4;
      FinancialCardView card4View = (FinancialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card4View == null) {
        break missingId;
      }

      id = R.id.default_service;
      FinancialCardView defaultServiceCard = (FinancialCardView) ViewBindings.findChildViewById(rootView, id);
      if (defaultServiceCard == null) {
        break missingId;
      }

      id = R.id.insurance_compose;
      ComposeView insuranceCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (insuranceCompose == null) {
        break missingId;
      }

      id = R.id.momo_layout;
      LinearLayout momoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (momoLayout == null) {
        break missingId;
      }

      id = R.id.nonActive_services;
      RecyclerView nonActiveServices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (nonActiveServices == null) {
        break missingId;
      }

      // The root is cast, not searched, so rootLayout never causes the missing-view exception; a
      // root of another class fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.services_list;
      StackedCardLayout servicesList = (StackedCardLayout) ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // Found under the ID swap.
      id = R.id.swap;
      ImageView swapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (swapImage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // R.id.title is also looked up by other bindings; each lookup starts from its own
      // rootView.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twmcard_layout;
      LinearLayout twmcardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (twmcardLayout == null) {
        break missingId;
      }

      id = R.id.un_open_layout;
      LinearLayout unOpenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unOpenLayout == null) {
        break missingId;
      }

      id = R.id.un_open_title;
      TextView unOpenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unOpenTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is passed twice, as the
      // private root and again as rootLayout.
      return new FragmentFinancialBinding((ConstraintLayout) rootView, activeLayout, bannerList,
          card1View, card2View, card3View, card4View, defaultServiceCard, insuranceCompose,
          momoLayout, nonActiveServices, rootLayout, servicesList, swapImage, swipeRefreshLayout,
          title, twmcardLayout, unOpenLayout, unOpenTitle);
    }
    // Turns the numeric ID left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
