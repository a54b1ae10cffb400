package com.ixvinix.pt.customerservice;

import java.util.TimerTask;

/**
 * Loads the exclusive benefit data in the background.
 * */
class NewsTimerTask extends TimerTask {

	final ExclusiveBenefit owner;

	NewsTimerTask(ExclusiveBenefit mainActivity) {
		super();
		owner = mainActivity;
	}

	/**
	 * Runs on the Timer thread. The owner's handler carries the result to the UI.
	 */
	public void run() {
		owner.runTimeNews();
	}

}
