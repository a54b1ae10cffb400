/*
 * Sends the app's HTTP calls through Volley and turns each outcome into a callback, a dialog or a
 * KPI report. Each public request method starts a performance trace, builds a Volley request,
 * queues it through addRequestWithTimeout with no retries and no caching, and stops the trace when
 * a response or error arrives. Most JSON requests expect a top-level "cs_app" object whose
 * "ret_code" of "0" means success; any other code becomes a CsVolleyError. Errors pass through the
 * dispatchErrorTo* methods, which act only when the calling activity is the current foreground
 * one. Codes 97, 98 and 99 go to the showErrorDialog* methods, which share the static
 * currentActivityName with the dialog buttons.
 */
package com.ixvinix.pt.customerservice.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AccountAlertController;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsJsonRequest;
import com.ixvinix.pt.customerservice.CsJsonRequestWithButtons;
import com.ixvinix.pt.customerservice.CsStringRequest;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanStep1Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.JoinedGroupFinishFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.TeamMemberReviewFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.kpilog.KpiLogReporter;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.models.CopywritingUrlInfo;
import com.ixvinix.pt.customerservice.models.FamilyPlanModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it is used without instances; every static
 * field below is shared by all callers and threads that use it.
 */
public abstract class ApiClient {

    /**
     * Read only through the qualified name ApiClient.logTag, because most methods take a parameter
     * also named logTag that hides this field.
     */
    private static String logTag = "c";

    /*
     * Return codes that go through the error dialog flow instead of the callback's error handler.
     * 98: please re-login
     * */
    private static List ignoredReturnCodes = Arrays.asList("97", "98", "99");

    /**
     * Posts body as UTF-8 JSON with a 30 second timeout. Success goes through notifyComplete;
     * failures, including a nonzero ret_code, go through handleVolleyError, which stops the trace,
     * dispatches to the callback and reports the KPI log.
     */
    public static void postJson(final Activity activity, final String url, final ApiCallback callback,
                                final String body, final String logTag) {
        // The trace is captured by the parser and the error handler; the code treats a null trace
        // as "not tracing" and checks it before every stop.
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                data -> notifyComplete(callback, data),
                error -> handleVolleyError(url, currentTrace, activity, callback, logTag, error)) {
            @Override
            public byte[] getBody() {
                try {
                    // getBody runs each time Volley writes the request, so body is encoded then,
                    // not when postJson is called.
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                return "".getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    // Convert it to JSONObject
                    if (CustomerParam.debugLogEnabled == true)
                        Log.i("csapp", "url " + getUrl() + ", jsonString " + jsonString);
                    // A body without a "cs_app" object or without "ret_code" throws JSONException
                    // here and ends in the ParseError branch below.
                    JSONObject result = new JSONObject(jsonString).getJSONObject("cs_app");
                    String ret = result.getString("ret_code");
                    if (currentTrace != null) {
                        // The trace is stopped with the real HTTP status before ret_code is
                        // examined, so a business error on HTTP 200 is still recorded as status
                        // 200.
                        PerfTraceHelper.instance.stopTrace(currentTrace, response.statusCode);
                    }

                    // Only the inner "cs_app" object reaches the callback, not the full response
                    // body.
                    if (ret.equals("0"))
                        return Response.success(result,
                                HttpHeaderParser.parseCacheHeaders(response));
                    else {
                        String summary = result.has("errMsg") ? result.getString("errMsg") : "";

                        String description = result.has("errMsgDesc") ? result.getString("errMsgDesc") : "";
                        // When "errMsgDesc" is absent or empty, the description is read from the
                        // alternate key "errMSgDesc"; if neither exists it stays "".
                        if (TextUtils.isEmpty(description))
                            description = result.has("errMSgDesc") ? result.getString("errMSgDesc") : "";

                        // Returning Response.error hands this CsVolleyError to the error listener,
                        // so the code, summary and description reach dispatchErrorToApiCallback.
                        return Response.error(new CsVolleyError(response.statusCode, ret, summary, description));
                    }
                } catch (Exception e) {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                    // Any decoding, charset or JSON failure becomes a ParseError, which dispatch
                    // passes to onError with empty code, summary and description.
                    return Response.error(new ParseError(e));
                }
            }
        };

        addRequestWithTimeout(request, logTag, 30000);
    }

    /**
     * params is read as String keys and String values and files as String keys and byte[] values;
     * a value of another type fails with ClassCastException while the body is being built. timeout
     * is in milliseconds and there are no retries.
     */
    public static void postMultipart(final Activity activity, final String url, final ApiCallback callback,
                                     final Map params, final HashMap files, final String logTag, int timeout) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                onSuccess(callback, data);
            }

            protected void onSuccess(ApiCallback callback, JSONObject data) {
                if (callback != null) {
                    callback.onComplete(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the error carries an HTTP response the trace records its status; otherwise,
                // as with timeouts or no connection, it records the exception.
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }
                AppLog.logDebug("API", "onErrorResponse, " + error);
                // The callback is told before the KPI log is reported, so a callback that throws
                // stops logError from running.
                dispatchErrorToApiCallback(activity, error, callback);
                logError(error, activity, url, "", logTag);
            }
        }) {
            @Override
            public byte[] getBody() {
                // Form fields are written before file parts and one closing boundary ends the
                // body. Example with params {"a":"1"} and files {"pic":bytes}: "--B", a name="a"
                // header, a blank line, "1", then "--B", a name="pic"; filename="pic" header, a
                // blank line, the bytes, and finally "--B--", each line ending in CRLF.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);

                try {
                    if (params != null && params.size() > 0) {
                        // getParamsEncoding is Volley's request parameter charset, UTF-8 unless a
                        // subclass overrides it; only field values are encoded with it.
                        writeFormFields(dos, params, getParamsEncoding());
                    }

                    if (files != null && files.size() > 0) {
                        writeFileParts(dos, files);
                    }

                    // The closing delimiter is written even when both maps are empty, giving a
                    // body made only of "--boundary--" and CRLF.
                    dos.writeBytes("--" + multipartBoundary + "--" + "\r\n");
                    return bos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A write failure produces a null body, so the request carries no body bytes at
                // all.
                return null;
            }

            @Override
            public String getBodyContentType() {
                // The boundary here must match the one written into the body; both read the same
                // static multipartBoundary, which is fixed once per process.
                return "multipart/form-data;boundary=" + multipartBoundary;
            }

            // Same "cs_app" and "ret_code" handling as in postJson, so multipart callbacks also
            // receive only the inner object.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    // Convert it to JSONObject
                    if (CustomerParam.debugLogEnabled == true)
                        Log.i("csapp", "url " + getUrl() + ", jsonString " + jsonString);
                    JSONObject result = new JSONObject(jsonString).getJSONObject("cs_app");
                    String ret = result.getString("ret_code");
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, response.statusCode);
                    }

                    if (ret.equals("0"))
                        return Response.success(result,
                                HttpHeaderParser.parseCacheHeaders(response));
                    else {
                        String summary = result.has("errMsg") ? result.getString("errMsg") : "";

                        String description = result.has("errMsgDesc") ? result.getString("errMsgDesc") : "";
                        if (TextUtils.isEmpty(description))
                            description = result.has("errMSgDesc") ? result.getString("errMSgDesc") : "";

                        return Response.error(new CsVolleyError(response.statusCode, ret, summary, description));
                    }
                } catch (Exception e) {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                    return Response.error(new ParseError(e));
                }
            }
        };
        addRequestWithTimeout(request, logTag, timeout);
    }

    /**
     * Derives the KPI fields from the error and reports only when httpCode isn't 200. Examples: a
     * CsVolleyError from an HTTP 200 reply is not reported; a Volley timeout without a response
     * reports errorType "100" and httpCode -1; an HTTP 500 reports errorType "200" and httpCode
     * 500.
     */
    public static void logError(VolleyError error, final Context context, String url, String endpoint, String logTag) {
        int httpCode = -1;
        String errorType = "200";
        String returnCode = "";
        String errorMessage = "";

        if (error instanceof CsVolleyError) {
            CsVolleyError csError = (CsVolleyError) error;
            httpCode = csError.getStatusCode();
            returnCode = csError.getErrorCode();
            errorMessage = csError.getSummary();
            AppLog.logDebug(ApiClient.logTag, "httpCode = " + httpCode + " , returnCode = " + returnCode + " , errorMessage = " + errorMessage);
            // For business errors errorType is cleared and the return code and message describe
            // the failure instead.
            errorType = "";
        } else {
            if (error.networkResponse != null) {
                httpCode = error.networkResponse.statusCode;
            } else if (error.getClass().equals(TimeoutError.class)) {
                errorType = "100";
            }
            AppLog.logDebug(ApiClient.logTag, "httpCode = " + httpCode + " , errorType = " + errorType);
        }
        if (httpCode != 200) {
            KpiLogReporter.getInstance().reportKpiLog(context, endpoint, url, errorType, httpCode, returnCode, errorMessage, logTag);
        }
    }

    /**
     * Handles codes 97, 98 and 99 for ApiResultCallback callers. A finishing activity shows
     * nothing and the callback is never told; for 98 the login is cleared on a background thread.
     * Otherwise 98 starts re-login, an empty summary goes straight to onFail, and any other
     * summary is shown in a one-button dialog.
     */
    private static void showErrorDialogForObjectCallback(final Activity activity, final CsVolleyError error, final ApiResultCallback callback) {
        final String errorCode = error.getErrorCode();

        if (activity.isFinishing()) {
            if (errorCode.equals("98")) {
                // LoginManager is created with the finishing activity and logout runs off the
                // calling thread, so the UI thread is not blocked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager loginManager = new LoginManager(activity, null);
                        loginManager.logout();
                    }
                }).start();
            }
            return;
        }

        String currActName = activity.getClass().getSimpleName();

        // Both branches leave currentActivityName equal to this activity's simple name; it is
        // cleared only when a dialog button is pressed, which matters to the duplicate check in
        // showErrorDialogForStringCallback.
        if (currentActivityName == null || !currentActivityName.equalsIgnoreCase(currActName)) {
            currentActivityName = currActName;
        }

        if (errorCode.equals("98")) {
            AccountAlertController aacObj = new AccountAlertController(activity, new CustomerParam());
            // For 98 neither dialog nor callback runs here; re-login is left entirely to
            // AccountAlertController.
            aacObj.reLoginWithNext(errorCode);
        } else {
            if (TextUtils.isEmpty(error.getSummary())) {
                if (callback != null) {
                    callback.onFail(error);
                }
            } else {
                ButtonAlertDialog csAlertDialog = new ButtonAlertDialog(activity);
                csAlertDialog.setDialogTitle("");
                csAlertDialog.setContent(error.getSummary());
                String[] buttonText = {activity.getResources().getString(R.string.sure)};
                csAlertDialog.setButtonTexts(buttonText);
                csAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View v, int buttonSequence) {
                        currentActivityName = null;
                        // In the stage environment pressing the button only clears the name; the
                        // callback never receives onFail.
                        if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV)) {
                            return;
                        }
                        if (callback != null)
                            callback.onFail(error);
                    }
                });
                csAlertDialog.show();
            }
        }
    }

    /**
     * Same flow as showErrorDialogForObjectCallback, for ApiCallback callers: finishing activity
     * means silent drop plus background logout on 98, live activity means re-login on 98, onFail
     * on an empty summary, or a dialog whose button calls onFail outside the stage environment.
     */
    private static void showErrorDialogForApiCallback(final Activity activity, final CsVolleyError error, final ApiCallback callback) {
        final String errorCode = error.getErrorCode();

        if (activity.isFinishing()) {
            if (errorCode.equals("98")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager loginManager = new LoginManager(activity, null);
                        loginManager.logout();
                    }
                }).start();
            }
            return;
        }

        String currActName = activity.getClass().getSimpleName();

        if (currentActivityName == null || !currentActivityName.equalsIgnoreCase(currActName)) {
            currentActivityName = currActName;
        }

        if (errorCode.equals("98")) {
            AccountAlertController aacObj = new AccountAlertController(activity, new CustomerParam());
            aacObj.reLoginWithNext(errorCode);
        } else {
            if (TextUtils.isEmpty(error.getSummary())) {
                if (callback != null) {
                    callback.onFail(error);
                }
            } else {
                ButtonAlertDialog csAlertDialog = new ButtonAlertDialog(activity);
                csAlertDialog.setDialogTitle("");
                csAlertDialog.setContent(error.getSummary());
                String[] buttonText = {activity.getResources().getString(R.string.sure)};
                csAlertDialog.setButtonTexts(buttonText);
                csAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View v, int buttonSequence) {
                        currentActivityName = null;
                        if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV)) {
                            return;
                        }
                        if (callback != null)
                            callback.onFail(error);
                    }
                });
                csAlertDialog.show();
            }
        }
    }

    /**
     * Unlike the other two dialog methods, this one always shows the dialog, even for 98 and even
     * with an empty summary, and runs re-login or onFail only after the button press.
     */
    private static void showErrorDialogForStringCallback(final Activity activity, final CsVolleyError error, final StringResponseCallback callback) {
        final String errorCode = error.getErrorCode();

        if (activity.isFinishing()) {
            if (errorCode.equals("98")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoginManager loginManager = new LoginManager(activity, null);
                        loginManager.logout();
                    }
                }).start();
            }
            return;
        }

        String currActName = activity.getClass().getSimpleName();

        // While this activity's name is recorded, further errors from an activity with the same
        // simple name are dropped without a dialog or callback. The name is also set, and not
        // cleared, by the other dialog methods' 98 and empty-summary paths, so those suppress this
        // dialog until a button press or setCurrentActivityName resets it.
        if (currentActivityName != null && currentActivityName.equalsIgnoreCase(currActName)) {
            return;
        }

        currentActivityName = currActName;

        ButtonAlertDialog csAlertDialog = new ButtonAlertDialog(activity);
        csAlertDialog.setDialogTitle("");
        csAlertDialog.setContent(error.getSummary());
        String[] buttonText = {activity.getResources().getString(R.string.sure)};
        csAlertDialog.setButtonTexts(buttonText);
        csAlertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int buttonSequence) {
                // Clearing the name first lets the next error from this activity show a dialog
                // again.
                currentActivityName = null;
                if (errorCode.equals("98")) {
                    AccountAlertController aacObj = new AccountAlertController(activity, new CustomerParam());
                    // Code 98 calls reLogin here, while the object and API variants call
                    // reLoginWithNext with the code.
                    aacObj.reLogin();
                } else {
                    if (callback != null)
                        callback.onFail(error);
                }
            }
        });
        csAlertDialog.show();
    }

    private static final String CR_LF = "\r\n";
    /**
     * Computed once when the class loads, so every multipart request in the process uses the same
     * boundary; a field value that contains "--" followed by this text would end its part early.
     */
    public static final String multipartBoundary = "apiclient-" + System.currentTimeMillis();

    /**
     * Writes a file field into the multipart requeest.
     *
     * @param dataOutputStream Data output stream.
     * @param fileData         Bytes representing the file.
     * @param attributeName    Name of the file file.
     * @throws IOException If problems.
     */
    private static void writeFilePart(final DataOutputStream dataOutputStream, final byte[] fileData, final String attributeName)
            throws IOException {
        // Each file part opens with the shared boundary and has no Content-Type header; the
        // attribute name is used as both the field name and the filename.
        dataOutputStream.writeBytes("--" + multipartBoundary + CR_LF);

        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + attributeName + "\"; filename=\"" + attributeName + "\"" + CR_LF);
        dataOutputStream.writeBytes(CR_LF);

        final ByteArrayInputStream fileInputStream = new ByteArrayInputStream(fileData);
        // Reads in chunks of at most 1 MiB. Example with 2.5 MiB of data: chunks of 1 MiB, 1 MiB
        // and 0.5 MiB, then available() is 0, the next read of length 0 returns 0 and the loop
        // stops. An empty array writes no bytes.
        int bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
        final byte[] buffer = new byte[bufferSize];

        // Read file data and write it into form
        for (int readedFileBytes = fileInputStream.read(buffer, 0, bufferSize); readedFileBytes > 0; readedFileBytes = fileInputStream.read(buffer, 0, bufferSize)) {
            // Writing bufferSize is correct here because a ByteArrayInputStream read returns the
            // full requested length whenever that many bytes remain, which holds since bufferSize
            // never exceeds available().
            dataOutputStream.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
        }

        // The CRLF after the data belongs to the part; the next "--boundary" line or the closing
        // delimiter follows it.
        dataOutputStream.writeBytes(CR_LF);
    }

    /**
     * Writes a string field into the multipart request.
     *
     * @param dataOutputStream Data output stream.
     * @param fieldName        Name of the form field.
     * @param fieldValue       Value of the form field.
     * @param encoding         Charset the value is written in.
     * @throws IOException If problems.
     */
    private static void writeFormField(final DataOutputStream dataOutputStream, final String fieldName, final String fieldValue, final String encoding)
            throws IOException {
        // Each field part is the boundary line, one Content-Disposition header, a blank line, then
        // the value followed by CRLF.
        dataOutputStream.writeBytes("--" + multipartBoundary + CR_LF);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"" + CR_LF);
        dataOutputStream.writeBytes(CR_LF);
        // writeBytes keeps only the low 8 bits of each char, so a name arrives intact only if
        // every char is below 256. The value is written in the given encoding.
        dataOutputStream.write((fieldValue + CR_LF).getBytes(encoding));
    }


    /**
     * Writes a map of string/string fields into the multipart request.
     *
     * @param dataOutputStream Data output stream.
     * @param formFields       Map of field data to be stored.
     * @throws IOException If problems.
     */
    public static void writeFormFields(final DataOutputStream dataOutputStream, final Map formFields, String encoding)
            throws IOException {
        try {
            // Iteration order follows the map's own entry order, so a LinkedHashMap keeps the
            // caller's field order in the body.
            for (final Map.Entry<String, String> field : (Set<Map.Entry>) formFields.entrySet()) {
                writeFormField(dataOutputStream, field.getKey(), (String) field.getValue(), encoding);
            }
        } catch (UnsupportedEncodingException uee) {
            // Turns an unknown charset name into an unchecked exception that carries the encoding
            // name, rather than an IOException.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /**
     * Writes a map of string/byte[] file fields into the multipart request.
     *
     * @param dataOutputStream Data output stream.
     * @param fileParts        Map of field data to be stored.
     * @throws IOException If problems.
     */
    public static void writeFileParts(final DataOutputStream dataOutputStream, final Map fileParts)
            throws IOException {
        // Each key is the field and file name and each value the raw file bytes; a non-byte[]
        // value throws ClassCastException.
        for (final Map.Entry<String, byte[]> part : (Set<Map.Entry<String, byte[]>>) fileParts.entrySet()) {
            writeFilePart(dataOutputStream, part.getValue(), part.getKey());
        }
    }

    /**
     * Posts a JSON body and delivers the raw response string.
     */
    public static void postJsonBodyRaw(final Activity activity, String url, final StringResponseCallback callback,
                                       final JSONObject jobj, final String logTag) {
        // Returns the body as a string with no "cs_app" check, so a nonzero ret_code still reaches
        // onComplete. The request is queued under logTag plus a fixed suffix with a 40 second
        // timeout, and callback must not be null on success because onComplete is called without a
        // check.
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppLog.logDebug("waliPost", "response=" + response);
                        callback.onComplete(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (currentTrace != null) {
                            // The trace is stopped with the exception even when the error has an
                            // HTTP response, unlike most other methods here, which record the
                            // status in that case.
                            PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                        }
                        AppLog.logDebug("waliPost", error.toString());
                        dispatchErrorToStringCallback(activity, error, callback);
                        logError(error, activity, url, "", logTag);
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                // String.getBytes without a charset uses the platform default, which is UTF-8 on
                // Android, matching the declared content type.
                return jobj.toString().getBytes();
            }

            @Override
            public String getBodyContentType()  {
                return "application/json; charset=utf-8";
            }

            // Always returns success; if decoding throws, the callback receives null instead of a
            // string.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String str = null;
                try {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, response.statusCode);
                    }
                    str = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                }
                return Response.success(str,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        addRequestWithTimeout(postReq, logTag + "SSLHandshakeException", 40000);
    }

    /**
     * Holds only the trace most recently started by postForm; each call overwrites it and no other
     * method sets it.
     */
    private static Trace currentTrace = null;

    /**
     * Sends params form-encoded and delivers the raw response string, queued like postJsonBodyRaw
     * under logTag plus the suffix with a 40 second timeout. callback must not be null on success.
     */
    public static void postForm(final Activity activity, String url, final StringResponseCallback callback,
                                final Map<String, String> params, final String logTag) {
                                    Trace startedTrace;
                                    // Only this method guards startApiTrace, so a throwing trace
                                    // helper leaves the request running untraced instead of
                                    // aborting it.
                                    try {
                                        startedTrace = PerfTraceHelper.instance.startApiTrace(url);
                                    } catch (Exception e) {
                                        startedTrace = null;
                                    }
                                    ApiClient.currentTrace = startedTrace;
                                    // This final local hides the static field inside the listeners
                                    // and the parser, so each request stops its own trace even
                                    // after a later postForm has replaced ApiClient.currentTrace.
                                    final Trace currentTrace = startedTrace;
        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppLog.logDebug("waliPost", "response=" + response);
                        callback.onComplete(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(currentTrace != null){
                            if (error.networkResponse != null) {
                                PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                            } else {
                                PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                            }
                        }
                        AppLog.logDebug("waliPost", error.toString());
                        dispatchErrorToStringCallback(activity, error, callback);
                        logError(error, activity, url, "", logTag);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Always reports success, even for a body that reports a business error; callers
                // must inspect the returned string themselves.
                String str = null;
                try {
                    str = new String(response.data, "utf-8");
                    if(currentTrace != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, response.statusCode);
                    }
                } catch (UnsupportedEncodingException e) {
                    if(currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    if(currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                }
                return Response.success(str,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        addRequestWithTimeout(postReq, logTag + "SSLHandshakeException", 40000);
    }

    /**
     * Package-private view of the latest postForm trace; it may already be stopped, or null if no
     * postForm has run or startApiTrace failed.
     */
    static Trace getCurrentTrace() {
        return currentTrace;
    }

    /**
     * Records the simple name of the activity with a pending error dialog. It is written by the
     * three dialog methods, cleared by their dialog buttons and reset through
     * setCurrentActivityName.
     */
    private static String currentActivityName;
    static void setCurrentActivityName(String name){
        currentActivityName = name;
    }

    /**
     * activity must be a CustomActivity because progress and alerts are shown through it. It
     * fetches the copywriting URL for the current uid with a GET, then replaces fragment with a
     * ProfileWebFragment that receives a title and the returned link in custom_Layout.
     */
    public static void showProfileFragment(final AppCompatActivity activity, final Fragment fragment, String logTag) {
        final CopywritingUrlInfo info = new CopywritingUrlInfo();

        ((CustomActivity) activity).showProgressAlert(false, null);
        getJson(activity, info.buildUrl(CustomerParam.getUid()), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                // The progress dialog is dismissed only after parsing, so it stays up while the
                // response is read.
                info.parseJson(json);
                ((CustomActivity) activity).dismissProgressAlert();
                Bundle bundle = new Bundle();
                bundle.putString("title", activity.getResources().getString(R.string.twm_user_data_management));
                bundle.putString("link", info.getOpenUrl());
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                        fragment, new ProfileWebFragment(), R.id.custom_Layout, bundle, true, true, false);
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String summary, String description) {
                // An empty description shows the generic error alert; otherwise the server's own
                // description is shown.
                if (TextUtils.isEmpty(description)) {
                    ((CustomActivity) activity).errorAlert(false);
                } else {
                    ((CustomActivity) activity).msgAlert(description, false);
                }
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError e) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, logTag);
    }

    /**
     * Picks the next family-plan screen from two flags. Both "N" leads to FamilyPlanStep1Fragment
     * with the image URL and msisdn. Otherwise the whole model is passed as "data": "Y" group info
     * opens JoinedGroupFinishFragment and "Y" apply record opens TeamMemberReviewFragment.
     */
    public static void showFamilyPlanFragment(final AppCompatActivity activity, final Fragment fragment, String logTag) {
        final FamilyPlanModel familyPlanModel = new FamilyPlanModel();
        ((CustomActivity) activity).showProgressAlert(false, null);
        getJson(activity, familyPlanModel.buildFamilyUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                familyPlanModel.parseData(json);
                ((CustomActivity) activity).dismissProgressAlert();
                // Any value besides "N" falls into the else branch. Example: group info "N" with
                // apply record "" matches neither "Y" test, so no fragment opens and only the
                // progress dialog is dismissed.
                if (familyPlanModel.getHasGroupInfo().equals("N") && familyPlanModel.getHasApplyRecord().equals("N")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("img_url", familyPlanModel.getImgUrl());
                    bundle.putString("msisdn", familyPlanModel.getMsisdn());
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                            fragment, new FamilyPlanStep1Fragment(), R.id.custom_Layout, bundle, true, true, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", familyPlanModel);
                    if (familyPlanModel.getHasGroupInfo().equals("Y")) {
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                                fragment, new JoinedGroupFinishFragment(), R.id.custom_Layout, bundle, true, true, false);
                    }
                    // When both flags are "Y", both replacements run, the team member review last.
                    if (familyPlanModel.getHasApplyRecord().equals("Y")) {
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                                fragment, new TeamMemberReviewFragment(), R.id.custom_Layout, bundle, true, true, false);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String summary, String description) {
                if (TextUtils.isEmpty(description)) {
                    ((CustomActivity) activity).errorAlert(false);
                } else {
                    ((CustomActivity) activity).msgAlert(description, false);
                }
                ((CustomActivity) activity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError e) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert(false);
            }
        }, logTag);
    }

    /**
     * Same as getJson, with its 10 second timeout.
     */
    public static void getJsonQuick(final Activity activity, String url, final ApiCallback callback, String logTag) {
        getJson(activity, url, callback, logTag);
    }

    /**
     * Uses the default 10 second timeout.
     */
    public static Request addRequest(Request request, String tag) {
        return addRequestWithTimeout(request, tag, 10000);
    }

    public static Request addRequestWithTimeout(Request request, String tag, int timeout) {
        // No retries: each request is sent once
        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0F);

        // The timeout is in milliseconds and is the socket timeout of the single attempt.
        request.setRetryPolicy(policy);
        // Caching is disabled so each call reaches the network and never returns a stored
        // response.
        request.setShouldCache(false);
        // The tag given here is what clearCookie later passes to cancelRequests.
        CustomerServiceApplication.requireInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Passes tag to the application's cancelRequests, the same tag addRequestWithTimeout queued
     * requests under.
     */
    public static void clearCookie(String tag) {
        CustomerServiceApplication.requireInstance().cancelRequests(tag);
    }

    /**
     * GET through CsJsonRequest with the 10 second default. Success stops the trace with 200
     * whatever the real status, then calls onComplete; errors stop the trace with the response
     * status or the exception, dispatch to the callback and report the KPI log.
     */
    public static void getJson(final Activity activity, String url, final ApiCallback callback, String logTag) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        CsJsonRequest request = new CsJsonRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                if (currentTrace != null) {
                    PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                }
                onSuccess(callback, data);
            }

            protected void onSuccess(ApiCallback callback, JSONObject data) {
                if (callback != null) {
                    callback.onComplete(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }

                // Both branches do the same thing: dispatch to the callback first, then report
                // through logError.
                if (error instanceof CsVolleyError) {
                    dispatchErrorToApiCallback(activity, error, callback);
                    logError(error, activity, url, "", logTag);
                } else {
                    try {
                        dispatchErrorToApiCallback(activity, error, callback);
                        logError(error, activity, url, "", logTag);
                    } catch (Exception e) {
                        dispatchErrorToApiCallback(activity, error, callback);
                        logError(error, activity, url, "", logTag);
                    }
                }
            }
        });

        addRequest(request, logTag);
    }

    /**
     * Same as getJson but with a caller-chosen timeout in milliseconds, and it logs each error at
     * debug level before handling it.
     */
    public static void getJsonWithTimeout(final Activity activity, String url, final ApiCallback callback, String logTag, int timeoutMs) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        CsJsonRequest request = new CsJsonRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                if (currentTrace != null) {
                    PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                }
                onSuccess(callback, data);
            }

            protected void onSuccess(ApiCallback callback, JSONObject data) {
                if (callback != null) {
                    callback.onComplete(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("API", "onErrorResponse, " + error);
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }
                if (error instanceof CsVolleyError) {
                    dispatchErrorToApiCallback(activity, error, callback);
                    logError(error, activity, url, "", logTag);
                } else {
                    dispatchErrorToApiCallback(activity, error, callback);
                    logError(error, activity, url, "", logTag);
                }
            }
        });

        addRequestWithTimeout(request, logTag, timeoutMs);
    }


    /**
     * retryTime is passed as the timeout in milliseconds; the retry policy still allows no
     * retries. Errors go to dispatchErrorToObjectCallback, so ApiResultCallback.onError also
     * receives the two extra error fields.
     */
    public static void getJsonWithRetry(final Activity activity, String url, final ApiResultCallback callback, final String logTag, int retryTime) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        CsJsonRequestWithButtons request = new CsJsonRequestWithButtons(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                if (currentTrace != null) {
                    PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                }
                onSuccess(callback, data);
            }

            protected void onSuccess(ApiResultCallback callback, JSONObject data) {
                if (callback != null) {
                    callback.onComplete(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("API", "onErrorResponse, " + error);
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }
                if (error instanceof CsVolleyError) {
                    dispatchErrorToObjectCallback(activity, error, callback);
                    logError(error, activity, url, "", logTag);
                } else {
                    dispatchErrorToObjectCallback(activity, error, callback);
                    logError(error, activity, url, "", logTag);
                }
            }
        });

        addRequestWithTimeout(request, logTag, retryTime);

    }

    /**
     * Blocks the calling thread until the response, an error or the timeout. Volley delivers
     * results on the main thread by default, so this belongs on a background thread. An empty JSON
     * object is sent as the body, and null is returned on any failure, without a KPI report or
     * callback.
     */
    public static JSONObject fetchJsonSync(String url, String logTag, int method) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(method, url, new JSONObject(), future, future);
        addRequest(request, logTag);
        JSONObject response;
        try {
            // The unit is TimeUnit.SECONDS, so the wait limit is 10000 seconds; the request's own
            // 10 second socket timeout usually ends it first through ExecutionException.
            response = future.get(10000L, TimeUnit.SECONDS);
            if (currentTrace != null) {
                PerfTraceHelper.instance.stopTrace(currentTrace, 200);
            }
            return response;

        } catch (InterruptedException e) {
            if (currentTrace != null) {
                PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
            }
            AppLog.logError(ApiClient.logTag, "InterruptedException=" + e.toString());
            e.printStackTrace();
        } catch (ExecutionException e) {
            if (currentTrace != null) {
                PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
            }
            AppLog.logError(ApiClient.logTag, "ExecutionException=" + e.toString());
            e.printStackTrace();
        } catch (TimeoutException e) {
            if (currentTrace != null) {
                PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
            }
            AppLog.logError(ApiClient.logTag, "TimeoutException=" + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * GET through CsStringRequest with the 10 second default. Unlike the JSON methods, the KPI log
     * is reported before the callback is told.
     */
    public static void getString2(final Activity activity, String url, final StringResponseCallback callback, String logTag) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        StringRequest stringRequest = new CsStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (currentTrace != null) {
                            PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                        }

                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (currentTrace != null) {
                            if (error.networkResponse != null) {
                                PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                            } else {
                                PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                            }
                        }
                        logError(error, activity, url, "", logTag);
                        dispatchErrorToStringCallback(activity, error, callback);
                    }
                });

        addRequest(stringRequest, logTag);
    }

    /**
     * Uses the plain Volley JsonObjectRequest, so the callback receives the whole response object
     * with no "cs_app" unwrapping, and a nonzero ret_code still counts as success.
     */
    public static void getJsonLogged(final Activity activity, String url, final ApiCallback callback, String logTag) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (currentTrace != null) {
                            PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                        }
                        if (CustomerParam.debugLogEnabled == true) {
                            Log.i("csapp", "url " + url + ", jsonString " + response.toString());
                        }
                        if (callback != null) {
                            callback.onComplete(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("API", "onErrorResponse, " + error);
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }
                dispatchErrorToApiCallback(activity, error, callback);
                logError(error, activity, url, "", logTag);
            }
        });
        addRequest(jsonObjectRequest, logTag);

    }

    /**
     * Takes a Context rather than an Activity, and the callback receives only successes; errors
     * are logged and reported to KPI but never reach the callback.
     */
    public static void getJsonAndClearSession(final Context context, final String url, final ApiCallback callback, final String logTag) {
        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        CsJsonRequest request = new CsJsonRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                if (currentTrace != null) {
                    PerfTraceHelper.instance.stopTrace(currentTrace, 200);
                }
                // The tag's queued requests are cancelled before onComplete runs, so other
                // requests still pending under logTag are cancelled too.
                clearCookie(logTag);
                if (callback != null) {
                    callback.onComplete(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (currentTrace != null) {
                    if (error.networkResponse != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                    } else {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                    }
                }
                AppLog.logDebug("API", "onErrorResponse, " + error);
                if (error instanceof CsVolleyError) {
                    logError(error, context, url, "", logTag);
                } else {
                    try {
                        logError(error, context, url, "", logTag);
                    } catch (Exception e) {
                        logError(error, context, url, "", logTag);
                    }
                }
            }
        });

        addRequest(request, logTag);
    }

    /**
     * Success path for postJson; a null callback just ignores the result.
     */
    private static void notifyComplete(ApiCallback callback, JSONObject data) {
        if (callback != null) {
            callback.onComplete(data);
        }
    }

    /**
     * Error path for postJson: record the trace, dispatch to the callback, then report the KPI
     * log.
     */
    private static void handleVolleyError(String url, Trace currentTrace, Activity activity,
                                          ApiCallback callback, String logTag, VolleyError error) {
        AppLog.logDebug("API", "onErrorResponse, " + error + "," + url);
        if (currentTrace != null) {
            if (error.networkResponse != null) {
                PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
            } else {
                PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
            }
        }
        dispatchErrorToApiCallback(activity, error, callback);
        logError(error, activity, url, "", logTag);
    }

    /**
     * Posts body with a caller-chosen timeout in milliseconds. The parser unwraps "cs_app" as
     * postJson does and passes the inner object on as a string, which onResponse parses back into
     * JSONObject for onComplete; the declared content type is always application/json.
     */
    public static void postJsonWithTimeout(Activity activity, String url,
                                           final ApiCallback callback, String body,
                                           String contentType, String logTag,
                                           int timeout) {

        Trace currentTrace = PerfTraceHelper.instance.startApiTrace(url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If the string fails to parse here, the exception is printed and the
                        // callback receives neither onComplete nor onError.
                        try {
                            JSONObject data = new JSONObject(response);
                            if (callback != null) {
                                callback.onComplete(data);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (currentTrace != null) {
                            if (error.networkResponse != null) {
                                PerfTraceHelper.instance.stopTrace(currentTrace, error.networkResponse.statusCode);
                            } else {
                                PerfTraceHelper.instance.stopTraceWithError(currentTrace, error);
                            }
                        }
                        AppLog.logDebug("API", "onErrorResponse, " + error);
                        dispatchErrorToApiCallback(activity, error, callback);
                        logError(error, activity, url, "", logTag);
                    }
                }) {
            @Override
            public byte[] getBody() {
                // Encoded with the platform default charset, UTF-8 on Android.
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String jsonString = "";
                try {
                    jsonString = new String(response.data, "utf-8");
                    if (CustomerParam.debugLogEnabled == true)
                        Log.i("csapp", "url " + url + ", jsonString " + jsonString);

                    JSONObject result = new JSONObject(jsonString).getJSONObject("cs_app");
                    String ret = result.getString("ret_code");
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTrace(currentTrace, response.statusCode);
                    }

                    if (ret.equals("0")) {
                        return Response.success(result.toString(),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        String summary = result.has("errMsg") ? result.getString("errMsg") : "";

                        String description = result.has("errMsgDesc") ? result.getString("errMsgDesc") : "";
                        if (TextUtils.isEmpty(description)) {
                            description = result.has("errMSgDesc") ? result.getString("errMSgDesc") : "";
                        }
                        return Response.error(new CsVolleyError(response.statusCode, ret, summary, description));
                    }
                } catch (Exception e) {
                    if (currentTrace != null) {
                        PerfTraceHelper.instance.stopTraceWithError(currentTrace, e);
                    }
                    return Response.error(new ParseError(e));
                }
            }
        };

        addRequestWithTimeout(request, logTag, timeout);
    }

    /**
     * Acts only when activity is non-null and its local class name matches the current activity's,
     * so errors for a background or destroyed screen are dropped silently. Codes 97 to 99 go to
     * the dialog flow; other CsVolleyErrors pass code, summary, description and both extras;
     * non-CsVolleyErrors pass empty strings.
     */
    public static void dispatchErrorToObjectCallback(Activity activity, VolleyError error, ApiResultCallback callback) {
        if (activity != null) {
            // Names are compared, not instances, so a different instance of the same activity
            // class also passes this check.
            if (CustomerServiceApplication.companion.getCurrentActivity() != null && activity.getLocalClassName().equals(CustomerServiceApplication.companion.getCurrentActivity().getLocalClassName())) {
                if (error instanceof CsVolleyError) {
                    CsVolleyError csVolleyError = (CsVolleyError) error;
                    if (ignoredReturnCodes.contains(csVolleyError.getErrorCode())) {
                        showErrorDialogForObjectCallback(activity, csVolleyError, callback);
                    } else {
                        if (callback != null)
                            callback.onError(error, csVolleyError.getErrorCode(), csVolleyError.getSummary(),
                                    csVolleyError.getDescription(), csVolleyError.getExtraA(), csVolleyError.getExtraB());
                    }
                } else {
                    if (callback != null)
                        callback.onError(error, "", "", "", "", "");
                }
            }
        }
    }

    /**
     * Same rules as dispatchErrorToObjectCallback for ApiCallback, whose onError takes only code,
     * summary and description.
     */
    public static void dispatchErrorToApiCallback(Activity activity, VolleyError error, ApiCallback callback) {
        if (activity != null) {
            if (CustomerServiceApplication.companion.getCurrentActivity() != null && activity.getLocalClassName().equals(CustomerServiceApplication.companion.getCurrentActivity().getLocalClassName())) {
                if (error instanceof CsVolleyError) {
                    CsVolleyError csVolleyError = (CsVolleyError) error;
                    if (ignoredReturnCodes.contains(csVolleyError.getErrorCode())) {
                        showErrorDialogForApiCallback(activity, csVolleyError, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(error, csVolleyError.getErrorCode(), csVolleyError.getSummary(),
                                    csVolleyError.getDescription());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(error, "", "", "");
                    }
                }
            }
        }
    }


    /**
     * Same gate as the other dispatchers, with an added check that the local class name is not
     * empty. StringResponseCallback.onError receives only the VolleyError, so callers read any
     * code or summary from a CsVolleyError themselves.
     */
    public static void dispatchErrorToStringCallback(Activity activity, VolleyError error, StringResponseCallback callback) {
        if (CustomerServiceApplication.companion.getCurrentActivity() != null && activity != null && !TextUtils.isEmpty(activity.getLocalClassName()) && activity.getLocalClassName().equals(CustomerServiceApplication.companion.getCurrentActivity().getLocalClassName())) {
            if (error instanceof CsVolleyError) {
                CsVolleyError csVolleyError = (CsVolleyError) error;
                if (ignoredReturnCodes.contains(csVolleyError.getErrorCode())) {
                    showErrorDialogForStringCallback(activity, csVolleyError, callback);
                } else {
                    if (callback != null)
                        callback.onError(error);
                }
            } else {
                if (callback != null)
                    callback.onError(error);
            }
        }
    }
}
