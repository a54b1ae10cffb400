package com.ixvinix.pt.customerservice;

import android.content.DialogInterface;

import java.util.Timer;

/**
 * Reloads the billing data when the dialog button is clicked.
 * 
 * @see MyBill02
 */
class MyBill02ReloadListener implements DialogInterface.OnClickListener
{
    final MyBill02 activity;

    MyBill02ReloadListener(MyBill02 activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	activity.showtimer = new Timer();
		activity.showtimer.schedule(new MyBill02ReloadTask(this), 0);
		activity.showtimer=null;		
    }
}
