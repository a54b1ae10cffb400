/*
 * Binds the prepaid_management_cancel_success layout to twelve public view fields. bind resolves
 * eleven of them by id, in declaration order, and stops at the first lookup that returns null,
 * keeping that id for the error message. The twelfth field, container, is not looked up; it is the
 * root LinearLayout itself. inflate creates the tree, attaches it only when asked, and then calls
 * bind.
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

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CancelSuccessBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns this field from the root view rather than by id, so container and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView prepaidManagementStoredCycle;

  @NonNull
  public final LinearLayout prepaidManagementStoredCycleLinear;

  @NonNull
  public final TextView prepaidManagementStoredType;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout productNameLinaer;

  @NonNull
  public final LinearLayout reminderLinear;

  @NonNull
  public final TextView storeReservationDate;

  @NonNull
  public final LinearLayout storeReservationDateLinear;

  @NonNull
  public final LinearLayout subReminderLinear;

  /**
   * The parameter order here differs from the lookup order in bind: container comes second even
   * though it is taken from rootView. The call at the end of bind must pass arguments in this
   * constructor's order.
   */
  private CancelSuccessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView logo, @NonNull TextView number,
      @NonNull TextView prepaidManagementStoredCycle,
      @NonNull LinearLayout prepaidManagementStoredCycleLinear,
      @NonNull TextView prepaidManagementStoredType, @NonNull TextView productName,
      @NonNull LinearLayout productNameLinaer, @NonNull LinearLayout reminderLinear,
      @NonNull TextView storeReservationDate, @NonNull LinearLayout storeReservationDateLinear,
      @NonNull LinearLayout subReminderLinear) {
    this.rootView = rootView;
    this.container = container;
    this.logo = logo;
    this.number = number;
    this.prepaidManagementStoredCycle = prepaidManagementStoredCycle;
    this.prepaidManagementStoredCycleLinear = prepaidManagementStoredCycleLinear;
    this.prepaidManagementStoredType = prepaidManagementStoredType;
    this.productName = productName;
    this.productNameLinaer = productNameLinaer;
    this.reminderLinear = reminderLinear;
    this.storeReservationDate = storeReservationDate;
    this.storeReservationDateLinear = storeReservationDateLinear;
    this.subReminderLinear = subReminderLinear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.prepaid_management_cancel_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before calling findChildViewById, so a break leaves id pointing at the
      // view that failed. For example, with logo and number found but
      // prepaid_management_stored_cycle absent, the thrown message names
      // prepaid_management_stored_cycle.
      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.prepaid_management_stored_cycle;
      TextView prepaidManagementStoredCycle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prepaidManagementStoredCycle == null) {
        break missingId;
      }

      id = R.id.prepaid_management_stored_cycle_Linear;
      LinearLayout prepaidManagementStoredCycleLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prepaidManagementStoredCycleLinear == null) {
        break missingId;
      }

      id = R.id.prepaid_management_stored_type;
      TextView prepaidManagementStoredType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prepaidManagementStoredType == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The id and the field both keep the spelling Linaer. Renaming only one of them breaks
      // either the lookup or its callers.
      id = R.id.product_name_Linaer;
      LinearLayout productNameLinaer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productNameLinaer == null) {
        break missingId;
      }

      id = R.id.reminder_linear;
      LinearLayout reminderLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reminderLinear == null) {
        break missingId;
      }

      // This step sits between lookups but cannot break out, so it never changes id. It uses the
      // same LinearLayout cast that is applied to rootView in the constructor call.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.store_reservation_date;
      TextView storeReservationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeReservationDate == null) {
        break missingId;
      }

      id = R.id.store_reservation_date_Linear;
      LinearLayout storeReservationDateLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (storeReservationDateLinear == null) {
        break missingId;
      }

      id = R.id.sub_reminder_linear;
      LinearLayout subReminderLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subReminderLinear == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root view reaches the constructor twice,
      // as rootView and as container.
      return new CancelSuccessBinding((LinearLayout) rootView, container, logo, number,
          prepaidManagementStoredCycle, prepaidManagementStoredCycleLinear,
          prepaidManagementStoredType, productName, productNameLinaer, reminderLinear,
          storeReservationDate, storeReservationDateLinear, subReminderLinear);
    }
    // Converts the last assigned id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
