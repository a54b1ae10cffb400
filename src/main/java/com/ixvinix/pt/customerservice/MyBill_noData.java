/*
 * Shows a fixed no-bill-data message inside a padded, gray, scrolling panel, and sets the bill
 * list screen as the back target.
 */
package com.ixvinix.pt.customerservice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

public class MyBill_noData extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 回上一頁的級別
		setReturnClass(MyBill01_list.class);
		setTitleDesc(getString(R.string.title_mybill_01_5));
		
		
		// No setContentView is called here, so R.id.content must come from the layout already in
		// place after super.onCreate.
		LinearLayout content = (LinearLayout) findViewById(R.id.content);
		ScrollView sv = new ScrollView(this);
		sv.setLongClickable(true);
		sv.setPadding(10, 10, 10, 10);
		content.addView(sv);
		
		LinearLayout mydata = new LinearLayout(this);
		mydata.setOrientation(LinearLayout.VERTICAL);
		mydata.setPadding(10, 10, 10, 10);
		mydata.setBackgroundResource(R.drawable.bg_gray);
		sv.addView(mydata);
		
		TextView desc = getDefaultTextView();
		desc.setText("查無近六期帳單資料，如有疑問，請洽188客服，謝謝!");
		desc.setPadding(10, 0, 0, 0);
		mydata.addView(desc);	
	}

}
