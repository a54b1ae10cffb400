/*
 * Shows the cancelled message-billing confirmation using the same success layout as e-billing,
 * then re-wraps one text view by character. onViewCreated reads the full string and registers
 * WrapTextLayoutListener. After a layout pass, when the view has a width, the listener calls
 * buildWrappedText and sets the result. Wrapping only inserts line breaks and drops carriage
 * returns, so the visible characters otherwise stay the same.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;

public class CancelMsgBillSuccessFragment extends ToolbarFragment {
	private CustomerParam uD;
	private TextView wrappedView;
	/**
	 * Unwrapped source string, read in onViewCreated and consumed by buildWrappedText.
	 */
	private String fullText;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uD=new CustomerParam();
		if (CustomerParam.isAbTestEnabled(activity)) {
			if (!uD.isPrepaidUser(activity)){
				setNewToolBarTitle(getString(R.string.cancel_msgbilling), false, false, true);
			}
			else{
				setToolBarTitle(getString(R.string.cancel_msgbilling));
			}
		}
		else{
			setToolBarTitle(getString(R.string.cancel_msgbilling));
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cancel_ebilling_success, container, false);
	}
	
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pad the root for the status bar and action bar
		LinearLayout root = view.findViewById(R.id.root);
		ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);

		wrappedView = (TextView) view.findViewById(R.id.new_ebillng_way);
		fullText = getResources().getString(R.string.new_ebillng_way);
		ViewTreeObserver vto = wrappedView.getViewTreeObserver();
		// Wrapping waits for layout because getWidth returns zero before the view is measured.
		vto.addOnGlobalLayoutListener(new WrapTextLayoutListener());
	}
	
	// Re-wraps the text once the view has been measured
	private class WrapTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			ViewTreeObserver obs = wrappedView.getViewTreeObserver();
			// Removed first because setText triggers another layout pass, which would otherwise
			// run the wrap again on every pass.
			obs.removeOnGlobalLayoutListener(this);
			String wrapText = buildWrappedText(wrappedView);
			// An empty result leaves the view's existing text in place.
			if (!TextUtils.isEmpty(wrapText))
				wrappedView.setText(wrapText);
				
		}
	}
	
	private String buildWrappedText(TextView textView) {
		String mOutcome = null;
		String text = fullText;
		Paint textPaint = textView.getPaint();
		// The usable width excludes horizontal padding, and every paint-measured width is compared
		// against it.
		int textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		// remove any "\r" and split input into an array of paragraphs
		String[] paragraph = text.replaceAll("\r", "").split("\n");
		StringBuilder mOutcomeBuilder = new StringBuilder();
		for (String paragraphText : paragraph) {
			float length = 0.0f; // length of the line right now
			// A paragraph that fits whole is copied unchanged.
			if (textPaint.measureText(paragraphText) <= textViewWidth) { // fits in the first try
				mOutcomeBuilder.append(paragraphText); // append the text
			} else { // if not, break the line by characters
				for (int i = 0; i != paragraphText.length(); ++i) {
					char c = paragraphText.charAt(i);
					float charWidth = textPaint.measureText(String.valueOf(c));
					length += charWidth;
					// The length == charWidth test lets a character wider than the whole line
					// still start a line, so the loop cannot retry it forever. For example, with
					// width 100 and 30 per char, abcd places a, b and c at 30, 60 and 90; d
					// reaches 120, so a break is added, i steps back, and d starts the new line,
					// giving abc newline d.
					if (length <= textViewWidth || length == charWidth) { // fit the textview
						mOutcomeBuilder.append(c);
					} else { // is on new line
						mOutcomeBuilder.append("\n");
						--i;
						length = 0;
					}
				}
			}
			// The newline after each paragraph restores the break removed by split.
			mOutcomeBuilder.append("\n");// each paragraph also is on a new line
		}
		// The last separator is dropped unless the source itself ended with a newline; for empty
		// text this yields an empty string, which the listener ignores.
		if (!text.endsWith("\n")) {
			mOutcomeBuilder.deleteCharAt(mOutcomeBuilder.length() - 1);
		}
		mOutcome = mOutcomeBuilder.toString();
		return mOutcome;
	}
	
}
