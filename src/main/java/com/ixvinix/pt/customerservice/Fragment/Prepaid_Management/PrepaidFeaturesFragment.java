/*
 * Lists the phone numbers bound to the account and lets the user pick one to see its prepaid
 * balance. onViewCreated sends the binding-list request through PhoneBindingInfo. The reply
 * replaces itemList, and showListOrEmptyMessage either fills the ListView through
 * MultiTypeListAdapter or shows a message. Tapping a row toggles the adapter's selection and shows
 * or hides the change button. That button takes the selected entry's "uid", requests a token
 * through CsAppToken, and on success replaces this screen with PrepaidBalanceFragment carrying the
 * token.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.CsAppToken;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PrepaidFeaturesFragment extends BaseFragment implements View.OnClickListener {
   private final String tag = getClass().getSimpleName();
   protected CustomerParam appConfig;
   private float density;
   private TextView titleView;
   private ListView listView;
   private TextView changeButton;
   /**
    * Raw list of Map entries, each read for a "uid". It is replaced wholesale by the parsed phone
    * list.
    */
   private List itemList;
   private MultiTypeListAdapter adapter;

   public PrepaidFeaturesFragment() {
      // Starts empty so that size checks work before any reply has arrived.
      this.itemList = new ArrayList();
   }

   /**
    * With no entries the title shows msgTitle, or a default no-data text when msgTitle is empty.
    * Otherwise a new adapter is built on each call and bound to the list.
    */
   private void showListOrEmptyMessage(String msgTitle) {
      if (this.itemList.size() == 0) {
         if (TextUtils.isEmpty(msgTitle)) {
            this.titleView.setText(this.activity.getResources().getString(R.string.prepaid_management_featuresq1_nodatalist));
         } else {
            this.titleView.setText(msgTitle);
         }
      } else {
         this.adapter = new MultiTypeListAdapter(this.activity, this.itemList, 38);
         this.adapter.setItemClickListener(this.itemClickListener);
         this.adapter.setAdapterView(this.listView);
         this.listView.setDividerHeight(0);
         this.listView.setAdapter(this.adapter);
      }

   }

   private void callAPI() {
      ((CustomActivity)this.activity).showProgressAlert(false, (String)null);
      final PhoneBindingInfo bindingInfo = new PhoneBindingInfo();
      ApiClient.getJson(this.activity, bindingInfo.buildPhoneInfoUrl(), new ApiCallback() {
         @Override
         public void onFail(CsVolleyError error) {
            ((CustomActivity)activity).dismissProgressAlert();
            ((CustomActivity)activity).errorAlert();
         }

         @Override
         public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            ((CustomActivity)activity).dismissProgressAlert();
            ((CustomActivity)activity).errorAlert();
         }

         @Override
         public void onComplete(JSONObject response) {
            ((CustomActivity)activity).dismissProgressAlert();
            // Parsing fills both phoneList and unbound, which the next two lines read.
            bindingInfo.parseResponse(response);
            itemList = bindingInfo.phoneList;
            // The unbound text becomes the title only when the list turns out empty.
            showListOrEmptyMessage(bindingInfo.unbound);
         }
      }, this.getClass().getSimpleName());
   }

   private void requestBalance(String uid) {
      ((CustomActivity)this.activity).showProgressAlert(false, (String)null);
      final CsAppToken csAppToken = new CsAppToken();
      ApiClient.getJsonLogged(this.activity, csAppToken.buildUrl(uid), new ApiCallback() {
         @Override
         public void onFail(CsVolleyError error) {
            ((CustomActivity)activity).dismissProgressAlert();
            ((CustomActivity)activity).errorAlert();
         }

         @Override
         public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            ((CustomActivity)activity).dismissProgressAlert();
            ((CustomActivity)activity).errorAlert();
         }

         @Override
         public void onComplete(JSONObject response) {
            ((CustomActivity)activity).dismissProgressAlert();
            csAppToken.parseResponse(response);
            Bundle params;
            // A non-empty token wins. Otherwise retCode "9" shows the no-prepaid-data message, and
            // any other code shows the generic error.
            if (!TextUtils.isEmpty(csAppToken.token)) {
               params = new Bundle();
               params.putString("token", csAppToken.token);
               // The token goes to PrepaidBalanceFragment as its "token" argument, which sends it
               // to buildUrl's token branch because no subid is given.
               FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new PrepaidBalanceFragment(), R.id.custom_Layout, params, true, false, false);
            } else if (csAppToken.retCode.equals("9")) {
               ((CustomActivity)activity).msgAlert(activity.getResources().getString(R.string.no_prepaid_data), false);
            } else {
               ((CustomActivity)activity).errorAlert();
            }

         }
      }, this.getClass().getSimpleName());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.appConfig = new CustomerParam();
      DisplayMetrics dm = this.appConfig.getDisplayMetrics(this.activity);
      // Used by itemClickListener to turn the 56dp button gap into pixels.
      this.density = dm.density;
      if (CustomerParam.isAbTestEnabled(this.activity) && !this.appConfig.isPrepaidUser(this.activity)) {
         this.setNewToolBarTitle(this.getString(R.string.prepaid_management_features1), false, false, true);
      } else {
         this.setToolBarTitle(this.getString(R.string.prepaid_management_features1));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.prepaid_management_features1, container, false);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
      this.titleView = (TextView)view.findViewById(R.id.title);
      this.listView = (ListView)view.findViewById(R.id.listV);
      this.changeButton = (TextView)view.findViewById(R.id.change_Bt);
      this.changeButton.setOnClickListener(this);
      // The list is fetched each time the view is created.
      this.callAPI();
   }

   @Override
   public void onClick(View v) {
      // Registered only on changeButton, which itemClickListener makes visible only while a row is
      // selected. The selected position therefore indexes itemList here.
      Map userInfo = (Map)this.itemList.get(this.adapter.getSelectedPosition());
      this.requestBalance((String)userInfo.get("uid"));
   }

   private View.OnClickListener itemClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         CheckedTextView checkedView = (CheckedTextView)v;
         // The row's position is read from the view's tag as an Integer.
         int selected = (Integer)checkedView.getTag();
         boolean checked = checkedView.isChecked();
         // Tapping an unchecked row selects it; tapping the checked row clears the selection to
         // -1.
         if (!checked) {
            adapter.setSelectedPosition(selected);
         } else {
            adapter.setSelectedPosition(-1);
         }

         // With a selection, the
         // list ends 56dp above the bottom to make room for the change button, e.g. 168px at
         // density 3.0.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
         // With no selection the list fills all the space below the title, and the button is
         // hidden.
         if (adapter.getSelectedPosition() == -1) {
            params.addRule(RelativeLayout.BELOW, R.id.title);
            listView.setLayoutParams(params);
            changeButton.setVisibility(View.GONE);
         } else {
            params.addRule(RelativeLayout.BELOW, R.id.title);
            params.bottomMargin = (int)(56.0F * density);
            listView.setLayoutParams(params);
            changeButton.setVisibility(View.VISIBLE);
         }

         // When the last row is selected, the list scrolls to its end after the new layout is
         // applied, so that row stays in view above the button.
         if (adapter.getSelectedPosition() == itemList.size() - 1) {
            listView.post(new Runnable() {
               @Override
               public void run() {
                  listView.setSelection(adapter.getCount() - 1);
               }
            });
         }

      }
   };
}
