/*
 * Binds fragment_new_discount_detail, whose ConstraintLayout root holds sixteen TextViews, two
 * nested ConstraintLayouts and two plain separator Views. Most TextViews come in value and title
 * pairs: a date, a number, three money rows, two original entries and a total. inflate creates the
 * tree and passes it to bind. bind resolves all twenty child ids in a fixed order, builds the
 * binding only if every one is found, and otherwise throws a NullPointerException carrying the
 * first missing id's resource name.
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
 * The constructor is private and bind is its only caller, so every public field of an instance
 * refers to a view that bind has located.
 */
public final class NewDiscountDetailBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView einvoicingNumber;

  @NonNull
  public final TextView einvoicingNumberTitle;

  @NonNull
  public final ConstraintLayout invoice;

  /**
   * Exactly three money rows are bound, matching ids item_money_1 to item_money_3. Each has a
   * separate title TextView under the same id with a _title suffix.
   */
  @NonNull
  public final TextView itemMoney1;

  @NonNull
  public final TextView itemMoney1Title;

  @NonNull
  public final TextView itemMoney2;

  @NonNull
  public final TextView itemMoney2Title;

  @NonNull
  public final TextView itemMoney3;

  @NonNull
  public final TextView itemMoney3Title;

  @NonNull
  public final ConstraintLayout itemNoTitleBg;

  /**
   * line1 and line2 are typed as plain View because bind assigns them without a cast, so any view
   * class with these ids is accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView originalGuiName;

  @NonNull
  public final TextView originalGuiNameTitle;

  @NonNull
  public final TextView originalGuiNo;

  @NonNull
  public final TextView originalGuiNoTitle;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTitle;

  /**
   * Most adjacent parameters share the type TextView, so swapping two arguments in the call from
   * bind would still compile. The argument list in bind must keep the same order as these
   * parameters.
   */
  private NewDiscountDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView date,
      @NonNull TextView dateTitle, @NonNull TextView einvoicingNumber,
      @NonNull TextView einvoicingNumberTitle, @NonNull ConstraintLayout invoice,
      @NonNull TextView itemMoney1, @NonNull TextView itemMoney1Title,
      @NonNull TextView itemMoney2, @NonNull TextView itemMoney2Title,
      @NonNull TextView itemMoney3, @NonNull TextView itemMoney3Title,
      @NonNull ConstraintLayout itemNoTitleBg, @NonNull View line1, @NonNull View line2,
      @NonNull TextView originalGuiName, @NonNull TextView originalGuiNameTitle,
      @NonNull TextView originalGuiNo, @NonNull TextView originalGuiNoTitle,
      @NonNull TextView total, @NonNull TextView totalTitle) {
    this.root = root;
    this.date = date;
    this.dateTitle = dateTitle;
    this.einvoicingNumber = einvoicingNumber;
    this.einvoicingNumberTitle = einvoicingNumberTitle;
    this.invoice = invoice;
    this.itemMoney1 = itemMoney1;
    this.itemMoney1Title = itemMoney1Title;
    this.itemMoney2 = itemMoney2;
    this.itemMoney2Title = itemMoney2Title;
    this.itemMoney3 = itemMoney3;
    this.itemMoney3Title = itemMoney3Title;
    this.itemNoTitleBg = itemNoTitleBg;
    this.line1 = line1;
    this.line2 = line2;
    this.originalGuiName = originalGuiName;
    this.originalGuiNameTitle = originalGuiNameTitle;
    this.originalGuiNo = originalGuiNo;
    this.originalGuiNoTitle = originalGuiNoTitle;
    this.total = total;
    this.totalTitle = totalTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewDiscountDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks out of this block with id holding the id just searched. For example, if
    // item_money_2 and total are both absent, the lookup stops at item_money_2 and only that id
    // appears in the message.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.einvoicing_number;
      TextView einvoicingNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (einvoicingNumber == null) {
        break missingId;
      }

      id = R.id.einvoicing_number_title;
      TextView einvoicingNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (einvoicingNumberTitle == null) {
        break missingId;
      }

      id = R.id.invoice;
      ConstraintLayout invoice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (invoice == null) {
        break missingId;
      }

      // Value and title lookups alternate. When only a title is missing, the value view has
      // already been found, but the whole bind still fails.
      id = R.id.item_money_1;
      TextView itemMoney1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney1 == null) {
        break missingId;
      }

      id = R.id.item_money_1_title;
      TextView itemMoney1Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney1Title == null) {
        break missingId;
      }

      id = R.id.item_money_2;
      TextView itemMoney2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney2 == null) {
        break missingId;
      }

      id = R.id.item_money_2_title;
      TextView itemMoney2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney2Title == null) {
        break missingId;
      }

      id = R.id.item_money_3;
      TextView itemMoney3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney3 == null) {
        break missingId;
      }

      id = R.id.item_money_3_title;
      TextView itemMoney3Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMoney3Title == null) {
        break missingId;
      }

      id = R.id.item_no_title_bg;
      ConstraintLayout itemNoTitleBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemNoTitleBg == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.original_gui_name;
      TextView originalGuiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalGuiName == null) {
        break missingId;
      }

      id = R.id.original_gui_name_title;
      TextView originalGuiNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalGuiNameTitle == null) {
        break missingId;
      }

      id = R.id.original_gui_no;
      TextView originalGuiNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalGuiNo == null) {
        break missingId;
      }

      id = R.id.original_gui_no_title;
      TextView originalGuiNoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalGuiNoTitle == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. rootView is cast here, so a root that is
      // not a ConstraintLayout raises ClassCastException.
      return new NewDiscountDetailBinding((ConstraintLayout) rootView, date, dateTitle,
          einvoicingNumber, einvoicingNumberTitle, invoice, itemMoney1, itemMoney1Title, itemMoney2,
          itemMoney2Title, itemMoney3, itemMoney3Title, itemNoTitleBg, line1, line2, originalGuiName,
          originalGuiNameTitle, originalGuiNo, originalGuiNoTitle, total, totalTitle);
    }
    // getResourceName converts the integer id to its package-qualified name; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewDiscountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching it gives the root parent's layout params and
    // keeps the inflated view as the return value. addView then requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_discount_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
