/*
 * Connects screens to CustomerServiceRepository2 and publishes each reply through LiveData
 * holders. Each public request method null-checks its String arguments and builds an anonymous
 * callback. It passes that callback first to a repository call, followed by its own arguments in
 * the same order. The callback's success branch sets a holder specific to that call; for most
 * calls, the error branches set an APIError holder and the shared failData text holder. Nine calls
 * share commonError for API errors while six have their own error holder, so a shared holder does
 * not say which request produced its value. The repository method called often differs in name
 * from the view model method, so trace a call by its callback type and target holder.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.AccountCallback;
import com.ixvinix.pt.customerservice.Repository.BillCallback;
import com.ixvinix.pt.customerservice.Repository.BillResultCallback;
import com.ixvinix.pt.customerservice.Repository.CardCallback;
import com.ixvinix.pt.customerservice.Repository.ContractResultCallback;
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2;
import com.ixvinix.pt.customerservice.Repository.DetailCallback2;
import com.ixvinix.pt.customerservice.Repository.DetailResultListener;
import com.ixvinix.pt.customerservice.Repository.PageResultListener;
import com.ixvinix.pt.customerservice.Repository.ProfileResultListener;
import com.ixvinix.pt.customerservice.Repository.ProfileUpdateCallback;
import com.ixvinix.pt.customerservice.Repository.ReceiptResultCallback;
import com.ixvinix.pt.customerservice.Repository.ServiceResultCallback;
import com.ixvinix.pt.customerservice.Repository.SettingResultCallback;
import com.ixvinix.pt.customerservice.Repository.SettingsCallback;
import com.ixvinix.pt.customerservice.Repository.TicketResultCallback;
import com.ixvinix.pt.customerservice.Repository.UsageResultCallback;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AccountBinding;
import com.ixvinix.pt.customerservice.models.AuthBindingRequest;
import com.ixvinix.pt.customerservice.models.AuthSession;
import com.ixvinix.pt.customerservice.models.BankList;
import com.ixvinix.pt.customerservice.models.DeviceRequest;
import com.ixvinix.pt.customerservice.models.EncryptedRequest;
import com.ixvinix.pt.customerservice.models.FavoriteNumbersResponse;
import com.ixvinix.pt.customerservice.models.KeyInfo;
import com.ixvinix.pt.customerservice.models.NicknameRequest;
import com.ixvinix.pt.customerservice.models.PayRecDetailResponse;
import com.ixvinix.pt.customerservice.models.PurposeItemResponse;
import com.ixvinix.pt.customerservice.models.RequestEncryptor;
import com.ixvinix.pt.customerservice.models.SecureRequest;
import com.ixvinix.pt.customerservice.models.TransactionHistory;
import com.ixvinix.pt.customerservice.models.TransferModel;
import com.ixvinix.pt.customerservice.models.UrlRequest;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerServiceViewModel extends ViewModel {
    /**
     * Success holders. Within this class each is set by exactly one request method's onSuccess;
     * for example, recordsByTimeData is set by fetchRecordsByTime and balanceData by fetchBalance.
     */
    private MutableLiveData<TransactionHistory> recordsByTimeData;
    private MutableLiveData<TransferModel> transferData;
    private MutableLiveData<DeviceRequest> balanceData;
    private MutableLiveData<AccountBinding> accountDetailsData;
    private MutableLiveData<UrlRequest> serviceStatusData;
    private MutableLiveData<BankList> primaryData;
    private MutableLiveData<RequestEncryptor> topUpData;
    private MutableLiveData<FavoriteNumbersResponse> planListData;
    private MutableLiveData<AuthSession> bankData;
    private MutableLiveData<EncryptedRequest> validateData;
    private MutableLiveData<NicknameRequest> verifyData;
    private MutableLiveData<AuthBindingRequest> bindData;
    private MutableLiveData<SecureRequest> applyData;
    private MutableLiveData<KeyInfo> profileData;
    // Created in the constructor but never read.
    private MutableLiveData reservedData;
    /**
     * Per-call error holders. Within this class each gets API errors from one method:
     * transferError from transferMoney, serviceStatusError from fetchServiceStatus,
     * accountDetailsError from fetchAccountDetails, topUpError from sendTopUp, validateError from
     * validateNumber and verifyError from sendVerification.
     */
    private MutableLiveData<APIError> transferError;
    private MutableLiveData<APIError> serviceStatusError;
    private MutableLiveData<APIError> accountDetailsError;
    private MutableLiveData<APIError> topUpError;
    private MutableLiveData<APIError> validateError;
    private MutableLiveData<APIError> verifyError;
    /**
     * Shared API error holder for fetchRecord, fetchRecordsByTime, bindAccount, fetchProfile,
     * fetchBalance, fetchPlanList, updateBank, applyService and fetchPrimaryInfo. LiveData keeps
     * one value, so if fetchProfile and then fetchBalance both fail while the screen is paused,
     * only fetchBalance's APIError is delivered on resume.
     */
    private MutableLiveData<APIError> commonError;
    /**
     * Shared failure text holder, set by the onFailure or onMessage branch of most calls.
     * checkStatus, sendVerification, sendTopUp and validateNumber do not set it, so a screen using
     * only those calls gets no text here.
     */
    private MutableLiveData<String> failData;
    private MutableLiveData<PayRecDetailResponse> recordData;
    private MutableLiveData<PurposeItemResponse> statusData;
    /**
     * Injected through the constructor rather than built here; every request method in this class
     * delegates to it.
     */
    private final CustomerServiceRepository2 repository;
    /**
     * Creates all holders up front, so getters return non-null holders and observers can attach
     * before any request is made.
     */
    public CustomerServiceViewModel(CustomerServiceRepository2 customerServiceRepository) {
        super();
        Intrinsics.checkNotNullParameter(customerServiceRepository, "repository");
        repository = customerServiceRepository;
        primaryData = new MutableLiveData<BankList>();
        bankData = new MutableLiveData<AuthSession>();
        bindData = new MutableLiveData<AuthBindingRequest>();
        profileData = new MutableLiveData<KeyInfo>();
        balanceData = new MutableLiveData<DeviceRequest>();
        accountDetailsData = new MutableLiveData<AccountBinding>();
        serviceStatusData = new MutableLiveData<UrlRequest>();
        planListData = new MutableLiveData<FavoriteNumbersResponse>();
        transferData = new MutableLiveData<TransferModel>();
        recordsByTimeData = new MutableLiveData<TransactionHistory>();
        recordData = new MutableLiveData<PayRecDetailResponse>();
        applyData = new MutableLiveData<SecureRequest>();
        reservedData = new MutableLiveData();
        statusData = new MutableLiveData<PurposeItemResponse>();
        verifyData = new MutableLiveData<NicknameRequest>();
        validateData = new MutableLiveData<EncryptedRequest>();
        topUpData = new MutableLiveData<RequestEncryptor>();
        topUpError = new MutableLiveData<APIError>();
        commonError = new MutableLiveData<APIError>();
        failData = new MutableLiveData<String>();
        serviceStatusError = new MutableLiveData<APIError>();
        accountDetailsError = new MutableLiveData<APIError>();
        transferError = new MutableLiveData<APIError>();
        verifyError = new MutableLiveData<APIError>();
        validateError = new MutableLiveData<APIError>();
    }

    /**
     * Getters hand out the MutableLiveData itself, so callers can also set values. Observers see
     * such values the same way as repository results.
     */
    public final MutableLiveData<PayRecDetailResponse> getRecordData() {
        return this.recordData;
    }

    /**
     * Looks up one record by record_id through repository.getPayRecord. A reply lands in
     * recordData, an API error in commonError and failure text in failData. The method returns
     * nothing, so callers read results only by observing those holders.
     */
    public final void fetchRecord(String type, String record_id, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(record_id, "record_id");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getPayRecord(new TicketResultCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                // LiveData.setValue must run on the main thread, so the repository has to invoke
                // this callback there. The same holds for every setValue in this class.
                getCommonError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(PayRecDetailResponse data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getRecordData().setValue(data);
            }
        }, type, record_id, device, queueTag);
    }

    public final MutableLiveData<TransactionHistory> getRecordsByTimeData() {
        return this.recordsByTimeData;
    }

    /**
     * Queries records for a time value via repository.getPayRecordByTime, passing time through
     * unchanged. The three outcomes go to recordsByTimeData, commonError and failData.
     */
    public final void fetchRecordsByTime(String type, String time, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getPayRecordByTime(new ProfileUpdateCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(TransactionHistory data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getRecordsByTimeData().setValue(data);
            }
        }, type, time, device, queueTag);
    }

    public final MutableLiveData<TransferModel> getTransferData() {
        return this.transferData;
    }

    public final MutableLiveData<APIError> getTransferError() {
        return this.transferError;
    }

    public final MutableLiveData<PurposeItemResponse> getStatusData() {
        return this.statusData;
    }

    public final MutableLiveData<AuthBindingRequest> getBindData() {
        return this.bindData;
    }

    public final MutableLiveData<DeviceRequest> getBalanceData() {
        return this.balanceData;
    }

    public final MutableLiveData<NicknameRequest> getVerifyData() {
        return this.verifyData;
    }

    public final MutableLiveData<APIError> getVerifyError() {
        return this.verifyError;
    }

    /**
     * Passes all eight strings to repository.payment in the order received. Swapping two
     * same-typed arguments here, such as nickname and recNickName, would compile but send the
     * repository different values. API errors go to transferError rather than commonError, so a
     * transfer screen must observe that holder to see them.
     */
    public final void transferMoney(String receivephone, String amount, String transdisplay, String passbooknote, String device, String nickname, String recNickName, String queueTag) {
        Intrinsics.checkNotNullParameter(receivephone, "receivephone");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(transdisplay, "transdisplay");
        Intrinsics.checkNotNullParameter(passbooknote, "passbooknote");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(recNickName, "recNickName");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.payment(new PageResultListener() {

            // PageResultListener names its branches onError and onFailure, while other callbacks
            // here use onApiError and onMessage. Match the override names to each interface when
            // editing.
            @Override
            public void onError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getTransferError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(TransferModel data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getTransferData().setValue(data);
            }
        }, receivephone, amount, transdisplay, passbooknote, device, nickname, recNickName, queueTag);
    }

    /**
     * Calls repository.getPaymentOptions. Only onSuccess sets a holder (statusData); onMessage and
     * onApiError check their argument for null and set nothing.
     */
    public final void checkStatus(String device, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getPaymentOptions(new ReceiptResultCallback() {

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
            }

            @Override
            public void onSuccess(PurposeItemResponse data){
                Intrinsics.checkNotNullParameter(data, "data");
                getStatusData().setValue(data);
            }

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
            }
        }, device, queueTag);
    }

    /**
     * Forwards the binding arguments to repository.bindAccount in the same order. An
     * AuthBindingRequest success lands in bindData, API errors in commonError and failure text in
     * failData.
     */
    public final void bindAccount(String device, String authenticateCode, String bankCode, String bindingAccount, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(authenticateCode, "authenticateCode");
        Intrinsics.checkNotNullParameter(bankCode, "bankCode");
        Intrinsics.checkNotNullParameter(bindingAccount, "bindingAccount");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.bindAccount(new ProfileResultListener() {
            @Override
            public void onError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(AuthBindingRequest data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getBindData().setValue(data);
            }
        }, device, authenticateCode, bankCode, bindingAccount, queueTag);
    }

    /**
     * Calls repository.updateNickname with msisdn and nickname and declares JSONException, so
     * callers must catch or declare it. Success sets verifyData and API errors set verifyError.
     * The onFailure text is only null-checked, not stored.
     */
    public final void sendVerification(String msisdn, String nickname, String device, String queueTag) throws JSONException {
        Intrinsics.checkNotNullParameter(msisdn, "msisdn");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.updateNickname(new DetailCallback2() {
            @Override
            public void onError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getVerifyError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
            }

            @Override
            public void onSuccess(NicknameRequest data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getVerifyData().setValue(data);
            }
        }, msisdn, nickname, device, queueTag);
    }

    public final MutableLiveData<KeyInfo> getProfileData() {
        return this.profileData;
    }

    /**
     * Backed by repository.verifyOtp. A KeyInfo success lands in profileData, with errors in
     * commonError and failData.
     */
    public final void fetchProfile(String device, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.verifyOtp(new SettingsCallback() {
            @Override
            public void onError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(KeyInfo data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getProfileData().setValue(data);
            }
        }, device, queueTag);
    }

    /**
     * Backed by repository.unbind. The DeviceRequest it yields lands in balanceData, with errors
     * in the shared holders.
     */
    public final void fetchBalance(String device, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.unbind(new DetailResultListener() {
            @Override
            public void onError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(DeviceRequest data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getBalanceData().setValue(data);
            }
        }, device, queueTag);
    }

    public final MutableLiveData<AccountBinding> getAccountDetailsData() {
        return this.accountDetailsData;
    }

    public final MutableLiveData<APIError> getAccountDetailsError() {
        return this.accountDetailsError;
    }

    /**
     * Uses repository.queryAccountStatus. API errors go to accountDetailsError rather than
     * commonError, while failure text still goes to the shared failData.
     */
    public final void fetchAccountDetails(String device, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.queryAccountStatus(new CardCallback() {
            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getAccountDetailsError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(AccountBinding data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getAccountDetailsData().setValue(data);
            }
        }, device, queueTag);
    }

    public final MutableLiveData<UrlRequest> getServiceStatusData() {
        return this.serviceStatusData;
    }

    public final MutableLiveData<APIError> getServiceStatusError() {
        return this.serviceStatusError;
    }

    /**
     * Uses repository.queryBind, passing type first. Success fills serviceStatusData, API errors
     * go to serviceStatusError and failure text to failData.
     */
    public final void fetchServiceStatus(String type, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.queryBind(new ServiceResultCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getServiceStatusError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(UrlRequest data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getServiceStatusData().setValue(data);
            }
        }, type, device, queueTag);
    }

    /**
     * Passes receivephone to repository.checkRecord. Success fills topUpData and API errors go to
     * topUpError. The onMessage text is only null-checked, not stored.
     */
    public final void sendTopUp(String receivephone, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(receivephone, "receivephone");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.checkRecord(new BillResultCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getTopUpError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail,"fail");
            }

            @Override
            public void onSuccess(RequestEncryptor data){
                Intrinsics.checkNotNullParameter(data, "data");
                getTopUpData().setValue(data);
            }
        }, receivephone, device, queueTag);
    }

    public final MutableLiveData<FavoriteNumbersResponse> getPlanListData() {
        return this.planListData;
    }

    public final MutableLiveData<EncryptedRequest> getValidateData() {
        return this.validateData;
    }

    public final MutableLiveData<APIError> getValidateError() {
        return this.validateError;
    }

    /**
     * Backed by repository.queryCommonPhone. A FavoriteNumbersResponse success goes to
     * planListData, with errors in commonError and failData.
     */
    public final void fetchPlanList(String device, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.queryCommonPhone(new ContractResultCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(FavoriteNumbersResponse data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getPlanListData().setValue(data);
            }
        }, device, queueTag);
    }

    /**
     * Calls repository.deleteCommonPhone with number. Success fills validateData and API errors go
     * to validateError. The onMessage parameter is named error but is plain text and is only
     * null-checked.
     */
    public final void validateNumber(String number, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.deleteCommonPhone(new UsageResultCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getValidateError().setValue(apiError);
            }

            @Override
            public void onMessage(String error) {
                Intrinsics.checkNotNullParameter(error, "error");
            }

            @Override
            public void onSuccess(EncryptedRequest data){
                Intrinsics.checkNotNullParameter(data, "data");
                getValidateData().setValue(data);
            }
        }, number, device, queueTag);
    }

    /**
     * Calls repository.getAccount with action and bankcode in that order. An AuthSession success
     * goes to bankData, whose getter follows this method.
     */
    public final void updateBank(String action, String bankcode, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(bankcode, "bankcode");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getAccount(new AccountCallback() {

            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(AuthSession data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getBankData().setValue(data);
            }
        }, action, bankcode, device, queueTag);
    }

    public final MutableLiveData<AuthSession> getBankData() {
        return this.bankData;
    }

    /**
     * Calls repository.getAgreement with type and apply_type. A SecureRequest success goes to
     * applyData, with errors in commonError and failData.
     */
    public final void applyService(String type, String apply_type, String device, String queueTag) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(apply_type, "apply_type");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getAgreement(new SettingResultCallback() {
            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onMessage(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(SecureRequest data){
                Intrinsics.checkNotNullParameter(data, "data");
                getApplyData().setValue(data);
            }
        }, type, apply_type, device, queueTag);
    }

    public final MutableLiveData<SecureRequest> getApplyData() {
        return this.applyData;
    }

    /**
     * i is a primitive int, so unlike the String arguments it gets no null check. It is passed
     * between device and queueTag to repository.getBankCode, and success fills primaryData.
     */
    public final void fetchPrimaryInfo(String device, int i, String queueTag) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        repository.getBankCode(new BillCallback() {
            @Override
            public void onApiError(APIError apiError) {
                Intrinsics.checkNotNullParameter(apiError, "error");
                getCommonError().setValue(apiError);
            }

            @Override
            public void onFailure(String fail) {
                Intrinsics.checkNotNullParameter(fail, "fail");
                getFailData().setValue(fail);
            }

            @Override
            public void onSuccess(BankList data) {
                Intrinsics.checkNotNullParameter(data, "data");
                getPrimaryData().setValue(data);
            }
        }, device, i, queueTag);
    }

    public final MutableLiveData<BankList> getPrimaryData() {
        return this.primaryData;
    }

    public final MutableLiveData<RequestEncryptor> getTopUpData() {
        return this.topUpData;
    }

    public final MutableLiveData<APIError> getTopUpError() {
        return this.topUpError;
    }

    /**
     * Observe this for API errors from the nine calls that share it; calls with their own error
     * holder never appear here.
     */
    public final MutableLiveData<APIError> getCommonError() {
        return this.commonError;
    }

    /**
     * Carries the failure text of most calls; see the field for the four that leave it untouched.
     */
    public final MutableLiveData<String> getFailData() {
        return this.failData;
    }
}
