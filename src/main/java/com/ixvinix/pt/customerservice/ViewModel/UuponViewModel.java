/*
 * Exposes, as LiveData, the results of a set of repository requests for screens to observe. Each
 * load method passes the repository an anonymous callback that writes the success payload to one
 * holder and the failure to a paired error holder, so a caller must observe both to see every
 * outcome. Profile, consume detail, invoice, product list and registration results are held in
 * SingleLiveEvent instances rather than plain MutableLiveData. loadBonusList builds its data
 * locally, and the nested QueryParams turns a parameter map into a query string.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent;
import com.ixvinix.pt.customerservice.Repository.AddressDetailCallback;
import com.ixvinix.pt.customerservice.Repository.BalanceDetailCallback;
import com.ixvinix.pt.customerservice.Repository.ContractCallback;
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4;
import com.ixvinix.pt.customerservice.Repository.HistoryCallback;
import com.ixvinix.pt.customerservice.Repository.ResultListener;
import com.ixvinix.pt.customerservice.Repository.ServiceDetailCallback;
import com.ixvinix.pt.customerservice.Repository.StatusResultCallback;
import com.ixvinix.pt.customerservice.Repository.UsageDetailCallback;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BannerList;
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse;
import com.ixvinix.pt.customerservice.models.ExchangePointModel;
import com.ixvinix.pt.customerservice.models.PaymentRequest;
import com.ixvinix.pt.customerservice.models.PointHistoryResponse;
import com.ixvinix.pt.customerservice.models.ServiceResponse;
import com.ixvinix.pt.customerservice.models.ServiceResponse2;
import com.ixvinix.pt.customerservice.models.UUPONBonus;
import com.ixvinix.pt.customerservice.models.UuponCardInquiryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UuponViewModel extends ViewModel {
    private final CustomerServiceRepository4 repository;
    /**
     * Stateless shared instance. QueryParams has a private constructor, so this is its only
     * instance.
     */
    public static final QueryParams queryParams;
    public static final int MAX_PAGES;
    private MutableLiveData<CustomerServiceResponse> couponPage;
    /**
     * Shared error channel: loadCouponPage posts the repository message here, and
     * TypeDetailCallback posts type-detail failures here too, using the literal F0039 for that
     * type.
     */
    private MutableLiveData<String> couponError;
    private MutableLiveData<ServiceResponse2> usageRecord;
    private MutableLiveData<String> usageRecordError;
    private MutableLiveData<BannerList> uuponBalance;
    private MutableLiveData<String> uuponBalanceError;
    /**
     * Raw holder for the list that loadBonusList builds.
     */
    private MutableLiveData bonusList;
    private MutableLiveData<PointHistoryResponse> serviceStatus;
    /**
     * Raw holder written by loadServiceStatus, through getServiceStatusErrorAlt, always with the
     * literal string error.
     */
    private MutableLiveData serviceStatusError;
    private SingleLiveEvent<UuponCardInquiryResponse> profile;
    private SingleLiveEvent<String> profileError;
    private SingleLiveEvent<ServiceResponse> consumeDetail;
    private SingleLiveEvent<String> consumeDetailError;
    private SingleLiveEvent<PaymentRequest> invoice;
    /**
     * Exposed through getServiceStatusError rather than a getter named for the invoice;
     * loadInvoice writes its failures here.
     */
    private SingleLiveEvent<String> invoiceError;
    private SingleLiveEvent<ExchangePointModel> productList;
    private SingleLiveEvent<String> productListError;
    private MutableLiveData typeDetail;
    private MutableLiveData specialTypeDetail;
    /**
     * The two registration holders are created here at declaration, while every other holder is
     * created in the constructor.
     */
    private final SingleLiveEvent<CustomerServiceResponse> registerResult = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> registerError = new SingleLiveEvent<>();

    public final SingleLiveEvent<UuponCardInquiryResponse> getProfile() {
        return this.profile;
    }

    public final SingleLiveEvent<ServiceResponse> getConsumeDetail() {
        return this.consumeDetail;
    }

    public final MutableLiveData<BannerList> getUuponBalance() {
        return this.uuponBalance;
    }

    public final MutableLiveData getBonusList() {
        return this.bonusList;
    }

    public final void loadUuponBalance(HashMap params) {
        // On any API error the APIError is dropped and the fixed string error is posted, so
        // observers learn only that the balance request failed.
        this.repository.requestContract(new ContractCallback() {
            public void onSuccess(BannerList data) {
                UuponViewModel.this.getUuponBalance().setValue(data);
            }

            public void onApiError(APIError error) {
                UuponViewModel.this.getUuponBalanceError().setValue("error");
            }
        }, params);
    }

    public final void loadBonusList() {
        // Built locally with no repository call. Each call replaces the value with a fresh
        // one-element list holding a fixed name and description.
        ArrayList bonusList = new ArrayList();
        UUPONBonus bonus = new UUPONBonus();
        bonus.setName("【折抵範例電信帳單】");
        bonus.setCode("UUPON 每55點可折抵15元電信帳單");
        bonusList.add(bonus);
        this.bonusList.setValue(bonusList);
    }

    public final void loadServiceStatus(HashMap params) {
        this.repository.requestCard(new StatusResultCallback() {
            public void onSuccess(PointHistoryResponse data) {
                UuponViewModel.this.getServiceStatus().setValue(data);
            }

            public void onApiError(APIError error) {
                // Goes through the Alt getter, which returns serviceStatusError;
                // getServiceStatusError returns the invoice error holder instead. The APIError
                // details are discarded.
                UuponViewModel.this.getServiceStatusErrorAlt().setValue("error");
            }
        }, params);
    }

    public final void loadInvoice(HashMap params) {
        this.repository.requestPlan(new ServiceDetailCallback() {
            public void onSuccess(PaymentRequest data) {
                UuponViewModel.this.getInvoice().setValue(data);
            }

            public void onError(String message) {
                // getServiceStatusError returns invoiceError, so this failure is paired with the
                // invoice result, not with loadServiceStatus.
                UuponViewModel.this.getServiceStatusError().setValue(message);
            }
        }, params);
    }

    public final void loadProfile(HashMap params) {
        this.repository.requestService(new BalanceDetailCallback() {
            public void onSuccess(UuponCardInquiryResponse profile) {
                UuponViewModel.this.getProfile().setValue(profile);
            }

            public void onError(String message) {
                UuponViewModel.this.getProfileError().setValue(message);
            }
        }, params);
    }

    public final void loadConsumeDetail(HashMap params) {
        this.repository.requestPayment(new ResultListener() {
            public void onSuccess(ServiceResponse data) {
                UuponViewModel.this.getConsumeDetail().setValue(data);
            }

            public void onError(String message) {
                UuponViewModel.this.getConsumeDetailError().setValue(message);
            }
        }, params);
    }

    public final void loadProductList(HashMap params) {
        this.repository.requestProfile(new HistoryCallback() {
            public void onSuccess(ExchangePointModel data) {
                UuponViewModel.this.getProductList().setValue(data);
            }

            public void onError(String message) {
                UuponViewModel.this.getProductListError().setValue(message);
            }
        }, params);
    }

    public final SingleLiveEvent<PaymentRequest> getInvoice() {
        return this.invoice;
    }

    public final SingleLiveEvent<ExchangePointModel> getProductList() {
        return this.productList;
    }

    public final SingleLiveEvent<String> getProfileError() {
        return this.profileError;
    }

    public final SingleLiveEvent<String> getConsumeDetailError() {
        return this.consumeDetailError;
    }

    public final SingleLiveEvent<String> getProductListError() {
        return this.productListError;
    }

    public final MutableLiveData<String> getCouponError() {
        return this.couponError;
    }

    public final MutableLiveData getServiceStatusErrorAlt() {
        return this.serviceStatusError;
    }

    public final MutableLiveData<String> getUuponBalanceError() {
        return this.uuponBalanceError;
    }

    public final SingleLiveEvent<String> getServiceStatusError() {
        // Despite its name, this returns invoiceError, the counterpart of getInvoice. The service
        // status error holder is reached through getServiceStatusErrorAlt.
        return this.invoiceError;
    }

    public final void loadTypeDetail(final String type) {
        // The same type string is both sent to the repository and kept by the callback, which uses
        // it to choose between typeDetail and specialTypeDetail.
        this.repository.requestByType(new TypeDetailCallback(type, this), type);
    }

    public final MutableLiveData getTypeDetail() {
        return this.typeDetail;
    }

    public final MutableLiveData getSpecialTypeDetail() {
        return this.specialTypeDetail;
    }

    public final void loadUsageRecord(HashMap params) {
        this.repository.requestBill(new UsageDetailCallback() {
            public void onSuccess(ServiceResponse2 data) {
                // Usage results and failures use their own pair, usageRecord and usageRecordError,
                // which no other load method here writes to.
                UuponViewModel.this.getUsageRecord().setValue(data);
            }

            public void onError(String message) {
                UuponViewModel.this.getUsageRecordError().setValue(message);
            }
        }, params);
    }

    public final MutableLiveData<ServiceResponse2> getUsageRecord() {
        return this.usageRecord;
    }

    public final MutableLiveData<CustomerServiceResponse> getCouponPage() {
        return this.couponPage;
    }

    public final MutableLiveData<PointHistoryResponse> getServiceStatus() {
        return this.serviceStatus;
    }

    public final MutableLiveData<String> getUsageRecordError() {
        return this.usageRecordError;
    }

    public final void loadCouponPage(HashMap params) {
        // Uses the same repository request as registerMember; only the callback differs, and it
        // decides whether the reply lands on couponPage or on the register holders.
        this.repository.requestAccount(new AddressDetailCallback() {
            public void onSuccess(CustomerServiceResponse data) {
                UuponViewModel.this.getCouponPage().setValue(data);
            }

            public void onError(String message) {
                UuponViewModel.this.getCouponError().setValue(message);
            }
        }, params);
    }

    public final SingleLiveEvent<CustomerServiceResponse> getRegisterResult() {
        return this.registerResult;
    }

    public final SingleLiveEvent<String> getRegisterError() {
        return this.registerError;
    }

    /**
     * Signs the member up with the phone number in params (CP_NO) through the same IF0170 request
     * as loadCouponPage; the reply carries the new member number.
     */
    public final void registerMember(HashMap params) {
        // Results go to registerResult and registerError, so observers of couponPage and
        // couponError are not triggered by a registration.
        this.repository.requestAccount(new AddressDetailCallback() {
            public void onSuccess(CustomerServiceResponse data) {
                UuponViewModel.this.getRegisterResult().setValue(data);
            }

            public void onError(String message) {
                UuponViewModel.this.getRegisterError().setValue(message);
            }
        }, params);
    }

    public UuponViewModel(CustomerServiceRepository4 uuPONRepository) {
        super();
        // Every holder except the two registration events is created here, so all getters return
        // non-null holders once construction ends.
        this.repository = uuPONRepository;
        this.couponPage = new MutableLiveData();
        this.couponError = new MutableLiveData();
        this.usageRecord = new MutableLiveData();
        this.usageRecordError = new MutableLiveData();
        this.uuponBalance = new MutableLiveData();
        this.uuponBalanceError = new MutableLiveData();
        this.bonusList = new MutableLiveData();
        this.serviceStatus = new MutableLiveData();
        this.serviceStatusError = new MutableLiveData();
        this.profile = new SingleLiveEvent();
        this.profileError = new SingleLiveEvent();
        this.consumeDetail = new SingleLiveEvent();
        this.consumeDetailError = new SingleLiveEvent();
        this.invoice = new SingleLiveEvent();
        this.invoiceError = new SingleLiveEvent();
        this.productList = new SingleLiveEvent();
        this.productListError = new SingleLiveEvent();
        this.typeDetail = new MutableLiveData();
        this.specialTypeDetail = new MutableLiveData();
    }

    static {
        // Runs once when the class is loaded, creating the single QueryParams and fixing MAX_PAGES
        // at 8.
        queryParams = new QueryParams();
        MAX_PAGES = 8;
    }

    /**
     * Holds no state; its one method turns a map of String keys and values into key=value pairs.
     */
    public static final class QueryParams {
        // Joins the map into key=value pairs separated by '&'; values are not encoded.
        public final String toQueryString(HashMap params) {
            StringBuilder builder = new StringBuilder();
            // Pair order follows HashMap iteration, which is unspecified: a map of a=1 and b=2 may
            // yield a=1&b=2 or b=2&a=1.
            Iterator keys = params.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                // The separator goes only before the second and later pairs, so a single pair has
                // no ampersand and an empty map gives a zero-length result.
                if (builder.length() > 0) {
                    builder.append("&");
                }

                builder.append(key);
                builder.append("=");
                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException. A null value is appended as the text null.
                builder.append((String)params.get(key));
            }

            String query = builder.toString();
            return query;
        }

        private QueryParams() {
        }
    }
}
