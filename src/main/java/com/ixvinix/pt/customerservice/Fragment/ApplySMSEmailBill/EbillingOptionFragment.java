/*
 * Lets the user pick exactly one of three e-billing actions (cancel e-billing, SMS-only
 * notification, change email) and opens the matching follow-up fragment in R.id.custom_Layout when
 * the change button is tapped. onClick makes the three CheckedTextViews act like radio buttons and
 * shows the change button once any of them is checked. Before any navigation, an empty
 * "loginstatus" preference produces an alert whose confirmation pops the back stack. An SMS
 * request with bill_indic "A" must be confirmed in a dialog first. After the first layout pass,
 * when the view's width is known, the reminder text is re-wrapped character by character to that
 * width.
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

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class EbillingOptionFragment extends BaseFragment implements
		View.OnClickListener {
	private CheckedTextView cancelEbillingBox;
	private CheckedTextView onlyMsgBox;
	private CheckedTextView changeMailBox;
	private TextView changeButton;

	private TextView reminderView;
	/**
	 * Unwrapped reminder string from resources; fitReminderText always starts from this value, not
	 * from the text the view shows.
	 */
	private String reminderText;
	/**
	 * Set in onAttach and used for the fragment manager and dialogs. The context must be an
	 * AppCompatActivity, and a CustomActivity for the limitMsg alert.
	 */
	private AppCompatActivity hostActivity;

	private CustomerParam deviceInfo;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = (AppCompatActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deviceInfo = new CustomerParam();

		// Stored in the BaseFragment field that hideAndReplaceFragment receives as the fragment to
		// hide.
		hideFragment = this;

		if (CustomerParam.isAbTestEnabled(activity) && (!deviceInfo.isPrepaidUser(activity))) {
			setNewToolBarTitle(getString(R.string.content_title_sms_e_billing2).replace("\n", ""), false, false, true);
		} else {
			setToolBarTitle(getString(R.string.content_title_sms_e_billing2).replace("\n", ""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_ebilling, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		cancelEbillingBox = (CheckedTextView) view.findViewById(R.id.cancel_ebilling);
		changeMailBox = (CheckedTextView) view.findViewById(R.id.change_mail);
		onlyMsgBox = (CheckedTextView) view.findViewById(R.id.only_msg);
		changeButton = (TextView) view.findViewById(R.id.change_Bt);

		cancelEbillingBox.setOnClickListener(this);
		onlyMsgBox.setOnClickListener(this);
		changeMailBox.setOnClickListener(this);
		changeButton.setOnClickListener(this);

		reminderView = (TextView) view.findViewById(R.id.reminder);
		reminderText = getResources().getString(R.string.msgebilling_reminder);
		// Wrapping waits for layout because the TextView width is 0 before it has been measured.
		reminderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ReminderLayoutListener());
	}

	@Override
	public void onClick(View v) {
		// In each option branch, tapping an unchecked box checks it and clears the other two.
		// Tapping the box that is already checked changes nothing, so at most one option is ever
		// checked.
		if (v == cancelEbillingBox) {
			if (!cancelEbillingBox.isChecked()) {
				cancelEbillingBox.setChecked(true);
				changeMailBox.setChecked(false);
				onlyMsgBox.setChecked(false);
			}
			updateChangeButtonVisibility();
		} else if (v == changeMailBox) {
			if (!changeMailBox.isChecked()) {
				changeMailBox.setChecked(true);
				cancelEbillingBox.setChecked(false);
				onlyMsgBox.setChecked(false);
			}
			updateChangeButtonVisibility();
		} else if (v == onlyMsgBox) {
			if (!onlyMsgBox.isChecked()) {
				onlyMsgBox.setChecked(true);
				cancelEbillingBox.setChecked(false);
				changeMailBox.setChecked(false);
			}
			updateChangeButtonVisibility();
		} else if (v == changeButton) {

			// Without a login status, msgAlert is shown, and confirming it leaves this screen
			// through popBackStack.
			if (PreferenceHelper.getInstance(activity).getString("loginstatus").equals("")) {
				msgAlert(getString(R.string.v_page1_8));
				return;
			}

			// Read from the fragment arguments, so this path needs arguments to be set.
			String billIndic = getArguments().getString("bill_indic");
			if (onlyMsgBox.isChecked()) {

				// Only "A" triggers the confirmation dialog. A null or any other value opens
				// ApplyMsgBillFragment directly.
				if (billIndic != null && billIndic.equals("A")) {
					try {
						ButtonAlertDialog alert = new ButtonAlertDialog(
								hostActivity);
						alert.setDialogTitle("簡訊通知");
						alert.setContent("本門號屬合併出帳，確定申請後，合併帳下其他門號會一併申請簡訊通知服務。");
						alert.setButtonTexts(new String[] {
								getResources().getString(R.string.sure),
								getResources().getString(R.string.cancel) });
						// Button index 0 is "sure"; showConfirmedFragment ignores any other index.
						alert.setListener((v2, which) -> showConfirmedFragment(v2, which));
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Only the close_TS018 flag is passed on. The other two options forward this
					// fragment's own arguments instead.
					Bundle args = new Bundle();
					args.putString("close_TS018", "Y");
					FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new ApplyMsgBillFragment(),
							R.id.custom_Layout, args, true, false,
							false);
				}

			} else if (cancelEbillingBox.isChecked()) {


				// A non-empty limitMsg blocks cancellation and only shows that message. Null or
				// empty proceeds to CancelEbillReasonFragment.
				String limitMsg = getArguments().getString("limitMsg");
				if (!TextUtils.isEmpty(limitMsg)) {
					((CustomActivity) hostActivity)
							.msgAlert(limitMsg, false);
				} else {
					FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
							hideFragment, new CancelEbillReasonFragment(),
							R.id.custom_Layout, getArguments(), true,
							false, false);
				}
			} else if (changeMailBox.isChecked()) {
				FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
						hideFragment, new ChangeEBillingEmailFragment(),
						R.id.custom_Layout, getArguments(), true, false,
						false);
			}
		}
	}

	/**
	 * Proceeds only for button 0, with the same arguments as the direct SMS path.
	 */
	private void showConfirmedFragment(View v2, int which) {
		if (which == 0) {
			Bundle args = new Bundle();
			args.putString("close_TS018", "Y");
			FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new ApplyMsgBillFragment(),
					R.id.custom_Layout, args, true, false,
					false);
		}

	}

	private class ReminderLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			// Removed before setText, so the relayout that setText causes does not wrap the text
			// again.
			reminderView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
			String wrappedText = fitReminderText(reminderView);
			// An empty result leaves the layout's own text in place.
			if (!TextUtils.isEmpty(wrappedText)) {
				reminderView.setText(wrappedText);
			}
		}
	}

	// 依 TextView 可用寬度逐字斷行
	private String fitReminderText(TextView textview) {
		// Splits the text into paragraphs on '\n' and keeps each one that fits whole. Wider
		// paragraphs are broken after the last character that still fits. Example: width 100 and
		// 30 px per character for "ABCD" gives A, B and C at 90; D reaches 120, so '\n' is
		// appended, position is stepped back and width reset, and D is retried on the new line,
		// giving "ABC\nD".
		String text = this.reminderText;
		Paint paint = textview.getPaint();
		float workingWidth = textview.getWidth() - textview.getPaddingLeft()
				- textview.getPaddingRight();

		text = text.replaceAll("\r", "");
		String[] paragraphs = text.split("\n");
		StringBuilder result = new StringBuilder();
		for (String paragraph : paragraphs) {
			if (paint.measureText(paragraph) <= workingWidth) {
				result.append(paragraph);
			} else {
				float width = 0;
				for (int position = 0; position != paragraph.length(); position++) {
					char ch = paragraph.charAt(position);
					width += paint.measureText(String.valueOf(ch));
					// A character is always appended at the very start of the result or right
					// after a line break. This ensures that a character wider than the line still
					// gets placed instead of being retried forever.
					if (width <= workingWidth || result.length() == 0 || result.charAt(result.length() - 1) == '\n') {
						result.append(ch);
					} else {
						result.append("\n");
						position--;
						width = 0;
					}
				}
			}
			// Every paragraph ends with '\n', including the last one.
			result.append("\n");
		}

		// split drops trailing empty strings, so this restores the input's ending. "A" comes back
		// as "A", while "A\n" keeps its newline. Empty text yields "".
		if (!text.endsWith("\n")) {
			result.deleteCharAt(result.length() - 1);
		}

		return result.toString();
	}

	/**
	 * Called after every option tap, so the button tracks whether any option is checked.
	 */
	private void updateChangeButtonVisibility() {
		if (cancelEbillingBox.isChecked() || changeMailBox.isChecked()
				|| onlyMsgBox.isChecked()) {
			changeButton.setVisibility(View.VISIBLE);
		} else {
			changeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows one "sure" button. Its listener pops the back stack, so dismissing the message also
	 * leaves this fragment.
	 */
	public void msgAlert(String msg) {
		try {
			ButtonAlertDialog alert = new ButtonAlertDialog(
					hostActivity);
			alert.setDialogTitle("");
			alert.setContent(msg);
			alert.setButtonTexts(new String[] { getResources().getString(
					R.string.sure) });
			alert.setListener((v, which) -> popBackOnConfirm(v, which));
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores both arguments; any button press pops the back stack.
	 */
	private void popBackOnConfirm(View v, int which) {
		FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);
	}

}
