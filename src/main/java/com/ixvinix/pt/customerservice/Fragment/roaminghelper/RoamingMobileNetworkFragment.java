/*
 * Shows a static roaming mobile network page. onCreate sets the toolbar title, onCreateView
 * inflates a fixed layout, and onViewCreated only adjusts the root's top padding. No listeners or
 * other view state are kept.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class RoamingMobileNetworkFragment extends BaseFragment {

  private final String tag = RoamingMobileNetworkFragment.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CustomerParam customerParam = new CustomerParam();
    // Both checks must pass for setNewToolBarTitle. A prepaid user or a disabled test gets the
    // plain setToolBarTitle with the same string.
    if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
      setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_mobile_network), false, false, true);
    } else {
      setToolBarTitle(activity.getString(R.string.how_to_roaming_list_mobile_network));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_roaming_helper_mobile_network, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout root = view.findViewById(R.id.root);
    // Top padding is the sum of the action bar and status bar heights from DisplayUtils. For
    // example, 56 and 24 give 80 pixels that push the content down; the other sides stay at zero.
    root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
  }
}
