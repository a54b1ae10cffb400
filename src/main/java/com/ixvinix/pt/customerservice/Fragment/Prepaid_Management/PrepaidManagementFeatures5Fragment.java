/*
 * Shows the phone numbers tied to the account, lets the user add a number or remove a selected
 * one, and lists reminder lines from the server underneath. When the view is created, and again
 * each time the fragment is un-hidden, callAPI fetches the list through PhoneBindingInfo, stores
 * it in items, and hands it to showSubscriptions, which rebuilds the adapter, the subtitles and
 * the reminder rows. The add and delete buttons go through onClick for input checks, then a
 * confirmation dialog in confirmAction, then addSubscription or deleteSubscription. Those send a
 * type CI0062 request with action A or D. When the server accepts, they replace this fragment with
 * PrepaidManagementFeatures5SuccessFragment, passing the action type and any reminder array in a
 * bundle. Server and network errors end in alert dialogs.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are bound in onViewCreated, and callAPI runs from there, so every view is set before
 * showSubscriptions touches it.
 */
public class PrepaidManagementFeatures5Fragment extends BaseFragment implements View.OnClickListener {
     /**
      * Created in onCreate and used only for the prepaid-user check that picks the toolbar style.
      */
     protected  CustomerParam session;
    private final String tag = this.getClass().getSimpleName();
    /**
     * Set in onAttach. It is cast to CustomActivity for alerts and progress, and to MainActivity
     * in onBackPressed, so the host must be of those types.
     */
    private AppCompatActivity hostActivity;
    private EditText phoneInput;
    private Button addButton, deleteButton;
    private LinearLayout subReminderLayout, reminderLayout,editLayout;
    private MyListView reminderList;
    /**
     * Recreated on each showSubscriptions call. Its selected position, with -1 meaning nothing
     * selected, decides which row the delete button acts on.
     */
    private MultiTypeListAdapter adapter;
    /**
     * Replaced by the parsed phone list in callAPI. onClick reads each entry as a Map and takes
     * its "subscrid" value.
     */
    private List items = new ArrayList<>();
    private TextView subtitleView, subTitleView;
    /**
     * Gives single selection that the user can toggle off. Tapping an unchecked row selects it,
     * and tapping the checked row clears the selection back to -1.
     */
    private View.OnClickListener selectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row position is read from the view's tag, so the tag must hold an Integer.
            int position = (Integer) ((CheckedTextView) view).getTag();
            if (!((CheckedTextView) view).isChecked()) {
                adapter.setSelectedPosition(position);
            } else {
                adapter.setSelectedPosition(-1);
            }
        }
    };

    /**
     * Shows a blocking progress dialog, sends the number as a GET query with action A, then
     * handles the reply in a fixed order. A non-empty errMsgDesc is shown first. Otherwise
     * ret_code "0" means success, and any other code shows errMsg, or the generic system error if
     * errMsg is absent or empty.
     */
    private void addSubscription(String phoneNumber) {
        // the phone number is sent Base64-encoded
        String identity = new String(Base64.encode(phoneNumber.getBytes(), android.util.Base64.DEFAULT));
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // The query carries app version, session token, OS, request type, the encoded number and
        // action A. Uri.Builder percent-encodes each value.
        String builder = Uri.parse(CustomerParam.csAppApiUrl).buildUpon()
                .appendQueryParameter("ver",CustomerParam.appVersion)
                .appendQueryParameter("token",CustomerParam.token)
                .appendQueryParameter("os","android")
                .appendQueryParameter("type", "CI0062")
                .appendQueryParameter("phone_nbr",identity)
                .appendQueryParameter("action","A")
                .build()
                .toString();
        // Only the base API URL is logged, not the built query with its token and number.
        AppLog.logDebug("CI0062","CI0062"+Uri.parse(CustomerParam.csAppApiUrl));
        // The class name passed last is the tag for this logged request.
        ApiClient.getJsonLogged(activity, builder, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    AppLog.logDebug("CI0062", "response="+response.toString());
                    // A reply without a cs_app object throws JSONException, which lands in the
                    // catch and shows the generic system error.
                    JSONObject csApp = response.getJSONObject("cs_app");
                    String errMsgDesc = csApp.optString("errMsgDesc");
                    // A non-empty errMsgDesc takes priority over ret_code, so ret_code is not read
                    // in that case.
                    if (TextUtils.isEmpty(errMsgDesc)) {
                        // ret_code is compared as the string "0". If the field is missing,
                        // getString throws and the catch handles it.
                        if (csApp.getString("ret_code").equals("0")) {
                            // Clears the entered number once the server accepts it.
                            phoneInput.setText("");
                            ((CustomActivity) hostActivity).dismissProgressAlert();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "add");
                            // optJSONArray gives null when Reminder is missing or not an array.
                            // The bundle then has no Reminder key, and the success page hides its
                            // reminder section.
                            JSONArray reminders = csApp.optJSONArray("Reminder");
                            if(reminders!=null)
                            {
                                bundle.putString("Reminder", reminders.toString());
                            }
                            // hideFragment was set to this in onCreate. The success page reads
                            // "type" to choose its headline.
                            FragmentUtils.hideAndReplaceFragment(
                                    hostActivity.getSupportFragmentManager(),
                                    hideFragment,
                                    new PrepaidManagementFeatures5SuccessFragment(),
                                    R.id.custom_Layout,
                                    bundle,
                                    true,
                                    false,
                                    false
                            );
                            // Dismisses the soft keyboard, which the phone input may still be
                            // holding after the page change.
                            InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            // errMsg is optional in the reply, so it defaults to empty, and the
                            // length check falls back to the generic message.
                            String errMsg = "";
                            if (csApp.has("errMsg")) {
                                errMsg = csApp.getString("errMsg");
                            }
                            if (errMsg.length() > 0) {
                                msgAlert(errMsg);
                            } else {
                                ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.systemerror2), true);
                            }
                        }
                    } else {
                        msgAlert(errMsgDesc);
                    }
                } catch (JSONException e) {
                    ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.systemerror2), true);
                    e.printStackTrace();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            // Transport errors and app-level failures are handled the same way: close the progress
            // dialog and show the generic error alert.
            @Override
            public void onError(VolleyError error, String errorCode, String title,  String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Takes the "subscrid" value of the selected row and sends it unencoded as phone_subid with
     * action D. The reply is handled in the same order as in addSubscription. The differences are
     * that errorAlert is the fallback, and the input field and keyboard are left alone.
     */
    private void deleteSubscription(String identity) {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        String url = Uri.parse(CustomerParam.csAppApiUrl).buildUpon()

                .appendQueryParameter("ver",CustomerParam.appVersion)
                .appendQueryParameter("token",CustomerParam.token)
                .appendQueryParameter("os","android")
                .appendQueryParameter("type", "CI0062")
                .appendQueryParameter("phone_subid",identity)
                .appendQueryParameter("action","D")

                .build()
                .toString();
        ApiClient.getJsonLogged(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    JSONObject csApp = response.getJSONObject("cs_app");
                    String errMsgDesc = csApp.optString("errMsgDesc");
                    if (TextUtils.isEmpty(errMsgDesc)) {
                        // Success passes type "delete", so the success page shows its other
                        // headline.
                        if (csApp.getString("ret_code").equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "delete");
                            JSONArray reminders = csApp.optJSONArray("Reminder");
                            if (reminders != null) {
                                bundle.putString("Reminder", reminders.toString());
                            }
                            FragmentUtils.hideAndReplaceFragment(
                                    activity.getSupportFragmentManager(),
                                    hideFragment,
                                    new PrepaidManagementFeatures5SuccessFragment(),
                                    R.id.custom_Layout,
                                    bundle,
                                    true,
                                    false,
                                    false
                            );
                        } else {
                            String errMsg = "";
                            if (csApp.has("errMsg")) {
                                errMsg = csApp.getString("errMsg");
                            }
                            if (errMsg.length() > 0) {
                                msgAlert(errMsg);
                            } else {
                                ((CustomActivity) getActivity()).errorAlert();
                            }
                        }
                    } else {
                        msgAlert(errMsgDesc);
                    }
                } catch (JSONException e) {
                    ((CustomActivity) getActivity()).errorAlert();
                    e.printStackTrace();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title,  String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Any action other than "add" is treated as a delete. Only button index 0, the confirm text,
     * starts the request, and cancel just closes the dialog.
     */
    private void confirmAction(final String action, final String number) {
        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
        if (action.equals("add")) {
            dialog.setContent(hostActivity.getResources().getString(R.string.prepaid_management_addcheck));
        } else {
            dialog.setContent(hostActivity.getResources().getString(R.string.prepaid_management_decheck));
        }
        dialog.setButtonTexts(new String[]{hostActivity.getResources().getString(R.string.sure), hostActivity.getResources().getString(R.string.cancel)});
        dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int index) {
                if (index == 0) {
                    if (action.equals("add")) {
                        addSubscription(number);
                    } else {
                        deleteSubscription(number);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * With an empty list, the subtitle shows the server's unbound text, or a no-data string if
     * that is empty. The delete button is hidden, and the adapter gets no click listener, so no
     * row can be selected. With rows, the delete button shows and rows become selectable. The
     * reminder rows are rebuilt in both cases.
     */
    private void showSubscriptions(String unbound, String content, JSONArray reminders) {
        if (items.size() == 0) {
            if (TextUtils.isEmpty(unbound)) {
                subtitleView.setText(hostActivity.getResources().getString(R.string.prepaid_management_featuresq1_nodatalist));
            } else {
                subtitleView.setText(unbound);
            }
            deleteButton.setVisibility(View.INVISIBLE);
            adapter = new MultiTypeListAdapter(hostActivity, items, 38);
            reminderList.setAdapter(adapter);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            // When the server sends content text, the edit layout is hidden and that text replaces
            // the default subtitle.
            if(!TextUtils.isEmpty(content)) {
                editLayout.setVisibility(View.GONE);
                subTitleView.setText(content);
            }
            else
            {
                editLayout.setVisibility(View.VISIBLE);
                subTitleView.setText(hostActivity.getResources().getString(R.string.prepaid_management_features5_subtitle2));
            }
            subtitleView.setText(hostActivity.getResources().getString(R.string.prepaid_management_features5_subtitle4));
            deleteButton.setVisibility(View.VISIBLE);
            adapter = new MultiTypeListAdapter(hostActivity, items, 38);
            adapter.setItemClickListener(selectionListener);
            reminderList.setDividerHeight(0);
            reminderList.setAdapter(adapter);
        }
        // callAPI reruns each time the fragment is shown again. Without clearing, reminder rows
        // from earlier loads would pile up.
        subReminderLayout.removeAllViews();
        // A null or empty reminder array hides the whole reminder section.
        if (reminders == null) {
            reminderLayout.setVisibility(View.GONE);
        } else {
            if(reminders.length()==0)
            {
                reminderLayout.setVisibility(View.GONE);
            }
            else {
                reminderLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < reminders.length(); i++) {
                    View reminderItemView = hostActivity.getLayoutInflater().inflate(R.layout.update_4g_reminder_item, null, false);
                    TextView order = reminderItemView.findViewById(R.id.order);
                    TextView reminder = reminderItemView.findViewById(R.id.purchase_reminder);
                    // Numbering starts at 1, so the third reminder is labelled "3.".
                    order.setText(String.valueOf(i + 1) + ".");
                    // If one entry cannot be read as a string, its row is still added, just
                    // without reminder text.
                    try {
                        reminder.setText(reminders.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    subReminderLayout.addView(reminderItemView);
                }
            }
        }
    }

    /**
     * Loads the bound numbers. The progress dialog is closed before parsing, and the parsed list,
     * unbound text, content text and reminder array are passed to showSubscriptions.
     */
    private void callAPI() {

        items.clear();
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        final PhoneBindingInfo phoneBindingInfo = new PhoneBindingInfo();
        ApiClient.getJson(hostActivity, phoneBindingInfo.buildPhoneInfoUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                phoneBindingInfo.parseResponse(response);
                // items now points at the parser's list, which is the list the delete path indexes
                // into with the adapter's selected position.
                items = phoneBindingInfo.phoneList;
                showSubscriptions(phoneBindingInfo.unbound, phoneBindingInfo.content, phoneBindingInfo.reminder);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title,  String errorMessage) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Shows the message in a dialog with an empty title and a single confirm button that only
     * closes it. Exceptions are caught, so an alert raised while the fragment is detached does not
     * crash.
     */
    public void msgAlert(String errorMsg) {
        try {
            ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setDialogTitle("");
            dialog.setContent(errorMsg);
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int index) {

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast fails on attach.
        hostActivity = (AppCompatActivity) context;
    }

    /**
     * Hides the keyboard first. A non-empty "from" argument clears the whole back stack and
     * refreshes the main toolbar and bottom bar. Without "from", or with no arguments, only the
     * top entry is popped.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (getArguments() != null) {
            String from = getArguments().getString("from");
            if (!TextUtils.isEmpty(from)) {
                FragmentUtils.clearBackStack(hostActivity.getSupportFragmentManager());
                ((MainActivity) hostActivity).updateToolBarAndBottomBarStatus();
            } else {
                FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
            }
        } else {
            FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
        }
    }

    /**
     * Examples: "0912345678" (10 characters, starts with "09") goes to confirmation. "0812345678"
     * or "09123" show the format error. An empty field shows the no-input message.
     */
    @Override
    public void onClick(View v) {
        String phoneNumber;
        if (v == addButton) {
            phoneNumber = phoneInput.getText().toString();
            if (phoneNumber.length() != 0 && phoneNumber.length() >= 10) {
                if (phoneNumber.substring(0, 2).equals("09")) {
                    confirmAction("add", phoneNumber);
                } else {
                    ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.forgetpwd_errorMsn4), false);
                }
            } else {
                if (phoneNumber.length() == 0) {
                    ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.prepaid_management_noinput), false);
                } else {
                    ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.forgetpwd_errorMsn4), false);
                }
            }
        } else if (v == deleteButton) {
            // -1 is the adapter's "no selection" value, set when the user unchecks the selected
            // row.
            if (adapter.getSelectedPosition() == -1) {
                ((CustomActivity) hostActivity).msgAlert(hostActivity.getResources().getString(R.string.prepaid_management_noselect), false);
            } else {
                // The selected row is read as a Map, and its "subscrid" value, not the displayed
                // number, is sent for deletion.
                phoneNumber = (String) ((Map<String, Object>) (items.get(adapter.getSelectedPosition()))).get("subscrid");
                confirmAction("delete", phoneNumber);
            }
        }
    }

    /**
     * The new toolbar style is used only when the A/B test is on and the user is not prepaid.
     * hideFragment is set here because both success paths pass it when swapping fragments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !session.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features5), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features5));
        }
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prepaid_management_features5, container, false);
        return view;
    }

    /**
     * Each time the fragment becomes visible again, the toolbar title is restored and the list is
     * reloaded from the server.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolBarTitle();
            callAPI();
        }
    }

    /**
     * Applies status-bar and action-bar inset padding to the root, binds the views, wires both
     * buttons to onClick, and starts the first load only after every view is bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout page = (LinearLayout)view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(page, StatusBarMode.StatusBarAndActionBar);
        editLayout = view.findViewById(R.id.edit_Linear);
        subTitleView = view.findViewById(R.id.sub_title);
        phoneInput = view.findViewById(R.id.msisdn);
        addButton = view.findViewById(R.id.add_Bt);
        deleteButton = view.findViewById(R.id.delete_Bt);
        reminderList = view.findViewById(R.id.listV);
        reminderLayout = view.findViewById(R.id.reminder_linear);
        subReminderLayout = view.findViewById(R.id.sub_reminder_linear);
        subtitleView = view.findViewById(R.id.prepaid_management_features5_subtitle4);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        callAPI();
    }
}
