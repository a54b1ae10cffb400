/*
 * Lets the user pick any of the six months before the current one for e-bills. onCreate builds two
 * parallel arrays: display labels and yyyyMM codes. setView draws one radio row per month from the
 * selection flags. Each tap toggles a flag, rebuilds the comma-joined code string and redraws the
 * rows. The confirm button passes that string to MyBill03_1_3 as "date".
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Calendar;

/**
 * 變更為E化帳單 *多月份*，選擇近六個月份
 */
public class MyBill03_1_2 extends CommonActivity {

	private LinearLayout list = null;
	private LinearLayout item_view = null;
	private LinearLayout mybillviewlist = null;
	private ImageView iv = null;
	private TextView mybilltextview = null;
	/**
	 * dates1 holds labels like "Y/7" without padding, dates2 the six-digit codes like "Y07", and
	 * dateint a 0/1 selection flag at the same index.
	 */
	private String[] dates1 = new String[6];
	private String[] dates2 = new String[6];
	private int[] dateint = new int[6];
	private int myYear = 0;
	private int myMonth = 0;
	private String data = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybill_03_1_2);
		setReturnClass(MyBill03_1.class);

		Calendar c = Calendar.getInstance();
		myYear = c.get(Calendar.YEAR);
		// Calendar months count from 0, so this gives 1 to 12. The loop decrements before use, so
		// entry 0 is the previous month, not the current one.
		myMonth = c.get(Calendar.MONTH) + 1;
		for (int i = 0; i < 6; i++) {
			myMonth = myMonth - 1;
			// Wraps across the year: if the current month is February, the entries are January,
			// then December down to August of the previous year.
			if (myMonth == 0) {
				myMonth = 12;
				myYear = myYear - 1;
			}
			dates1[i] = myYear + "/" + myMonth;
			// Zero-pads single-digit months so each code is six digits, e.g. month 7 gives Y
			// followed by "07".
			if (myMonth < 10) {
				dates2[i] = myYear + "0" + myMonth;
			} else {
				dates2[i] = "" + myYear + myMonth;
			}
		}
		list = (LinearLayout) findViewById(R.id.mybillview2);

		setView();
	}

	/**
	 * Inflates one row per month and sets its image from dateint. The row index is stored as the
	 * tag so the shared click listener knows which month was tapped.
	 */
	private void setView() {
		for (int i = 0; i < dates1.length; i++) {
			item_view = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.mybill2_list, null);
			mybillviewlist = (LinearLayout) item_view
					.findViewById(R.id.mybillviewlist);
			mybilltextview = (TextView) item_view
					.findViewById(R.id.mybilltextview);
			iv = (ImageView) item_view.findViewById(R.id.mybillimage);
			if (dateint[i] == 0) {
				iv.setImageResource(R.drawable.rabtn_normal);
			} else {
				iv.setImageResource(R.drawable.rabtn_selected);
			}
			mybilltextview.setText(dates1[i]);
			mybillviewlist.setOnClickListener(mybillvaule);
			mybillviewlist.setTag(i);
			list.addView(item_view);
		}
	}

	View.OnClickListener mybillvaule = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is the Integer set in setView; it is turned into a string and parsed back to
			// an index.
			if (dateint[Integer.parseInt(v.getTag() + "")] == 0) {
				dateint[Integer.parseInt(v.getTag() + "")] = 1;
			} else {
				dateint[Integer.parseInt(v.getTag() + "")] = 0;
			}
			// Rebuilt in index order on every tap, with a trailing comma; rows 0 and 2 selected
			// give dates2[0] + "," + dates2[2] + ",".
			data = "";
			for (int i = 0; i < 6; i++) {
				if (dateint[i] == 1) {
					data = data + dates2[i] + ",";
				}
			}
			// Old rows are removed first; otherwise setView would append a second full set.
			list.removeAllViews();
			setView();
		}
	};

	/**
	 * imageButton3 forwards the selection string, which is empty if nothing was picked;
	 * imageButton4 just closes the screen.
	 */
	public void sureButton(View v) {
		int Id = v.getId();
		switch (Id) {
		case R.id.imageButton3:
			Intent intent = new Intent();
			intent.setClass(MyBill03_1_2.this, MyBill03_1_3.class);
			Bundle bundle = new Bundle();
			bundle.putString("date", data);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.imageButton4:
			finish();
			break;
		}
	}
}
