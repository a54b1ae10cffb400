package com.ixvinix.pt.customerservice;

import android.os.Bundle;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

/**
 * Value-added service screen of the older app, opened from the legacy home and the 4G intro.
 * Written from its callers, which only open it; back returns to the legacy home.
 */
public class addValue07 extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
	}
}
