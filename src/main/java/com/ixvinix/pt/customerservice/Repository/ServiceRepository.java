/*
 * Issues the customer-service requests for one activity. Six of the seven load methods follow one
 * path: check their arguments for null, create an empty model, let that model build the request
 * URL, log the URL at debug level, and send it through ApiClient.getJson. The listener sent with
 * the request keeps the model and the caller's callback, and later fills the model from the JSON
 * reply. loadQuestion differs: it builds its URL in this class and sends it with an
 * EmptyResponseListener, so no caller hears back. Every method only forwards its queueTag to
 * ApiClient.getJson.
 */
package com.ixvinix.pt.customerservice.Repository;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.models.CsStatus;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;
import com.ixvinix.pt.customerservice.models.ServiceAction;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;
import com.ixvinix.pt.customerservice.util.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRepository {
    /**
     * Held for the lifetime of the repository. The response listeners read it through getActivity
     * to load strings, and ApiClient receives it with each request.
     */
    private AppCompatActivity activity;
    private final String TAG;

    public ServiceRepository(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.TAG = ServiceRepository.class.getSimpleName();
    }

    /**
     * Static accessor, because the field is private and the listeners are separate classes.
     */
    public static final AppCompatActivity getActivity(ServiceRepository repository) {
        return repository.activity;
    }

    public final void loadServiceInfo(ServiceCallback listener, String serviceItem, String serviceId, String action, String channel, String serviceSeq, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The names passed to these checks are what a null-argument exception reports, such as
        // service_item for serviceItem.
        Intrinsics.checkNotNullParameter(serviceItem, "service_item");
        Intrinsics.checkNotNullParameter(serviceId, "service_id");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(serviceSeq, "serviceSeq");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        ServiceDetailModel detailModel = new ServiceDetailModel();
        // The five strings go to ServiceDetailModel.buildUrl in the same order they arrive.
        String url = detailModel.buildUrl(serviceItem, serviceId, action, channel, serviceSeq);
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new ServiceInfoResponseListener(detailModel, listener, this), queueTag);
    }

    /**
     * Takes the same five values as loadServiceInfo, but builds through
     * ServiceAction.buildActionUrl and reports to a QueryListener.
     */
    public final void loadQuestionInfo(QueryListener listener, String serviceItem, String serviceId, String action, String channel, String serviceSeq, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(serviceItem, "service_item");
        Intrinsics.checkNotNullParameter(serviceId, "service_id");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(serviceSeq, "serviceSeq");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        ServiceAction data = new ServiceAction();
        String url = data.buildActionUrl(serviceItem, serviceId, action, channel, serviceSeq);
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new QuestionInfoResponseListener(data, listener, this), queueTag);
    }

    public final void loadServiceItem(ItemListener listener, String serviceItem, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(serviceItem, "service_item");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        SurveyQuestions surveyQuestions = new SurveyQuestions();
        // Only serviceItem shapes this URL.
        String url = surveyQuestions.buildServiceItemUrl(serviceItem);
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new ServiceItemResponseListener(surveyQuestions, listener, this), queueTag);
    }

    /**
     * Has no listener parameter, so the caller cannot learn whether the request succeeded.
     */
    public final void loadQuestion(String serviceItem, String questionVer, String question, String queueTag) {
        Intrinsics.checkNotNullParameter(serviceItem, "service_item");
        Intrinsics.checkNotNullParameter(questionVer, "question_ver");
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        String url = buildUrl(serviceItem, questionVer, question);
        AppLog.logDebug(this.TAG, "url=" + url);
        // A new EmptyResponseListener is made per call; any reply is discarded.
        ApiClient.getJson(this.activity, url, new EmptyResponseListener(), queueTag);
    }

    public final void loadService(PlanResultCallback listener, String serviceItem, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(serviceItem, "service_item");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        OpenUrlInfo2 data = new OpenUrlInfo2();
        // OpenUrlInfo2 builds a download URL from serviceItem alone, and ServiceResponseListener
        // later parses into the same object.
        String url = data.buildDownloadUrl(serviceItem);
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new ServiceResponseListener(data, listener, this), queueTag);
    }

    public final void loadFixedService(InvoiceResultCallback listener, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        CsStatus data = new CsStatus();
        // The code string is fixed here, so callers supply only the listener and the queue tag.
        String url = data.buildUrl("F0032");
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new FixedServiceResponseListener(data, listener, this), queueTag);
    }

    public final void loadServiceById(ListListener listener, String id, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        CsInfoQuery data = new CsInfoQuery();
        // The id alone shapes the inquiry URL built by CsInfoQuery.
        String url = data.buildInquiryUrl(id);
        AppLog.logDebug(this.TAG, "url=" + url);
        ApiClient.getJson(this.activity, url, new ServiceByIdResponseListener(data, listener, this), queueTag);
    }

    // The question string is appended as an already-encoded query fragment.
    private final String buildUrl(String serviceItem, String questionVer, String question) {
        // Any query already in CustomerParam.serviceUrl is kept, and the parameters below follow
        // it in this order.
        Uri.Builder builder = Uri.parse(CustomerParam.serviceUrl).buildUpon();
        // Version and token are read from CustomerParam when the call runs, so later changes to
        // them apply to later requests.
        builder.appendQueryParameter("ver", CustomerParam.appVersion);
        builder.appendQueryParameter("token", CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "DA0004");
        // appendQueryParameter encodes each value; for example, serviceItem "a b" and questionVer
        // "2" give service_item=a%20b&question_ver=2.
        builder.appendQueryParameter("service_item", serviceItem);
        builder.appendQueryParameter("question_ver", questionVer);
        // With question "q1=3" the URL ends &question_ver=2&q1=3; an empty question leaves a
        // trailing &.
        return builder.build().toString() + "&" + question;
    }
}
