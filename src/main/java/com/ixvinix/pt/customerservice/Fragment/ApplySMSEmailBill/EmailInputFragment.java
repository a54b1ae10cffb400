/*
 * Collects an email address for an e-billing application or an email change and passes it to
 * ApplyMsgBillFragment. A non-empty "change" argument selects the change title in onCreate and is
 * forwarded with the address in onClick. A TextWatcher shows the confirm button only while the
 * field has text. It also gives the scroll view a 56 dp bottom margin so content stays clear of
 * the button. The address must fully match Patterns.EMAIL_ADDRESS, otherwise a toast is shown and
 * nothing navigates.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailInputFragment extends BaseFragment implements View.OnClickListener {

    private TextView sureButton;
    private EditText mailInput;
    private ScrollView scroV;
    private String personal_indic;
    /**
     * Screen density used to turn 56 dp into pixels for the scroll view margin.
     */
    private float density;
    private CustomerParam deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceInfo = new CustomerParam();

        DisplayMetrics metrics = deviceInfo
                .getDisplayMetrics(activity);
        density = metrics.density;

        Bundle args = getArguments();
        // The corner brackets 「 and 」 are stripped from the title resource before it is set.
        if (args != null && !TextUtils.isEmpty(args.getString("change"))) {

            if (CustomerParam.isAbTestEnabled(activity) && (!deviceInfo.isPrepaidUser(activity))) {
                setNewToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""));
            }

        } else {
            if (CustomerParam.isAbTestEnabled(activity) && (!deviceInfo.isPrepaidUser(activity))) {
                setNewToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""), false, false, true);
            } else {
                setToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.application_ebilling, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        mailInput = (EditText) view.findViewById(R.id.inpunt_mail);
        sureButton = (TextView) view.findViewById(R.id.sure);
        scroV = (ScrollView) view.findViewById(R.id.scroV);
        personal_indic = getArguments().getString("personal_indic");

        // Show the confirm button only while some text is entered
        mailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the EditText itself rather than s; both hold the same current text.
                int lenString = mailInput.getText().toString().length();
                if (lenString > 0) {
                    sureButton.setVisibility(View.VISIBLE);
                    // A fresh MATCH_PARENT params object is set each time. Example: density 3.0
                    // gives a bottom margin of 168 px, so the scroll area ends above the confirm
                    // button.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.bottomMargin = (int) (56 * density);
                    scroV.setLayoutParams(layoutParams);
                } else {
                    sureButton.setVisibility(View.GONE);
                    // Empty input hides the button and resets the scroll view to a margin-free
                    // params object.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    scroV.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The confirm button is the only view that uses this listener.
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty field shows ebilling_textalert, an invalid address shows
        // ebilling_change_alert3, and only a valid one navigates.
        String mail = mailInput.getText().toString();
        if (mail.length() > 0) {
            if (isEmailValid()) {
                Bundle args = new Bundle();
                args.putString("mail", mail);

                // "change" is copied only when non-empty, so the next screen sees the same mode as
                // this one.
                if (getArguments() != null
                        && !TextUtils.isEmpty(getArguments().getString(
                        "change"))) {
                    args.putString("change", getArguments().getString(
                            "change"));
                }
                // The next fragment receives a new bundle holding only "mail" and, if set,
                // "change"; this fragment's other arguments are not passed on.
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        hideFragment, new ApplyMsgBillFragment(),
                        R.id.custom_Layout, args, true, false,
                        false);

            } else {
                Toast.makeText(activity,
                        getString(R.string.ebilling_change_alert3),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity,
                    getString(R.string.ebilling_textalert),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * matches() needs the whole string to be an address, so leading or trailing spaces make it
     * invalid.
     */
    private boolean isEmailValid() {
        CharSequence inputStr = mailInput.getText().toString();
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }
}
