package com.ixvinix.pt.customerservice;

import android.content.DialogInterface;

/**
 * Cancel listener that goes back through the activity's back button.
 * 
 * @see MyBill02
 */
class MyBill02CancelListener implements DialogInterface.OnCancelListener {
	
	public MyBill02CancelListener(MyBill02 activity) {
		this.activity = activity;
	}
	
	final MyBill02 activity;

	@Override
	public void onCancel(DialogInterface dialog) {        	
		activity.backButton();			
	}
}
