/*
 * Measures text width by bytes, either as UTF-8 with each char capped at two or in the cp937
 * encoding; both give 0 for null or empty text.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextWidthUtils {
    public static final TextWidthUtils INSTANCE = new TextWidthUtils();

    private TextWidthUtils() {
    }

    public static int getUtf8Width(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = 0;
        for (char c : text.toCharArray()) {
            if (c != 8205) {
                String valueOf = String.valueOf(c);
                Charset UTF_8 = StandardCharsets.UTF_8;
                byte[] bytes = valueOf.getBytes(UTF_8);
                // Example: "ab中" counts 1 + 1 + 2 = 4, since 中 takes three UTF-8 bytes; char value
                // 8205 is skipped.
                length += bytes.length < 3 ? bytes.length : 2;
            }
        }
        return length;
    }

    public static int getCp937Width(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Charset forName = Charset.forName("cp937");
        byte[] bytes = "a".getBytes(forName);
        int length = bytes.length;
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        sb.append("a");
        Charset forName2 = Charset.forName("cp937");
        String sb2 = sb.toString();
        byte[] bytes2 = sb2.getBytes(forName2);
        // Encoding the text with a trailing "a" and subtracting the bytes of "a" alone counts the
        // text as it encodes before another character.
        return bytes2.length - length;
    }
}
