/*
 * Sends account requests as HTTP GETs and publishes each outcome to an observable holder so a
 * screen can react when the reply arrives. Each public request method gets its URL from a private
 * builder that starts from CustomerParam.baseUrl and appends the token, os and ver parameters. It
 * then calls ApiClient.getJson with a callback that maps each of the three outcomes, onComplete,
 * onFail and onError, to a Success, Fail or Error object of that request's result family. That
 * object is stored in the MutableLiveData field for that request, which observers reach through
 * the matching getter. The builders read CustomerParam's static fields on every call, so the
 * values at call time are the ones sent.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CreditLimitResponse;
import com.ixvinix.pt.customerservice.models.StatusResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONObject;

import java.util.Objects;

/**
 * Extends AndroidViewModel, so the constructor receives the Application. The request methods take
 * an Activity only to pass it to ApiClient and to look up the error string.
 */
public final class DcbViewModel extends AndroidViewModel {

    /**
     * Each tab carries a lower-case string that getValue returns, which differs from name(): for
     * example, Dashboard.getValue() is "dashboard" while Dashboard.name() is "Dashboard".
     */
    public enum DcbTab {
        Dashboard("dashboard"),
        Quota("quota"),
        Status("status");

        private final String value;

        DcbTab(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * getValue matches name() for Google and Apple, but Mp returns "MP", so code that needs the
     * string must call getValue rather than name().
     */
    public enum PaymentMethod {
        Google("Google"),
        Mp("MP"),
        Apple("Apple");

        private final String value;

        PaymentMethod(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * 結果型態，contains Success、Fail、Error
     */
    public abstract static class InfoResult {
        /**
         * Holds the CreditLimitResponse that fetchDcbInfo filled from a completed response. equals
         * compares data with Objects.equals, but hashCode calls data.hashCode() directly, so it
         * depends on the non-null data that the constructor's annotation asks for.
         */
        public static final class Success extends InfoResult {
            private final CreditLimitResponse data;

            public Success(@NonNull CreditLimitResponse data) {
                this.data = data;
            }

            @NonNull
            public final CreditLimitResponse getData() {
                return data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Success)) {
                    return false;
                }
                Success other = (Success) o;
                return Objects.equals(data, other.data);
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "Success(data=" + data + ")";
            }
        }

        /**
         * Carries a display message. Every Fail created in this class gets the
         * R.string.systemerror text, so two Fail values from the same locale compare equal.
         */
        public static final class Fail extends InfoResult {
            private final String message;

            public Fail(@NonNull String msg) {
                message = msg;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Fail)) {
                    return false;
                }
                Fail other = (Fail) o;
                return Objects.equals(message, other.message);
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + message + ")";
            }
        }

        /**
         * Wraps an APIError assembled in onError from whichever of code, message and details were
         * non-null. Equality and hashing delegate to that APIError.
         */
        public static final class Error extends InfoResult {
            private final APIError apiError;

            public Error(@NonNull APIError apiError) {
                this.apiError = apiError;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(apiError, other.apiError);
            }

            @Override
            public int hashCode() {
                return apiError.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + apiError + ")";
            }
        }
    }

    /**
     * requestService 回傳結果型態，contains Success、Fail、Error
     */
    public abstract static class ServiceResult {
        /**
         * Wraps the StatusResponse that requestService parsed from a completed response. Equality
         * follows the same pattern as InfoResult.Success.
         */
        public static final class Success extends ServiceResult {
            private final StatusResponse data;

            public Success(@NonNull StatusResponse data) {
                this.data = data;
            }

            @NonNull
            public final StatusResponse getData() {
                return data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Success)) {
                    return false;
                }
                Success other = (Success) o;
                return Objects.equals(data, other.data);
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "Success(data=" + data + ")";
            }
        }

        /**
         * Built only from the system-error string resource when a request reports onFail, so the
         * transport error itself is not kept.
         */
        public static final class Fail extends ServiceResult {
            private final String message;

            public Fail(@NonNull String msg) {
                message = msg;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Fail)) {
                    return false;
                }
                Fail other = (Fail) o;
                return Objects.equals(message, other.message);
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + message + ")";
            }
        }

        /**
         * Produced by requestService's onError and carries the server-supplied code, message and
         * details copied into an APIError.
         */
        public static final class Error extends ServiceResult {
            private final APIError apiError;

            public Error(@NonNull APIError apiError) {
                this.apiError = apiError;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(apiError, other.apiError);
            }

            @Override
            public int hashCode() {
                return apiError.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + apiError + ")";
            }
        }
    }

    /**
     * changePassword 回傳結果型態，contains Success、Fail、Error
     */
    public abstract static class PasswordResult {
        /**
         * Success carries no data and has a private constructor, so INSTANCE is the only value.
         * Observers can test it with == or instanceof without needing equals.
         */
        public static final class Success extends PasswordResult {
            public static final Success INSTANCE = new Success();
            private Success() { }
        }

        /**
         * Same shape as the other Fail types: one message string, with equality and hash taken
         * from it.
         */
        public static final class Fail extends PasswordResult {
            private final String message;

            public Fail(@NonNull String msg) {
                message = msg;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Fail)) {
                    return false;
                }
                Fail other = (Fail) o;
                return Objects.equals(message, other.message);
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + message + ")";
            }
        }

        /**
         * Holds the APIError for a changePassword call that ended in onError.
         */
        public static final class Error extends PasswordResult {
            private final APIError apiError;

            public Error(@NonNull APIError apiError) {
                this.apiError = apiError;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(apiError, other.apiError);
            }

            @Override
            public int hashCode() {
                return apiError.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + apiError + ")";
            }
        }
    }

    /**
     * changeQuota 回傳結果型態，contains Success、Fail、Error
     */
    public abstract static class QuotaResult {
        /**
         * A singleton like PasswordResult.Success: changeQuota only reports that the request
         * completed and never reads the response body.
         */
        public static final class Success extends QuotaResult {
            public static final Success INSTANCE = new Success();
            private Success() { }
        }

        /**
         * Message-only failure for changeQuota, set from the system-error string resource.
         */
        public static final class Fail extends QuotaResult {
            private final String message;

            public Fail(@NonNull String msg) {
                message = msg;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Fail)) {
                    return false;
                }
                Fail other = (Fail) o;
                return Objects.equals(message, other.message);
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + message + ")";
            }
        }

        /**
         * Wraps the APIError for a changeQuota call that ended in onError.
         */
        public static final class Error extends QuotaResult {
            private final APIError apiError;

            public Error(@NonNull APIError apiError) {
                this.apiError = apiError;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(apiError, other.apiError);
            }

            @Override
            public int hashCode() {
                return apiError.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + apiError + ")";
            }
        }
    }

    /**
     * updateStatus 回傳結果型態，contains Success、Fail、Error
     */
    public abstract static class StatusResult {
        /**
         * Singleton success for updateStatus; the response body is ignored as it is in
         * changeQuota.
         */
        public static final class Success extends StatusResult {
            public static final Success INSTANCE = new Success();
            private Success() { }
        }

        /**
         * Message-only failure for updateStatus.
         */
        public static final class Fail extends StatusResult {
            private final String message;

            public Fail(@NonNull String msg) {
                message = msg;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Fail)) {
                    return false;
                }
                Fail other = (Fail) o;
                return Objects.equals(message, other.message);
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + message + ")";
            }
        }

        /**
         * Wraps the APIError for an updateStatus call that ended in onError.
         */
        public static final class Error extends StatusResult {
            private final APIError apiError;

            public Error(@NonNull APIError apiError) {
                this.apiError = apiError;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(apiError, other.apiError);
            }

            @Override
            public int hashCode() {
                return apiError.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + apiError + ")";
            }
        }
    }

    /**
     * Receives InfoResult values from fetchDcbInfo. The holder is declared without a type
     * argument, so observers must cast each value to InfoResult and branch on its subclass.
     */
    private MutableLiveData dcbInfo = new MutableLiveData();
    /**
     * Receives QuotaResult values from changeQuota.
     */
    private MutableLiveData quota = new MutableLiveData();
    /**
     * Receives StatusResult values from updateStatus.
     */
    private MutableLiveData status = new MutableLiveData();
    /**
     * Receives PasswordResult values from changePassword.
     */
    private MutableLiveData password = new MutableLiveData();
    /**
     * Receives ServiceResult values from requestService.
     */
    private MutableLiveData service = new MutableLiveData();

    public DcbViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 取得DCB info資料，結果透過LiveData通知觀察者更新
     */
    public void fetchDcbInfo(@NonNull AppCompatActivity activity, @NonNull String tag) {
        // A new response object is made for each call and captured by the callback, so a Success
        // published by an earlier call is never refilled by a later one. It stays empty unless
        // onComplete runs.
        CreditLimitResponse creditLimitResponse = new CreditLimitResponse();

        // The tag is passed unchanged to ApiClient together with the activity, and the activity is
        // also captured by onFail.
        ApiClient.getJson(activity, buildGetDcbUrl(), new ApiCallback() {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                creditLimitResponse.parseResponse(response);
                // The value is stored with setValue rather than postValue, so this callback must
                // run on the main thread; otherwise LiveData throws IllegalStateException. The
                // same holds in every callback below.
                getDcbInfo().setValue(new InfoResult.Success(creditLimitResponse));
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                // The CsVolleyError is not inspected: every transport failure becomes the same
                // localized system-error text, looked up from the activity's resources at the
                // moment the failure arrives.
                String message = activity.getResources().getString(R.string.systemerror);
                getDcbInfo().setValue(new InfoResult.Fail(message));
            }

            @Override
            public void onError(@Nullable VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
                // Only non-null arguments are copied, so a missing code, message or details leaves
                // that APIError field as the no-argument constructor set it. The VolleyError
                // argument is not stored.
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (message != null) {
                    apiError.setMessage(message);
                }
                if (code != null) {
                    apiError.setCode(code);
                }
                getDcbInfo().setValue(new InfoResult.Error(apiError));
            }
        }, tag);
    }

    /**
     * Returns the same holder on every call, so observers attached once receive every later
     * fetchDcbInfo result.
     */
    public MutableLiveData getDcbInfo() {
        return dcbInfo;
    }

    /**
     * 執行函式service
     */
    public void requestService(@NonNull AppCompatActivity activity, @NonNull String func, @NonNull String serviceType, @NonNull String tag) {
        // Captured by the callback and filled only when onComplete runs, as in fetchDcbInfo.
        StatusResponse statusResponse = new StatusResponse();

        // func and serviceType become the func and service_type query parameters; see
        // buildServiceUrl.
        ApiClient.getJson(activity, buildServiceUrl(func, serviceType), new ApiCallback() {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                statusResponse.parseResponse(response);
                getService().setValue(new ServiceResult.Success(statusResponse));
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                // Same generic system-error mapping as fetchDcbInfo, published to the service
                // holder.
                String message = activity.getResources().getString(R.string.systemerror);
                getService().setValue(new ServiceResult.Fail(message));
            }

            @Override
            public void onError(@Nullable VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
                // Copies only the non-null error fields, then publishes a ServiceResult.Error.
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (message != null) {
                    apiError.setMessage(message);
                }
                if (code != null) {
                    apiError.setCode(code);
                }
                getService().setValue(new ServiceResult.Error(apiError));
            }
        }, tag);
    }

    /**
     * Holder for requestService results; the next three getters expose the password, quota and
     * status holders the same way.
     */
    public MutableLiveData getService() {
        return service;
    }

    public MutableLiveData getPassword() {
        return password;
    }
    public MutableLiveData getQuota() {
        return quota;
    }
    public MutableLiveData getStatus() {
        return status;
    }

    /**
     * 設定密碼
     */
    public void changePassword(@NonNull AppCompatActivity activity, @NonNull String pwd, @NonNull String tag) {
        // The password is sent as the pwd query parameter of a GET URL. Success is signalled by
        // completion alone, since onComplete does not read the response.
        ApiClient.getJson(activity, buildSetPasswordUrl(pwd), new ApiCallback() {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                getPassword().setValue(PasswordResult.Success.INSTANCE);
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                // The failure message comes from the activity passed to this call, which the
                // callback keeps a reference to until the request finishes.
                String message = activity.getResources().getString(R.string.systemerror);
                getPassword().setValue(new PasswordResult.Fail(message));
            }

            @Override
            public void onError(@Nullable VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
                // Same null-skipping copy into APIError as the other request methods, then
                // publishes a PasswordResult.Error.
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (message != null) {
                    apiError.setMessage(message);
                }
                if (code != null) {
                    apiError.setCode(code);
                }
                getPassword().setValue(new PasswordResult.Error(apiError));
            }
        }, tag);
    }

    /**
     * 設定quota
     */
    public void changeQuota(@NonNull Activity activity, @NonNull String quotaId, @NonNull String tag) {
        // Accepts a plain Activity, unlike fetchDcbInfo and changePassword, and sends quotaId as
        // the levelid parameter.
        ApiClient.getJson(activity, buildSetQuotaUrl(quotaId), new ApiCallback() {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                getQuota().setValue(QuotaResult.Success.INSTANCE);
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                String message = activity.getResources().getString(R.string.systemerror);
                getQuota().setValue(new QuotaResult.Fail(message));
            }

            @Override
            public void onError(@Nullable VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
                // Builds the APIError from the non-null server fields and publishes it as a
                // QuotaResult.Error.
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (message != null) {
                    apiError.setMessage(message);
                }
                if (code != null) {
                    apiError.setCode(code);
                }
                getQuota().setValue(new QuotaResult.Error(apiError));
            }
        }, tag);
    }

    /**
     * 設定status狀態
     */
    public void updateStatus(@NonNull Activity activity, @NonNull String svcType, boolean isbool, @NonNull String tag) {
        // isbool is inverted into the flag parameter inside buildSetStatusUrl, so callers pass the
        // boolean and never the letter.
        ApiClient.getJson(activity, buildSetStatusUrl(svcType, isbool), new ApiCallback() {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                getStatus().setValue(StatusResult.Success.INSTANCE);
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                String message = activity.getResources().getString(R.string.systemerror);
                getStatus().setValue(new StatusResult.Fail(message));
            }

            @Override
            public void onError(@Nullable VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
                // Same mapping of error fields, published as a StatusResult.Error.
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (message != null) {
                    apiError.setMessage(message);
                }
                if (code != null) {
                    apiError.setCode(code);
                }
                getStatus().setValue(new StatusResult.Error(apiError));
            }
        }, tag);
    }

    /**
     * buildUpon keeps the base URL's path and any existing query, and each appendQueryParameter
     * adds an encoded key=value pair after them. With base B, token T and version V the result is
     * B?type=getDCB&token=T&os=android&ver=V; if B already had a query, the pairs follow it with
     * &.
     */
    @NonNull
    private String buildGetDcbUrl(){
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        builder.appendQueryParameter("type", "getDCB")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);

        return builder.build().toString();
    }

    @NonNull
    private String buildSetPasswordUrl(@NonNull String pwd){
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        builder.appendQueryParameter("type", "setDCBPwd")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("pwd", pwd);

        return builder.build().toString();
    }

    @NonNull
    private String buildSetQuotaUrl(@NonNull String quotaId){
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        builder.appendQueryParameter("type", "setDCBQuota")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("levelid", quotaId);

        return builder.build().toString();
    }

    @NonNull
    private String buildSetStatusUrl(@NonNull String svcType, boolean isbool){
        // Each builder starts from a fresh parse of CustomerParam.baseUrl, so changes to that
        // field take effect on the next request.
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        // flag 為 isbool 的反向值：true 送 N，false 送 Y
        String encodeOn = "Y";
        if(isbool){
            encodeOn = "N";
        }
        // Pairs appear in append order. For example, svcType "S" with isbool false ends the query
        // with &svcType=S&flag=Y.
        builder.appendQueryParameter("type", "setDCBStatus")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("svcType", svcType)
                .appendQueryParameter("flag", encodeOn);

        return builder.build().toString();
    }

    /**
     * The type value is a fixed literal, while func and serviceType come from the caller of
     * requestService and are encoded like every other value.
     */
    @NonNull
    private String buildServiceUrl(@NonNull String func, @NonNull String serviceType) {
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();

        // For example, func "f" and serviceType "s" produce
        // B?type=SB0005&token=T&os=android&ver=V&func=f&service_type=s, with B, T and V as in
        // buildGetDcbUrl.
        builder.appendQueryParameter("type", "SB0005")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("func", func)
                .appendQueryParameter("service_type", serviceType);

        return builder.build().toString();
    }
}
