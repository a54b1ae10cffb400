/*
 * Shows a confirmation screen for a prepaid top-up or a store reservation, built entirely from
 * fragment arguments, and submits it when the next button is tapped. onAttach keeps the host
 * activity and creates actionHandler, onCreate copies the arguments into fields, and onViewCreated
 * binds the views and calls setUI, which fills each optional row or hides it when its value is
 * empty. onClick routes on storeStyle: when it is empty, a confirmation dialog leads to
 * queryReminder; otherwise submitStoreReservation is called. Both requests show a progress alert
 * and, when the response code is "0", hide this fragment behind PrepaidManagementSuccessFragment
 * with a bundle that carries the "Reminder" data.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.models.ServiceApplyModel;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidFeaturesFragment3 extends BaseFragment implements View.OnClickListener {
    private String token;
    private String subId;
    private String number;
    private String displayName;
    private String giftItem;
    private String supplementText;
    private String productPrice;
    private String chrgItem;
    private String serviceLabel;
    private String email;
    private String bookDate;
    private String storeStyle;
    private String format;
    private String regularTitle;
    private String regularCircle;


    private TextView numberView;
    private TextView productNameView;
    private TextView giftItemView;
    private TextView supplementTextView;
    private TextView productPriceView;
    private TextView nextButton;

    private LinearLayout giftItemLinear;
    private LinearLayout supplementTextLinear;
    private LinearLayout productPriceLinear;

    private final String TAG = PrepaidFeaturesFragment3.class.getName();
    private TextView mailView;
    private TextView storeCycleView;
    private TextView reservationDateView;
    /**
     * Set in onAttach and later cast to CustomActivity in every network callback, so the host must
     * be a CustomActivity or those casts throw ClassCastException.
     */
    private AppCompatActivity hostActivity;
    private LinearLayout storeLinear;
    private LinearLayout storeCycleLinear;
    private LinearLayout storeReservationLinear;
    private LinearLayout mailLinear;
    /**
     * Created in onAttach, which Android calls before onCreate, so it is ready when onCreate calls
     * isPrepaidUser.
     */
    protected CustomerParam actionHandler;

    public PrepaidFeaturesFragment3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.prepaid_management_features2_3, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the view with id root in this layout to be a RelativeLayout.
        com.ixvinix.pt.customerservice.common.ViewUtilsKt.applyInsetsPadding(
                (RelativeLayout) view.findViewById(R.id.root),
                com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode.StatusBarAndActionBar);
        numberView=(TextView)view.findViewById(R.id.number);
        productNameView=(TextView)view.findViewById(R.id.product_name);
        giftItemView=(TextView)view.findViewById(R.id.giftItem);
        supplementTextView=(TextView)view.findViewById(R.id.supplementText);
        productPriceView=(TextView)view.findViewById(R.id.productPrice);
        nextButton=(TextView)view.findViewById(R.id.next);

        giftItemLinear=(LinearLayout)view.findViewById(R.id.giftItem_Linear);
        supplementTextLinear=(LinearLayout)view.findViewById(R.id.supplementText_Linear);
        productPriceLinear=(LinearLayout)view.findViewById(R.id.productPrice_Linear);
        storeLinear=(LinearLayout)view.findViewById(R.id.prepaid_management_store_Linear);
        storeCycleLinear=(LinearLayout)view.findViewById(R.id.prepaid_management_store_cycle_Linear);
        storeReservationLinear=(LinearLayout)view.findViewById(R.id.prepaid_management_store_reservation_Linear);
        mailLinear=(LinearLayout)view.findViewById(R.id.prepaid_management_mail_Linear);

        storeCycleView=(TextView)view.findViewById(R.id.prepaid_management_store_cycle);
        reservationDateView=(TextView)view.findViewById(R.id.prepaid_management_store_reservation_date);
        mailView=(TextView)view.findViewById(R.id.prepaid_management_mail);
        // Only the next button is given this listener, so onClick does not check which view was
        // tapped.
        nextButton.setOnClickListener(this);

        // Runs after every view has been found, because setUI writes to all of them. The argument
        // fields it reads were already set in onCreate, which runs before onViewCreated.
        setUI();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses between the two toolbar styles. The new style is used only when the A/B test is
        // on and the user is not a prepaid user; every other case uses the standard title.
        if(CustomerParam.isAbTestEnabled(activity) && !actionHandler.isPrepaidUser(activity)){
            setNewToolBarTitle(getString(R.string.prepaid_management_features2),false,false,true);
        }else{
            setToolBarTitle(getString(R.string.prepaid_management_features2));
        }
        // getArguments() must not be null here. A key that is missing yields a null field, and
        // setUI treats null like an empty string, so a missing "giftItem" simply hides the gift
        // row.
        token = getArguments().getString("token");
        subId = getArguments().getString("sub_id");
        number = getArguments().getString("number");
        chrgItem = getArguments().getString("chrgItem");
        displayName=getArguments().getString("displayName");
        giftItem=getArguments().getString("giftItem");
        supplementText=getArguments().getString("supplementText");
        productPrice=getArguments().getString("productPrice");
        serviceLabel=getArguments().getString("etuServiceLabel");

        email=getArguments().getString("email");
        bookDate=getArguments().getString("bookdate");
        storeStyle=getArguments().getString("store_style");
        format=getArguments().getString("format");

        format=getArguments().getString("format");
        regularTitle=getArguments().getString("regular_title");
        regularCircle=getArguments().getString("regular_circle");
        // Stored so that the callbacks can name this fragment as the one hideAndReplaceFragment
        // hides when moving on to the next screen.
        hideFragment = this;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity=(AppCompatActivity)context;
        actionHandler=new CustomerParam();
    }


    private void setUI(){
        // number arrives Base64-encoded without line wraps and is decoded here only for display.
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException. The
        // encoded form is what gets forwarded later, in the success bundles and in buildApplyUrl.
        numberView.setText(new String(Base64.decode(number, Base64.NO_WRAP)));
        productNameView.setText(displayName);
        // Each optional row follows the same rule: a non-empty value is shown, and a null or empty
        // one hides the whole container with GONE, so the row takes no space.
        if(!TextUtils.isEmpty(giftItem)){
            giftItemView.setText(giftItem);
        }else{
            giftItemLinear.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(supplementText)){
            supplementTextView.setText(supplementText);
        }else{
            supplementTextLinear.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(productPrice)){
            // The price is shown with a dollar prefix, so "300" is displayed as "$300". The bare
            // value is the one sent as transactionAmount and passed on.
            productPriceView.setText("$"+productPrice);
        }else{
            productPriceLinear.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(email)){
            mailView.setText(email);
        }else{
            mailLinear.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bookDate)){
            reservationDateView.setText(bookDate);
        }else{
            storeReservationLinear.setVisibility(View.GONE);
        }

        // The cycle row shows regularTitle, while submitStoreReservation sends regularCircle for
        // non-"S" styles.
        if(!TextUtils.isEmpty(regularTitle)){
            storeCycleView.setText(regularTitle);
        }else{
            storeCycleLinear.setVisibility(View.GONE);
        }

        // A non-empty storeStyle marks the store-reservation flow and relabels the button.
        // Otherwise the label from the layout stays.
        if(!TextUtils.isEmpty(storeStyle)){
            nextButton.setText(activity.getResources().getString(R.string.setting_confconfirm_bt));
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);

        // When this fragment becomes visible again and PrepaidManagementFragment.skipNextResume is
        // set, it pops the back stack at once instead of showing this screen again.
        if(!hidden) {
            if (PrepaidManagementFragment.skipNextResume) {
                FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(),false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both non-empty branches call the same method. The difference for style "S" is handled
        // inside submitStoreReservation, where it picks bookDate over regularCircle.
        if(TextUtils.isEmpty(storeStyle)){
            showSaveConfirmDialog();
        }else{
            if(storeStyle.equals("S")){
                submitStoreReservation();
            }else{
                submitStoreReservation();
            }
        }
    }

    /**
     * The title is a fixed string, and the content is displayName wrapped in a red font tag.
     * setUseHtml(true) lets that markup be rendered rather than shown as text.
     */
    private void showSaveConfirmDialog(){
        final ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(this.hostActivity);
        buttonAlertDialog.setDialogTitle("確認是否儲值:");
        String buildStr = "<font color=\"#C00000\">" + displayName + "</font>";
        buttonAlertDialog.setUseHtml(true);
        buttonAlertDialog.setContent(buildStr);
        // The button order sets the tags: index 0 is the confirm button, so only tag 0 starts the
        // request, and cancel does nothing here.
        buttonAlertDialog.setButtonTexts(new String[]{this.getResources().
                getString(R.string.sure), this.getResources().getString(R.string.cancel)});
        buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int tag) {
                if (tag == 0) {

                    queryReminder();
                }
            }
        });
        buttonAlertDialog.show();
    }

    private void queryReminder() {
        ((CustomActivity) hostActivity).showProgressAlert(false,null);
        String uri=null;
        // A non-empty "subid" argument selects the first URL, which sends that value and omits
        // transactionAmount. Otherwise the "sub_id" argument is sent along with productPrice as
        // transactionAmount. Both variants take the token from CustomerParam, not from this
        // fragment's token field.
        if (!TextUtils.isEmpty(getArguments().getString("subid"))) {
            uri = Uri.parse(CustomerParam.serviceUrl).buildUpon()
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("token", CustomerParam.token)
                    .appendQueryParameter("phone_subid", getArguments().getString("subid"))
                    .appendQueryParameter("chrgItem", chrgItem)
                    .appendQueryParameter("serviceLabel", serviceLabel)
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("type", "CI0069")
                    .build().toString();
        }else {

            uri = Uri.parse(CustomerParam.serviceUrl).buildUpon()
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("token", CustomerParam.token)
                    .appendQueryParameter("phone_subid", getArguments().getString("sub_id"))
                    .appendQueryParameter("chrgItem", chrgItem)
                    .appendQueryParameter("serviceLabel", serviceLabel)
                    .appendQueryParameter("transactionAmount", productPrice)
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("type", "CI0069")
                    .build().toString();
        }

        ApiClient.getJsonLogged(hostActivity, uri, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    // A response without a "cs_app" object throws JSONException, which lands in
                    // the generic error alert. A non-empty errMsgDesc takes priority over
                    // ret_code, and optString returns an empty string when the key is absent.
                    JSONObject csApp = result.getJSONObject("cs_app");
                    String errMsgDesc = csApp.optString("errMsgDesc");
                    if (!TextUtils.isEmpty(errMsgDesc)) {
                        ((CustomActivity)hostActivity).msgAlert(errMsgDesc, true);
                        ((CustomActivity)hostActivity).dismissProgressAlert();
                    } else {
                        // getString throws when ret_code is missing, which also ends in the
                        // generic error path. Only the exact string "0" counts as success.
                        String ret_code = csApp.getString("ret_code");
                        if ("0".equals(ret_code)) {
                            ((CustomActivity)hostActivity).dismissProgressAlert();
                            // Reminder is optional. When it is absent, the bundle simply lacks
                            // that key. The success bundle is new and holds only these four keys,
                            // with number still Base64-encoded.
                            JSONArray json = csApp.optJSONArray("Reminder");
                            Bundle bundle = new Bundle();
                            if(json!=null){
                                bundle.putString("Reminder", json.toString());
                            }
                            bundle.putString("displayName", displayName);
                            bundle.putString("number", number);
                            bundle.putString("productPrice",productPrice);
                            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new PrepaidManagementSuccessFragment(),
                                    R.id.custom_Layout, bundle, true, false, false);
                        } else {
                            // On a non-zero code, the server's errMsg is shown when present;
                            // otherwise the activity's generic error alert is used.
                            String errMsg = csApp.optString("errMsg");
                            if (TextUtils.isEmpty(errMsg)) {
                                ((CustomActivity)hostActivity).errorAlert();
                            } else {
                                ((CustomActivity)hostActivity).msgAlert(errMsg, true);
                            }
                            ((CustomActivity)hostActivity).dismissProgressAlert();
                        }
                    }
                } catch (JSONException e) {
                    ((CustomActivity)hostActivity).errorAlert();
                    ((CustomActivity)hostActivity).dismissProgressAlert();
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)hostActivity).errorAlert();
                ((CustomActivity)hostActivity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)hostActivity).errorAlert();
                ((CustomActivity)hostActivity).dismissProgressAlert();
            }
        },this.getClass().getSimpleName());
    }

    /**
     * Reached only from onClick when storeStyle is non-empty, so the equals call below always has
     * a value. Style "S" sends bookDate as the fifth argument, and any other style sends
     * regularCircle. The action code is always "A".
     */
    private void submitStoreReservation(){
        ((CustomActivity)hostActivity).showProgressAlert(false,null);
        final ServiceApplyModel serviceApplyModel = new ServiceApplyModel();
        String url;
        if(storeStyle.equals("S")){
            url = serviceApplyModel.buildApplyUrl(number, storeStyle, serviceLabel, "A", bookDate, email, format);
        }else{
            url = serviceApplyModel.buildApplyUrl(number, storeStyle, serviceLabel, "A", regularCircle, email, format);
        }

        ApiClient.getJsonLogged(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                ((CustomActivity)hostActivity).dismissProgressAlert();
                // parseResponse fills retCode, reminder, isDuplicated and errMsgDesc on the model,
                // and the branches below read only those fields. The progress alert was already
                // dismissed above for every outcome of onComplete.
                serviceApplyModel.parseResponse(jsonObject);
                if (serviceApplyModel.retCode.equals("0")) {
                    // Unlike queryReminder, this reuses the fragment's own arguments bundle and
                    // adds Reminder to it. The success fragment therefore receives every original
                    // argument, and this fragment's arguments are changed as well.
                    Bundle bundle= getArguments();
                    bundle.putString("Reminder",serviceApplyModel.reminder.toString());
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new PrepaidManagementSuccessFragment(),
                            R.id.custom_Layout, bundle, true, false, false);
                } else {
                    // A duplicated request gets a two-button dialog: tag 0 goes back so the user
                    // can pick again, and any other tag opens PrepaidTabFragment with only the
                    // encoded number.
                    if (serviceApplyModel.isDuplicated.equals("Y")) {
                        ButtonAlertDialog buttonAlertDialog = new ButtonAlertDialog(activity);
                        buttonAlertDialog.setDialogTitle("");
                        buttonAlertDialog.setContent( serviceApplyModel.errMsgDesc);
                        buttonAlertDialog.setButtonTexts(new String[]{getResources().getString(R.string.stored_reservation_reselect_bt),
                                getResources().getString(R.string.stored_reservation_storerresult_bt)});
                        buttonAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                            @Override
                            public void action(View view, int tag) {
                                if (tag == 0) {
                                    onBackPressed();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("number",number);
                                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new PrepaidTabFragment(),
                                            R.id.custom_Layout, bundle, true, false, false);
                                }
                            }
                        });
                        buttonAlertDialog.show();
                    } else {
                        ((CustomActivity)hostActivity).msgAlert( serviceApplyModel.errMsgDesc, false);
                    }
                }
            }

            // Transport-level errors and onFail both show the generic error and dismiss the
            // progress alert shown at the start of this method.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)hostActivity).errorAlert();
                ((CustomActivity)hostActivity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError fail) {
                ((CustomActivity)hostActivity).errorAlert();
                ((CustomActivity)hostActivity).dismissProgressAlert();
            }
        }, this.getClass().getSimpleName());
    }
}
