/*
 * Displays four data quantities passed in the arguments as gigabyte figures. onViewCreated reads
 * each double, divides it by 1024 three times, rounds it through roundToFloat, and formats it to
 * four decimals, or to plain "0" when the rounded value is zero. It then hands the text to
 * styleNumber, which shrinks the fractional digits before "GB" is appended. The four blocks repeat
 * the same steps with different keys and views, and the activity stored in onAttach supplies the
 * bar heights for the top padding.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.math.BigDecimal;

public class QuotaDetailFragment extends BaseFragment {

    /**
     * Raw quantities read from the arguments in onViewCreated; the display treats them as bytes
     * and converts each one to GB.
     */
    private double lastTimeDeferQty;
    private double thisTimeTotalQty;
    private double thisTimeCtrlQty;
    private double totalAmountQty;


    private TextView lastTimeDeferText;
    private TextView thisTimeTotalText;
    private TextView thisTimeCtrlText;
    private TextView totalAmountText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    protected AppCompatActivity activity;
    protected CustomerParam config;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        config = new CustomerParam();

        setToolBarTitle(getString(R.string.period_usedata2));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.total_4g_quantity_detail ,container ,false);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0);

        // getArguments() must be non-null; Bundle.getDouble yields 0.0 for an absent key, which
        // then displays as "0GB".
        lastTimeDeferQty    = getArguments().getDouble("lasttimeDeferQty");
        thisTimeTotalQty    = getArguments().getDouble("thistimeTotalQty");
        thisTimeCtrlQty     = getArguments().getDouble("thistimeCtrlQty");
        totalAmountQty      = getArguments().getDouble("totalAmountQty");


        lastTimeDeferText   = (TextView) view.findViewById(R.id.lasttimeDeferQty);
        thisTimeTotalText   = (TextView) view.findViewById(R.id.thistimeTotalQty);
        thisTimeCtrlText    = (TextView) view.findViewById(R.id.thistimeCtrlQty);
        totalAmountText     = (TextView) view.findViewById(R.id.totalAmountQty);


        // Converts bytes to GB, scales by 100, rounds half-up to 5 places and divides back, which
        // keeps 7 decimal places of GB. For 1610612736 bytes: 1.5 GB, then 150.00000, then 1.5f,
        // formatted as "1.5000". A tiny nonzero value such as 1024 bytes rounds to 0.000001 and so
        // prints "0.0000" rather than "0".
        float roundLastTimeDeferQty = roundToFloat(lastTimeDeferQty / 1024 / 1024 / 1024 * 100, 5) / 100 ;
        String lastTimeDeferQty_Str = "";
        // Only an exact zero after rounding shows as "0" without decimals, so styleNumber finds no
        // dot and applies no span.
        if (roundLastTimeDeferQty == 0){
            lastTimeDeferQty_Str = "0";

        }else{
            lastTimeDeferQty_Str = String.format("%.4f", roundLastTimeDeferQty);

        }

        Spannable SpannableNum = styleNumber(lastTimeDeferQty_Str  , 0.9f);
        lastTimeDeferText.setText(TextUtils.concat(SpannableNum, "GB"));


        float roundThisTimeTotalQty = roundToFloat(thisTimeTotalQty / 1024 / 1024 / 1024 * 100, 5) / 100 ;
        String thisTimeTotalQty_Str = "";
        if (roundThisTimeTotalQty == 0){
            thisTimeTotalQty_Str = "0";

        }else{
            thisTimeTotalQty_Str = String.format("%.4f", roundThisTimeTotalQty);

        }

        SpannableNum = styleNumber(thisTimeTotalQty_Str  , 0.9f);
        thisTimeTotalText.setText(TextUtils.concat(SpannableNum, "GB"));

        float roundThisTimeCtrlQty = roundToFloat(thisTimeCtrlQty / 1024 / 1024 / 1024 * 100, 5) / 100 ;
        String thisTimeCtrlQty_Str = "";
        if (roundThisTimeCtrlQty == 0){
            thisTimeCtrlQty_Str = "0";

        }else{
            thisTimeCtrlQty_Str = String.format("%.4f", roundThisTimeCtrlQty);

        }

        SpannableNum = styleNumber(thisTimeCtrlQty_Str  , 0.9f);
        thisTimeCtrlText.setText(TextUtils.concat(SpannableNum, "GB"));

        float roundTotalAmountQty = roundToFloat(totalAmountQty / 1024 / 1024 / 1024 * 100, 5) / 100 ;
        String totalAmountQty_Str = "";

        if (roundTotalAmountQty == 0){
            totalAmountQty_Str = "0";

        }else{
            totalAmountQty_Str = String.format("%.4f", roundTotalAmountQty);

        }
        SpannableNum = styleNumber(totalAmountQty_Str  , 0.9f);

        totalAmountText.setText(TextUtils.concat(SpannableNum, "GB"));

    }

    /**
     * Scans the leading run of '.' and characters from '/' to '9', noting the last '.' in it;
     * baseNum is the length of that run. If the run is non-empty, the characters after a dot (when
     * the dot is not at index 0) up to baseNum are scaled by ratio, and any text after the run is
     * colored black and scaled as well. For "1.5000": numDot is 1 and baseNum is 6, so "5000" is
     * drawn at 90% size.
     */
    private Spannable styleNumber(String input, float ratio) {
        boolean isGoodNumber;
        int baseNum = 0, i;
        int numDot = -1;
        int len = input.length();
        char c;
        char[] str = input.toCharArray();
        for (i = 0; i < len; i++) {
            c = str[i];
            if (c == '.') {
                numDot = i;
                continue;
            } else if (c < '/' || c > '9') {
                break;
            }
        }
        // Both branches assign i: it equals len when the loop ran to the end, and the index of the
        // first character outside the run when it broke.
        if (i == len) {
            baseNum = len;
        } else {
            baseNum = i;
        }
        SpannableString ss = new SpannableString(input);
        if (baseNum > 0) {
            isGoodNumber = true;
        } else {
            isGoodNumber = false;
        }
        if (isGoodNumber) {
            if (numDot > 0) {
                ss.setSpan(new RelativeSizeSpan(ratio),
                        numDot + 1, baseNum, 0);
            }
            if (baseNum != len) {
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.BLACK);
                ss.setSpan(fcsRed, baseNum, len, 0);
                ss.setSpan(new RelativeSizeSpan(ratio), baseNum, len, 0);
            }
        }
        return ss;
    }
    /**
     * new BigDecimal(double) takes the exact binary value, so half-up rounding applies to that
     * expansion before the result is narrowed to float.
     */
    private float roundToFloat(double original, int digit) {
        return new BigDecimal(original).setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
    }


}
