/*
 * The entry screen of the satisfaction survey. onCreate shows a progress alert, and onViewCreated
 * asks the shared ConfigManager to load the survey config with this fragment as the callback. On
 * success the alert is dismissed and the fill-in button is made visible, so the survey can start
 * only after the config has loaded. On failure or error the alert is only dismissed and the
 * button's visibility is left unchanged. The button pushes the first question screen, which reads
 * its questions from the same ConfigManager.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ConfigManager;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class SatisfactionQuestionnaire extends BaseFragment implements ConfigManager.ConfigCallback {

    private final String TAG = SatisfactionQuestionnaire.class.getName();

    private Button iWantToFill;

    private ConfigManager mSatisfactionQuestionnaireManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The manager is fetched here so that it exists before onViewCreated starts the load.
        mSatisfactionQuestionnaireManager = ConfigManager.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(activity.getString(R.string.toolbar_title_satisfaction_questionnaire));
        ((CustomActivity) activity).showProgressAlert(false, "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_satisfaction_questionnaire, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);


        iWantToFill = (Button) view.findViewById(R.id.iWantToFill);
        iWantToFill.setOnClickListener(functionClickListener);

        loadSatisFactionQuestionnaireData();
    }

    private View.OnClickListener functionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first question screen gets no arguments; the bundle of answers starts there.
            FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new SatisfactionQuestionnaire1(), R.id.custom_Layout, null, true, false, false);
        }
    };

    private void loadSatisFactionQuestionnaireData() {
        mSatisfactionQuestionnaireManager.loadConfig(this);

    }

    @Override
    public void onSuccess() {
        ((CustomActivity) activity).dismissProgressAlert();

        // This is the only place the button is shown.
        iWantToFill.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(CsVolleyError error) {
        ((CustomActivity) activity).dismissProgressAlert();

    }

    @Override
    public void onError(VolleyError error) {
        ((CustomActivity) activity).dismissProgressAlert();

    }
}
