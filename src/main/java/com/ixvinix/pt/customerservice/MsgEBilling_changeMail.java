/*
 * Shows the current address from the po_email extra and checks a new one before passing it to
 * MsgEBilling_action as new_email with the other extras. fireButton is the only way forward. The
 * private msgAlert clears the input once it is acknowledged.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

public class MsgEBilling_changeMail extends CommonActivity {
	private String po_email;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling_changemail);
		setReturnClass(MsgEBilling.class);

		bundle = getIntent().getExtras();
		po_email = bundle.containsKey("po_email") ? bundle
				.getString("po_email") : "";

		TextView old_mail = (TextView) findViewById(R.id.old_mail);
		old_mail.setText(po_email);
	}

	public void fireButton(View v) {
		EditText et = (EditText) findViewById(R.id.new_mail);
		final String emailAddr = et.getText().toString().trim();

		// Both sides are trimmed before comparing. The same-address check comes first, so a
		// missing po_email combined with empty input shows this alert rather than the red label.
		if (emailAddr.equals(po_email.trim())) {
			msgAlert(getString(R.string.ebilling_change_alert));
		} else if (emailAddr.equals("")) {
			((TextView) findViewById(R.id.inputmail))
					.setTextColor(Color.RED);
			// Posting defers the scroll until the current click has been handled.
			final ScrollView sView = (ScrollView) findViewById(R.id.scrollview);
			sView.post(new Runnable() {
				public void run() {
					sView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		} else {
			Intent it = new Intent();
			it.setClass(MsgEBilling_changeMail.this,
					MsgEBilling_action.class);

			// The trimmed address is stored. MsgEBilling_action encodes it only for TS018 requests
			// other than CANCEL.
			bundle.putString("new_email", emailAddr);
			it.putExtras(bundle);
			startActivity(it);
			finish();
		}

	}

	/**
	 * One-argument alert whose OK button empties the new-address field so the user retypes it.
	 */
	private void msgAlert(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("").setMessage(msg)
				.setCancelable((false))
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								((EditText) findViewById(R.id.new_mail))
										.setText("");
							}
						}).show();
	}
}
