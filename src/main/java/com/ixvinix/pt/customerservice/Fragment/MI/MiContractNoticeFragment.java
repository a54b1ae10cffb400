/*
 * Shows the contract notices for the project picked earlier in the flow, and lets the user
 * continue only after ticking the agreement box. onViewCreated first reads the selected index and
 * the project list from the arguments. It then calls callAPI, which requests the notices for that
 * project and hlrg type. The response is appended to notices, and renderNotices turns them into
 * one HTML block. When the next button is tapped, onClick records a click and replaces this
 * fragment with FastRenewalEditionFragment, passing on the same arguments, but only if the box is
 * ticked; otherwise it shows a reminder dialog.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiContractNoticeFragment extends BaseFragment implements View.OnClickListener {
    private CheckedTextView agreeCheckBox;
    private TextView nextButton;
    private TextView noticeView;
    /**
     * Each entry is a HashMap with "notice_item" and "notice" string values; callAPI's response
     * handler appends the entries and renderNotices reads them.
     */
    private List notices = new ArrayList();
    /**
     * Position in projects of the project the user picked, taken from the "select" argument.
     */
    private int selectedIndex;
    private String hlrgType;
    /**
     * Project maps taken from the "json" argument; each is read for its "project_cde" and
     * "m_project_cde" values.
     */
    private ArrayList projects = new ArrayList();
    protected AppCompatActivity hostActivity;

    protected CustomerParam appState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is needed because the progress and error dialogs are called on this host as a
        // CustomActivity; a host that is not an AppCompatActivity throws ClassCastException here.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
        // The newer toolbar style is used only when the A/B test is on and the user is not
        // prepaid; every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !appState.isPrepaidUser(activity)) {
            setNewToolBarTitle(getArguments().getString("header_title"), false, false, true);
        } else {
            setToolBarTitle(getArguments().getString("header_title"));
        }
        // Kept for the hlrg_type query parameter that callAPI sends.
        hlrgType = getArguments().getString("hlrg_type");
        // Recorded so that the forward navigation in onClick hides this fragment.
        hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mi_step_1_3, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout viewTree = view.findViewById(R.id.root);
        // Top padding equal to the status bar height plus the action bar height keeps the content
        // below both bars.
        viewTree.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);
        selectedIndex = getArguments().getInt("select");
        // Read before callAPI runs, because the request URL needs the selected project's codes.
        projects = (ArrayList) getArguments().getSerializable("json");
        agreeCheckBox = view.findViewById(R.id.check_read);
        noticeView = view.findViewById(R.id.notice);
        nextButton = view.findViewById(R.id.yes);
        nextButton.setOnClickListener(this);
        // The request starts after every view is looked up, so the views that renderNotices uses
        // are already bound when the response arrives.
        callAPI();
    }

    private void renderNotices() {
        // With an empty list nothing is rendered, and no click listener is set on the agreement
        // box.
        if (notices.size() > 0) {
            String html = "";
            for (int i = 0; i < notices.size(); i++) {
                // Each notice becomes a bold coloured heading, a line break, the body and a blank
                // line; two notices give heading1<br/>body1<br/><br/>heading2<br/>body2<br/><br/>.
                // The values are inserted as they are, so any markup inside them is interpreted by
                // Html.fromHtml.
                html = html + "<font color='#00B0F0'>"
                        + "<b>"
                        + (String) ((HashMap) notices.get(i)).get("notice_item")
                        + "</b>"
                        + "</font>"
                        + "<br/>"
                        + (String) ((HashMap) notices.get(i)).get("notice")
                        + "<br/><br/>";
            }
            Spanned spannedHtml = Html.fromHtml(html);
            noticeView.setText(spannedHtml);
            // A CheckedTextView does not toggle itself on tap, so this listener flips the state by
            // hand; onClick later reads that state.
            agreeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (agreeCheckBox.isChecked()) {
                        agreeCheckBox.setChecked(false);
                    } else {
                        agreeCheckBox.setChecked(true);
                    }
                }
            });
        }
    }

    private void callAPI() {
        ((CustomActivity)hostActivity).showProgressAlert(false, null);
        String url = CustomerParam.apiBaseUrl
                + "?token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion
                + "&type=RP0014"
                + "&hlrg_type=" + hlrgType
                + "&project_cde=" + (String) ((HashMap) projects.get(selectedIndex)).get("project_cde")
                + "&m_project_cde=" + (String) ((HashMap) projects.get(selectedIndex)).get("m_project_cde");
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    // If "contract_notice" is missing, getJSONArray throws and the catch shows the
                    // generic error alert. A missing field inside an item becomes an empty string
                    // instead.
                    JSONArray noticeArray = result.getJSONArray("contract_notice");
                    for (int i = 0; i < noticeArray.length(); i++) {
                        HashMap notice_data = new HashMap();
                        JSONObject item = noticeArray.getJSONObject(i);
                        notice_data.put("notice_item", item.has("notice_item") ? item.get("notice_item").toString() : "");
                        notice_data.put("notice", item.has("notice") ? item.get("notice").toString() : "");
                        notices.add(notice_data);
                    }
                    renderNotices();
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
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yes) {
            if (agreeCheckBox.isChecked()) {
                // The tracked value is the fixed path followed by a caret and the selected
                // project's code.
                appState.trackClick(activity, "url", "http://service.example/UIUXMIApplyContractConfirm^" + (String) ((HashMap) projects.get(selectedIndex)).get("project_cde"));
                // The same argument bundle goes to the next step, so that step keeps the header
                // title, the project list and the selection.
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new FastRenewalEditionFragment(), R.id.custom_Layout, getArguments(), true, true, false);
            } else {
                // While the box is unticked, a dialog with a single button shows the reminder
                // text; the button's listener body is empty.
                ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
                dialog.setDialogTitle("");
                dialog.setContent(getResources().getString(R.string.no_check));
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
}
