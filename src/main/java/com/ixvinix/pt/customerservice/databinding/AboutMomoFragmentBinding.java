/*
 * Maps about_momo_fragment's views to typed fields. Callers use inflate, which inflates the
 * layout, optionally adds it to a parent, then hands the root to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when all ten are found. Otherwise it
 * throws a NullPointerException naming the first id that was missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds about_momo_fragment: the bound and not-bound coin-back panels, the partner links and the offer list.
 */
public final class AboutMomoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the LinearLayout that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGoBind;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout layoutBind;

  @NonNull
  public final LinearLayout layoutMomoStore;

  @NonNull
  public final LinearLayout layoutNoBind;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textBindManager;

  @NonNull
  public final TextView textMomoCount;

  @NonNull
  public final TextView textMomoStore;

  @NonNull
  public final TextView textOfferInquiry;

  /**
   * Private, so bind is the only place in this class that creates an instance, and it does so only
   * after every lookup succeeds.
   */
  private AboutMomoFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btGoBind, @NonNull ImageView imgBanner, @NonNull LinearLayout layoutBind, @NonNull LinearLayout layoutMomoStore, @NonNull LinearLayout layoutNoBind, @NonNull RecyclerView recyclerView, @NonNull TextView textBindManager, @NonNull TextView textMomoCount, @NonNull TextView textMomoStore, @NonNull TextView textOfferInquiry) {
    this.rootView = rootView;
    this.btGoBind = btGoBind;
    this.imgBanner = imgBanner;
    this.layoutBind = layoutBind;
    this.layoutMomoStore = layoutMomoStore;
    this.layoutNoBind = layoutNoBind;
    this.recyclerView = recyclerView;
    this.textBindManager = textBindManager;
    this.textMomoCount = textMomoCount;
    this.textMomoStore = textMomoStore;
    this.textOfferInquiry = textOfferInquiry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutMomoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutMomoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent to generate layout params. The view is then
    // added by hand, so a caller passing true with a null parent gets a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.about_momo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutMomoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set. For example, if
    // img_banner and recycler_view are both absent, the loop stops at img_banner and the error
    // names that one.
    missingId: {
      id = R.id.bt_go_bind;
      Button btGoBind = ViewBindings.findChildViewById(rootView, id);
      if (btGoBind == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.layout_bind;
      LinearLayout layoutBind = ViewBindings.findChildViewById(rootView, id);
      if (layoutBind == null) {
        break missingId;
      }

      id = R.id.layout_momo_store;
      LinearLayout layoutMomoStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMomoStore == null) {
        break missingId;
      }

      id = R.id.layout_no_bind;
      LinearLayout layoutNoBind = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoBind == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_bind_manager;
      TextView textBindManager = ViewBindings.findChildViewById(rootView, id);
      if (textBindManager == null) {
        break missingId;
      }

      id = R.id.text_momo_count;
      TextView textMomoCount = ViewBindings.findChildViewById(rootView, id);
      if (textMomoCount == null) {
        break missingId;
      }

      id = R.id.text_momo_store;
      TextView textMomoStore = ViewBindings.findChildViewById(rootView, id);
      if (textMomoStore == null) {
        break missingId;
      }

      id = R.id.text_offer_inquiry;
      TextView textOfferInquiry = ViewBindings.findChildViewById(rootView, id);
      if (textOfferInquiry == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new AboutMomoFragmentBinding((LinearLayout) rootView, btGoBind, imgBanner, layoutBind, layoutMomoStore, layoutNoBind, recyclerView, textBindManager, textMomoCount, textMomoStore, textOfferInquiry);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
