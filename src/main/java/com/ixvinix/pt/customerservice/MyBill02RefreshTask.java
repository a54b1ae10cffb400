/*
 * Timer task that calls runTimeNews on the timer's thread to refetch and repost billing data.
 */
package com.ixvinix.pt.customerservice;

import java.util.TimerTask;

class MyBill02RefreshTask extends TimerTask {

	final MyBill02 activity;

	MyBill02RefreshTask(MyBill02 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runTimeNews();
	}
}
