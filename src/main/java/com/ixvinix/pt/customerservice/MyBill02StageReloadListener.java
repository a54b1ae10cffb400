package com.ixvinix.pt.customerservice;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Timer;

/**
 * Reloads the billing data for the entered sub id when the dialog
 * button is clicked.
 * 
 * @see MyBill02
 */
class MyBill02StageReloadListener implements DialogInterface.OnClickListener {
	
	final MyBill02 activity;
	private final EditText input;

	public MyBill02StageReloadListener(MyBill02 activity, EditText input) {
		this.activity = activity;
		this.input = input;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {				
    	activity.subid = input.getText().toString();
    	activity.showtimer = new Timer();
    	activity.showtimer.schedule(new MyBill02StageReloadTask(this), 0);
    	activity.showtimer = null;
    }
}
