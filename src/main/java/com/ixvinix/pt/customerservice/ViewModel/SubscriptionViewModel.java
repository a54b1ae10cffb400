/*
 * Runs three independent remote JSON lookups and publishes each outcome through its own LiveData
 * holder. loadDetail fills a CsInfoQuery for an id, loadStatus fills an OtpRequest from a msisdn
 * and key, and loadReport fills an OtpVerify from a msisdn and a from value. Each builds its URL
 * from a freshly made model object and hands it to ApiClient.getJson with a callback. That
 * callback maps a parsed reply, a server error or a failure onto one subclass of DetailResult,
 * StatusResult or ReportResult and sets it on detailResult, statusResult or reportResult. The
 * lookups write to separate holders, so they may be called in any order.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.models.OtpRequest;
import com.ixvinix.pt.customerservice.models.OtpVerify;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

import org.json.JSONObject;

public final class SubscriptionViewModel extends AndroidViewModel {


    public SubscriptionViewModel(Application application) {

        super(application);

    }





    /**
     * Sends one request for id and returns before any reply; the URL comes from
     * CsInfoQuery.buildInquiryUrl. Replies from overlapping calls all land in detailResult, and
     * the one set last is what observers keep.
     */
    public final void loadDetail(final Activity activity, String id, String queueTag) {

        final CsInfoQuery query = new CsInfoQuery();

        ApiClient.getJson(activity, query.buildInquiryUrl(id), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // parse fills the same CsInfoQuery that built the URL, and that object itself
                // becomes the DetailSuccess data.
                query.parse(response);
                getDetailResult().setValue(new DetailResult.DetailSuccess(query));
            }

            @Override
            public void onError(VolleyError error, String code, String message, String details) {
                // Each part is copied only when non-null, so absent parts keep the values a new
                // APIError starts with; the status and report callbacks copy the same way.
                APIError apiError = new APIError();
                if(details!=null) apiError.setDetails(details);
                if(message!=null) apiError.setMessage(message);
                if(code!=null) apiError.setCode(code);
                getDetailResult().setValue(new DetailResult.DetailError(apiError));
            }

            @Override
            public void onFail(CsVolleyError error) {
                // Transport-level failures carry only the generic system error text read from the
                // captured activity's resources.
                getDetailResult().setValue(new DetailResult.DetailFailure(activity.getResources().getString(R.string.systemerror)));
            }
        }, queueTag);
    }


    /**
     * Builds the URL from msisdn and key through OtpRequest.buildOtpUrl. Unlike the other two
     * lookups, its error path splits into two result types depending on the code.
     */
    public final void loadStatus(final Activity activity, String msisdn, final String key, String queueTag) {



        final OtpRequest otpRequest = new OtpRequest();
        ApiClient.getJson(activity, otpRequest.buildOtpUrl(msisdn, key), new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                // parseJson fills the OtpRequest that built the URL; that same object is the
                // StatusSuccess payload.
                otpRequest.parseJson(result);
                getStatusResult().setValue(new StatusResult.StatusSuccess(otpRequest));
            }

            @Override
            public void onError(VolleyError error, String code, String message, String details) {
                APIError apiError = new APIError();
                if(details!=null) apiError.setDetails(details);
                if(message!=null) apiError.setMessage(message);
                if(code!=null) apiError.setCode(code);

                // Codes "1" and "2" are passed on as a message only; any other code as the full error
                if(Objects.equals(apiError.getCode(), "1") || Objects.equals(apiError.getCode(), "2")) {
                    // Reached only when getCode equals "1" or "2" exactly; only the message
                    // travels on, so observers of this case see neither code nor details.
                    getStatusResult().setValue(new StatusResult.StatusCodeError(apiError.getMessage()));
                } else {
                    // Every other code lands here, including "01", " 1" or a null code, since
                    // Objects.equals compares whole strings and treats null as unequal to both.
                    getStatusResult().setValue(new StatusResult.StatusError(apiError));
                }
            }

            @Override
            public void onFail(CsVolleyError error) {
                // Same generic system error text as the other failure paths.
                getStatusResult().setValue(new StatusResult.StatusFailure(activity.getResources().getString(R.string.systemerror)));
            }
        }, queueTag);

    }






    /**
     * One holder per lookup; each keeps only the latest result of its own lookup, typed as Object
     * because the holders are raw.
     */
    private MutableLiveData detailResult = new MutableLiveData();
    private MutableLiveData reportResult = new MutableLiveData();
    private MutableLiveData statusResult = new MutableLiveData();

    
    /**
     * Returns the holder itself rather than a read-only LiveData view, so callers can also set
     * values on it.
     */
    public final MutableLiveData getDetailResult() {
       return detailResult;
    }

    public final MutableLiveData getStatusResult() {
       return statusResult;
    }


    /**
     * Set only by loadReport, with ReportResult values.
     */
    public final MutableLiveData getReportResult() {
        return reportResult;
    }









    /**
     * The private constructor keeps subclasses to classes nested here, so a DetailResult is one of
     * success, error or failure.
     */
    public static abstract class DetailResult {
        private DetailResult() {
        }


        /**
         * Wraps the CsInfoQuery filled by loadDetail; its equality and hashing follow that
         * object's own equals and hashCode.
         */
        public static final class DetailSuccess extends SubscriptionViewModel.DetailResult {
            private final CsInfoQuery data;

            public final CsInfoQuery getData() {
                return this.data;
            }

            public DetailSuccess(CsInfoQuery data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            /**
             * Equal to another DetailSuccess only, comparing data with Objects.equals so two null
             * values also match; every result class in this file uses this pattern on its single
             * field.
             */
            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.DetailResult.DetailSuccess)) {
                    return false;
                } else {
                    SubscriptionViewModel.DetailResult.DetailSuccess that = (SubscriptionViewModel.DetailResult.DetailSuccess)other;
                    return Objects.equals(this.data, that.data);
                }
            }
        }

        /**
         * Carries the server-reported code, message and details gathered in loadDetail's onError
         * callback.
         */
        public static final class DetailError extends SubscriptionViewModel.DetailResult {
            private final APIError apiError;

            public final APIError getApiError() {
                return this.apiError;
            }

            public DetailError(APIError apiError) {
                super();
                this.apiError = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.apiError + ")";
            }

            public int hashCode() {
                return this.apiError.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.DetailResult.DetailError)) {
                    return false;
                } else {
                    SubscriptionViewModel.DetailResult.DetailError that = (SubscriptionViewModel.DetailResult.DetailError)other;
                    return Objects.equals(this.apiError, that.apiError);
                }
            }
        }

        /**
         * Holds the generic system error text; toString renders it as Fail(msg=...).
         */
        public static final class DetailFailure extends SubscriptionViewModel.DetailResult {
            private final String message;

            public DetailFailure(String message) {
                super();
                this.message = message;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.DetailResult.DetailFailure)) {
                    return false;
                } else {
                    SubscriptionViewModel.DetailResult.DetailFailure that = (SubscriptionViewModel.DetailResult.DetailFailure)other;
                    return Objects.equals(this.message, that.message);
                }
            }
        }
    }



    /**
     * Same closed pattern as DetailResult, with a fourth case, StatusCodeError, for the two codes
     * loadStatus singles out.
     */
    public static abstract class StatusResult {
        private StatusResult() {
        }


        /**
         * Wraps the OtpRequest filled by loadStatus.
         */
        public static final class StatusSuccess extends SubscriptionViewModel.StatusResult {
            private final OtpRequest data;

            public final OtpRequest getData() {
                return this.data;
            }

            public StatusSuccess(OtpRequest data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.StatusResult.StatusSuccess)) {
                    return false;
                } else {
                    SubscriptionViewModel.StatusResult.StatusSuccess that = (SubscriptionViewModel.StatusResult.StatusSuccess)other;
                    return Objects.equals(this.data, that.data);
                }
            }
        }

        /**
         * Carries the full APIError for any code other than exactly "1" or "2".
         */
        public static final class StatusError extends SubscriptionViewModel.StatusResult {
            private final APIError apiError;

            public final APIError getApiError() {
                return this.apiError;
            }

            public StatusError(APIError apiError) {
                super();
                this.apiError = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.apiError + ")";
            }

            public int hashCode() {
                return this.apiError.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.StatusResult.StatusError)) {
                    return false;
                } else {
                    SubscriptionViewModel.StatusResult.StatusError that = (SubscriptionViewModel.StatusResult.StatusError)other;
                    return Objects.equals(this.apiError, that.apiError);
                }
            }
        }

        public static final class StatusFailure extends SubscriptionViewModel.StatusResult {
            private final String message;

            public StatusFailure(String message) {
                super();
                this.message = message;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.StatusResult.StatusFailure)) {
                    return false;
                } else {
                    SubscriptionViewModel.StatusResult.StatusFailure that = (SubscriptionViewModel.StatusResult.StatusFailure)other;
                    return Objects.equals(this.message, that.message);
                }
            }
        }

        /**
         * Holds only the message of an error whose code was "1" or "2"; for example a reply with
         * code "2" and message m yields StatusCodeError(m), printed as CodeError(msg=m).
         */
        public static final class StatusCodeError extends SubscriptionViewModel.StatusResult {
            private final String message;

            public final String getMessage() {
                return this.message;
            }

            public StatusCodeError(String message) {
                super();
                this.message = message;
            }

            public String toString() {
                return "CodeError(msg=" + this.message + ")";
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.StatusResult.StatusCodeError)) {
                    return false;
                } else {
                    SubscriptionViewModel.StatusResult.StatusCodeError that = (SubscriptionViewModel.StatusResult.StatusCodeError)other;
                    return Objects.equals(this.message, that.message);
                }
            }
        }
    }






    /**
     * Builds the URL from msisdn and from through OtpVerify.buildOtpUrl and, like loadDetail, maps
     * every error code to a single ReportError; all outcomes go to reportResult.
     */
    public final void loadReport(final Activity activity, String msisdn, String from, String queueTag) {


        final OtpVerify otpVerify = new OtpVerify();
        ApiClient.getJson(activity, otpVerify.buildOtpUrl(msisdn, from), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {

                // The OtpVerify that built the URL is filled in place and becomes the
                // ReportSuccess payload.
                otpVerify.parseJson(response);
                getReportResult().setValue(new ReportResult.ReportSuccess(otpVerify));

            }

            @Override
            public void onError(VolleyError error, String code, String message, String details) {
                APIError apiError = new APIError();
                if (details != null) apiError.setDetails(details);
                if (message != null) apiError.setMessage(message);
                if (code != null) apiError.setCode(code);
                getReportResult().setValue(new ReportResult.ReportError(apiError));

            }

            @Override
            public void onFail(CsVolleyError error) {
                // Same generic system error text as the other failure paths.
                getReportResult().setValue(new ReportResult.ReportFailure(activity.getResources().getString(R.string.systemerror)));

            }
        }, queueTag);
    }



    /**
     * The private constructor restricts subclasses to the nested success, error and failure cases.
     */
    public static abstract class ReportResult {
        private ReportResult() {
        }


        public static final class ReportSuccess extends SubscriptionViewModel.ReportResult {
            private final OtpVerify data;

            public final OtpVerify getData() {
                return this.data;
            }

            public ReportSuccess(OtpVerify data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.ReportResult.ReportSuccess)) {
                    return false;
                } else {
                    SubscriptionViewModel.ReportResult.ReportSuccess that = (SubscriptionViewModel.ReportResult.ReportSuccess)other;
                    return Objects.equals(this.data, that.data);
                }
            }
        }

        /**
         * Carries the APIError built in loadReport's onError, with any null part left at its
         * initial value.
         */
        public static final class ReportError extends SubscriptionViewModel.ReportResult {
            private final APIError apiError;


            public final APIError getApiError() {
                return this.apiError;
            }

            public ReportError(APIError apiError) {
                super();
                this.apiError = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.apiError + ")";
            }

            public int hashCode() {
                return this.apiError.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.ReportResult.ReportError)) {
                    return false;
                } else {
                    SubscriptionViewModel.ReportResult.ReportError that = (SubscriptionViewModel.ReportResult.ReportError)other;
                    return Objects.equals(this.apiError, that.apiError);
                }
            }
        }

        /**
         * Holds only the generic failure text; equality and hashing use that text.
         */
        public static final class ReportFailure extends SubscriptionViewModel.ReportResult {
            private final String message;

            public ReportFailure(String message) {
                super();
                this.message = message;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof SubscriptionViewModel.ReportResult.ReportFailure)) {
                    return false;
                } else {
                    SubscriptionViewModel.ReportResult.ReportFailure that = (SubscriptionViewModel.ReportResult.ReportFailure)other;
                    return Objects.equals(this.message, that.message);
                }
            }
        }
    }


}
