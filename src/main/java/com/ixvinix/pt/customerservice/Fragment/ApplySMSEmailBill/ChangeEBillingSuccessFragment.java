/*
 * Shows the confirmation screen that ChangeEBillingEmailFragment opens after its update request
 * succeeds. It inflates a static layout, sets the toolbar title and pads the root for the system
 * bars.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

public class ChangeEBillingSuccessFragment extends ToolbarFragment {

  private CustomerParam appSettings;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.change_ebilling_success, container, false);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appSettings = new CustomerParam();

    // The newer toolbar style applies only when the A/B test flag is on and the user is not
    // prepaid; otherwise the plain title is used.
    if (CustomerParam.isAbTestEnabled(activity) && !appSettings.isPrepaidUser(activity)) {
      setNewToolBarTitle(getString(R.string.change_ebilling_mail), false,
          false, true);
    } else {
      setToolBarTitle(getString(R.string.change_ebilling_mail));
    }

  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    LinearLayout root = v.findViewById(R.id.root);

    super.onViewCreated(v, savedInstanceState);
    // Pads the root for the status bar and action bar so that the content sits below them.
    ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
  }


}
