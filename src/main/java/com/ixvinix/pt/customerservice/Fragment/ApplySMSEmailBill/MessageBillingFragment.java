/*
 * Offers two options as an exclusive pair of checked text views, and acts on the confirm view
 * after checking that the "loginstatus" preference is non-empty. The first option adds
 * "change"="yes" to the arguments and opens EmailInputFragment. The second opens
 * CancelEBillingReasonFragment without arguments. It first shows any non-empty limitMsg instead,
 * and asks for confirmation when bill_indic is "A". bill_indic, personal_indic and limitMsg are
 * read from the arguments in onViewCreated, so they are only set once the view exists.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class MessageBillingFragment extends BaseFragment implements
		View.OnClickListener {


	private AppCompatActivity hostActivity;
	private CustomerParam session;


	private CheckedTextView changeMsgMailCheck;
	private CheckedTextView applyEbillCheck;
	private TextView sureView;
	/**
	 * Copied from the arguments Bundle in onViewCreated. onClick reads bill_indic and
	 * limitMessage.
	 */
	private String bill_indic;
	private String personal_indic;
	private String limitMessage;


    /**
     * Pops the back stack when msgAlert's button is pressed, so the login-status alert also takes
     * the user off this screen.
     */
    private void onDialogDismissed(View view, int which){
        FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);
    }

	public void msgAlert(String msg) {
		try {
			ButtonAlertDialog builder = new ButtonAlertDialog(hostActivity);
			builder.setDialogTitle("");
			builder.setContent(msg);
			builder.setButtonTexts(new String[] {
					getResources().getString(R.string.sure) });
			builder.setListener(this::onDialogDismissed);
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
		// Clicking the unchecked option checks it and clears the other. Clicking the checked one
		// leaves it checked.
		if (view == changeMsgMailCheck) {
			if (!changeMsgMailCheck.isChecked()) {
				changeMsgMailCheck.setChecked(true);
				applyEbillCheck.setChecked(false);
			}
		} else if (view == applyEbillCheck) {
			if (!applyEbillCheck.isChecked()) {
				applyEbillCheck.setChecked(true);
				changeMsgMailCheck.setChecked(false);
			}
		} else {
			if (PreferenceHelper.getInstance(activity)
					.getString("loginstatus").equals("")) {
				msgAlert(getString(R.string.v_page1_8));
				return;
			}
			if (changeMsgMailCheck.isChecked()) {
				// getArguments() returns this fragment's own Bundle. The "change" flag is written
				// into it in place, and it stays there if the user comes back to this screen.
				Bundle bundle = getArguments();
				bundle.putString("change", "yes");
				FragmentUtils.hideAndReplaceFragment(hostActivity
						.getSupportFragmentManager(), hideFragment,
						new EmailInputFragment(), R.id.custom_Layout,
						bundle, true, false, false);
			} else if (applyEbillCheck.isChecked()) {
				// A non-empty limit message takes priority over the bill_indic check. It is shown
				// through the host activity and stops the flow.
				if (!TextUtils.isEmpty(limitMessage)) {
					((CustomActivity) hostActivity).msgAlert(limitMessage,
							false);
					return;
				} else if (bill_indic != null && bill_indic.equals("A")) {
					try {
						ButtonAlertDialog builder = new ButtonAlertDialog(hostActivity);
						builder.setDialogTitle("簡訊通知");
						builder.setContent("本門號屬合併出帳，確定取消後，合併帳下其他門號會一併取消簡訊通知服務。");
						builder.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)});
						builder.setListener(new ButtonAlertDialog.AlertButtonListener() {
							@Override
							public void action(View view, int which){
								// which 0 is the sure button, the first entry in the button array.
								// Cancel only closes the dialog.
								if (which == 0)
									FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new CancelEBillingReasonFragment(), R.id.custom_Layout, null, true, false, false);
							}
						});
						builder.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Passes null, so none of the status values in this fragment's arguments reach
					// CancelEBillingReasonFragment.
					FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new CancelEBillingReasonFragment(), R.id.custom_Layout, null, true, false, false);
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new CustomerParam();
		// onClick passes this to hideAndReplaceFragment as the fragment to hide.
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
		return inflater.inflate(R.layout.messagebilling, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		// These keys are the ones BillingStatusFragment puts into its Bundle before replacing
		// itself with this fragment.
		bill_indic = getArguments().getString("bill_indic");
		personal_indic = getArguments().getString("personal_indic");
		limitMessage = getArguments().getString("limitMsg");
		changeMsgMailCheck = (CheckedTextView) view
				.findViewById(R.id.change_msgmailbilling);
		applyEbillCheck = (CheckedTextView) view
				.findViewById(R.id.applying_ebilling);
		sureView = (TextView) view.findViewById(R.id.sure);
		changeMsgMailCheck.setOnClickListener(this);
		applyEbillCheck.setOnClickListener(this);
		sureView.setOnClickListener(this);
	}
}
