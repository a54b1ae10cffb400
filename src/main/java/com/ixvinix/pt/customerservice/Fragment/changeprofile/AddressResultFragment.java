/*
 * Shows the result screen at the end of a profile change. onCreate reads the title, function type
 * and features type from the arguments, and onViewCreated shows the last two in text views. The
 * complete button and the back key both clear the whole back stack and return to the home screen
 * through MainActivity. The reminders card is hidden only when the title equals the phone-edit
 * toolbar title.
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class AddressResultFragment extends BaseFragment {
  private String title;
  private String functionType;
  private String featuresType;

  /**
   * The complete button calls onBackPressed, so it leaves the screen the same way the back key
   * does.
   */
  private void onCompleteClicked(View view) {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // The back stack is emptied before MainActivity pops to home, so back never returns to the
    // finished edit screens; the activity must be a MainActivity or the cast throws.
    FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
    ((MainActivity) activity)
        .popBackToHomeFragmentFromBaseFragmentCloseButton(
            activity.getSupportFragmentManager());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments all three fields stay null, no toolbar title is set, and the text views
    // later get null text.
    Bundle bundle = getArguments();
    if (bundle != null) {
      functionType = bundle.getString("function_type");
      featuresType = bundle.getString("features_type");
      title = bundle.getString("title");
      setNewToolBarTitle(title, false, false, false);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_result_data, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The root's top padding is the action bar height plus the status bar height, so content
    // starts below both; for example 168 and 72 give a padding of 240.
    super.onViewCreated(view, savedInstanceState);

    ((ConstraintLayout) view.findViewById(R.id.root))
        .setPadding(
            0, (0 + DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity)), 0, 0);
    CardView reminders_layout = view.findViewById(R.id.layout_reminders);
    TextView functionName = view.findViewById(R.id.functionName);
    TextView features = view.findViewById(R.id.features);
    Button complete_btn = view.findViewById(R.id.complete_btn);
    complete_btn.setOnClickListener(this::onCompleteClicked);
    functionName.setText(functionType);
    features.setText(featuresType);
    // The resource string is the receiver of equals, so a null title does not match and the
    // reminders card stays visible.
    if (activity.getResources().getString(R.string.toolbar_title_edit_account_phone).equals(title)) {
      reminders_layout.setVisibility(View.GONE);
    }
  }
}
