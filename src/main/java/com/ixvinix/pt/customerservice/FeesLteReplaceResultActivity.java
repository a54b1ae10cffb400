/*
 * Shows the outcome of a plan change from the intent extras set by FeesLteReplaceActivity. On
 * success it shows the new plan and its date in blue after fixed labels; on failure it shows a
 * fail message built from two strings.
 */
package com.ixvinix.pt.customerservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeesLteReplaceResultActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 切換舊/新選單
		setReturnClass(feesHall_new.class);
		setContentView(R.layout.activity_fees_replace_result);
		
		String productToChange = getIntent().getStringExtra("changed_product") ;
		// A missing change_time defaults to now; the date is formatted as yyyy/MM/dd in the
		// device's default time zone.
		long productChangedTime = getIntent().getLongExtra("change_time", System.currentTimeMillis()) ;
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd") ;
		String strChangedDate = format.format(new Date(productChangedTime)) ;
		boolean isSuccess = getIntent().getBooleanExtra("changed_result", false) ;
		
		// On success the success and warning panels show; on failure only the fail panel shows.
		findViewById(R.id.success_panel).setVisibility(isSuccess ? View.VISIBLE : View.GONE) ;
		findViewById(R.id.warning_panel).setVisibility(isSuccess ? View.VISIBLE : View.GONE) ;
		findViewById(R.id.fail_panel).setVisibility(isSuccess ? View.GONE : View.VISIBLE) ;
		
		if (isSuccess) {
			// 設定顯示的資訊
			TextView changedPlanName = (TextView) findViewById(R.id.new_plan_title) ;
	        TextView changedTime = (TextView) findViewById(R.id.new_plan_active_date) ;
	        
	        String finalPresent = new StringBuilder(getString(R.string.lte_fees_change_result_2)).append(productToChange).toString() ;
			
			Spannable changedPlanSpan = new SpannableString(finalPresent);
			// The span starts at the label's length, so only the appended part turns blue; for
			// example, a 5-character label followed by "AB" colours characters 5 to 7.
			int index = getString(R.string.lte_fees_change_result_2).length() ;
			changedPlanSpan.setSpan(new ForegroundColorSpan(Color.BLUE), index, finalPresent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			changedPlanName.setText(changedPlanSpan) ;
	        
			String finalPeriodString = new StringBuilder(getString(R.string.lte_fees_change_result_3)).append(strChangedDate).toString() ;
			Spannable periodSpan = new SpannableString(finalPeriodString);
	        index = getString(R.string.lte_fees_change_result_3).length() ;
	        periodSpan.setSpan(new ForegroundColorSpan(Color.BLUE), index, finalPeriodString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
	        changedTime.setText(periodSpan) ;
	        
		} else {
			TextView failMessage = (TextView) findViewById(R.id.fees_fail_msg) ;
			failMessage.setText(new StringBuilder(getString(R.string.roaming_content18_1)).append(getString(R.string.roaming_content18_3)).toString()) ;
		}
	}
	
}
