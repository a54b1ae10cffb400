/*
 * Lets the user replace the email address used for e-billing. onViewCreated reads the current
 * address from the po_email argument and shows it. A text watcher shows the submit button, with
 * room reserved below the scroll view, only while the input is non-empty. On submit, onClick
 * rejects an address equal to the current one, an empty one or one failing the platform email
 * pattern, each with an alert whose button clears the input. Otherwise it sends the TS018 UPDATE
 * request and, on success, replaces this fragment with ChangeEBillingSuccessFragment and passes
 * the same arguments on.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChangeEBillingEmailFragment extends BaseFragment implements OnClickListener {

  private CustomerParam appSettings;

  private TextView currentEmailLabel, changeMessageButton;
  private EditText emailInput;

  private String currentEmail;

  /**
   * Pixels per dp, read in onCreate; onTextChanged uses it to turn a 56 dp margin into pixels.
   */
  private float screenDensity;

  private boolean isValidEmail() {
    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    Matcher matcher = emailPattern.matcher(emailInput.getText().toString());
    // matches() requires the whole input to fit the pattern, not just a substring of it.
    return matcher.matches();
  }

  /**
   * The signature matches AlertButtonListener.action so this method can be passed as a method
   * reference; the view and action arguments are ignored.
   */
  private void clearEmailInput(View v, int action) {
    emailInput.setText("");
  }

  private void msgAlert(String msgString) {
    ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
    dialog.setDialogTitle("");
    dialog.setContent(msgString);
    dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
    dialog.setListener(this::clearEmailInput);
    dialog.show();
  }

  @Override
  public void onClick(View v) {
    String new_email = emailInput.getText().toString();

    // The checks run in order: same as the current address (only when one is known), then empty,
    // then format. The first failure shows its alert and stops.
    if (!TextUtils.isEmpty(currentEmail) && (new_email.equals(currentEmail))) {
      msgAlert(getString(R.string.ebilling_change_alert));
      return;
    } else if (new_email.equals("")) {
      msgAlert(getString(R.string.ebilling_change_alert2));
      return;
    } else if (!isValidEmail()) {
      msgAlert(getString(R.string.ebilling_change_alert3));
      return;
    }

    // The new address is URI-encoded so that characters such as + or @ do not break the query
    // string.
    String url = CustomerParam.serviceApplyUrl + "?token="
        + CustomerParam.token + "&os=android&ver="
        + CustomerParam.appVersion + "&service_item=TS018"
        + "&action_type=UPDATE&new_email=" + Uri.encode(new_email);

    ((CustomActivity) activity).showProgressAlert(false, null);
    ApiClient.getJson(activity, url, new ApiCallback() {
      @Override
      public void onComplete(JSONObject response) {
        ((CustomActivity) activity).dismissProgressAlert();
        // getArguments() is passed on, so the success screen receives the same bundle, including
        // po_email.
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
            hideFragment, new ChangeEBillingSuccessFragment(),
            R.id.custom_Layout, getArguments(), true, false, false);
      }

      @Override
      public void onError(VolleyError error, String url, String subReturnCode, String errorCode) {
        ((CustomActivity) activity).dismissProgressAlert();
        ((CustomActivity) activity).errorAlert();
      }

      @Override
      public void onFail(CsVolleyError csVolleyError) {
        ((CustomActivity) activity).dismissProgressAlert();
        ((CustomActivity) activity).errorAlert();
      }
    }, this.getClass().getSimpleName());
  }

  private ScrollView scrollView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    appSettings = new CustomerParam();
    // Density is read here, before onViewCreated installs the text watcher that uses it.
    screenDensity = appSettings.getDisplayMetrics(activity).density;

    hideFragment = this;
    setToolBarTitle(getString(R.string.change_ebilling_mail));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.change_ebilling_step1, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    RelativeLayout root = v.findViewById(R.id.root);

    super.onViewCreated(v, savedInstanceState);
    ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
    // Requires a non-null arguments bundle; po_email holds the address currently on file.
    currentEmail = getArguments().getString("po_email");
    currentEmailLabel = v.findViewById(R.id.ebilling_now_mail);
    changeMessageButton = v.findViewById(R.id.change_message_bt);
    emailInput = v.findViewById(R.id.inpunt_mail);
    scrollView = v.findViewById(R.id.scroV);
    changeMessageButton.setOnClickListener(this);

    currentEmailLabel
        .setText(getString(R.string.ebilling_now_mail) + "\n" + currentEmail);

    emailInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable editable) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // While the input is non-empty, the scroll view gets a bottom margin of 56 dp, for example
        // 112 px at density 2.0, which leaves room for the visible button. When the input is
        // empty, the margin is dropped and the button is hidden.
        if (emailInput.getText().toString().length() > 0) {
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
          params.bottomMargin = (int) (56 * screenDensity);
          scrollView.setLayoutParams(params);

          changeMessageButton.setVisibility(View.VISIBLE);
        } else {
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
          scrollView.setLayoutParams(params);

          changeMessageButton.setVisibility(View.GONE);
        }

      }
    });
  }
}
