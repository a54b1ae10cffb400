/*
 * Shows the result screen after the satisfaction questionnaire, inside a toolbar fragment.
 * onCreate sets the toolbar title, onCreateView inflates the result layout, and onViewCreated pads
 * the root for the status and action bars, then stores false under "questionnaireStatus" in
 * preferences. On back navigation, the ConfigManager config map is cleared before the base class
 * handles the press.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ConfigManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

public class SatisfactionQuestionnaireResult extends ToolbarFragment {


    @Override
    public void onBackPressed() {
        // The clear runs before super, so the map is already empty by the time the base back
        // handling runs.
        ConfigManager.getInstance(activity).clearConfigMap();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(activity.getString(R.string.toolbar_title_satisfaction_questionnaire));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_satisfaction_questionnaire_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        // The flag is written each time the view is created, not on leaving, so simply showing
        // this screen resets it.
        PreferenceHelper.getInstance(activity).putBoolean("questionnaireStatus", false);
    }
}
