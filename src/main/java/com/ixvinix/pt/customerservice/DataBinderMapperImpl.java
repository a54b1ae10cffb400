/*
 * Maps data-binding layouts to the binding classes that wrap their inflated views. getDataBinder
 * first turns a layout resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then switches on that number, checks that the root view's tag names the same layout, and
 * builds the matching binding. getLayoutId goes the other way, from a tag string to a layout
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids
 * through InnerBrLookup. The constants, the lookup table, the switch and the tag map all list the
 * same 27 layouts, so adding or renaming a layout means editing all four.
 */
package com.ixvinix.pt.customerservice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.databinding.CardVerificationBinding;
import com.ixvinix.pt.customerservice.databinding.ContactCustomerBinding;
import com.ixvinix.pt.customerservice.databinding.CardFormBinding;
import com.ixvinix.pt.customerservice.databinding.CipherCodeBinding;
import com.ixvinix.pt.customerservice.databinding.CustomerServiceBinding;
import com.ixvinix.pt.customerservice.databinding.ExchangeRateBinding;
import com.ixvinix.pt.customerservice.databinding.FeeComparisonBinding;
import com.ixvinix.pt.customerservice.databinding.IconTitleArrowItemBinding;
import com.ixvinix.pt.customerservice.databinding.IntroductionQuotaBinding;
import com.ixvinix.pt.customerservice.databinding.InvoiceDetailBinding;
import com.ixvinix.pt.customerservice.databinding.InvoiceDetailBinding2;
import com.ixvinix.pt.customerservice.databinding.InvoiceDiscountBinding;
import com.ixvinix.pt.customerservice.databinding.LoginManageBinding;
import com.ixvinix.pt.customerservice.databinding.LoginOtherNumBinding;
import com.ixvinix.pt.customerservice.databinding.MessageArrowItemBinding;
import com.ixvinix.pt.customerservice.databinding.MessageItemBinding;
import com.ixvinix.pt.customerservice.databinding.MessageItemBinding2;
import com.ixvinix.pt.customerservice.databinding.MoneyItemBinding;
import com.ixvinix.pt.customerservice.databinding.NotificationItemBinding;
import com.ixvinix.pt.customerservice.databinding.OrderDetailBinding;
import com.ixvinix.pt.customerservice.databinding.PrepaidManageBinding;
import com.ixvinix.pt.customerservice.databinding.QuotaDetailBinding;
import com.ixvinix.pt.customerservice.databinding.ServiceDashboardBinding;
import com.ixvinix.pt.customerservice.databinding.TitleArrowItemBinding;
import com.ixvinix.pt.customerservice.databinding.TitleBottomLineBinding;
import com.ixvinix.pt.customerservice.databinding.TitleLineArrowBinding;
import com.ixvinix.pt.customerservice.databinding.UsageRateBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 27 layouts has one binding class and accepts exactly one tag string; no other mapper
 * is consulted.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 27 with no gaps. None is 0 because a failed SparseIntArray lookup
   * returns 0, and getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMEMBERCENTREMANGE = 1;

  private static final int LAYOUT_BBSERVICEORDERITEM = 2;

  private static final int LAYOUT_CHANGERATELISTITEM = 3;

  private static final int LAYOUT_DCBDETAILSEARCHLISTITEM = 4;

  private static final int LAYOUT_DIALOGCARDMENUADD = 5;

  private static final int LAYOUT_DIALOGCARDMENUDELETE = 6;

  private static final int LAYOUT_DIALOGCARDMENUEDIT = 7;

  private static final int LAYOUT_DISCOUNTLISTITEM = 8;

  private static final int LAYOUT_FRAGMENTCONTACTCUSTOMERSERVICENEW = 9;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICE = 10;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICEUNLOGIN = 11;

  private static final int LAYOUT_FRAGMENTDCBDETAIL = 12;

  private static final int LAYOUT_FRAGMENTDCBINTRODUCTION = 13;

  private static final int LAYOUT_FRAGMENTDCBSEARCHDETAIL = 14;

  private static final int LAYOUT_FRAGMENTNEWINVOICE = 15;

  private static final int LAYOUT_FRAGMENTNEWINVOICEDETAIL = 16;

  private static final int LAYOUT_FRAGMENTPREPAID = 17;

  private static final int LAYOUT_FRAGMENTRATECHANGEDETAIL = 18;

  private static final int LAYOUT_FRAGMENTRATECHANGENEW = 19;

  private static final int LAYOUT_NEWINVOICELISTITEM = 20;

  private static final int LAYOUT_NEWMULTIPLELOGIN = 21;

  private static final int LAYOUT_ONLINEMAINTENANCEAREALISTITEM = 22;

  private static final int LAYOUT_RATECHANGELISTITEM = 23;

  private static final int LAYOUT_ROAMINGINFORMATIONITEMLAYOUT = 24;

  private static final int LAYOUT_SERVICELISTITEM = 25;

  private static final int LAYOUT_SETTINGACCOUNTITEM = 26;

  private static final int LAYOUT_SETTINGNUMBERLISTITEM = 27;

  /**
   * Keyed by R.layout resource id and valued by the internal ids above; 27 is the initial
   * capacity, matching the entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Filled once when the class loads. Example: R.layout.fragment_prepaid is stored with value
    // 17, so getDataBinder later lands in the LAYOUT_FRAGMENTPREPAID case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_centre_mange, LAYOUT_ACTIVITYMEMBERCENTREMANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bbservice_order_item, LAYOUT_BBSERVICEORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_rate_list_item, LAYOUT_CHANGERATELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dcb_detail_search_list_item, LAYOUT_DCBDETAILSEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_card_menu_add, LAYOUT_DIALOGCARDMENUADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_card_menu_delete, LAYOUT_DIALOGCARDMENUDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_card_menu_edit, LAYOUT_DIALOGCARDMENUEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_list_item, LAYOUT_DISCOUNTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_customer_service_new, LAYOUT_FRAGMENTCONTACTCUSTOMERSERVICENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_service, LAYOUT_FRAGMENTCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_service_unlogin, LAYOUT_FRAGMENTCUSTOMERSERVICEUNLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dcb_detail, LAYOUT_FRAGMENTDCBDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dcb_introduction, LAYOUT_FRAGMENTDCBINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dcb_search_detail, LAYOUT_FRAGMENTDCBSEARCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_invoice, LAYOUT_FRAGMENTNEWINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_invoice_detail, LAYOUT_FRAGMENTNEWINVOICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prepaid, LAYOUT_FRAGMENTPREPAID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_change_detail, LAYOUT_FRAGMENTRATECHANGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_change_new, LAYOUT_FRAGMENTRATECHANGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_invoice_list_item, LAYOUT_NEWINVOICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_multiple_login, LAYOUT_NEWMULTIPLELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.online_maintenance_area_list_item, LAYOUT_ONLINEMAINTENANCEAREALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_change_list_item, LAYOUT_RATECHANGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roaming_information_item_layout, LAYOUT_ROAMINGINFORMATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_list_item, LAYOUT_SERVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_account_item, LAYOUT_SETTINGACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_number_list_item, LAYOUT_SETTINGNUMBERLISTITEM);
  }

  /**
   * Returns a new empty list each time, so the data-binding runtime gets no further mappers from
   * this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependencies: the base adapters library (androidx.databinding.library.baseAdapters) is not
    // on the class path, and these layouts use none of its adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Builds the binding for a single-root layout. It returns null for a layout not in the table and
   * throws a RuntimeException for a known layout whose view has no tag. It throws an
   * IllegalArgumentException, naming the received tag, when a known layout's tag differs from the
   * one string its case accepts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and the next check relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means one of the 27 known layouts; anything else skips straight to the
    // final null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout returns null even
      // when its view has no tag.
      final Object tag = view.getTag();
      // Without a tag the layout cannot be confirmed, so a known layout with an untagged view is
      // treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: compare the tag with one fixed string, return a new
      // binding on a match, and throw otherwise. No case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEMBERCENTREMANGE: {
          // equals is called on the literal, so a tag of any type is compared without a cast; a
          // tag that is not a String simply fails to match and leads to the throw below.
          if ("layout/activity_member_centre_mange_0".equals(tag)) {
            return new LoginManageBinding(component, view);
          }
          // The message carries both the layout name this case expects and the tag actually
          // received.
          throw new IllegalArgumentException("The tag for activity_member_centre_mange is invalid. Received: " + tag);
        }
        case  LAYOUT_BBSERVICEORDERITEM: {
          if ("layout/bbservice_order_item_0".equals(tag)) {
            return new TitleLineArrowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bbservice_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGERATELISTITEM: {
          if ("layout/change_rate_list_item_0".equals(tag)) {
            return new UsageRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_rate_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DCBDETAILSEARCHLISTITEM: {
          if ("layout/dcb_detail_search_list_item_0".equals(tag)) {
            return new MoneyItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dcb_detail_search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCARDMENUADD: {
          if ("layout/dialog_card_menu_add_0".equals(tag)) {
            return new CardVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_menu_add is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCARDMENUDELETE: {
          if ("layout/dialog_card_menu_delete_0".equals(tag)) {
            return new CipherCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_menu_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCARDMENUEDIT: {
          if ("layout/dialog_card_menu_edit_0".equals(tag)) {
            return new CardFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_menu_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTLISTITEM: {
          if ("layout/discount_list_item_0".equals(tag)) {
            return new NotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discount_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTCUSTOMERSERVICENEW: {
          if ("layout/fragment_contact_customer_service_new_0".equals(tag)) {
            return new ContactCustomerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_customer_service_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERSERVICE: {
          if ("layout/fragment_customer_service_0".equals(tag)) {
            return new ServiceDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_service is invalid. Received: " + tag);
        }
        // fragment_customer_service and fragment_customer_service_unlogin map to two different
        // binding classes, and each case accepts only its own tag string.
        case  LAYOUT_FRAGMENTCUSTOMERSERVICEUNLOGIN: {
          if ("layout/fragment_customer_service_unlogin_0".equals(tag)) {
            return new CustomerServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_service_unlogin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDCBDETAIL: {
          if ("layout/fragment_dcb_detail_0".equals(tag)) {
            return new QuotaDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dcb_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDCBINTRODUCTION: {
          if ("layout/fragment_dcb_introduction_0".equals(tag)) {
            return new IntroductionQuotaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dcb_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDCBSEARCHDETAIL: {
          if ("layout/fragment_dcb_search_detail_0".equals(tag)) {
            return new OrderDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dcb_search_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWINVOICE: {
          if ("layout/fragment_new_invoice_0".equals(tag)) {
            return new InvoiceDiscountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWINVOICEDETAIL: {
          if ("layout/fragment_new_invoice_detail_0".equals(tag)) {
            return new InvoiceDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_invoice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREPAID: {
          if ("layout/fragment_prepaid_0".equals(tag)) {
            return new PrepaidManageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prepaid is invalid. Received: " + tag);
        }
        // The binding class for each layout is fixed by this switch, not derived from the layout's
        // name. For example, fragment_rate_change_detail yields InvoiceDetailBinding while
        // fragment_new_invoice_detail yields InvoiceDetailBinding2, so renaming either side means
        // editing its case here as well.
        case  LAYOUT_FRAGMENTRATECHANGEDETAIL: {
          if ("layout/fragment_rate_change_detail_0".equals(tag)) {
            return new InvoiceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_change_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATECHANGENEW: {
          if ("layout/fragment_rate_change_new_0".equals(tag)) {
            return new ExchangeRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_change_new is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWINVOICELISTITEM: {
          if ("layout/new_invoice_list_item_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_invoice_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMULTIPLELOGIN: {
          if ("layout/new_multiple_login_0".equals(tag)) {
            return new LoginOtherNumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_multiple_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINEMAINTENANCEAREALISTITEM: {
          if ("layout/online_maintenance_area_list_item_0".equals(tag)) {
            return new TitleArrowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for online_maintenance_area_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATECHANGELISTITEM: {
          if ("layout/rate_change_list_item_0".equals(tag)) {
            return new FeeComparisonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_change_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROAMINGINFORMATIONITEMLAYOUT: {
          if ("layout/roaming_information_item_layout_0".equals(tag)) {
            return new MessageArrowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for roaming_information_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICELISTITEM: {
          if ("layout/service_list_item_0".equals(tag)) {
            return new MessageItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for service_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACCOUNTITEM: {
          if ("layout/setting_account_item_0".equals(tag)) {
            return new IconTitleArrowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_account_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGNUMBERLISTITEM: {
          if ("layout/setting_number_list_item_0".equals(tag)) {
            return new TitleBottomLineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_number_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case inside
    // the switch either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array and for an unknown layout. For a
   * known layout it throws when the first view has no tag and otherwise also returns null, so no
   * binding is ever built from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so that views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its layout resource id; 0 means no match, the same
   * convention as the internal table.
   */
  @Override
  public int getLayoutId(String tag) {
    // Tags are the "layout/<name>_0" strings that the root views carry.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_prepaid_0" gives R.layout.fragment_prepaid, while
    // "layout/fragment_prepaid" without the suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only when a value was found, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Any id other than BR._all gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a nested holder class, its map is built on the first convertBrIdToString call rather than
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches its single entry, BR._all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  /**
   * Also a holder class: the tag map is built on the first getLayoutId call with a non-null tag,
   * since a null tag returns before this class is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that the switch in getDataBinder compares against; values are
     * the R.layout ids that getDataBinder receives as input.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key must match its case's tag string exactly. A layout added to
      // INTERNAL_LAYOUT_ID_LOOKUP but not here makes getLayoutId return 0 for its tag.
      sKeys.put("layout/activity_member_centre_mange_0", R.layout.activity_member_centre_mange);
      sKeys.put("layout/bbservice_order_item_0", R.layout.bbservice_order_item);
      sKeys.put("layout/change_rate_list_item_0", R.layout.change_rate_list_item);
      sKeys.put("layout/dcb_detail_search_list_item_0", R.layout.dcb_detail_search_list_item);
      sKeys.put("layout/dialog_card_menu_add_0", R.layout.dialog_card_menu_add);
      sKeys.put("layout/dialog_card_menu_delete_0", R.layout.dialog_card_menu_delete);
      sKeys.put("layout/dialog_card_menu_edit_0", R.layout.dialog_card_menu_edit);
      sKeys.put("layout/discount_list_item_0", R.layout.discount_list_item);
      sKeys.put("layout/fragment_contact_customer_service_new_0", R.layout.fragment_contact_customer_service_new);
      sKeys.put("layout/fragment_customer_service_0", R.layout.fragment_customer_service);
      sKeys.put("layout/fragment_customer_service_unlogin_0", R.layout.fragment_customer_service_unlogin);
      sKeys.put("layout/fragment_dcb_detail_0", R.layout.fragment_dcb_detail);
      sKeys.put("layout/fragment_dcb_introduction_0", R.layout.fragment_dcb_introduction);
      sKeys.put("layout/fragment_dcb_search_detail_0", R.layout.fragment_dcb_search_detail);
      sKeys.put("layout/fragment_new_invoice_0", R.layout.fragment_new_invoice);
      sKeys.put("layout/fragment_new_invoice_detail_0", R.layout.fragment_new_invoice_detail);
      sKeys.put("layout/fragment_prepaid_0", R.layout.fragment_prepaid);
      sKeys.put("layout/fragment_rate_change_detail_0", R.layout.fragment_rate_change_detail);
      sKeys.put("layout/fragment_rate_change_new_0", R.layout.fragment_rate_change_new);
      sKeys.put("layout/new_invoice_list_item_0", R.layout.new_invoice_list_item);
      sKeys.put("layout/new_multiple_login_0", R.layout.new_multiple_login);
      sKeys.put("layout/online_maintenance_area_list_item_0", R.layout.online_maintenance_area_list_item);
      sKeys.put("layout/rate_change_list_item_0", R.layout.rate_change_list_item);
      sKeys.put("layout/roaming_information_item_layout_0", R.layout.roaming_information_item_layout);
      sKeys.put("layout/service_list_item_0", R.layout.service_list_item);
      sKeys.put("layout/setting_account_item_0", R.layout.setting_account_item);
      sKeys.put("layout/setting_number_list_item_0", R.layout.setting_number_list_item);
    }
  }
}
