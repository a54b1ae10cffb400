/*
 * Shows the static confirmation screen opened by CancelEbillReasonFragment once its cancel request
 * succeeds. It picks the toolbar style during onCreate and pads the inflated layout for the system
 * bars once the view exists.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class CancelEbillSuccessFragment extends ToolbarFragment{
	private AppCompatActivity hostActivity;
	private CustomerParam uD;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity; the cast throws for any other host.
		hostActivity=(AppCompatActivity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uD=new CustomerParam();
		// The new-style toolbar is used only for non-prepaid users while isAbTestEnabled is true;
		// otherwise the plain title is set.
		if (CustomerParam.isAbTestEnabled(activity)) {
			if (!uD.isPrepaidUser(activity)){
				setNewToolBarTitle(getString(R.string.cancel_ebilling), false, false, true);
			}
			else{
				setToolBarTitle(getString(R.string.cancel_ebilling));
			}
		}
		else{
			setToolBarTitle(getString(R.string.cancel_ebilling));
		}
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cancel_ebilling_success, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pad the root for the status bar and action bar
		LinearLayout root = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
	}
}
