/*
 * Shows one free-text survey question and passes its answer on to the verification-code step.
 * setUI reads the question text and its seq from the ConfigManager map. Either the Next button or
 * the keyboard's next/done action then writes that seq and the typed answer into the fragment's
 * argument Bundle under slot 4, and shows SatisfactionQuestionnaireFeedBack with the same Bundle.
 * The manager is fetched in onAttach so that it is ready when onViewCreated calls setUI.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.api.SatisfactionSurveyRequestBuilder;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ConfigManager;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.HashMap;
import java.util.Map;

public class SatisfactionQuestionnaire4 extends BaseFragment {
	private final String TAG = SatisfactionQuestionnaire4.class.getName();
	private ConfigManager mSatisfactionQuestionnaireManager;

	private EditText answerEditText;

	private Button next;

	/**
	 * Key used to look up this screen's question in the config map; the answer itself is stored
	 * under slot suffix "4".
	 */
	private int questionSeq = 3;

	/**
	 * Holds the seq string from the config entry; it stays null if the config map is empty.
	 */
	private String chooseQuestionSeq;

	private View.OnClickListener functionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startFragment();

		}
	};

	/**
	 * Wires the answer field and the Next button, and fills in the question prompt. It must run
	 * after onAttach has set mSatisfactionQuestionnaireManager.
	 */
	private void setUI(View view) {
		answerEditText = view.findViewById(R.id.answerEditText);
		answerEditText.requestFocus();

		next = (Button) view.findViewById(R.id.next);
		next.setOnClickListener(functionClickListener);
		// Copies the manager's map into a local HashMap, so the lookup below reads a snapshot.
		Map<Integer, SatisfactionSurveyRequestBuilder.SatisfactionQuestion> tempMap = new HashMap<>();
		tempMap.putAll(mSatisfactionQuestionnaireManager.getConfigMap());
		// On an empty map, the prompt keeps its layout text and chooseQuestionSeq is not set. If
		// the map has entries but none under key 3, data is null.
		if (tempMap.size() > 0) {
			SatisfactionSurveyRequestBuilder.SatisfactionQuestion data = tempMap.get(questionSeq);
			TextView tv = view.findViewById(R.id.satisfaction_questionnaire_explanation);
			chooseQuestionSeq = data.seq;
			tv.setText(data.question);
		}

		answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the next and done IME actions advance; any other action falls through and
				// returns false, leaving it to the default handling.
				if(actionId== EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE){
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

					// The soft keyboard is hidden only when a focused view with a window token
					// exists.
					if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
					}

					String answer = answerEditText.getText().toString();
					Bundle args = getArguments();
					// The keys build to Bundle_QUESTION_SEQ + "4" and Bundle_ANSWER_SEQ + "4". For
					// a seq of "7", the stored value is "question_7". The feedback fragment later
					// reads slots 1 through 4.
					args.putString(SatisfactionQuestionnaire1.Bundle_QUESTION_SEQ+"4", "question_"+chooseQuestionSeq);
					args.putString(SatisfactionQuestionnaire1.Bundle_ANSWER_SEQ+"4", answer);


					FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
							new SatisfactionQuestionnaireFeedBack(),
							R.id.custom_Layout, args, true, false, false);
				}
				return false;
			}
		});
	}

	/**
	 * Same hand-off as the editor action, minus hiding the keyboard. It expects getArguments() to
	 * hold the Bundle built by the earlier steps, because it writes into that Bundle.
	 */
	private void startFragment() {
		String answer = answerEditText.getText().toString();
		Bundle args = getArguments();
		args.putString(SatisfactionQuestionnaire1.Bundle_QUESTION_SEQ+"4", "question_"+chooseQuestionSeq);
		args.putString(SatisfactionQuestionnaire1.Bundle_ANSWER_SEQ+"4", answer);

		FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
				new SatisfactionQuestionnaireFeedBack(),
				R.id.custom_Layout, args, true, false, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fetched here so that setUI, which runs later in onViewCreated, can read the config map.
		mSatisfactionQuestionnaireManager = ConfigManager.getInstance(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolBarTitle(activity.getString(R.string.toolbar_title_satisfaction_questionnaire));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Moves focus back to the answer field whenever the options menu is built.
		answerEditText.requestFocus();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_satisfaction_questionnaire4, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.logInfo(TAG, "onDestroy");
		// Cancels requests tagged with this class's simple name.
		CustomerServiceApplication.requireInstance().cancelRequests(this.getClass().getSimpleName());

		((MainActivity) activity).removeOnBackPressedListener(this);

		// Hides the soft keyboard on teardown, so it does not stay open over the next screen.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		RelativeLayout insetsRoot = view.findViewById(R.id.root);
		// Pads the root for the status bar and action bar before the views are wired.
		ViewUtilsKt.applyInsetsPadding(insetsRoot, StatusBarMode.StatusBarAndActionBar);

		setUI(view);
	}
}
