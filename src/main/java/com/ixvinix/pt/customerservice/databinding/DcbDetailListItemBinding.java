/*
 * Binds the fragment_dcb_detail_list_item layout, whose ConstraintLayout root holds twelve
 * TextViews, two plain separator Views and two nested ConstraintLayouts. inflate creates the tree
 * and passes it to bind. bind resolves sixteen child ids in a fixed order and calls the private
 * constructor only after all of them are found, so every public field of a returned binding is
 * non-null. The first missing id stops the lookup at once with a NullPointerException that carries
 * that id's resource name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * The constructor is private, so bind is the only way to create an instance. Fields are public and
 * final, so callers read views directly without repeated findViewById calls.
 */
public final class DcbDetailListItemBinding {
  /**
   * The top-level view is exposed only through getRoot. It is typed ConstraintLayout because bind
   * casts rootView to that class without looking it up by id.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as a plain View because bind assigns it without a cast, so a view of any class with
   * this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final TextView productCountTitle;

  @NonNull
  public final TextView productDesc;

  @NonNull
  public final TextView productDescTitle;

  @NonNull
  public final ConstraintLayout productDetail;

  @NonNull
  public final TextView productId;

  @NonNull
  public final TextView productIdTitle;

  @NonNull
  public final ConstraintLayout productInfoBg;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productNameTitle;

  @NonNull
  public final TextView productQuantity;

  @NonNull
  public final TextView productQuantityTitle;

  @NonNull
  public final TextView productUnitPrice;

  @NonNull
  public final TextView productUnitPriceTitle;

  /**
   * Stores views that bind has already resolved and performs no checks of its own, so the non-null
   * guarantee depends on bind.
   */
  private DcbDetailListItemBinding(@NonNull ConstraintLayout root, @NonNull View line,
      @NonNull View line2, @NonNull TextView productCount, @NonNull TextView productCountTitle,
      @NonNull TextView productDesc, @NonNull TextView productDescTitle,
      @NonNull ConstraintLayout productDetail, @NonNull TextView productId,
      @NonNull TextView productIdTitle, @NonNull ConstraintLayout productInfoBg,
      @NonNull TextView productName, @NonNull TextView productNameTitle,
      @NonNull TextView productQuantity, @NonNull TextView productQuantityTitle,
      @NonNull TextView productUnitPrice, @NonNull TextView productUnitPriceTitle) {
    this.root = root;
    this.line = line;
    this.line2 = line2;
    this.productCount = productCount;
    this.productCountTitle = productCountTitle;
    this.productDesc = productDesc;
    this.productDescTitle = productDescTitle;
    this.productDetail = productDetail;
    this.productId = productId;
    this.productIdTitle = productIdTitle;
    this.productInfoBg = productInfoBg;
    this.productName = productName;
    this.productNameTitle = productNameTitle;
    this.productQuantity = productQuantity;
    this.productQuantityTitle = productQuantityTitle;
    this.productUnitPrice = productUnitPrice;
    this.productUnitPriceTitle = productUnitPriceTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup searches below rootView and casts to the field's declared type. A view found under
   * the right id but of another class raises ClassCastException rather than the missing-id error,
   * and so does a rootView that is not a ConstraintLayout.
   */
  @NonNull
  public static DcbDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the view just searched.
    // For example, if both product_desc and product_name are absent, the check stops at
    // product_desc and only that id is reported.
    missingId: {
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

      id = R.id.product_count;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.product_count_title;
      TextView productCountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCountTitle == null) {
        break missingId;
      }

      id = R.id.product_desc;
      TextView productDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDesc == null) {
        break missingId;
      }

      id = R.id.product_desc_title;
      TextView productDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescTitle == null) {
        break missingId;
      }

      id = R.id.product_detail;
      ConstraintLayout productDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productDetail == null) {
        break missingId;
      }

      id = R.id.product_id;
      TextView productId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.product_id_title;
      TextView productIdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productIdTitle == null) {
        break missingId;
      }

      id = R.id.product_info_bg;
      ConstraintLayout productInfoBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productInfoBg == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_name_title;
      TextView productNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameTitle == null) {
        break missingId;
      }

      id = R.id.product_quantity;
      TextView productQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productQuantity == null) {
        break missingId;
      }

      id = R.id.product_quantity_title;
      TextView productQuantityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productQuantityTitle == null) {
        break missingId;
      }

      id = R.id.product_unit_price;
      TextView productUnitPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productUnitPrice == null) {
        break missingId;
      }

      id = R.id.product_unit_price_title;
      TextView productUnitPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productUnitPriceTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the argument order must match the
      // constructor's parameter list.
      return new DcbDetailListItemBinding((ConstraintLayout) rootView, line, line2, productCount,
          productCountTitle, productDesc, productDescTitle, productDetail, productId,
          productIdTitle, productInfoBg, productName, productNameTitle, productQuantity,
          productQuantityTitle, productUnitPrice, productUnitPriceTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message is
    // readable. This runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DcbDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to produce layout params. Attaching is done separately so the returned
    // root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_dcb_detail_list_item, parent, false);
    if (attachToParent) {
      // Attachment happens before bind. If a required view is missing, the root has already been
      // added to parent when inflate throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
