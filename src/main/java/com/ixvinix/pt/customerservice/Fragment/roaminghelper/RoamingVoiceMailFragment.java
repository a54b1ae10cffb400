/*
 * Shows a static help page for roaming voice mail. It sets the toolbar title with the same
 * A/B-test and prepaid rule as the other roaming screens. It then pads the root below the system
 * bars and fills the top TextView with a string resource rendered as HTML.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public class RoamingVoiceMailFragment extends BaseFragment {
    private final String logTag = RoamingVoiceMailFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomerParam appConfig = new CustomerParam();

        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getString(R.string.how_to_roaming_list_voice_mail), false, false, true);
        } else {
            setToolBarTitle(activity.getString(R.string.how_to_roaming_list_voice_mail));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_roaming_helper_voice_mail, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        TextView textTop = (TextView) view.findViewById(R.id.text_top);

        // 判斷 status bar (含 title) 高度
        int additionHeight = DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity);
        // Top padding equals action bar height plus status bar height so the text starts below
        // both bars.
        root.setPadding(0, additionHeight, 0, 0);

        // Newlines become <br /> because HTML rendering collapses plain line breaks; flag 0 is
        // HtmlCompat's legacy mode.
        String replaceString = activity.getResources().getString(R.string.how_to_roaming_voice_mail_content).replace("\n", "<br />");
        Spanned textFormat = HtmlCompat.fromHtml(replaceString, 0);
        textTop.setText(textFormat);

    }
}
