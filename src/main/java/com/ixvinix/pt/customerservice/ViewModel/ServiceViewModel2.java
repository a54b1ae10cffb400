/*
 * Connects five customer-service requests on CustomerServiceRepository3 to LiveData fields. Each
 * load or apply method passes an anonymous listener to the repository. On success the listener
 * sets that request's own LiveData, every API error goes to the shared error field, and every
 * other failure message goes to the shared failure field. Unlike the other view models here, it
 * extends plain ViewModel and takes the repository through its constructor, so it must be created
 * through a ViewModelProvider factory.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3;
import com.ixvinix.pt.customerservice.Repository.ItemListener;
import com.ixvinix.pt.customerservice.Repository.PlanResultCallback;
import com.ixvinix.pt.customerservice.Repository.QueryListener;
import com.ixvinix.pt.customerservice.Repository.ReportResultCallback;
import com.ixvinix.pt.customerservice.Repository.ServiceCallback;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;
import com.ixvinix.pt.customerservice.models.RedirectServiceResponse;
import com.ixvinix.pt.customerservice.models.ServiceAction;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;

public final class ServiceViewModel2 extends ViewModel {
    /**
     * Supplied at construction and used by every request; this class does no networking of its
     * own.
     */
    private final CustomerServiceRepository3 repository;
    private MutableLiveData pendingLoad;
    private MutableLiveData<RedirectServiceResponse> apply;
    private MutableLiveData pendingDetail;
    private MutableLiveData<ServiceDetailModel> item;
    private MutableLiveData<ServiceAction> status;
    private MutableLiveData<SurveyQuestions> detail;
    private MutableLiveData<OpenUrlInfo2> history;
    private MutableLiveData pendingHistory;
    /**
     * Shared by all five requests, so an observer sees only the most recent API error and cannot
     * tell from this field which request raised it.
     */
    private MutableLiveData<APIError> error;
    /**
     * Likewise shared; it holds the latest non-API failure text from any request.
     */
    private MutableLiveData<String> failure;

    /**
     * Every field is created here and never reassigned, so the getters never return null.
     */
    public ServiceViewModel2(CustomerServiceRepository3 repository) {
        this.repository = repository;
        pendingLoad = new MutableLiveData();
        apply = new MutableLiveData();
        pendingDetail = new MutableLiveData();
        item = new MutableLiveData();
        status = new MutableLiveData();
        detail = new MutableLiveData();
        history = new MutableLiveData();
        pendingHistory = new MutableLiveData();
        error = new MutableLiveData();
        failure = new MutableLiveData();
    }

    /**
     * Passes the six values to requestItemDetail in the same order, after the callback. A
     * ServiceDetailModel answer is stored in item.
     */
    public final void loadServiceItem(
                         String service_item,
                         String service_id,
                         String action,
                         String channel,
                         String serviceSeq,
                         String queueTag
    ) {
        repository.requestItemDetail(new ServiceCallback() {
            @Override
            public void onError(APIError error) {
                // The qualified ServiceViewModel2.this is needed because the parameter named error
                // hides the field.
                ServiceViewModel2.this.error.setValue(error);
            }

            @Override
            public void onFailure(String fail) {
                ServiceViewModel2.this.failure.setValue(fail);
            }

            @Override
            public void onSuccess(ServiceDetailModel data) {
                item.setValue(data);
            }
        }, service_item,
                service_id,
                action,
                channel,
                serviceSeq,
                queueTag
        );
    }

    public final void loadServiceStatus(String service_item,
                           String service_id,
                           String action,
                           String channel,
                           String serviceSeq,
                           String queueTag
    ) {
        // Takes the same six arguments as loadServiceItem but calls requestItemStatus, whose
        // ServiceAction answer is stored in status. The listener uses onApiError and onSystemError
        // instead of onError and onFailure.
        repository.requestItemStatus(new QueryListener() {
            @Override
            public void onApiError(APIError error) {
                ServiceViewModel2.this.error.setValue(error);
            }

            @Override
            public void onSystemError(String fail) {
                ServiceViewModel2.this.failure.setValue(fail);
            }

            @Override
            public void onSuccess(ServiceAction data) {
                status.setValue(data);
            }
        },
        service_item,
                service_id,
                action,
                channel,
                serviceSeq,
                queueTag
        );
    }

    /**
     * Sends only the item and the queue tag; the SurveyQuestions answer goes to detail.
     */
    public final void loadServiceDetail(String service_item, String queueTag) {
        repository.requestItemList(new ItemListener() {
            @Override
            public void onApiError(APIError error) {
                ServiceViewModel2.this.error.setValue(error);
            }

            @Override
            public void onSystemError(String fail) {
                ServiceViewModel2.this.failure.setValue(fail);
            }

            @Override
            public void onSuccess(SurveyQuestions data) {
                detail.setValue(data);
            }
        },
                service_item,
                queueTag
        );
    }

    public final void applyService(String service_item, String action, String apply_status, String queueTag) {
        repository.requestApply(new ReportResultCallback() {
            @Override
            public void onApiError(APIError error) {
                ServiceViewModel2.this.error.setValue(error);
            }

            // This repository callback names its plain-text failure onMessage; here it is handled
            // like any other failure and goes to failure.
            @Override
            public void onMessage(String fail) {
                ServiceViewModel2.this.failure.setValue(fail);
            }

            @Override
            public void onSuccess(RedirectServiceResponse data) {
                // A successful apply publishes the RedirectServiceResponse on apply, separate from
                // the load results.
                ServiceViewModel2.this.apply.setValue(data);
            }
        },
                service_item,
                action,
                apply_status,
                queueTag
        );
    }

    /**
     * Calls requestInfo with the item and tag and stores the OpenUrlInfo2 answer in history. Its
     * errors land in the same shared fields as the other requests.
     */
    public final void loadServiceHistory(String service_item, String queueTag) {
        repository.requestInfo(new PlanResultCallback() {
            @Override
            public void onApiError(APIError error) {
                ServiceViewModel2.this.error.setValue(error);
            }

            @Override
            public void onMessage(String fail) {
                ServiceViewModel2.this.failure.setValue(fail);
            }

            @Override
            public void onSuccess(OpenUrlInfo2 data) {
                history.setValue(data);
            }
        },
                service_item,
                queueTag
        );
    }

    /**
     * The getters return the mutable holders themselves, so observers could also write to them.
     */
    public final MutableLiveData<ServiceDetailModel> getItem() {
        return item;
    }

    public final MutableLiveData<ServiceAction> getStatus() { return status; }

    public final MutableLiveData<SurveyQuestions> getDetail() { return detail; }

    public final MutableLiveData<RedirectServiceResponse> getApply() { return apply; }

    public final MutableLiveData<OpenUrlInfo2> getHistory() { return history; }

    public final MutableLiveData<APIError> getError() { return error; }

    public final MutableLiveData<String> getFailure() { return failure; }
}
