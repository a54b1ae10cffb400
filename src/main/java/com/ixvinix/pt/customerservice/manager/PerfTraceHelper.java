/*
 * Creates and finishes Firebase Performance custom traces for API calls and WebView loads.
 * startApiTrace names a trace "CsAppAPI". It tags the trace with the URL path, the shared subId
 * when one is set, and the type and cs_code query values when they are not blank.
 * startWebViewTrace tags a "WebView" trace with the full URL. Each trace must be finished by one
 * of the stop methods, which may first add a "response" attribute from a status code or from an
 * exception.
 */
package com.ixvinix.pt.customerservice.manager;

import kotlin.text.StringsKt;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

public final class PerfTraceHelper {
  public static final PerfTraceHelper instance = new PerfTraceHelper();
  public static final int $stable = 8;
  /**
   * The field is static, so a value set through setSubId tags every later API trace until it is
   * replaced; it is never reset to null.
   */
  private static String subId;

  private PerfTraceHelper() {
  }

  public final void setSubId(String input) {
    subId = input;
  }

  public final Trace startApiTrace(String url) {
    try {
      Intrinsics.checkNotNullParameter(url, "url");
      String path = (new URL(url)).getPath();
      String type = PhoneFormatter.getQueryParam(url, "type", false);
      String csCode = PhoneFormatter.getQueryParam(url, "cs_code", false);
      Trace apiTrace = FirebasePerformance.getInstance().newTrace("CsAppAPI");
      Intrinsics.checkNotNullExpressionValue(apiTrace, "newTrace(...)");
      apiTrace.putAttribute("APIName", path);
      String mSubId = subId;
      if (mSubId != null) {
        apiTrace.putAttribute("subId", mSubId);
      }

      // Blank or missing query values leave the attribute out rather than storing an empty string.
      if (type != null && !StringsKt.isBlank(type)) {
        apiTrace.putAttribute("type", type);
      }

      if (csCode != null && !StringsKt.isBlank(csCode)) {
        apiTrace.putAttribute("csCode", csCode);
      }

      apiTrace.start();
      return apiTrace;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final Trace startWebViewTrace(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    Trace webviewTrace = FirebasePerformance.getInstance().newTrace("WebView");
    Intrinsics.checkNotNullExpressionValue(webviewTrace, "newTrace(...)");
    webviewTrace.putAttribute("url", url);
    webviewTrace.start();
    return webviewTrace;
  }

  /**
   * Gives the same attribute value as stopTraceWithCode, because Integer.toString and
   * String.valueOf(intValue) yield the same text.
   */
  public final void stopTrace(Trace trace, Integer responseCode) {
    Intrinsics.checkNotNullParameter(trace, "trace");
    if (responseCode != null) {
      trace.putAttribute("response", responseCode.toString());
    }

    trace.stop();
  }

  public final void stopTraceWithError(Trace trace, Exception error) {
    Intrinsics.checkNotNullParameter(trace, "trace");
    if (error != null) {
      // When errorLabel returns null because the exception has no message, the trace is stopped
      // with no response attribute.
      String errMsg = this.errorLabel(error);
      if (errMsg != null) {
        trace.putAttribute("response", errMsg);
      }
    }

    trace.stop();
  }

  public final void stopTraceWithCode(Trace trace, Integer responseCode) {
    Intrinsics.checkNotNullParameter(trace, "trace");
    if (responseCode != null) {
      trace.putAttribute("response", String.valueOf(responseCode.intValue()));
    }

    trace.stop();
  }

  /**
   * Three network exceptions map to fixed labels, so DNS, connect and timeout failures group
   * together; for example an UnknownHostException gives "UnknownHostException". Any other
   * exception uses its message.
   */
  private final String errorLabel(Exception e) {
    return e instanceof UnknownHostException ? "UnknownHostException" : (e instanceof ConnectException ? "ConnectException" : (e instanceof SocketTimeoutException ? "SocketTimeOutException" : e.getMessage()));
  }

  // rethrows checked exceptions (e.g. a malformed URL) without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
