/*
 * Two request paths share this model's LiveData. The fetch methods hand an anonymous listener to
 * ServiceRepository, and the listener routes success to a typed LiveData and failures to the
 * shared errorResult, alternateResult or failResult. The URL methods each pair a private builder,
 * a new empty model and one callback class. The builder reads base URLs, token and appVersion from
 * CustomerParam, ApiClient.getJson runs the request, and the callback posts one state of a nested
 * result hierarchy. Each of those hierarchies has a private constructor and three final states:
 * SuccessState, FailState and ErrorState.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Repository.InvoiceResultCallback;
import com.ixvinix.pt.customerservice.Repository.ListListener;
import com.ixvinix.pt.customerservice.Repository.ItemListener;
import com.ixvinix.pt.customerservice.Repository.PlanResultCallback;
import com.ixvinix.pt.customerservice.Repository.QueryListener;
import com.ixvinix.pt.customerservice.Repository.ServiceCallback;
import com.ixvinix.pt.customerservice.Repository.ServiceRepository;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AgreementInfo;
import com.ixvinix.pt.customerservice.models.ButtonInfo;
import com.ixvinix.pt.customerservice.models.CopywritingInfo;
import com.ixvinix.pt.customerservice.models.CopywritingModel2;
import com.ixvinix.pt.customerservice.models.CopywritingResponse;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.models.CsStatus;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;
import com.ixvinix.pt.customerservice.models.ProjectList;
import com.ixvinix.pt.customerservice.models.ServiceAction;
import com.ixvinix.pt.customerservice.models.ServiceDescModel;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

/**
 * View model that starts customer-service requests and exposes one MutableLiveData per result kind. The
 * fetch* methods go through the repository. The other request methods build a URL here, call
 * ApiClient.getJson, and leave the outcome to a package-local callback class.
 */
public final class ServiceViewModel extends ViewModel {

    /**
     * Runs the request of every fetch method and of submitQuestion. The view model only supplies
     * listeners and routes their results, while the URL methods bypass the repository and call
     * ApiClient directly.
     */
    private final ServiceRepository repository;

    private MutableLiveData selectLive;

    private MutableLiveData checkLive;

    /**
     * Success values of the repository-backed requests: infoResult from fetchItemById, basicResult
     * from fetchBasicInfo, secondaryResult from fetchSecondaryInfo, detailResult from
     * fetchDetailInfo, summaryResult from fetchSummary and completedResult from
     * fetchCompletedList.
     */
    private MutableLiveData<CsInfoQuery> infoResult;
    private MutableLiveData<ServiceDetailModel> basicResult;
    private MutableLiveData<ServiceAction> secondaryResult;
    private MutableLiveData<SurveyQuestions> detailResult;
    private MutableLiveData<OpenUrlInfo2> summaryResult;
    private MutableLiveData<CsStatus> completedResult;
    /**
     * Receives API errors from fetchSecondaryInfo only, so they never mix with the errors the
     * other fetch methods post to errorResult.
     */
    private MutableLiveData<APIError> alternateResult;
    /**
     * Shared by fetchItemById, fetchBasicInfo, fetchDetailInfo, fetchSummary and
     * fetchCompletedList, so a value here does not say which of them failed. An inactive observer
     * sees only the latest of several errors.
     */
    private MutableLiveData<APIError> errorResult;
    /**
     * Every fetch method posts its failure text here. This includes the onMessage strings from
     * fetchSummary and fetchCompletedList, which arrive as plain strings just like system errors.
     */
    private MutableLiveData<String> failResult;
    /**
     * From here down, each MutableLiveData is fed only by one callback class, with instances of the matching
     * nested result type.
     */
    private MutableLiveData typeResult;

    /**
     * Holds ItemResult states from ServiceItemCallback, for loadServiceItem. typeResult above
     * works the same way, taking TypeResult states from ServiceTypeCallback for loadTypedService.
     */
    private MutableLiveData itemResult;
    /**
     * Holds QueryResult states from ServiceQueryCallback, for loadItemAction.
     */
    private MutableLiveData queryResult;

    /**
     * Holds UpdateResult states from ServiceUpdateCallback, for swapServiceItem.
     */
    private MutableLiveData updateResult;

    /**
     * Holds SetupResult states from ServiceSetupCallback, for replaceServiceItem.
     */
    private MutableLiveData setupResult;
    /**
     * Holds SeqResult states from ServiceSeqCallback, for sendTransfer.
     */
    private MutableLiveData seqResult;
    /**
     * Holds RemoveResult states from ServiceRemoveCallback, for sendSwitch.
     */
    private MutableLiveData removeResult;

    /**
     * Every MutableLiveData is created once here and never reassigned, so the getters never return null and
     * observers keep the same instance for the model's lifetime.
     */
    public ServiceViewModel(@NotNull ServiceRepository repository) {

        this.repository = repository;
        this.selectLive = new MutableLiveData();
        this.checkLive = new MutableLiveData();

        this.infoResult = new MutableLiveData();

        this.basicResult = new MutableLiveData();
        this.secondaryResult = new MutableLiveData();
        this.detailResult = new MutableLiveData();
        this.summaryResult = new MutableLiveData();

        this.completedResult = new MutableLiveData();
        this.alternateResult = new MutableLiveData();
        this.errorResult = new MutableLiveData();
        this.failResult = new MutableLiveData();

        this.typeResult = new MutableLiveData();
        this.itemResult = new MutableLiveData();
        this.queryResult = new MutableLiveData();
        this.updateResult = new MutableLiveData();
        this.setupResult = new MutableLiveData();
        this.seqResult = new MutableLiveData();
        this.removeResult = new MutableLiveData();
    }

    /**
     * Emits only the CsInfoQuery of a successful fetchItemById. That request's failures arrive on
     * errorResult and failResult.
     */
    public final MutableLiveData<CsInfoQuery> getInfoResult() {
        return this.infoResult;
    }


    /**
     * Hands the listener first, then id and tag, to loadServiceById. The anonymous listener keeps
     * a reference to this view model for as long as the repository keeps the listener, and each of
     * its three methods posts to a different LiveData.
     */
    public final void fetchItemById(@NotNull String id, @NotNull String tag) {
        repository.loadServiceById(new ListListener() {
            @Override
            public void onSuccess(@NotNull CsInfoQuery data) {
                // setValue must run on the main thread, so the repository has to invoke these
                // listener methods there; the same holds for every listener below.
                infoResult.setValue(data);
            }

            @Override
            public void onSystemError(@NotNull String fail) {
                failResult.setValue(fail);
            }

            @Override
            public void onApiError(@NotNull APIError error) {
                errorResult.setValue(error);
            }
        }, id, tag);
    }


    /**
     * The getters up to getAlternateResult return the constructor's instances. Because LiveData
     * hands its latest value to a newly active observer, a screen that subscribes after a fetch
     * completes still receives that result.
     */
    public final MutableLiveData<ServiceDetailModel> getBasicResult() {
        return this.basicResult;
    }

    public final MutableLiveData<ServiceAction> getSecondaryResult() {
        return this.secondaryResult;
    }

    public final MutableLiveData<SurveyQuestions> getDetailResult() {
        return this.detailResult;
    }

    public final MutableLiveData<OpenUrlInfo2> getSummaryResult() {
        return this.summaryResult;
    }

    public final MutableLiveData<CsStatus> getCompletedResult() {
        return this.completedResult;
    }

    public final MutableLiveData<APIError> getAlternateResult() {
        return this.alternateResult;
    }

    /**
     * Passes the six strings to loadServiceInfo after the listener, in the order received. Its
     * ServiceCallback names its methods onFailure and onError instead of onSystemError and
     * onApiError, but the outcome still lands on failResult and errorResult like the other fetch
     * methods.
     */
    public final void fetchBasicInfo(@NotNull String service_item, @NotNull String service_id,
                                     @NotNull String action, @NotNull String channel,
                                     @NotNull String serviceSeq, @NotNull String queueTag) {
        repository.loadServiceInfo(new ServiceCallback() {

            @Override
            public void onSuccess(@NotNull ServiceDetailModel data) {
                basicResult.setValue(data);
            }

            @Override
            public void onFailure(@NotNull String fail) {
                failResult.setValue(fail);
            }

            @Override
            public void onError(@NotNull APIError error) {
                errorResult.setValue(error);
            }
        }, service_item, service_id, action, channel, serviceSeq, queueTag);
    }

    /**
     * Takes the same six arguments as fetchBasicInfo but calls loadQuestionInfo. Its API errors go
     * to alternateResult, so a screen running both requests can tell whose error it is.
     */
    public final void fetchSecondaryInfo(@NotNull String service_item, @NotNull String service_id,
                                         @NotNull String action, @NotNull String channel,
                                         @NotNull String serviceSeq, @NotNull String queueTag) {
        repository.loadQuestionInfo(new QueryListener() {

            @Override
            public void onSuccess(@NotNull ServiceAction data) {
                secondaryResult.setValue(data);
            }

            @Override
            public void onApiError(@NotNull APIError error) {
                alternateResult.setValue(error);
            }

            @Override
            public void onSystemError(@NotNull String fail) {
                failResult.setValue(fail);
            }
        }, service_item, service_id, action, channel, serviceSeq, queueTag);
    }

    /**
     * Needs only the item and the queue tag. The SurveyQuestions result from loadServiceItem goes
     * to detailResult, and failures go to the shared failResult and errorResult.
     */
    public final void fetchDetailInfo(@NotNull String service_item, @NotNull String queueTag) {
        repository.loadServiceItem(new ItemListener() {
            @Override
            public void onSuccess(@NotNull SurveyQuestions data) {
                detailResult.setValue(data);
            }

            @Override
            public void onSystemError(@NotNull String fail) {
                failResult.setValue(fail);
            }

            @Override
            public void onApiError(@NotNull APIError error) {
                errorResult.setValue(error);
            }
        }, service_item, queueTag);
    }

    /**
     * Passes no listener, so this view model posts nothing when the request finishes and callers
     * have no LiveData to observe for it.
     */
    public final void submitQuestion(@NotNull String service_item, @NotNull String question_ver,
                                     @NotNull String question, @NotNull String queueTag) {
        repository.loadQuestion(service_item, question_ver, question, queueTag);
    }

    /**
     * The onMessage text from PlanResultCallback is routed to failResult, where system errors also
     * go, so observers treat it as a failure.
     */
    public final void fetchSummary(@NotNull String service_item, @NotNull String queueTag) {
        repository.loadService(new PlanResultCallback() {

            @Override
            public void onSuccess(@NotNull OpenUrlInfo2 data) {
                summaryResult.setValue(data);
            }

            @Override
            public void onMessage(@NotNull String message) {
                failResult.setValue(message);
            }

            @Override
            public void onApiError(@NotNull APIError error) {
                errorResult.setValue(error);
            }
        }, service_item, queueTag);
    }


    /**
     * Takes only the queue tag. The CsStatus from loadFixedService goes to completedResult, its
     * onMessage text to failResult and API errors to errorResult.
     */
    public final void fetchCompletedList(@NotNull String queueTag) {
        repository.loadFixedService(new InvoiceResultCallback() {
            @Override
            public void onSuccess(@NotNull CsStatus data) {
                completedResult.setValue(data);
            }

            @Override
            public void onMessage(@NotNull String message) {
                failResult.setValue(message);
            }

            @Override
            public void onApiError(@NotNull APIError error) {
                errorResult.setValue(error);
            }
        }, queueTag);

    }


    /**
     * Result of loadTypedService, posted to typeResult by ServiceTypeCallback. The private
     * constructor lets only the three nested classes extend it, so an instanceof check for
     * SuccessState, FailState and ErrorState covers every value typeResult receives from that
     * callback.
     */
    public abstract static class TypeResult {
        private TypeResult() {
        }


        /**
         * Wraps the ProjectList created in loadTypedService and filled by ServiceTypeCallback. The
         * stored instance is that object itself, not a copy.
         */
        public static final class SuccessState extends TypeResult {

            @NotNull
            private final ProjectList data;

            @NotNull
            public final ProjectList getData() {
                return this.data;
            }

            public SuccessState(@NotNull ProjectList data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            /**
             * Delegates to data, which therefore must be non-null. Hash and equality both follow
             * ProjectList's own equals and hashCode.
             */
            public int hashCode() {
                return this.data.hashCode();
            }

            /**
             * Matches only another TypeResult.SuccessState with equal data. A SuccessState of any
             * other result hierarchy never matches, because instanceof checks the nested type.
             */
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof TypeResult.SuccessState)) return false;
                TypeResult.SuccessState that = (TypeResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Carries the text that ServiceTypeCallback.onFail reads from the activity's systemerror
         * string resource, so it is already localized for display.
         */
        public static final class FailState extends TypeResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            /**
             * The Success, Fail and Error labels repeat unchanged across all seven result
             * hierarchies, so a logged value does not show which request produced it.
             */
            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof TypeResult.FailState)) return false;
                TypeResult.FailState that = (TypeResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }

        /**
         * Carries the APIError from ServiceTypeCallback.onError, in which only the non-null code,
         * message and details were set.
         */
        public static final class ErrorState extends TypeResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof TypeResult.ErrorState)) return false;
                TypeResult.ErrorState that = (TypeResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }

    /**
     * Returned untyped, so observers get Object and must cast each value to a TypeResult subclass.
     */
    public final MutableLiveData getTypeResult() {
        return this.typeResult;
    }

    /**
     * This is the only URL request whose type parameter comes from the caller instead of a fixed
     * value. A new ProjectList per call means two overlapping calls never parse into the same
     * object. The tag goes to ApiClient.getJson unchanged.
     */
    public final void loadTypedService(@NotNull AppCompatActivity activity, @NotNull String type, @NotNull String serviceItem, @NotNull String tag) {

        ProjectList projectList = new ProjectList();
        ApiClient.getJson(activity, this.buildTypedUrl(type, serviceItem),
                new ServiceTypeCallback(projectList, this, activity), tag);
    }

    /**
     * Uri.Builder percent-encodes each value, so a serviceItem of "a b&c" stays one parameter and
     * is sent as service_item=a%20b%26c. token and appVersion are read from CustomerParam at each
     * call, so changes there apply to the next request.
     */
    private String buildTypedUrl(String type, String serviceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.queryUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        // buildUpon keeps any query already in queryUrl. In every builder of this class, these
        // four parameters come first among the ones added.
        urlBuilder.appendQueryParameter("type", type);
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("service_item", serviceItem);

        return urlBuilder.build().toString();
    }

    /**
     * serviceItem is sent as delete_service_item and addServiceItem as add_service_item via
     * buildServiceAddUrl. The result is parsed into a new CopywritingInfo and posted to
     * updateResult by ServiceUpdateCallback.
     */
    public final void swapServiceItem(@NotNull AppCompatActivity activity, @NotNull String serviceItem, @NotNull String addServiceItem, @NotNull String tag) {

        CopywritingInfo copywritingInfo = new CopywritingInfo();
        ApiClient.getJson(activity, this.buildServiceAddUrl(serviceItem, addServiceItem),
                new ServiceUpdateCallback(copywritingInfo, this, activity), tag);
    }

    /**
     * Starts from actionUrl rather than queryUrl and fixes channel to COM. Its parameters match
     * buildServiceSwapUrl's in order and name, and only the type value differs.
     */
    private String buildServiceAddUrl(String deleteServiceItem, String addServiceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.actionUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DA0006");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("delete_service_item", deleteServiceItem);
        urlBuilder.appendQueryParameter("add_service_item", addServiceItem);
        urlBuilder.appendQueryParameter("channel", "COM");

        return urlBuilder.build().toString();
    }

    public final MutableLiveData getUpdateResult() {
        return this.updateResult;
    }


    /**
     * Collects the outcome in a fresh AgreementInfo, which ServiceQueryCallback publishes on
     * queryResult. serviceItem, targetServiceItem and action are passed to the builder in that
     * order.
     */
    public final void loadItemAction(@NotNull AppCompatActivity activity, @NotNull String serviceItem, @NotNull String targetServiceItem, @NotNull String action, @NotNull String tag) {

        AgreementInfo agreementInfo = new AgreementInfo();
        ApiClient.getJson(activity, this.buildItemActionUrl(serviceItem, targetServiceItem, action),
                new ServiceQueryCallback(agreementInfo, this, activity), tag);
    }

    /**
     * Uses queryUrl with a fixed type and, unlike the actionUrl builders, adds no channel
     * parameter.
     */
    private String buildItemActionUrl(String serviceItem, String targetServiceItem, String action) {
        Uri parsedUrl = Uri.parse(CustomerParam.queryUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DL0004");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("service_item", serviceItem);
        urlBuilder.appendQueryParameter("target_service_item", targetServiceItem);
        urlBuilder.appendQueryParameter("action", action);

        return urlBuilder.build().toString();
    }

    /**
     * Creates a fresh CopywritingResponse for ServiceItemCallback, whose states reach itemResult.
     */
    public final void loadServiceItem(@NotNull AppCompatActivity activity, @NotNull String serviceItem, @NotNull String tag) {

        CopywritingResponse copywritingResponse = new CopywritingResponse();
        ApiClient.getJson(activity, this.buildQueryItemUrl(serviceItem),
                new ServiceItemCallback(copywritingResponse, this, activity), tag);
    }

    /**
     * Same parameters as buildTypedUrl, but the type value is fixed here instead of coming from
     * the caller.
     */
    private String buildQueryItemUrl(String serviceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.queryUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DL0006");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("service_item", serviceItem);

        return urlBuilder.build().toString();
    }


    /**
     * Result of swapServiceItem, posted to updateResult by ServiceUpdateCallback. As with
     * TypeResult, the private constructor confines subclasses to the three nested states.
     */
    public abstract static class UpdateResult {
        private UpdateResult() {
        }


        /**
         * Holds the CopywritingInfo that ServiceUpdateCallback filled with parseJson. getData
         * returns that same object, so changes made through it are seen by every holder of this
         * state.
         */
        public static final class SuccessState extends UpdateResult {

            @NotNull
            private final CopywritingInfo data;

            @NotNull
            public final CopywritingInfo getData() {
                return this.data;
            }

            public SuccessState(@NotNull CopywritingInfo data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof UpdateResult.SuccessState)) return false;
                UpdateResult.SuccessState that = (UpdateResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * As created by ServiceUpdateCallback, the message is the localized systemerror text and
         * carries no detail about the failed request.
         */
        public static final class FailState extends UpdateResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof UpdateResult.FailState)) return false;
                UpdateResult.FailState that = (UpdateResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Wraps the APIError built in ServiceUpdateCallback.onError. The error must be non-null,
         * because hashCode calls it without a check.
         */
        public static final class ErrorState extends UpdateResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof UpdateResult.ErrorState)) return false;
                UpdateResult.ErrorState that = (UpdateResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }

    /**
     * Untyped like the other callback-fed getters; its values are ItemResult states from
     * loadServiceItem.
     */
    public final MutableLiveData getItemResult() {
        return this.itemResult;
    }

    /**
     * Result of loadServiceItem, posted to itemResult by ServiceItemCallback. The private
     * constructor closes it to outside subclasses.
     */
    public abstract static class ItemResult {
        private ItemResult() {
        }


        /**
         * Wraps the CopywritingResponse that ServiceItemCallback parsed. equals compares it
         * through Objects.equals, so two states match only if their responses are equal by
         * CopywritingResponse's equals.
         */
        public static final class SuccessState extends ItemResult {

            @NotNull
            private final CopywritingResponse data;

            @NotNull
            public final CopywritingResponse getData() {
                return this.data;
            }

            public SuccessState(@NotNull CopywritingResponse data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ItemResult.SuccessState)) return false;
                ItemResult.SuccessState that = (ItemResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Created by ServiceItemCallback.onFail with the activity's systemerror string.
         */
        public static final class FailState extends ItemResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ItemResult.FailState)) return false;
                ItemResult.FailState that = (ItemResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Holds the APIError from ServiceItemCallback.onError. Two ErrorStates are equal when
         * their APIErrors are equal by APIError's equals.
         */
        public static final class ErrorState extends ItemResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ItemResult.ErrorState)) return false;
                ItemResult.ErrorState that = (ItemResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }

    /**
     * The URL-based requests never post here; their errors arrive as ErrorState on their own
     * result LiveData.
     */
    public final MutableLiveData<APIError> getErrorResult() {
        return this.errorResult;
    }

    /**
     * Fed by every fetch method. The URL-based requests put their failure text into FailState
     * instead.
     */
    public final MutableLiveData<String> getFailResult() {
        return this.failResult;
    }

    /**
     * Values are QueryResult states from loadItemAction; observers must cast them.
     */
    public final MutableLiveData getQueryResult() {
        return this.queryResult;
    }


    /**
     * Result of loadItemAction, posted to queryResult by ServiceQueryCallback. The private
     * constructor limits it to the three nested states.
     */
    public abstract static class QueryResult {
        private QueryResult() {
        }


        /**
         * Wraps the AgreementInfo that ServiceQueryCallback parsed from the loadItemAction
         * response.
         */
        public static final class SuccessState extends QueryResult {

            @NotNull
            private final AgreementInfo data;

            @NotNull
            public final AgreementInfo getData() {
                return this.data;
            }

            public SuccessState(@NotNull AgreementInfo data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof QueryResult.SuccessState)) return false;
                QueryResult.SuccessState that = (QueryResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Created by ServiceQueryCallback.onFail. Its message is the same systemerror text that
         * every callback class here uses.
         */
        public static final class FailState extends QueryResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            /**
             * Two FailStates of this hierarchy share a hash and compare equal whenever their
             * messages match. Any two failures created by ServiceQueryCallback match, since both
             * carry the systemerror text.
             */
            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof QueryResult.FailState)) return false;
                QueryResult.FailState that = (QueryResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Wraps the APIError from ServiceQueryCallback.onError, with fields left unset wherever
         * onError received null.
         */
        public static final class ErrorState extends QueryResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof QueryResult.ErrorState)) return false;
                QueryResult.ErrorState that = (QueryResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }


    /**
     * Takes the same arguments as swapServiceItem but builds the URL with buildServiceSwapUrl. The
     * response is parsed into a new ButtonInfo and posted to setupResult via ServiceSetupCallback.
     */
    public final void replaceServiceItem(@NotNull AppCompatActivity activity, @NotNull String serviceItem, @NotNull String addServiceItem, @NotNull String tag) {

        ButtonInfo buttonInfo = new ButtonInfo();
        ApiClient.getJson(activity, this.buildServiceSwapUrl(serviceItem, addServiceItem),
                new ServiceSetupCallback(buttonInfo, this, activity), tag);
    }

    /**
     * Identical to buildServiceAddUrl apart from the type value. deleteServiceItem receives the
     * serviceItem argument of replaceServiceItem.
     */
    private String buildServiceSwapUrl(String deleteServiceItem, String addServiceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.actionUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DA0005");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("delete_service_item", deleteServiceItem);
        urlBuilder.appendQueryParameter("add_service_item", addServiceItem);
        urlBuilder.appendQueryParameter("channel", "COM");

        return urlBuilder.build().toString();
    }


    /**
     * Values are SetupResult states from replaceServiceItem.
     */
    public final MutableLiveData getSetupResult() {
        return this.setupResult;
    }

    /**
     * Result of replaceServiceItem, posted to setupResult by ServiceSetupCallback. The private
     * constructor keeps the set of states fixed at three.
     */
    public abstract static class SetupResult {
        private SetupResult() {
        }


        /**
         * Holds the ButtonInfo that ServiceSetupCallback filled via parseJson. toString embeds
         * ButtonInfo's own toString.
         */
        public static final class SuccessState extends SetupResult {

            @NotNull
            private final ButtonInfo data;

            @NotNull
            public final ButtonInfo getData() {
                return this.data;
            }

            public SuccessState(@NotNull ButtonInfo data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SetupResult.SuccessState)) return false;
                SetupResult.SuccessState that = (SetupResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Created by ServiceSetupCallback.onFail with the localized systemerror string.
         */
        public static final class FailState extends SetupResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SetupResult.FailState)) return false;
                SetupResult.FailState that = (SetupResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Holds the APIError assembled in ServiceSetupCallback.onError.
         */
        public static final class ErrorState extends SetupResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SetupResult.ErrorState)) return false;
                SetupResult.ErrorState that = (SetupResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }

    /**
     * Forwards action, targetServiceItem, serviceSeq and serviceItem to buildTransferUrl in that
     * order. Since all are Strings, swapping two at a call site compiles yet sends each under the
     * other's key. The new CopywritingModel2 is filled by ServiceSeqCallback and posted to
     * seqResult.
     */
    public final void sendTransfer(@NotNull AppCompatActivity activity, @NotNull String action,
                                   @NotNull String targetServiceItem, @NotNull String serviceSeq,
                                   @NotNull String serviceItem, @NotNull String queueTag) {

        CopywritingModel2 copywritingModel = new CopywritingModel2();
        ApiClient.getJson(activity, this.buildTransferUrl(action, targetServiceItem, serviceSeq, serviceItem),
                new ServiceSeqCallback(copywritingModel, this, activity), queueTag);
    }

    /**
     * Starts from actionUrl, and channel=COM is appended between target_service_item and
     * service_seq. The parameter set matches buildSwitchUrl except for the type value.
     */
    private String buildTransferUrl(String action, String targetServiceItem,
                                    String serviceSeq, String serviceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.actionUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DA0008");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("action", action);
        urlBuilder.appendQueryParameter("target_service_item", targetServiceItem);
        urlBuilder.appendQueryParameter("channel", "COM");

        urlBuilder.appendQueryParameter("service_seq", serviceSeq);
        urlBuilder.appendQueryParameter("service_item", serviceItem);

        return urlBuilder.build().toString();
    }


    /**
     * Values are SeqResult states from sendTransfer.
     */
    public final MutableLiveData getSeqResult() {
        return this.seqResult;
    }


    /**
     * Result of sendTransfer, posted to seqResult by ServiceSeqCallback. Only the nested classes
     * can extend it.
     */
    public abstract static class SeqResult {
        private SeqResult() {
        }


        /**
         * Holds the CopywritingModel2 that parseCopywriting filled in ServiceSeqCallback.
         */
        public static final class SuccessState extends SeqResult {

            @NotNull
            private final CopywritingModel2 data;

            @NotNull
            public final CopywritingModel2 getData() {
                return this.data;
            }

            public SuccessState(@NotNull CopywritingModel2 data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            /**
             * Equal only to another SeqResult.SuccessState wrapping an equal CopywritingModel2.
             * Comparing with a SeqResult.FailState or a state from another hierarchy returns
             * false.
             */
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SeqResult.SuccessState)) return false;
                SeqResult.SuccessState that = (SeqResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Created by ServiceSeqCallback.onFail from the activity's systemerror string.
         */
        public static final class FailState extends SeqResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SeqResult.FailState)) return false;
                SeqResult.FailState that = (SeqResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Holds the APIError from ServiceSeqCallback.onError. hashCode calls the error directly,
         * so it must be non-null.
         */
        public static final class ErrorState extends SeqResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof SeqResult.ErrorState)) return false;
                SeqResult.ErrorState that = (SeqResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }


    /**
     * Takes the same arguments in the same order as sendTransfer, but builds the URL with
     * buildSwitchUrl. The response is parsed into a new ServiceDescModel and posted to
     * removeResult through ServiceRemoveCallback.
     */
    public final void sendSwitch(@NotNull AppCompatActivity activity, @NotNull String action,
                                 @NotNull String targetServiceItem, @NotNull String serviceSeq,
                                 @NotNull String serviceItem, @NotNull String queueTag) {

        ServiceDescModel serviceDescModel = new ServiceDescModel();
        ApiClient.getJson(activity, this.buildSwitchUrl(action, targetServiceItem, serviceSeq, serviceItem),
                new ServiceRemoveCallback(serviceDescModel, this, activity), queueTag);
    }

    /**
     * Matches buildTransferUrl parameter for parameter, including channel=COM; only the fixed type
     * value differs.
     */
    private String buildSwitchUrl(String action, String targetServiceItem,
                                  String serviceSeq, String serviceItem) {
        Uri parsedUrl = Uri.parse(CustomerParam.actionUrl);
        Uri.Builder urlBuilder = parsedUrl.buildUpon();

        urlBuilder.appendQueryParameter("type", "DA0007");
        urlBuilder.appendQueryParameter("token", CustomerParam.token);
        urlBuilder.appendQueryParameter("os", "android");
        urlBuilder.appendQueryParameter("ver", CustomerParam.appVersion);

        urlBuilder.appendQueryParameter("action", action);
        urlBuilder.appendQueryParameter("target_service_item", targetServiceItem);
        urlBuilder.appendQueryParameter("channel", "COM");

        urlBuilder.appendQueryParameter("service_seq", serviceSeq);
        urlBuilder.appendQueryParameter("service_item", serviceItem);

        return urlBuilder.build().toString();
    }

    /**
     * Values are RemoveResult states from sendSwitch.
     */
    public final MutableLiveData getRemoveResult() {
        return this.removeResult;
    }


    /**
     * Result of sendSwitch, posted to removeResult by ServiceRemoveCallback. The private
     * constructor limits it to the three states below.
     */
    public abstract static class RemoveResult {
        private RemoveResult() {
        }


        /**
         * Holds the ServiceDescModel that ServiceRemoveCallback filled through parseData. getData
         * hands back that same mutable object, not a snapshot.
         */
        public static final class SuccessState extends RemoveResult {

            @NotNull
            private final ServiceDescModel data;

            @NotNull
            public final ServiceDescModel getData() {
                return this.data;
            }

            public SuccessState(@NotNull ServiceDescModel data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ')';
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof RemoveResult.SuccessState)) return false;
                RemoveResult.SuccessState that = (RemoveResult.SuccessState) other;
                if (!Objects.equals(this.data, that.data)) return false;
                return true;
            }
        }


        /**
         * Created by ServiceRemoveCallback.onFail with the activity's systemerror string, so any
         * two failures of this request produce equal FailStates.
         */
        public static final class FailState extends RemoveResult {

            @NotNull
            private final String message;

            @NotNull
            public final String getMessage() {
                return this.message;
            }

            public FailState(@NotNull String msg) {
                super();
                this.message = msg;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ')';
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof RemoveResult.FailState)) return false;
                RemoveResult.FailState that = (RemoveResult.FailState) other;
                if (!Objects.equals(this.message, that.message)) return false;
                return true;
            }
        }


        /**
         * Holds the APIError from ServiceRemoveCallback.onError, where each of details, message
         * and code was set only if non-null.
         */
        public static final class ErrorState extends RemoveResult {

            @NotNull
            private final APIError error;

            @NotNull
            public final APIError getError() {
                return this.error;
            }

            public ErrorState(@NotNull APIError apiError) {
                super();
                this.error = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.error + ')';
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            /**
             * Equal only to another RemoveResult.ErrorState whose APIError is equal by APIError's
             * equals.
             */
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof RemoveResult.ErrorState)) return false;
                RemoveResult.ErrorState that = (RemoveResult.ErrorState) other;
                if (!Objects.equals(this.error, that.error)) return false;
                return true;
            }
        }
    }
}
