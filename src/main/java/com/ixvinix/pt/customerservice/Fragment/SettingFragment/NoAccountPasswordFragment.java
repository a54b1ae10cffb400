/*
 * Shows the user's number, taken from the arguments under "msisdn", with a button that logs the
 * user out and reopens the login screen. onAttach stores the host as an AppCompatActivity, and
 * onCreateView, onViewCreated and onClick all use it. onCreate sets the toolbar title. The click
 * handler finishes the host before it starts the login activity, so the current screen does not
 * stay on the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.SettingFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

public class NoAccountPasswordFragment extends BaseFragment implements View.OnClickListener {
    private AppCompatActivity hostActivity;
    private TextView numberText;
    private TextView getPasswordButton;
    private Bundle args;

    private CustomerParam cpmHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        cpmHelper = new CustomerParam();
        // The cast throws ClassCastException if the host is not an AppCompatActivity; onAttach
        // runs before onCreate and onCreateView, so the field is set before they read it.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_NOTHING stops the window from resizing or panning when the soft keyboard opens.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return inflater.inflate(R.layout.twmuserpassword_noaccount, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        // The top padding is the status bar height plus the action bar height, so the content
        // starts below both bars.
        rootLayout.setPadding(0,
                DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity),
                0, 0);
        numberText = (TextView) view.findViewById(R.id.number_txt);
        // getArguments() must not be null here; if "msisdn" is absent, setText receives null and
        // the view shows empty text.
        numberText.setText(getArguments().getString("msisdn"));
        getPasswordButton = (TextView) view.findViewById(R.id.get_password);
        getPasswordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new LoginManager(hostActivity, null).logout();
        Intent intent = new Intent();
        intent.setClass(hostActivity, OneIDLoginActivity.class);
        intent.putExtra("registered_url", CustomerParam.LOGIN_URL + "?type=LG0016&isiplogin=0");
        // The isFinishing check avoids a second finish on a repeated tap; startActivity still
        // works from an activity that is finishing.
        if (!hostActivity.isFinishing()) hostActivity.finish();
        System.gc();
        hostActivity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();

        String titleStr = hostActivity.getString(R.string.change_password_title);
        // Every full-width colon is removed from the string resource, so "Title：" becomes "Title".
        setToolBarTitle(titleStr.replace("\uff1a", ""));
        hideFragment = this;
    }
}
