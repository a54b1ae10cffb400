/*
 * Shows the static page opened from the SMS list when the first content string is tapped. It uses
 * that same string as its toolbar title, inflates its layout, and pads the root below the bars.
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

public class RoamingSmsTaiwanFragment extends BaseFragment {

  private final String tag = RoamingSmsTaiwanFragment.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CustomerParam customerParam = new CustomerParam();
    // Prepaid users and users outside the A/B test get setToolBarTitle. Everyone else gets
    // setNewToolBarTitle.
    if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
      setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms_content1), false, false, true);
    } else {
      setToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms_content1));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_roaming_helper_sms_taiwan, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout root = view.findViewById(R.id.root);
    // The root's top padding equals the reported action bar height plus the status bar height. For
    // example, 56 plus 25 gives 81 pixels, while the other sides are zero.
    root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
  }
}
