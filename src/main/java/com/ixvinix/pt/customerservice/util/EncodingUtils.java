package com.ixvinix.pt.customerservice.util;

import java.nio.charset.Charset;

/**
 * Tells whether text can be written in a given charset, e.g. whether a transfer note fits the
 * bank's Big5 field.
 */
public final class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * Null or empty text is encodable; an unknown charset name is not.
     */
    public static boolean isEncodable(String text, String charsetName) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        try {
            return Charset.forName(charsetName).newEncoder().canEncode(text);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
