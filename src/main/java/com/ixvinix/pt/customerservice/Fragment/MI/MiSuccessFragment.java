/*
 * Shows the closing confirmation of the flow, built from the project name and optional extra text
 * passed in as arguments. Both the complete menu item and the back action clear the whole back
 * stack and ask MainActivity to refresh its toolbar and bottom bar. As a result, leaving this
 * screen never steps back through the earlier steps.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class MiSuccessFragment extends ToolbarFragment {
    private TextView successTextView;
    private TextView successTitleView;
    private String projectName;
    private String copywriting;
    protected AppCompatActivity hostActivity;

    protected CustomerParam appState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as an AppCompatActivity for the padding calculation in onViewCreated.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
        // Unlike the earlier steps, this screen always uses the plain toolbar title and has no
        // A/B-test branch.
        setToolBarTitle(getArguments().getString("header_title"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mi_step_1_4, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout viewTree = view.findViewById(R.id.root);
        viewTree.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        projectName = getArguments().getString("project_name");
        copywriting = getArguments().getString("copywriting");
        successTitleView = view.findViewById(R.id.success_title);
        successTextView = view.findViewById(R.id.success_txt);
        // A missing or empty copywriting argument becomes "", so the final line is blank rather
        // than the text "null".
        if (TextUtils.isEmpty(copywriting)) {
            copywriting = "";
        }
        // The message is the first resource text, then the project name, then the second resource
        // text, then a newline and the extra text.
        successTextView.setText(getResources().getString(R.string.Mi_message_1_4) + projectName
                + getResources().getString(R.string.Mi_message_1_4_1) + "\n" + copywriting);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item id is compared with a string resource id, so the complete item must have been
        // added under that id; any other item goes to the superclass.
        if (id != R.string.menu_complete) {
            return super.onOptionsItemSelected(item);
        }
        // Clearing the stack returns to the screen below the flow; the cast requires the host to
        // be MainActivity.
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
        ((MainActivity) activity).updateToolBarAndBottomBarStatus();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same exit as the complete item, so it never returns to an earlier step.
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
        ((MainActivity)activity).updateToolBarAndBottomBarStatus();
    }
}
