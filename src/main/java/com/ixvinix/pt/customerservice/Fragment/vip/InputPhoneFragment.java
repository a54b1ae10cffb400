/*
 * Lets the user type a phone number and returns it to the object given to setListener. Tapping the
 * field shows the confirm button. Confirm rejects an empty field with an error on the input
 * layout; otherwise it passes the text to the listener with code 3 and leaves the screen.
 * setListener must be called before confirm is tapped, because the click handler calls the
 * listener without a null check.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.listener.ItemUpdateListener;

public class InputPhoneFragment extends BaseFragment {
	
	private Button confirmButton;
	private EditText phoneEdit;
	private TextInputLayout phoneInputLayout;
	private ItemUpdateListener listener;
	
	public void setListener(ItemUpdateListener listener) {
		this.listener = listener;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// One listener serves both the text field and the confirm button; the view id tells
			// them apart.
			if (R.id.phoneEditText == view.getId()) {
				confirmButton.setVisibility(View.VISIBLE);
			} else if (R.id.confirm == view.getId()) {
				// Only emptiness is checked, so any non-empty text, spaces included, is accepted.
				if (phoneEdit.length() == 0) {
					phoneInputLayout.setError(activity.getString(R.string.sale_center_appointment_choose_input_phone_title));
				} else {
					// Clears any earlier error before the value is returned.
					phoneInputLayout.setError(null);
					String text = phoneEdit.getText().toString();
					listener.onItemUpdated(3, text);
					// Leaves the screen right after the listener has received the number.
					onBackPressed();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CustomerParam customerParam = new CustomerParam();
		if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
			setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment_choose_input_phone),
							false,
							false,
							true);
		} else {
			setToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment_choose_input_phone));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_vip_sale_center_input_phone, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		phoneInputLayout = view.findViewById(R.id.commendTextInputLayout);
		phoneEdit = view.findViewById(R.id.phoneEditText);
		phoneEdit.setOnClickListener(clickListener);
		// The field gets focus as soon as the screen opens, so the user can start typing at once.
		phoneEdit.requestFocus();

		confirmButton = view.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(clickListener);
	}
}
