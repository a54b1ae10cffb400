/*
 * Shows the result of a roaming change sent by RoamingVoiceFragment. onCreate reads action_type
 * and point from the arguments, and onViewCreated uses point to pick which result texts to fill
 * and whether the voice and data rows are shown. Any point value other than 0, 3, 4 or 5 leaves
 * the layout as inflated.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class RoamingVoiceResultFragment extends ToolbarFragment{
    private final String logTag = RoamingVoiceResultFragment.class.getName();
    /**
     * Read only when point is 0, to choose between the opened and closed text.
     */
    private String actionType;
    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing point is treated like a voice
     * change.
     */
    private int point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(activity.getString(R.string.roaming_service_title));
        Bundle data = getArguments();
        if (data != null) {
            this.actionType = data.getString("action_type");
            this.point = data.getInt("point");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_roaming_voice_result, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        TextView voiceText1 = (TextView) view.findViewById(R.id.roaming_voice_change_content1);
        TextView voiceText2 = (TextView) view.findViewById(R.id.roaming_voice_change_content2);
        TextView dataText1 = (TextView) view.findViewById(R.id.roaming_voice_change_content3);
        TextView dataText2 = (TextView) view.findViewById(R.id.roaming_voice_change_content4);
        LinearLayout vocie_Linear = (LinearLayout) view.findViewById(R.id.vocie_Linear);
        LinearLayout data_Linear = (LinearLayout) view.findViewById(R.id.data_Linear);

        // point: 0 voice changed, 3 voice and data closed, 4 data opened, 5 data closed
        if (this.point == 0) {
            voiceText1.setText(activity.getString(R.string.voice_result));
            // Only "A" counts as opened; any other action value shows the closed text. The data
            // row keeps its layout visibility in this case.
            if (actionType.equals("A")) {
                voiceText2.setText(activity.getString(R.string.roaming_result_open));
            } else {
                voiceText2.setText(activity.getString(R.string.roaming_result_cloase));
            }

        } else if (this.point == 3) {
            voiceText1.setText(activity.getString(R.string.voice_result));
            voiceText2.setText(activity.getString(R.string.roaming_result_cloase));
            dataText1.setText(activity.getString(R.string.data_result));
            dataText2.setText(activity.getString(R.string.roaming_result_cloase));
            data_Linear.setVisibility(View.VISIBLE);
        } else if (this.point == 4) {
            dataText1.setText(activity.getString(R.string.data_result));
            dataText2.setText(activity.getString(R.string.roaming_result_open));
            vocie_Linear.setVisibility(View.GONE);
            data_Linear.setVisibility(View.VISIBLE);
        } else if (this.point == 5) {
            dataText1.setText(activity.getString(R.string.data_result));
            dataText2.setText(activity.getString(R.string.roaming_result_cloase));
            vocie_Linear.setVisibility(View.GONE);
            data_Linear.setVisibility(View.VISIBLE);
        }
    }

}
