/*
 * Confirms a successful e-bill application by showing a notice whose text is wrapped by hand to
 * the width of its TextView. onCreate picks the toolbar title from the forwarded "change" argument
 * and the AB test and prepaid checks. onViewCreated registers a layout listener that runs once,
 * because the TextView width is known only after layout. The listener then builds the wrapped text
 * with wrapTextToWidth and sets it.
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

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;

public class EbillingSuccessFragment extends ToolbarFragment{

    private CustomerParam csState;
    private TextView title;
    private String mailText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        csState = new CustomerParam();

        // Uses the same "change" rule as ApplyMsgBillFragment, so the title matches the screen
        // that sent the request.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("change"))) {
            if (CustomerParam.isAbTestEnabled(activity)&&!csState.isPrepaidUser(activity)){
                setNewToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""), false, false, true);
            }else {
                setToolBarTitle(getString(R.string.msgebilling_text1_4_1).replace("「", "").replace("」", ""));
            }
        }else {
            if (CustomerParam.isAbTestEnabled(activity)&&!csState.isPrepaidUser(activity)){
                setNewToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""), false, false, true);
            }else {
                setToolBarTitle(getString(R.string.applying_ebilling).replace("「", "").replace("」", ""));
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.application_ebilling_success, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding(
                (LinearLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar
        );
        title = (TextView) view.findViewById(R.id.msgebilling_apply_mail);
        mailText = getResources().getString(R.string.msgebilling_apply_mail);

        // Measuring during onViewCreated would read a width of zero, so the wrapping waits for the
        // first global layout pass.
        ViewTreeObserver observer = title.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new WrapTextListener());

    }

    private class WrapTextListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removed before setText, because setting the text triggers another layout pass that
            // would otherwise wrap the text again.
            title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String wrappedText = wrapTextToWidth(title);
            if (!TextUtils.isEmpty(wrappedText)) {
                title.setText(wrappedText);
            }
        }
    }

    /**
     * Returns mailText with a "\n" put in wherever the measured glyph widths would pass the
     * TextView content width (its width minus left and right padding); each source line is kept or
     * broken on its own.
     */
    private String wrapTextToWidth(TextView v) {
        String originalString = mailText;
        // 抓出 TextView 的 Paint
        Paint paint = v.getPaint();
        // 抓出 TextView 的實際可用寬度
        float viewWidthTemp = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
        // 先移除 \r 字元，再以換行字元區隔文字
        String[] lines = originalString.replaceAll("\r", "").split("\n");
        StringBuilder output = new StringBuilder();
        for (String line : lines) {
            // 沒有超過TextView寬度?
            if (paint.measureText(line) <= viewWidthTemp) {
                output.append(line);
            } else {
                float lineWidth = 0;
                char[] lineChars = line.toCharArray();
                // For example, with a content width of 100 and glyphs 30 wide, three glyphs sum to
                // 90; the fourth makes 120, so a newline is added, the sum resets and j-- measures
                // that glyph again as 30 on the new line.
                for (int j = 0; j != lineChars.length; j++) {
                    char strChar = lineChars[j];
                    String a = String.valueOf(strChar);

                    float charWidth = paint.measureText(a);
                    lineWidth += charWidth;
                    if (lineWidth <= viewWidthTemp) {
                        output.append(strChar);
                    } else {
                        lineWidth = 0;
                        output.append("\n");
                        j--;
                    }
                }
            }
            // Every source line ends with a newline here; the last one is removed below unless
            // mailText itself ends with "\n".
            output.append("\n");
        }
        // Remove last "\n"
        if (!originalString.endsWith("\n"))
            output.deleteCharAt(output.length() - 1);

        return output.toString();
    }


}
