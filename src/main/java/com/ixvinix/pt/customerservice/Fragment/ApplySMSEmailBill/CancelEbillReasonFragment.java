/*
 * Lets the user pick one cancellation reason from a server-supplied list and then sends an
 * e-billing cancel request for it. onViewCreated starts callAPI, whose success handler fills
 * reasons and calls setUI. Row taps go through itemClickListener, which edits the shared
 * ckeckBoxes array and shows or hides the change button. Tapping that button opens a confirm
 * dialog in onClick; its first button sends the cancel request and, on success, swaps this
 * fragment for CancelEbillSuccessFragment. Each request shows the host's progress alert, and each
 * callback path dismisses it.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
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

public class CancelEbillReasonFragment extends BaseFragment implements View.OnClickListener{
	private String logTag=CancelEbillReasonFragment.class.getSimpleName();
	private CustomerParam uD;
	private TextView changeButton;
	private AppCompatActivity hostActivity;
	private MultiTypeListAdapter adapter;
	private ListView listView;
	/**
	 * Each entry is a map with the string keys reson_id, desc and retained, filled in reply order
	 * from the server; a missing field is stored as an empty string.
	 */
	private List reasons = new ArrayList();
	/**
	 * One flag per entry of reasons, created in setUI and shared with the adapter, so it stays
	 * null until the reason list has loaded.
	 */
	private boolean[] ckeckBoxes;
	/**
	 * checkPosition is the index of the row tapped last and is also the reason onClick submits;
	 * checkCount is scratch space for counting unchecked rows.
	 */
	private int checkPosition,checkCount;
	private int selectedPosition;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity, and the callbacks below further cast it to
		// CustomActivity, so any other host throws ClassCastException.
		hostActivity=(AppCompatActivity) context;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uD=new CustomerParam();
		// Stored in the base class field so the cancel success path can hide this fragment when it
		// shows the next one.
		hideFragment=this;
		// The new-style toolbar is used only when isAbTestEnabled is true and the user is not
		// prepaid; every other case gets the plain title.
		if (CustomerParam.isAbTestEnabled(activity)) {
			if (!uD.isPrepaidUser(activity)){
				setNewToolBarTitle(getString(R.string.cancel_ebilling), false, false, true);
			}
			else{
				setToolBarTitle(getString(R.string.cancel_ebilling));
			}
		}
		else{
			setToolBarTitle(getString(R.string.cancel_ebilling));
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cancel_ebilling_step1, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		super.onViewCreated(view, savedInstanceState);
		RelativeLayout root = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
		
		listView = (ListView) view.findViewById(R.id.listV);
		listView.setDividerHeight(0);
		
		changeButton = (TextView) view.findViewById(R.id.change_Bt);
		changeButton.setOnClickListener(this);
		// The reasons are fetched only after listView and changeButton are bound, because the
		// reply handler builds the adapter on listView.
		callAPI();
	}
	
	private void callAPI() {
		// The query carries the session token, the platform and the app version, for example
		// reasonsUrl?token=T&os=android&ver=V.
		String url = CustomerParam.reasonsUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion;
		
		// The token is left out of the log
		AppLog.logDebug(logTag, "url=" + CustomerParam.reasonsUrl);
		
		((CustomActivity) hostActivity).showProgressAlert(false, null);
		ApiClient.getJson(hostActivity, url, new ApiCallback() {
			
			@Override
			public void onComplete(JSONObject myResponse) {
				JSONArray jArray;
				try {
					// A reply without the resons array throws JSONException here, which skips
					// setUI and shows the generic error alert.
					jArray = myResponse.getJSONArray("resons");
					for (int i = 0; i < jArray.length(); i++) {
						Map map1 = new HashMap();
						JSONObject jObj =jArray.getJSONObject(i);
						// Absent fields become empty strings so each map holds all three keys.
						map1.put("reson_id", (jObj.has("reson_id")?jObj.getString("reson_id"):""));
						map1.put("desc", (jObj.has("desc")?jObj.getString("desc"):""));
						map1.put("retained", (jObj.has("retained")?jObj.getString("retained"):""));
						reasons.add(map1);
						
					}
					// The list is built only after every entry has parsed; a bad entry leaves
					// reasons partly filled with no adapter set.
					setUI();
				} catch (JSONException e) {
					((CustomActivity) CancelEbillReasonFragment.this.getActivity()).errorAlert();
					e.printStackTrace();
				}finally{
					((CustomActivity) hostActivity).dismissProgressAlert();
				}
				
				
			}
			
			@Override
			public void onError(VolleyError error, String url, String errorMsg, String errorId) {
				// A server-supplied message goes through msgAlert, whose button leaves this
				// screen; without one, only the generic error is shown.
				if (!TextUtils.isEmpty(errorMsg)){
					msgAlert(errorMsg);
				}
				else{
					((CustomActivity) CancelEbillReasonFragment.this.getActivity()).errorAlert();
				}
				((CustomActivity) hostActivity).dismissProgressAlert();
				
				
			}
			
			@Override
			public void onFail(CsVolleyError error) {
				// The progress alert is dismissed even if showing the error throws.
				try{
					((CustomActivity) hostActivity).errorAlert();
					
				}finally{
					((CustomActivity) hostActivity).dismissProgressAlert();
				}
				
			}
			
			
		}, getClass().getSimpleName());
	}
	
	/**
	 * Creates the adapter over reasons with row type code 29 as given, plus a fresh all-false flag
	 * array of the same size, so no reason starts checked.
	 */
	private void setUI() {
		adapter=new MultiTypeListAdapter(hostActivity, reasons,29);
		adapter.setItemClickListener(itemClickListener);
		ckeckBoxes=new boolean[reasons.size()];
		adapter.setCheckedStates(ckeckBoxes);
		adapter.setAdapterView(listView);
		listView.setAdapter(adapter); 
	}
	
	// Keeps at most one reason checked and shows the button only while one is
	private View.OnClickListener itemClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			CheckedTextView nowCheckBox=(CheckedTextView) view;
			// The row's tag holds its index into reasons and ckeckBoxes.
			checkPosition=(int)nowCheckBox.getTag();
			// isChecked still reports the state from before this tap, so an unchecked row becomes
			// checked and a checked row is cleared.
			if (!nowCheckBox.isChecked()){
				selectedPosition=checkPosition;
				ckeckBoxes[checkPosition]=true;
			}else{
				ckeckBoxes[checkPosition]=false;
			}
			// Every other row is cleared and counted, and the tapped row counts only if it is now
			// unchecked. For example, with 3 reasons, checking row 1 gives checkCount 2 and shows
			// the button; tapping it again gives 3 and hides it.
			checkCount=0;
			for(int i=0;i<reasons.size();i++){
				if(i!=checkPosition){
					ckeckBoxes[i]=false;
					checkCount++;
				}
				else{
					if(!ckeckBoxes[i])
						checkCount++;
				}
			}
			if (checkCount==reasons.size())
				changeButton.setVisibility(View.GONE);
			else
				changeButton.setVisibility(View.VISIBLE);
			
			// The same array is handed back and the list redrawn so the rows show the single
			// remaining check.
			adapter.setCheckedStates(ckeckBoxes);
			adapter.notifyDataSetChanged();
			
		}
	};

	@Override
	public void onClick(View view) {
		// The dialog text joins the tapped reason's retained text with a fixed confirmation line;
		// button 0 carries the confirm text and button 1 the cancel text.
		ButtonAlertDialog alert = new ButtonAlertDialog(hostActivity);
		alert.setContent(((Map) reasons.get(checkPosition)).get("retained") + "\n" + hostActivity.getString(R.string.cancel_check_txt));
		alert.setButtonTexts(new String[]{hostActivity.getString(R.string.sure), hostActivity.getString(R.string.cancel)});
		alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
			@Override
			public void action(View alertView, int clickButtonIndex) {
				String url;

				// Only the confirm button sends a request; the cancel button does nothing in this
				// listener.
				if (0 == clickButtonIndex) {
					// The request names the tapped reason by its reson_id, along with fixed
					// service item and action parameters; a reason stored with an empty reson_id
					// sends an empty value.
					url = CustomerParam.cancelUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&service_item=TS018&action_type=CANCEL" + "&reson_id="
							+ ((Map) reasons.get(checkPosition)).get("reson_id");
					((CustomActivity) hostActivity).showProgressAlert(false, null);
					ApiClient.getJson(hostActivity, url, new ApiCallback() {

						@Override
						public void onComplete(JSONObject myResponse) {
							AppLog.logDebug("csapp", myResponse.toString());
							try {
								// On success this fragment is hidden rather than removed, and the
								// success screen goes into custom_Layout; any exception here shows
								// the generic error instead.
								FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new CancelEbillSuccessFragment(), R.id.custom_Layout, null, true, false, false);

							} catch (Exception e) {
								((CustomActivity) hostActivity).errorAlert();
							} finally {
								((CustomActivity) hostActivity).dismissProgressAlert();
							}
						}

						@Override
						public void onError(VolleyError error, String url, String errorMsg, String errorId) {
							((CustomActivity) hostActivity).dismissProgressAlert();
							((CustomActivity) hostActivity).errorAlert();

						}

						@Override
						public void onFail(CsVolleyError error) {
							((CustomActivity) hostActivity).dismissProgressAlert();
							((CustomActivity) hostActivity).errorAlert();
						}


					}, getClass().getSimpleName());
				}
			}
		});
		alert.show();
	}
	
	/**
	 * Shows msg with a single confirm button whose tap pops the back stack; a failure while
	 * building or showing the dialog is only printed.
	 */
	public void msgAlert(String msg) {
		try {
			ButtonAlertDialog alert = new ButtonAlertDialog(hostActivity);
			alert.setDialogTitle("");
			alert.setContent(msg);
			alert.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
			alert.setListener((alterView, dialogButtonPosition) -> popBackOnAlert(alterView, dialogButtonPosition));
			alert.show();
		} catch (Exception e1) {

			e1.printStackTrace();
		}

	}

	private void popBackOnAlert(View alterView, int dialogButtonPosition) {
		// Ignores its arguments and pops the top back-stack entry of the host activity.
		FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
	}

}
