package com.ixvinix.pt.customerservice;

import android.os.Bundle;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Contract query screen of the older app, opened from the legacy bill index and contract notices.
 * Written from its callers, which only open it; back returns to the legacy home.
 */
public class queryContract extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
	}
}
