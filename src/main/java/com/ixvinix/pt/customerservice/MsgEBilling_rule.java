/*
 * Shows the terms for the chosen service_item. TS018 gets the e-billing text with a tappable link.
 * Other items get the message-billing text, a must-know section and a tick box built from two
 * image views. fireButton sets action_type to APPLY and sends TS018 to MsgEBilling_setMail to
 * collect an address, and other items straight to MsgEBilling_action. For TS064 the box must be
 * ticked first.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

public class MsgEBilling_rule extends CommonActivity {
	private ImageView check;
	private ImageView uncheck;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgebilling_rule);
		setReturnClass(MsgEBilling.class);

		bundle = getIntent().getExtras();
		TextView rule = (TextView) findViewById(R.id.rule);
		check = (ImageView) findViewById(R.id.check);
		uncheck = (ImageView) findViewById(R.id.uncheck);

		// service_item is read with no default here, so the extra must be present.
		if (bundle.getString("service_item").equals("TS018")) {
			setTitleDesc(getString(R.string.ebillingrule));

			String text_rule = getString(R.string.ebillingrule_text);
			SpannableString sp = new SpannableString(text_rule);
			// The link bounds come from indexOf, running from the first "http" to the end of the
			// first "com/". The resource text must contain both, and in that order.
			sp.setSpan(new URLSpan("http://www.telecom.example/"),
					text_rule.indexOf("http"),
					text_rule.indexOf("com/") + "com/".length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rule.setText(sp);
			// Without LinkMovementMethod the span would be drawn but taps would not open it.
			rule.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			setTitleDesc(getString(R.string.msgbillingrule));
			findViewById(R.id.mustknow).setVisibility(View.VISIBLE);
			rule.setText(R.string.msgbillingrule_text);
			findViewById(R.id.doubleconfirm).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Which of check and uncheck is visible is the only record of the tick state that fireButton
	 * reads. Toggling also hides the reminder.
	 */
	public void confirmButton(View v) {
		findViewById(R.id.confirmalert).setVisibility(View.GONE);
		if (check.getVisibility() == View.GONE) {
			check.setVisibility(View.VISIBLE);
			uncheck.setVisibility(View.GONE);
		} else {
			check.setVisibility(View.GONE);
			uncheck.setVisibility(View.VISIBLE);
		}
	}

	public void fireButton(View v) {
		// Only TS064 requires the tick. Other items that are not TS018 go on without it.
		if (bundle.getString("service_item").equals("TS064")
				&& check.getVisibility() == View.GONE) {
			findViewById(R.id.confirmalert).setVisibility(View.VISIBLE);
		} else {
			Intent it = new Intent();
			if (bundle.getString("service_item").equals("TS018")) {
				it.setClass(MsgEBilling_rule.this, MsgEBilling_setMail.class);
			} else {
				it.setClass(MsgEBilling_rule.this, MsgEBilling_action.class);
			}

			// Written into the reused bundle, so the next screen also receives every earlier
			// extra.
			bundle.putString("action_type", "APPLY");
			it.putExtras(bundle);
			startActivity(it);
			finish();
		}

	}
}
