/*
 * Lets the user pick one reason for cancelling message billing and then submits the cancellation.
 * Once the view exists, callAPI fetches the reason list and stores each entry as a map of
 * reson_id, desc and retained. setUI then binds the list to an adapter that shares the
 * checkedStates array. Row taps go to itemClickListener, which keeps at most one row checked,
 * records selectedIndex and shows the change button only while a row is checked. Pressing that
 * button shows the chosen reason's retained text with a confirm prompt, and confirming sends the
 * TS064 CANCEL request before replacing this fragment with CancelMsgBillSuccessFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog.AlertButtonListener;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelEBillingReasonFragment extends BaseFragment implements OnClickListener {

  private CustomerParam appSettings;

  private String logTag = CancelEBillingReasonFragment.class.getSimpleName();

  private ListView reasonList;
  private MultiTypeListAdapter reasonAdapter;

  private List reasons = new ArrayList();
  /**
   * Position of the most recently tapped row, set by itemClickListener; onClick reads the reason
   * id and retained text at this position.
   */
  private int selectedIndex;
  /**
   * Per-row checked flags, sized to reasons in setUI and shared with the adapter, which is redrawn
   * from this array after each tap.
   */
  private boolean[] checkedStates;
  private TextView changeButton;

  private AppCompatActivity parentActivity;

  /**
   * Scratch count filled by itemClickListener; when it equals the number of reasons, no row is
   * checked.
   */
  private int uncheckedCount;
  private int pendingIndex;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept as AppCompatActivity for the fragment manager and cast to CustomActivity for progress
    // and error dialogs, so the host activity has to be both or the casts throw
    // ClassCastException.
    parentActivity = (AppCompatActivity) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    appSettings = new CustomerParam();

    hideFragment = this;

    // The newer toolbar style is used only when the A/B test flag is on and the user is not
    // prepaid; every other case gets the plain title.
    if (CustomerParam.isAbTestEnabled(activity) && !appSettings.isPrepaidUser(activity)) {
      setNewToolBarTitle(getString(R.string.cancel_msgbilling), false,
          false, true);
    } else {
      setToolBarTitle(getString(R.string.cancel_msgbilling));
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.cancel_ebilling_step1, container, false);
    return view;

  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    RelativeLayout root = v.findViewById(R.id.root);

    super.onViewCreated(v, savedInstanceState);
    ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
    reasonList = v.findViewById(R.id.listV);
    reasonList.setDividerHeight(0);
    changeButton = v.findViewById(R.id.change_Bt);
    changeButton.setOnClickListener(this);

    // The reasons request starts only after the list view and button have been looked up, because
    // setUI and the click handlers use them.
    callAPI();
  }

  private void callAPI() {
    // The query combines the session token, the app version and type=new; the progress dialog
    // shown next is dismissed on every callback path.
    String url = CustomerParam.cancelReasonsUrl + "?token=" + CustomerParam.token
        + "&os=android&ver=" + CustomerParam.appVersion + "&type=new";
    AppLog.logDebug(logTag, "url=" + url);
    ((CustomActivity) parentActivity).showProgressAlert(false, null);
    ApiClient.getJson(parentActivity, url, new ApiCallback() {
      @Override
      public void onComplete(JSONObject response) {

        try {
          JSONArray array = response.getJSONArray("resons");

          // Each array element becomes one map appended to reasons; absent keys are stored as an
          // empty string, so the String casts in onClick still get a String.
          for (int i = 0; i < array.length(); i++) {
            Map reason = new HashMap();
            JSONObject json = array.getJSONObject(i);
            reason.put("reson_id",
                json.has("reson_id") ? json.getString("reson_id") : "");
            reason.put("desc",
                json.has("desc") ? json.getString("desc") : "");

            reason.put("retained",
                json.has("retained") ? json.getString("retained") : "");

            reasons.add(reason);
          }
          // setUI runs only when the whole array parsed; a JSONException skips it and shows the
          // generic error alert instead.
          setUI();
        } catch (JSONException e) {
          ((CustomActivity) getActivity()).errorAlert();
          e.printStackTrace();
        } finally {
          ((CustomActivity) parentActivity)
              .dismissProgressAlert();
        }
      }

      @Override
      public void onError(VolleyError error, String url, String subReturnCode,
          String errorCode) {
        // A server-supplied sub return code is shown as the message, and pressing that dialog's
        // button pops this fragment off the back stack; with no sub code the generic error alert
        // is used.
        if (!TextUtils.isEmpty(subReturnCode)) {
          msgAlert(subReturnCode);
        } else {
          ((CustomActivity) getActivity()).errorAlert();
        }
        ((CustomActivity) parentActivity).dismissProgressAlert();
      }

      @Override
      public void onFail(CsVolleyError csVolleyError) {
        ((CustomActivity) parentActivity)
            .dismissProgressAlert();
        ((CustomActivity) parentActivity).errorAlert();
      }
    }, this.getClass().getSimpleName());
  }

  private void setUI() {
    reasonAdapter = new MultiTypeListAdapter(parentActivity,
        reasons, 29);
    reasonAdapter.setItemClickListener(itemClickListener);
    // A fresh array starts every row unchecked, with one flag per reason.
    checkedStates = new boolean[reasons.size()];
    reasonAdapter.setCheckedStates(checkedStates);
    reasonAdapter.setAdapterView(reasonList);
    reasonList.setAdapter(reasonAdapter);
  }

  public void msgAlert(String message) {
    try {
      ButtonAlertDialog dialog = new ButtonAlertDialog(
          parentActivity);
      dialog.setDialogTitle("");
      dialog.setContent(message);
      dialog.setButtonTexts(new String[]{
          getResources().getString(R.string.sure)});
      dialog.setListener(new AlertButtonListener() {
        @Override
        public void action(View v, int action) {
          // Any button press leaves this screen by popping the back stack.
          FragmentUtils.popBackStack(parentActivity.getSupportFragmentManager(), false);
        }
      });
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onClick(View v) {
    // Uses the row stored by the last tap; itemClickListener makes this button visible only while
    // that row is checked.
    final String reasonId = (String) ((Map) reasons
        .get(selectedIndex)).get("reson_id");

    ButtonAlertDialog dialog = new ButtonAlertDialog(
        parentActivity);
    // The dialog text is the reason's retained message, then a blank line, then the confirmation
    // question.
    dialog.setContent((String) ((Map) reasons
        .get(selectedIndex)).get("retained") + "\n\n"
        + parentActivity.getString(R.string.cancel_check_txt));
    dialog.setButtonTexts(new String[]{
        parentActivity.getString(R.string.sure),
        parentActivity.getString(R.string.cancel)});
    dialog.setListener(new AlertButtonListener() {
      @Override
      public void action(View v, int action) {
        // Only action 0 sends the cancellation; any other action does nothing further here.
        switch (action) {
          case 0:
            // reasonId was captured as a final local before the dialog opened, so the request
            // carries the reason that was selected when the button was pressed.
            String url = CustomerParam.serviceApplyUrl + "?token="
                + CustomerParam.token + "&os=android&ver="
                + CustomerParam.appVersion + "&service_item=TS064"
                + "&action_type=CANCEL&reson_id=" + reasonId;

            ((CustomActivity) parentActivity)
                .showProgressAlert(false, null);
            ApiClient.getJson(parentActivity, url,
                new ApiCallback() {
                  @Override
                  public void onComplete(
                      JSONObject response) {
                    AppLog.logDebug("csapp",
                        response.toString());
                    try {
                      // On success this fragment is hidden and the success screen is placed in
                      // custom_Layout; if that throws, the generic error alert is shown, and the
                      // progress dialog is dismissed either way.
                      FragmentUtils.hideAndReplaceFragment(parentActivity
                              .getSupportFragmentManager(), hideFragment,
                          new CancelMsgBillSuccessFragment(),
                          R.id.custom_Layout, null, true, false, false);
                    } catch (Exception e) {
                      ((CustomActivity) parentActivity)
                          .errorAlert();
                    } finally {
                      ((CustomActivity) parentActivity)
                          .dismissProgressAlert();
                    }
                  }

                  @Override
                  public void onError(VolleyError error,
                      String url, String subReturnCode,
                      String errorCode) {
                    ((CustomActivity) parentActivity)
                        .dismissProgressAlert();
                    ((CustomActivity) parentActivity)
                        .errorAlert();

                  }

                  @Override
                  public void onFail(
                      CsVolleyError csVolleyError) {
                    ((CustomActivity) parentActivity)
                        .dismissProgressAlert();
                    ((CustomActivity) parentActivity)
                        .errorAlert();
                  }
                }, this.getClass().getSimpleName());
            break;
        }
      }
    });
    dialog.show();

  }

  // Single-choice selection: only the tapped reason can stay checked
  private OnClickListener itemClickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      CheckedTextView check = (CheckedTextView) v;
      selectedIndex = (Integer) check.getTag();

      // Tapping an unchecked row checks it, and tapping the checked row unchecks it.
      if (!check.isChecked()) {
        pendingIndex = selectedIndex;
        checkedStates[selectedIndex] = true;
      } else {
        checkedStates[selectedIndex] = false;

      }

      // Reset uncheckedCount before counting
      uncheckedCount = 0;

      // Iterate through the checkedStates array
      for (int i = 0; i < reasons.size(); i++) {
        // Every other row is forced unchecked and counted. Example with three rows: tapping
        // unchecked row 1 gives flags false, true, false and a count of 2, so the button shows.
        // Tapping row 1 again gives a count of 3, equal to the size, so the button hides.
        if (i != selectedIndex) {
          // Increment uncheckedCount for all items except the selected one
          uncheckedCount++;
          checkedStates[i] = false;
        } else if (!checkedStates[i]) {
          // If the selected item is not checked
          uncheckedCount++;
        }
      }

      if (uncheckedCount == reasons.size()) {
        changeButton.setVisibility(View.GONE);
      } else {
        changeButton.setVisibility(View.VISIBLE);
      }

      // The adapter gets the same array back and is told to redraw so that the check marks match
      // the flags.
      reasonAdapter.setCheckedStates(checkedStates);
      reasonAdapter.notifyDataSetChanged();


    }
  };
}
