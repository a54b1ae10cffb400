package com.ixvinix.pt.customerservice;

import android.os.Bundle;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Bill payment screen of the older app, opened by MyBill01's pay button.
 * Written from its callers, which only open it; back returns to the legacy home.
 */
public class twmPayment extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
	}
}
