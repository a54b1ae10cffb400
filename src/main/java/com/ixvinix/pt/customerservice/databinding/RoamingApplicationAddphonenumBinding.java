/*
 * Binds the roaming_application_addphonenum layout, whose RelativeLayout root contains a
 * ScrollView, an ImageView, four TextViews, a Button and a RecyclerView. inflate builds the tree,
 * and bind looks up those eight children in a fixed order, casting each. bind also exposes the
 * root as rootLayout. Any missing id aborts with a NullPointerException that names it.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationAddphonenumBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView maxPhonenumCount;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView pkLongDescription;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind also stores this object in rootLayout, the public handle to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView serviceItemName;

  @NonNull
  public final TextView toCountry;

  /**
   * Private; only bind calls it, once every child has been found.
   */
  private RoamingApplicationAddphonenumBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView, @NonNull ImageView image,
      @NonNull TextView maxPhonenumCount, @NonNull Button nextButton,
      @NonNull TextView pkLongDescription, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView serviceItemName,
      @NonNull TextView toCountry) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.image = image;
    this.maxPhonenumCount = maxPhonenumCount;
    this.nextButton = nextButton;
    this.pkLongDescription = pkLongDescription;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.serviceItemName = serviceItemName;
    this.toCountry = toCountry;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingApplicationAddphonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate addView step that
    // requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.roaming_application_addphonenum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingApplicationAddphonenumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Several ids differ from their fields: ScroV fills scrollView, imageV fills image, next_Bt
      // fills nextButton and pk_long_dscrText fills pkLongDescription.
      id = R.id.ScroV;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.imageV;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.max_phonenum_count;
      TextView maxPhonenumCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxPhonenumCount == null) {
        break missingId;
      }

      id = R.id.next_Bt;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pk_long_dscrText;
      TextView pkLongDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pkLongDescription == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is reused as rootLayout without a lookup, so id keeps R.id.recyclerView here.
      // Nothing can break out before id is reassigned, so the error message stays correct.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.service_item_name;
      TextView serviceItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceItemName == null) {
        break missingId;
      }

      id = R.id.to_country;
      TextView toCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toCountry == null) {
        break missingId;
      }

      // Order must match the constructor; four TextView parameters sit among the arguments, so
      // swapping two would compile and misassign them.
      return new RoamingApplicationAddphonenumBinding((RelativeLayout) rootView, scrollView, image,
          maxPhonenumCount, nextButton, pkLongDescription, recyclerView, rootLayout,
          serviceItemName, toCountry);
    }
    // For example, if every view but to_country is found, id is R.id.to_country and its full
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
