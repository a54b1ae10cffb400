/*
 * Collects the address for a new e-billing application and passes it with the incoming extras to
 * MsgEBilling_action as new_email. Going back replays the same extras to the return screen.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ixvinix.pt.CommonActivity;

public class MsgEBilling_setMail extends CommonActivity {
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling_setmail);

		bundle = getIntent().getExtras();
		// TS018 returns to MsgEBilling; any other item returns to the rules screen.
		if (bundle.getString("service_item").equals("TS018")) {
			setReturnClass(MsgEBilling.class);
		} else {
			setReturnClass(MsgEBilling_rule.class);
		}

	}

	public void fireButton(View v) {
		EditText et = (EditText) findViewById(R.id.email);
		String emailAddr = et.getText().toString().trim();

		// An empty address after trimming shows the alert text and scrolls to the top, where that
		// text is.
		if (emailAddr.equals("")) {
			findViewById(R.id.textalert).setVisibility(View.VISIBLE);
			final ScrollView sView = (ScrollView) findViewById(R.id.scrollview);
			sView.post(new Runnable() {
				public void run() {
					sView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		} else {
			Intent it = new Intent();
			it.setClass(MsgEBilling_setMail.this, MsgEBilling_action.class);

			bundle.putString("new_email", emailAddr);
			it.putExtras(bundle);
			startActivity(it);
			finish();
		}

	}

	/**
	 * Passing the bundle back matters because MsgEBilling_rule reads service_item with no default.
	 */
	@Override
	public void backButton() {
		Intent it = new Intent();
		it.setClass(MsgEBilling_setMail.this, getReturnClass());
		it.putExtras(bundle);
		startActivity(it);
		finish();
	}
}
