/*
 * Timer task, scheduled by MyBill02ReloadListener, that runs the activity's runTimeNews on the
 * timer thread.
 */
package com.ixvinix.pt.customerservice;

import java.util.TimerTask;

class MyBill02ReloadTask extends TimerTask {

	final MyBill02ReloadListener listener;

	MyBill02ReloadTask(MyBill02ReloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.runTimeNews();
	}
}
