/*
 * Asks the user for a four-character identifier, checks it with the server, and moves on to the
 * contract notice step when the check passes. On every click, onClick records a tracking event for
 * the selected project, and for the next button it then runs yesAlert. yesAlert rejects input of
 * any other length with a local dialog. Otherwise it sends an RP0012 request with the encoded
 * input and branches on the "status" field: "Y" replaces this fragment with
 * MiContractNoticeFragment using the same arguments, "N" shows the server's message, and anything
 * else or any failure shows the host's generic error alert.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiIdVerifyFragment extends BaseFragment implements View.OnClickListener {
    private EditText userIdEdit;
    private TextView nextButton;
    private ArrayList projects = new ArrayList();
    private int selectedIndex;
    /**
     * Set from text2 of the first cs_info entry in an "N" response, and shown as the dialog body.
     */
    private String alertMessage;
    /**
     * Set from text1 of that same cs_info entry.
     */
    private String alertTitle;
    protected AppCompatActivity hostActivity;

    protected CustomerParam appState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast so that the progress and error helpers can later be reached through CustomActivity;
        // a host of another type throws here.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
        // The newer toolbar style is used only when the A/B test is on and the user is not
        // prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !appState.isPrepaidUser(activity)) {
            setNewToolBarTitle(getArguments().getString("header_title"), false, false, true);
        } else {
            setToolBarTitle(getArguments().getString("header_title"));
        }
        // Read in onCreate; it is used both for tracking and for indexing projects on every click.
        selectedIndex = getArguments().getInt("select");
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mi_step_1_2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout viewTree = view.findViewById(R.id.root);
        viewTree.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        userIdEdit = view.findViewById(R.id.user_id_edit);
        // Focus goes straight to the input, so the user can start typing at once.
        userIdEdit.requestFocus();
        projects = (ArrayList) getArguments().getSerializable("json");
        nextButton = view.findViewById(R.id.yes);
        // The button label is set in code, which replaces whatever text the layout gives it.
        nextButton.setText(activity.getResources().getString(R.string.next));
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the id check, so it fires for any view that uses this listener;
        // only the next button is registered.
        appState.trackClick(activity, "url", "http://service.example/UIUXMIApplyIDConfirm^" + (String) ((HashMap) projects.get(selectedIndex)).get("project_cde"));
        if (view.getId() == R.id.yes) {
            yesAlert();
        }
    }

    private void yesAlert() {
        String userId = userIdEdit.getText().toString();
        // Only an input of exactly four characters is sent. For example, "123" or "12345" opens
        // the local mi_id_check_error dialog, and no request is made.
        if (userId.length() > 0 && userId.length() == 4) {
            ((CustomActivity)hostActivity).showProgressAlert(false, null);
            // Only the user's input goes through Uri.encode; the shared CustomerParam values are
            // appended as they are.
            String url = CustomerParam.apiBaseUrl
                    + "?token=" + CustomerParam.token
                    + "&os=android"
                    + "&ver=" + CustomerParam.appVersion
                    + "&type=RP0012"
                    + "&input_id=" + Uri.encode(userId);
            ApiClient.getJson(hostActivity, url, new ApiCallback() {
                @Override
                public void onComplete(JSONObject result) {
                    try {
                        // result.get returns an Object that is compared with a String by equals,
                        // so a status that is not a string falls through to the generic error.
                        if (result.has("status") && result.get("status").equals("Y")) {
                            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiContractNoticeFragment(), R.id.custom_Layout, getArguments(), true, true, false);
                        } else if (result.has("status") && result.get("status").equals("N")) {
                            // One dialog is built and shown for each element of "parameter", so
                            // several elements open several dialogs.
                            JSONArray paramsArray = result.getJSONArray("parameter");
                            for (int i = 0; i < paramsArray.length(); i++) {
                                JSONArray csInfoArray = paramsArray.getJSONObject(i).getJSONArray("cs_info");
                                for (int j = 0; j < csInfoArray.length(); j++) {
                                    JSONObject item = csInfoArray.getJSONObject(j);
                                    // Only the first cs_info item supplies text1 and text2. If
                                    // cs_info is empty, the fields keep whatever they held before.
                                    if (j == 0) {
                                        alertTitle = item.getString("text1");
                                        alertMessage = item.getString("text2");
                                    }
                                }
                                ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
                                dialog.setDialogTitle(getResources().getString(R.string.verify_id_error));
                                dialog.setContent(alertMessage);
                                dialog.setButtonTexts(new String[]{getResources().getString(R.string.verify_id_error_btn)});
                                dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                                    @Override
                                    public void action(View view, int which) {

                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            ((CustomActivity)hostActivity).errorAlert();
                        }
                    } catch (Exception e) {
                        ((CustomActivity)hostActivity).errorAlert();
                    } finally {
                        ((CustomActivity)hostActivity).dismissProgressAlert();
                    }
                }

                @Override
                public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                    ((CustomActivity)hostActivity).dismissProgressAlert();
                    ((CustomActivity)hostActivity).errorAlert();
                }

                @Override
                public void onFail(CsVolleyError error) {
                    ((CustomActivity)hostActivity).dismissProgressAlert();
                    ((CustomActivity)hostActivity).errorAlert();
                }
            }, getClass().getSimpleName());
        } else {
            // When local validation fails, no request and no progress dialog are started.
            ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setContent(getResources().getString(R.string.mi_id_check_error));
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int which) {

                }
            });
            dialog.show();
        }
    }
}
