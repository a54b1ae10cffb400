/*
 * Declares the view fields for the dcb_detail_search_list_item layout as an abstract
 * ViewDataBinding, so instances are never constructed here but are returned by
 * ViewDataBinding.inflateInternal. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument one, which does the inflation.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public abstract class DcbDetailSearchListItemBinding extends ViewDataBinding {
  public final View dcbDetailSepartor;

  public final ConstraintLayout itemContainer;

  public final TextView itemTitle;

  public final ImageView logo;

  public final TextView money;

  protected DcbDetailSearchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dcbDetailSepartor, ConstraintLayout itemContainer, TextView itemTitle, ImageView logo,
      TextView money) {
    // The superclass keeps the root, the binding component and the local field count. The five
    // view references are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.dcbDetailSepartor = dcbDetailSepartor;
    this.itemContainer = itemContainer;
    this.itemTitle = itemTitle;
    this.logo = logo;
    this.money = money;
  }

  /**
   * Passes the default binding component. The four-argument form lets a caller supply one.
   */
  public static DcbDetailSearchListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DcbDetailSearchListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout into root as attachToRoot asks. The explicit type
    // argument lets its result be returned as this class without a cast here.
    return ViewDataBinding.<DcbDetailSearchListItemBinding>inflateInternal(inflater, R.layout.dcb_detail_search_list_item, root, attachToRoot, component);
  }
}
