/*
 * Gives one shared PhoneNumberFormatter through the static formatter field, since its constructor
 * is private. toLocalFormat turns numbers starting with the 886 country code, with or without a
 * plus, into local form with a leading 0. sanitize keeps only digits and a leading plus.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.AppLog;

/**
 * 將電話號碼處理
 * 統一為本機形式 (開頭為0)
 * 並去除所有空白字元
 */
public abstract class PhoneNumberUtils {
    public static final PhoneNumberFormatter formatter = new PhoneNumberFormatter();
    private static final String TAG = PhoneNumberUtils.class.getSimpleName();

    public static final class PhoneNumberFormatter {
        private PhoneNumberFormatter() {
        }

        public final String toLocalFormat(String msisdn) {
            // Example: "+886912345678" becomes "0912345678", which the next check leaves alone.
            if (msisdn.startsWith("+886")) {
                String substring = msisdn.substring(4);
                msisdn = "0" + substring;
            }
            // Handles the form without a plus, e.g. "886912345678" to "0912345678".
            if (msisdn.startsWith("886")) {
                String substring2 = msisdn.substring(3);
                return "0" + substring2;
            }
            return msisdn;
        }

        public final String sanitize(String msisdn) {
            String substring;
            try {
                if (!TextUtils.isEmpty(msisdn)) {
                    // 去除前後 <= ' ' 的字元
                    String trimmed = msisdn.trim();
                    if (trimmed.startsWith("+")) {
                        substring = "+" + trimmed.replaceAll("[[^0-9]]", "");
                    } else {
                        substring = trimmed.replaceAll("[[^0-9]]", "");
                    }
                    return substring.replace(" ", "");
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
            // Null or empty input, or an exception during cleanup, gives an empty string.
            return "";
        }
    }
}
