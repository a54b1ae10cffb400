package com.ixvinix.pt.customerservice;

import android.os.Bundle;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Rate plan hall of the older app, the back target of the plan-change and package-advice screens.
 * Written from its callers, which only open it; back returns to the legacy home.
 */
public class feesHall_new extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
	}
}
