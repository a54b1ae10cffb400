/*
 * Builds two image-related request URLs and extracts the text of the first "result" element from
 * an XML reply. The URLs are only built here, not sent. parseResult walks the response string with
 * an XmlPullParser and hands off to readResultText at the first matching start tag.
 */
package com.ixvinix.pt.customerservice.api;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ImageInfoRequest {
    private String tag = ImageInfoRequest.class.getSimpleName();
    public final String resultTag = "result";
    private final String imgInfoKey = "IMG_INFO";
    private final String imgType0007 = "IMG0007";
    private final String imgType0005 = "IMG0005";
    private final String imgType0006 = "IMG0006";

    public String buildSecurityKeyUrl(String secKey) {
        Uri.Builder builder = Uri.parse(CustomerParam.securityKeyUrl).buildUpon();
        // The security key URL sends IMG_INFO as IMG0005 together with the key. The image info URL
        // below sends IMG0007 and no key.
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter(imgInfoKey, imgType0005).appendQueryParameter("SECURITY_KEY", secKey);
        String url = builder.build().toString();
        // The security key is kept out of the log
        AppLog.logDebug(tag, " url=" + CustomerParam.securityKeyUrl);
        return url;
    }

    public String buildImageInfoUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.imageInfoUrl).buildUpon();
        builder.appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter(imgInfoKey, imgType0007);
        String url = builder.build().toString();
        AppLog.logDebug(tag, " url=" + url);
        return url;
    }

    /**
     * Returns "" when no "result" tag exists or when parsing fails, including for null input,
     * because every exception is caught and only logged. It returns at the first match, so any
     * later "result" elements are ignored.
     */
    public String parseResult(String xml) {
        String rslt = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
                    .next()) {
                if (event == XmlPullParser.START_TAG && resultTag.equals(parser.getName())) {
                    return readResultText(parser);
                }
            }
        } catch (Exception e) {
            AppLog.logDebug(tag, "parserXml Exception=" + e);
        }

        return rslt;
    }

    public String readResultText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // nextText must be called on a START_TAG. It returns "" for an empty element and throws if
        // the element contains child tags; parseResult turns that into "".
        String result = parser.nextText();
        // nextText normally leaves the parser on the END_TAG; this step only moves forward when it
        // does not.
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }

}
