/*
 * Shows the static page opened from the SMS list for any entry other than the first content
 * string. It sets the toolbar title, inflates its own layout, and offsets the root below the bars.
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

public class RoamingSmsForeignFragment extends BaseFragment {

  private final String tag = RoamingSmsForeignFragment.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CustomerParam customerParam = new CustomerParam();
    // The title style depends on the A/B test being enabled and the user not being prepaid.
    // Otherwise the older toolbar setter is used.
    if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
      setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms_content2), false, false, true);
    } else {
      setToolBarTitle(activity.getString(R.string.how_to_roaming_list_sms_content2));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_roaming_helper_sms_foreign, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout root = view.findViewById(R.id.root);
    // The top offset is the action bar height plus the status bar height, for example 48 + 24 =
    // 72. Left, right and bottom padding are reset to zero.
    root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
  }
}
