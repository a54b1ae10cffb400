/*
 * Final survey step: it fetches a verification image, takes the code the user reads from it, and
 * submits all four collected answers. A background HandlerThread makes the network calls (fetching
 * the key and submitting the survey). A main-looper Handler does the UI work that follows: showing
 * the image and, after a successful submit, replacing this fragment with
 * SatisfactionQuestionnaireResult. The answers arrive in the argument Bundle from the earlier
 * steps and are unpacked into two parallel lists in onCreate. The worker is created in onCreate,
 * before onViewCreated posts the first key request, and onDestroy drains both handlers and stops
 * the thread.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.api.ImageInfoRequest;
import com.ixvinix.pt.customerservice.api.SatisfactionSurveyRequestBuilder;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ConfigManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StringResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SatisfactionQuestionnaireFeedBack extends BaseFragment{
	private final String TAG = SatisfactionQuestionnaireFeedBack.class.getName();

	/**
	 * The NON_UI codes go to mWorkerHandler and the UI codes go to handler. The values overlap (0
	 * and 1), but they never collide because each set goes to its own handler.
	 */
	private final int MSG_NON_UI_GET_AUTHENTICATE_KEY=0;
	private final int MSG_NON_UI_FEED_BACK_QUESTIONNAIRE=1;
	private final int MSG_UI_GET_AUTHENTICATE_DRAWING=0;
	private final int MSG_UI_FEED_BACK_QUESTIONNAIRE=1;
	private ConfigManager mSatisfactionQuestionnaireManager;
	/**
	 * Builds the image-info URL, parses the key from its response, and builds the image URL from
	 * that key.
	 */
	private ImageInfoRequest mAuthenticateDrawingApi;
	private SatisfactionSurveyRequestBuilder mSatisFactionQuestionnaireApi;

	/**
	 * Set by the key response, then sent with the submission, so a submit made before any key has
	 * arrived sends a null key.
	 */
	private String authenticateKey;
	private String authenticateCode;
	/**
	 * Number of answer slots to read from the Bundle, and also the config key for this screen's
	 * prompt.
	 */
	private int questionSeq=4;
	/**
	 * The 4 here is an initial capacity, not a size; both lists start empty and are filled in
	 * order in onCreate.
	 */
	private ArrayList<String> questionSeqArrayList =new ArrayList<String> (questionSeq);
	private ArrayList<String> answerSeqArrayList =new ArrayList<String> (questionSeq);

	private EditText authenticateCodeEditText;

	private TextInputLayout authenticateCodeTextInputLayout;

	private ImageView authenticateImage;

	private Button next;



	private HandlerThread mWorker=null;
	private Handler mWorkerHandler=null;
	/**
	 * Runs on the main looper, so the callbacks can post UI work here whatever thread they
	 * complete on.
	 */
	Handler handler= new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			AppLog.logDebug(TAG, "handleMessage = " + msg);
			AppLog.logDebug(TAG, "Message arg1  = " + msg.arg1);

			// Drops messages that arrive after the fragment has left its activity, because
			// activity and views may no longer be usable.
			if (!isAdded())	{
				return;
			}
			switch (msg.what) {
				case MSG_UI_GET_AUTHENTICATE_DRAWING:
					// Loads the image for the current key, then reveals Next so the user can
					// submit the code they read.
					ImageLoaderHelper.getInstance(activity).displayImage(mAuthenticateDrawingApi.buildSecurityKeyUrl(authenticateKey), authenticateImage,
							ImageLoaderHelper.displayOptionsSampled, null);
					next.setVisibility(View.VISIBLE);
					break;
				case MSG_UI_FEED_BACK_QUESTIONNAIRE:
					FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
							new SatisfactionQuestionnaireResult(),
							R.id.custom_Layout, null, true, false, false);
					break;
			}
		}
	};

	/**
	 * Runs on the worker thread. Any exception thrown while starting a request is logged and
	 * swallowed, so the progress alert stays up until a later callback or onDestroy.
	 */
	private class LoadAuthenticateDataHandler extends Handler {
		public LoadAuthenticateDataHandler() {
		}

		public LoadAuthenticateDataHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				AppLog.logDebug(TAG, "handleMessage msg = " + msg);

				switch (msg.what) {
					case MSG_NON_UI_GET_AUTHENTICATE_KEY:
						ApiClient.getString2(activity, mAuthenticateDrawingApi.buildImageInfoUrl(), getAuthenticateKeyAPIResponseListener, TAG);
						break;
					case MSG_NON_UI_FEED_BACK_QUESTIONNAIRE:
						mSatisFactionQuestionnaireApi.submitSatisfaction(activity, responseListener, questionSeqArrayList,answerSeqArrayList,authenticateKey,authenticateCode);
						break;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}

	private View.OnClickListener functionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the code field also reveals Next, in case the image has not loaded yet.
			if (R.id.authenticateCodeEditText==v.getId()) {
				next.setVisibility(View.VISIBLE);
			} else if (R.id.createAuthenticateCode==v.getId()) {
				((CustomActivity) activity).showProgressAlert(false, "");
				// Asks for a fresh key and image; the progress alert is dismissed by the key
				// callback.
				Message.obtain(mWorkerHandler, MSG_NON_UI_GET_AUTHENTICATE_KEY).sendToTarget();
			} else if (R.id.next==v.getId()) {
				// An empty code shows an error and sends nothing. A non-empty code clears the
				// error and queues the submission on the worker.
				if (authenticateCodeEditText.length() == 0) {
					authenticateCodeTextInputLayout.setError(activity.getString(R.string.please_input_authenticate_code));
				} else {
					authenticateCodeTextInputLayout.setError(null);
					((CustomActivity) activity).showProgressAlert(false, "");
					authenticateCode = authenticateCodeEditText.getText().toString();
					Message.obtain(mWorkerHandler, MSG_NON_UI_FEED_BACK_QUESTIONNAIRE).sendToTarget();
				}
			}
		}
	};

	/**
	 * On success, it stores the parsed key and hands display to the main handler. Errors only
	 * dismiss the progress alert and log, leaving the previous image and key in place.
	 */
	private StringResponseCallback getAuthenticateKeyAPIResponseListener = new StringResponseCallback() {
		@Override
		public void onComplete(String response) {
			((CustomActivity) activity).dismissProgressAlert();
			authenticateKey = mAuthenticateDrawingApi.parseResult(response);
			Message.obtain(handler, MSG_UI_GET_AUTHENTICATE_DRAWING).sendToTarget();
		}

		@Override
		public void onError(VolleyError error) {
			((CustomActivity) activity).dismissProgressAlert();
			AppLog.logDebug(TAG, "onError " + error);
		}

		@Override
		public void onFail(CsVolleyError csVolleyError) {
			((CustomActivity) activity).dismissProgressAlert();
			AppLog.logDebug(TAG, "onFail" + csVolleyError);
		}
	};


	/**
	 * Only a successful submit moves on to the result screen; on errors the user stays here and
	 * can retry.
	 */
	private ApiCallback responseListener = new ApiCallback() {
		@Override
		public void onComplete(JSONObject jsonObject) {
			AppLog.logDebug(TAG, "onComplete");
			((CustomActivity) activity).dismissProgressAlert();
			Message.obtain(handler, MSG_UI_FEED_BACK_QUESTIONNAIRE).sendToTarget();


		}

		@Override
		public void onError(VolleyError error, String type, String message, String btnLabel) {
			((CustomActivity) activity).dismissProgressAlert();
			AppLog.logDebug(TAG, "onError " + error);
		}

		@Override
		public void onFail(CsVolleyError csVolleyError) {
			((CustomActivity) activity).dismissProgressAlert();
			AppLog.logDebug(TAG, "onFail" + csVolleyError);
		}

	};




	/**
	 * Binds the code field, image, refresh link and Next button to the shared click listener, and
	 * sets the prompt from config key 4.
	 */
	private void setUI(View view) {
		authenticateCodeTextInputLayout = view.findViewById(R.id.authenticateCodeTextInputLayout);

		authenticateCodeEditText = view.findViewById(R.id.authenticateCodeEditText);
		authenticateCodeEditText.setOnClickListener(functionClickListener);
		authenticateCodeEditText.requestFocus();

		authenticateImage = view.findViewById(R.id.authenticateImage);

		TextView tv= view.findViewById(R.id.createAuthenticateCode);
		tv.setOnClickListener(functionClickListener);

		next = (Button) view.findViewById(R.id.next);
		next.setOnClickListener(functionClickListener);
		Map<Integer, SatisfactionSurveyRequestBuilder.SatisfactionQuestion> tempMap = new HashMap<>();
		tempMap.putAll(mSatisfactionQuestionnaireManager.getConfigMap());
		// An empty map leaves the layout's prompt; a map that lacks key 4 yields a null data.
		if (tempMap.size() > 0) {
			SatisfactionSurveyRequestBuilder.SatisfactionQuestion data = tempMap.get(questionSeq);
			 tv = view.findViewById(R.id.satisfaction_questionnaire_explanation);
			tv.setText(data.question);

		}

	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mSatisfactionQuestionnaireManager = ConfigManager.getInstance(activity);
		// Both request builders are created here, before onCreate and onViewCreated can post work
		// that uses them.
		mAuthenticateDrawingApi= new ImageInfoRequest();

		mSatisFactionQuestionnaireApi= new SatisfactionSurveyRequestBuilder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolBarTitle(activity.getString(R.string.toolbar_title_satisfaction_questionnaire));
		((CustomActivity) activity).showProgressAlert(false, "");
		mWorker = new HandlerThread("load_authenticate_data_worker");
		mWorker.start();
		// The handler is bound to the worker's looper, so handleMessage runs off the main thread.
		mWorkerHandler = new LoadAuthenticateDataHandler(mWorker.getLooper());
		Bundle args = getArguments();

		// Copies slots 1..4 into list indexes 0..3. For example, i=1 reads Bundle_QUESTION_SEQ+"1"
		// into index 0, and i=4 reads the "4" keys written by SatisfactionQuestionnaire4. A
		// missing key adds null at that index, so both lists always reach four entries.
		for (int i=1;i<=questionSeq;i++) {
			String questionSeq=args.getString(SatisfactionQuestionnaire1.Bundle_QUESTION_SEQ+i);
			String answerSeq=args.getString(SatisfactionQuestionnaire1.Bundle_ANSWER_SEQ+i);
			questionSeqArrayList.add(i-1,questionSeq);
			answerSeqArrayList.add(i-1,answerSeq);
		}





	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		authenticateCodeEditText.requestFocus();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_satisfaction_questionnaire_feed_back, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((CustomActivity) activity).dismissProgressAlert();
		if (mWorkerHandler != null) {
			// Drops queued key and submit requests before the thread quits.
			mWorkerHandler.removeCallbacksAndMessages(null);
		}

		if (mWorker != null) {
			// Stops the worker looper; any message still pending is discarded.
			mWorker.quit();
		}

		if (handler != null) {
			// Discards pending UI messages, so no navigation or image load fires after destroy.
			handler.removeCallbacksAndMessages(null);
		}

		if (questionSeqArrayList!=null){
			questionSeqArrayList.clear();
		}

		if (answerSeqArrayList!=null){
			answerSeqArrayList.clear();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		RelativeLayout insetsRoot = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding(insetsRoot, StatusBarMode.StatusBarAndActionBar);

		setUI(view);
		// Requests the first key once the views exist. mWorkerHandler was already created in
		// onCreate, which the fragment lifecycle runs before this method.
		Message.obtain(mWorkerHandler, MSG_NON_UI_GET_AUTHENTICATE_KEY).sendToTarget();
	}


}
