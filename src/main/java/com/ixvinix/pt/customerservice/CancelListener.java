package com.ixvinix.pt.customerservice;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Stops the web view and goes back when the loading dialog is cancelled.
 * */
class CancelListener implements DialogInterface.OnCancelListener {

	final ExclusiveBenefit owner;

	CancelListener(ExclusiveBenefit mainActivity) {
		super();
		owner = mainActivity;
	}

	/**
	 * Stops any page loading in the owner's web view, clears its child views, then goes back
	 * through backButton.
	 */
	public void onCancel(DialogInterface dialog) {
		Log.d("csapp", "dialogOnCancel");
		if (!(owner.myWebView == null)) {
			Log.d("csapp", "stopLoading");
			owner.myWebView.stopLoading();
			owner.myWebView.removeAllViews();
		}
		owner.backButton();
	}
}
