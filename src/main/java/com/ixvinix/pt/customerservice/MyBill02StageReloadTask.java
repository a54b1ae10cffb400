/*
 * Timer task, scheduled by MyBill02StageReloadListener after it stores the entered sub id, that
 * runs runTimeNews_stage on the timer thread.
 */
package com.ixvinix.pt.customerservice;

import java.util.TimerTask;

class MyBill02StageReloadTask extends TimerTask {
	
	final MyBill02StageReloadListener listener;

	MyBill02StageReloadTask(MyBill02StageReloadListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.runTimeNews_stage();
	}
}
