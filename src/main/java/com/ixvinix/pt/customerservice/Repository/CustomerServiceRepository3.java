/*
 * Fetches customer-service data through JSON GET requests for five kinds of query and reports each
 * outcome to a listener supplied by the caller. Each request method first creates a fresh model
 * object and asks it for the request URL. It hands that URL and a queue tag to ApiClient.getJson,
 * then parses the JSON reply into the same model and passes that model on. Errors reported by the
 * server are copied into an APIError. Transport failures become a localized generic message taken
 * from the activity's resources.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;
import com.ixvinix.pt.customerservice.models.RedirectServiceResponse;
import com.ixvinix.pt.customerservice.models.ServiceAction;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONObject;

public final class CustomerServiceRepository3 {
    /**
     * Host activity. It is passed to ApiClient as the request context and is used to look up the
     * generic error string. The repository keeps it for as long as the repository itself exists.
     */
    private AppCompatActivity activity;
    /**
     * Log tag for the debug lines that print each request URL; it is the simple class name.
     */
    private final String tag = CustomerServiceRepository3.class.getSimpleName();

    public CustomerServiceRepository3(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Fetches a ServiceDetailModel for one service item. Unlike the other methods, it reports
     * results to a ServiceCallback, whose error hooks are named onError and onFailure.
     */
    public final void requestItemDetail(ServiceCallback callback, String serviceItem, String serviceId, String action, String channel, String serviceSeq, String queueTag) {
        // Created fresh on each call, so concurrent requests never share a result object. It is
        // final so the anonymous callback can parse into it, and the same object both builds the
        // URL and later carries the parsed result.
        final ServiceDetailModel detailModel = new ServiceDetailModel();
        String url = detailModel.buildUrl(serviceItem, serviceId, action, channel, serviceSeq);
        AppLog.logDebug(tag, "url=" + url);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // Parsing runs before the listener is notified, so the model passed on is already
                // populated.
                detailModel.parseResponse(response);
                callback.onSuccess(detailModel);
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String apiMessage, String details) {
                APIError apiError = new APIError();
                // Each of the three fields is set only when the server supplied it, and a null
                // leaves the APIError's own default in place. For example, a reply that carries
                // only an error code produces an APIError with only its code set.
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (apiMessage != null) {
                    apiError.setMessage(apiMessage);
                }
                if (errorCode != null) {
                    apiError.setCode(errorCode);
                }
                callback.onError(apiError);
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                // The CsVolleyError is discarded. The caller receives only the localized
                // systemerror string, which depends on the activity's resources still being
                // reachable.
                callback.onFailure(activity.getResources().getString(R.string.systemerror));
            }
        }, queueTag);
    }

    /**
     * Follows the same flow as requestItemDetail, but builds the URL with
     * ServiceAction.buildActionUrl. Outcomes go to a QueryListener through onSuccess, onApiError
     * and onSystemError.
     */
    public final void requestItemStatus(QueryListener callback, String serviceItem, String serviceId, String action, String channel, String serviceSeq, String queueTag) {
        final ServiceAction serviceAction = new ServiceAction();
        String url = serviceAction.buildActionUrl(serviceItem, serviceId, action, channel, serviceSeq);
        AppLog.logDebug(tag, "url=" + url);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                serviceAction.parse(response);
                callback.onSuccess(serviceAction);
            }
            @Override
            public void onError(VolleyError volleyError, String errorCode, String apiMessage, String details) {
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (apiMessage != null) {
                    apiError.setMessage(apiMessage);
                }
                if (errorCode != null) {
                    apiError.setCode(errorCode);
                }
                // Server-side errors and transport failures reach different listener methods, so
                // callers can tell a rejected request from one that never received an answer.
                callback.onApiError(apiError);
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                callback.onSystemError(activity.getResources().getString(R.string.systemerror));
            }
        }, queueTag);
    }

    /**
     * Needs only the service item. It builds the URL with SurveyQuestions and reports to an
     * ItemListener.
     */
    public final void requestItemList(ItemListener callback, String serviceItem, String queueTag) {
        final SurveyQuestions surveyQuestions = new SurveyQuestions();
        String url = surveyQuestions.buildServiceItemUrl(serviceItem);

        AppLog.logDebug(tag, "url=" + url);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // parseQuestions fills the same SurveyQuestions instance that built the URL, and
                // that instance is then passed to onSuccess.
                surveyQuestions.parseQuestions(response);
                callback.onSuccess(surveyQuestions);
            }
            @Override
            public void onError(VolleyError volleyError, String errorCode, String apiMessage, String details) {
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (apiMessage != null) {
                    apiError.setMessage(apiMessage);
                }
                if (errorCode != null) {
                    apiError.setCode(errorCode);
                }
                callback.onApiError(apiError);
            }
            @Override
            public void onFail(CsVolleyError csVolleyError) {
                callback.onSystemError(activity.getResources().getString(R.string.systemerror));

            }
        }, queueTag);
    }

    /**
     * Passes the service item, action and apply status to RedirectServiceResponse's URL builder.
     * Transport failures go to ReportResultCallback.onMessage, not to an onSystemError hook.
     */
    public final void requestApply(ReportResultCallback callback, String serviceItem, String action, String applyStatus, String queueTag) {
        final RedirectServiceResponse redirectServiceResponse = new RedirectServiceResponse();
        String url = redirectServiceResponse.buildServiceUrl(serviceItem, action, applyStatus);
        AppLog.logDebug(tag, "url=" + url);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                redirectServiceResponse.parseJson(response);
                callback.onSuccess(redirectServiceResponse);
            }
            @Override
            public void onError(VolleyError volleyError, String errorCode, String apiMessage, String details) {
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (apiMessage != null) {
                    apiError.setMessage(apiMessage);
                }
                if (errorCode != null) {
                    apiError.setCode(errorCode);
                }
                callback.onApiError(apiError);
            }
            @Override
            public void onFail(CsVolleyError csVolleyError) {
                // As in requestInfo, the generic system error text is delivered through onMessage.
                callback.onMessage(activity.getResources().getString(R.string.systemerror));

            }
        }, queueTag);
    }

    /**
     * Fetches OpenUrlInfo2 for a service item, using the URL from buildDownloadUrl. It reports to
     * a PlanResultCallback, whose failure hook is also onMessage.
     */
    public final void requestInfo(PlanResultCallback callback, String serviceItem, String queueTag) {
        final OpenUrlInfo2 openUrlInfo2 = new OpenUrlInfo2();
        String url = openUrlInfo2.buildDownloadUrl(serviceItem);
        AppLog.logDebug(tag, "url=" + url);
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                openUrlInfo2.parseResponse(response);
                callback.onSuccess(openUrlInfo2);
            }
            @Override
            public void onError(VolleyError volleyError, String errorCode, String apiMessage, String details) {
                APIError apiError = new APIError();
                if (details != null) {
                    apiError.setDetails(details);
                }
                if (apiMessage != null) {
                    apiError.setMessage(apiMessage);
                }
                if (errorCode != null) {
                    apiError.setCode(errorCode);
                }
                callback.onApiError(apiError);
            }
            @Override
            public void onFail(CsVolleyError csVolleyError) {
                // The failure detail in csVolleyError is not forwarded; only the localized text
                // reaches the caller.
                callback.onMessage(activity.getResources().getString(R.string.systemerror));

            }
        }, queueTag);
    }
}
