/*
 * Offers two options as a pair of checked text views kept mutually exclusive, and navigates on
 * confirmation. The first option leads to ApplyMsgBillFragment and the second to
 * EmailInputFragment. Both pass on this fragment's arguments unchanged and require a non-empty
 * "loginstatus" preference first. When bill_indic in the arguments is "A", the first option asks
 * for confirmation before navigating. The reminder text is rewrapped after the first layout, using
 * the same per-character algorithm as BillingStatusFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class EntityBillingFragment extends BaseFragment implements
		View.OnClickListener {


	private AppCompatActivity hostActivity;
	private CustomerParam session;


	private CheckedTextView msBillingCheck;
	private CheckedTextView ebillingCheck;
	private TextView sureView;


	private TextView reminderView;
	private String reminderText;

	/**
	 * Removes itself before setText so the layout pass that setText causes does not re-run the
	 * wrap.
	 */
	private class ReminderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		@Override
		public void onGlobalLayout(){
			reminderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			String _fitText = fitReminderText(reminderView);
			if (!TextUtils.isEmpty(_fitText))
				reminderView.setText(_fitText);
		}
	}


	// Inserts line breaks so that each line of the reminder fits the view's width
	private String fitReminderText(TextView target){
		String _originText = reminderText;
		String _fitText;
		Paint textPaint = target.getPaint();
		float maxWidth = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
		String[] arr = _originText.replaceAll("\r", "").split("\n");
		StringBuilder builder = new StringBuilder();
		for (String ss : arr) {
			if (textPaint.measureText(ss) <= maxWidth) {
				builder.append(ss);
			} else {
				float textSize = 0;
				for (int j = 0; j != ss.length(); j++) {
					char c = ss.charAt(j);
					textSize += textPaint.measureText(String.valueOf(c));
					if (textSize <= maxWidth || builder.length() == 0 || builder.charAt(builder.length() - 1) == '\n') {
						builder.append(c);
					} else {
						builder.append("\n");
						j--;
						textSize = 0;
					}
				}
			}
			builder.append("\n");
		}
		// Removes the separator added after the last piece unless the source text ended with a
		// newline.
		if (!_originText.endsWith("\n")) {
			builder.deleteCharAt(builder.length() - 1);
		}
		_fitText = builder.toString();
		return _fitText;
	}


	/**
	 * Does nothing, so msgAlert's button only closes the dialog and this fragment stays on screen.
	 */
	private static void onDialogDismissed(View view, int which){

	}

	public void msgAlert(String msg) {
		try {
			ButtonAlertDialog builder = new ButtonAlertDialog(hostActivity);
			builder.setDialogTitle("");
			builder.setContent(msg);
			builder.setButtonTexts(new String[] {
					getResources().getString(R.string.sure) });
			builder.setListener(EntityBillingFragment::onDialogDismissed);
			builder.show();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = (AppCompatActivity) context;
	}

	@Override
	public void onClick(View view) {
		// Clicking an unchecked option checks it and clears the other. Clicking the checked one
		// changes nothing, so it cannot be unchecked.
		if (msBillingCheck == view) {
			if (!msBillingCheck.isChecked()) {
				msBillingCheck.setChecked(true);
				ebillingCheck.setChecked(false);
			}
		} else if (ebillingCheck == view) {
			if (!ebillingCheck.isChecked()) {
				ebillingCheck.setChecked(true);
				msBillingCheck.setChecked(false);
			}
		}
		// Both checks are tested in turn. Because clicks keep the pair exclusive, normally only
		// one branch navigates.
		if (view == sureView) {
			if (msBillingCheck.isChecked()) {
				// An empty login status shows an alert and stops before any navigation.
				if (PreferenceHelper.getInstance(activity)
						.getString("loginstatus").equals("")) {
					msgAlert(getString(R.string.v_page1_8));
					return;
				}
				// bill_indic comes from the Bundle that BillingStatusFragment built.
				String bill_indic = getArguments().getString("bill_indic");
				if (!TextUtils.isEmpty(bill_indic) && bill_indic.equals("A")) {
					try {
						ButtonAlertDialog builder = new ButtonAlertDialog(hostActivity);
						builder.setDialogTitle("簡訊通知");
						builder.setContent("本門號屬合併出帳，確定申請後，合併帳下其他門號會一併申請簡訊通知服務。");
						builder.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)});
						builder.setListener(new ButtonAlertDialog.AlertButtonListener() {
							@Override
							public void action(View view, int which){
								// Button 0 is the first text in the array, the sure button. The
								// cancel button closes the dialog without navigating.
								if (which == 0)
									FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new ApplyMsgBillFragment(), R.id.custom_Layout, getArguments(), true, false, false);
							}
						});
						builder.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment,
							new ApplyMsgBillFragment(), R.id.custom_Layout, getArguments(), true, false, false);
				}
			}
			// Unlike the first option, this path skips the bill_indic confirmation and goes
			// straight to EmailInputFragment.
			if (ebillingCheck.isChecked()) {
				if (PreferenceHelper.getInstance(activity)
						.getString("loginstatus").equals("")) {
					msgAlert(getString(R.string.v_page1_8));
					return;
				}
				FragmentUtils.hideAndReplaceFragment(hostActivity
						.getSupportFragmentManager(), hideFragment,
						new EmailInputFragment(), R.id.custom_Layout,
						getArguments(), true, false, false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new CustomerParam();
		// Marks this fragment as the one onClick hides when it replaces itself.
		hideFragment = this;
		if (!CustomerParam.isAbTestEnabled(activity) || session.isPrepaidUser(activity)) {
			setToolBarTitle(getString(R.string.content_title_sms_e_billing2)
					.replace("\n", ""));
		} else {
			setNewToolBarTitle(getString(R.string.content_title_sms_e_billing2)
					.replace("\n", ""), false,false, true);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_entitybilling, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		msBillingCheck = (CheckedTextView) view
				.findViewById(R.id.applying_msbilling);
		ebillingCheck = (CheckedTextView) view
				.findViewById(R.id.applying_ebilling);
		sureView = (TextView) view.findViewById(R.id.sure);
		reminderView = (TextView) view.findViewById(R.id.reminder);
		reminderText = getResources().getString(R.string.msgebilling_reminder);
		// Defers wrapping until layout gives the reminder view its width.
		reminderView.getViewTreeObserver().addOnGlobalLayoutListener(new ReminderLayoutListener());

		msBillingCheck.setOnClickListener(this);
		ebillingCheck.setOnClickListener(this);
		sureView.setOnClickListener(this);
	}

}
