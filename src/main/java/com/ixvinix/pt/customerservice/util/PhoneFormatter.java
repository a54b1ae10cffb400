/*
 * Static text helpers for display. They group the digits of numbers, format, mask and hash mobile
 * numbers, build hanging-indent spans for numbered text and read query-string parameters. The
 * methods are independent, except that formatNumberString delegates to formatFloat. None of them
 * uses the instance returned by getInstance.
 */
package com.ixvinix.pt.customerservice.util;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFormatter
{
    private static PhoneFormatter instance;
    /**
     * Reverses the digits, puts a comma after each group of three that is followed by another
     * digit, then reverses back. 1234567 becomes "7654321", then "765,432,1", then "1,234,567". A
     * minus sign ends up last in the reversed text and returns to the front, so -1234 gives
     * "-1,234".
     */
    public static String formatThousands(Integer number) {
        StringBuffer buffer = new StringBuffer().append(number);
        buffer.reverse();
        Pattern pattern = Pattern.compile("(\\d{3})(?=\\d)");
        Matcher matcher = pattern.matcher(buffer.toString());
        String reverseStr = matcher.replaceAll("$1,");
        return new StringBuffer(reverseStr).reverse().toString();
    }

    /**
     * Groups the thousands of a numeric string and keeps its fraction: "1234567" gives "1,234,567"
     * and "12345.6" gives "12,345.6". Text that is not a number comes back unchanged.
     */
    public static String formatAmount(String amount) {
        // Any RuntimeException, such as a NumberFormatException or the NullPointerException from a
        // null amount, returns the input unchanged. Up to ten fraction digits are kept.
        try {
            return new java.text.DecimalFormat(",##0.##########").format(new java.math.BigDecimal(amount.trim()));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /**
     * Splits on newlines, trims each line and rejoins the lines with "\n", adding no trailing
     * newline. Each line gets a span whose first line starts at 0 and whose wrapped lines are
     * indented. A line starting with "12." is indented by the measured width of "12." plus the
     * spaces after it, so wrapped text lines up after the number. Other lines are indented by a
     * fixed 60 pixels.
     */
    public static SpannableStringBuilder applyHangingIndent(TextView textView, String srcText) {
        String[] arrText = srcText.split("\n");
        for (int i = 0; i < arrText.length; i++)
            arrText[i] = arrText[i].trim();
        Paint textPaint = textView.getPaint();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Pattern pattern = Pattern.compile("^(\\d+\\.)(\\s*)(.*)");
        for (int i = 0; i < arrText.length; i++) {
            String str = arrText[i];
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                String number = matcher.group(1);
                String spacing = matcher.group(2);
                str = number + spacing + matcher.group(3);
                float indentWidth = textPaint.measureText(number+spacing);
                int l = spannableStringBuilder.length();
                spannableStringBuilder.append(str);
                if (i != (arrText.length - 1)) {
                    spannableStringBuilder.append("\n");
                }
                // The span runs from the line's start through its newline, so it covers exactly
                // one paragraph.
                spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(0, (int) indentWidth), l, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int l = spannableStringBuilder.length();
                spannableStringBuilder.append(str);
                if (i != (arrText.length - 1)) {
                    spannableStringBuilder.append("\n");
                }
                spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(0, 60), l, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Shows a ten-digit mobile number as 0912-345-678; any other text is returned as it is, and
     * null gives "".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        if (phoneNumber.length() == 10 && phoneNumber.startsWith("09") && phoneNumber.matches("[0-9]+")) {
            return phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4, 7) + "-" + phoneNumber.substring(7);
        }
        return phoneNumber;
    }

    /**
     * SHA-256 of the phone number as lowercase hex, the form the Flutter screens ask for; null gives
     * "".
     */
    public static String hashPhone(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        try {
            // Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving 64
            // characters. If no SHA-256 provider exists, the result is "".
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(phoneNumber.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PhoneFormatter getInstance()
    {
        if (instance == null){
            instance = new PhoneFormatter();
        }
        return instance;
    }

    /**
     * Takes the text after the first "?", or the whole string when there is none, then splits it
     * on "&" and each pair on "=". Returns the value of the first pair whose name equals prParam,
     * URL-decoded as UTF-8 when prDecode is true. "a?x=1&y=%20" with "y" and true gives " ". An
     * unmatched name gives "". A value containing "=" is cut at it, so "x=a=b" gives "a". Any
     * exception prints a stack trace and returns "", such as from "x=" or null input.
     */
    public static String getQueryParam(String prQueryStr, String prParam,boolean prDecode) {
        String l_url = "";
        try {
            if (prQueryStr.contains("?")) {
                l_url = prQueryStr.substring(prQueryStr.indexOf("?", 0) + 1);
            } else {
                l_url = prQueryStr;
            }
            String[] l_query = l_url.split("&");
            for (int i = 0; i < l_query.length; i++) {
                String[] l_args = l_query[i].split("=");
                if (prParam.equals(l_args[0])) {
                    if (prDecode == true) {
                        return URLDecoder.decode(l_query[i].split("=")[1], "UTF-8");
                    } else {
                        return l_query[i].split("=")[1];
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * find succeeds on a match anywhere in the text, not only on the whole text; the pattern is
     * compiled on every call.
     */
    public static boolean matchesRegex(String text, String pattern) {
        Pattern r = Pattern.compile(pattern);
        Matcher matcher = r.matcher(text);
        return matcher.find();
    }

    /**
     * Round-trips the text through the charset; characters it cannot map are replaced, so the
     * decoded text differs. "é" with US-ASCII returns false.
     */
    public static boolean canEncodeWith(String text, String charsetName) {
        byte[] bytes = text.getBytes(Charset.forName(charsetName));
        String asciiStr = new String(bytes, Charset.forName(charsetName));
        return text.equals(asciiStr);
    }

    /**
     * Text of 10 or more characters keeps its first 5 and last 2, and the middle is replaced by
     * exactly three asterisks whatever its length: "0912345678" gives "09123***78". Shorter text
     * is returned as is; null or "" give "".
     */
    public static String maskMiddle(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        if (phoneNumber.length() >= 10) {
            phoneNumber = phoneNumber.replaceAll("^(.{5})(.*)(.{2})$", "$1***$3");
        }
        return phoneNumber;
    }

    /**
     * Removes every "[" and "]", trims, then splits on exactly ", ": "[a, b, c]" gives a, b, c.
     * "[]" gives one empty element, and items separated by "," without a space stay together.
     */
    public static ArrayList<String> parseList(String something) {
        something = something.replace("[", "");
        something = something.replace("]", "");
        ArrayList<String> myList = new ArrayList<>(Arrays.asList(something.trim().split(", ")));
        return myList;
    }

    /**
     * "" gives "", and text that does not parse comes back unchanged. Parsing goes through float,
     * so "1234567.89" becomes 1234567.875 and is shown as "1,234,567.88".
     */
    public static synchronized String formatNumberString(String numberStr) {
        if (numberStr.isEmpty()) {
            return "";
        }
        try {
            float number = Float.parseFloat(numberStr);
            return formatFloat(number);
        } catch (Exception e) {
            return numberStr;
        }
    }

    /**
     * "#,###.##" groups thousands and keeps at most two decimals without trailing zeros: 1234.5f
     * gives "1,234.5" and 1000f gives "1,000".
     */
    public static synchronized String formatFloat(float number) {
        String formattedStr = "";
        try {
            DecimalFormat formatter = new DecimalFormat("#,###.##");
            formattedStr = formatter.format(number);
        } catch (Exception e) {
            formattedStr = "" + number;
        }
        return formattedStr;
    }
}
