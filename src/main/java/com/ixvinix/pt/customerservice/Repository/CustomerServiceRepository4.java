/*
 * Wraps ApiClient calls for customer-service requests. Each method creates a fresh model, has it
 * build the request from a params map, sends it, then parses the reply into that same model and
 * hands the model to a caller-supplied callback. Six methods POST a form to
 * CustomerParam.transferRequestUrl, two POST a raw JSON body, and requestByType GETs JSON. In most
 * methods onSuccess fires when one of one or two status checks on the model passes. The failure
 * handlers parse nothing, so they report whatever message the model holds. The activity stored at
 * construction is passed to every ApiClient call and is used for resource lookups.
 */
package com.ixvinix.pt.customerservice.Repository;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BannerList;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse;
import com.ixvinix.pt.customerservice.models.ExchangePointModel;
import com.ixvinix.pt.customerservice.models.PaymentRequest;
import com.ixvinix.pt.customerservice.models.PointHistoryResponse;
import com.ixvinix.pt.customerservice.models.ServiceResponse;
import com.ixvinix.pt.customerservice.models.ServiceResponse2;
import com.ixvinix.pt.customerservice.models.UuponCardInquiryResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.StringResponseCallback;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Keeps no response data between calls, because each request method creates its own model instance
 * and hands it to its callback.
 */
public final class CustomerServiceRepository4 {

    /**
     * Context for every ApiClient call and for the resource lookups in requestByType; it is
     * assigned only in the constructor and read through the static getActivity.
     */
    private AppCompatActivity activity;

    public CustomerServiceRepository4(@NotNull AppCompatActivity activity){
        this.activity= activity;

    }

    /**
     * Form POST to CustomerParam.F1 with a body built from params. Every failure, whether a bad
     * status or a transport error, reaches the callback as onApiError(null), so callers get no
     * message or error detail.
     */
    public final void requestContract(@NotNull final ContractCallback callback, @NotNull HashMap params){
        // One model serves both directions: buildRequest(params) is evaluated as an argument
        // before postForm runs, and the same instance later parses the reply, so the callback
        // receives the object that built the request.
        final BannerList model = new BannerList();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        // Parsing must come first, or isSuccess would see only the model's freshly
                        // constructed state.
                        model.parseResponse(response);
                        if ( model.isSuccess() )
                            callback.onSuccess(model);
                        else
                            callback.onApiError(null);

                    }

                    public void onError(VolleyError e) {
                        callback.onApiError(null);

                    }

                    // CsVolleyError failures arrive through this separate handler and get the same
                    // null onApiError as VolleyError ones.
                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onApiError(null);
                    }

                },
                model.buildRequest(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Form POST to CustomerParam.transferRequestUrl; either isFullySuccessful or isSyoriOk is
     * enough for onSuccess, so a reply that passes only the second check still reaches the caller
     * as a success.
     */
    public final void requestAccount(@NotNull final AddressDetailCallback callback, @NotNull HashMap params){
        final CustomerServiceResponse model = new CustomerServiceResponse();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if(model.isFullySuccessful() || model.isSyoriOk())
                            callback.onSuccess(model);
                        else
                            callback.onError(model.getErrorMessage());

                    }

                    public void onError(VolleyError e) {
                        // No reply is parsed on this path, so the message comes from the model's
                        // state before any parsing.
                        callback.onError(model.getErrorMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }
                },
                model.buildRequestParams(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Unlike the form-based methods, sends a raw JSON body from buildRequestJson to
     * CustomerParam.exchangePointUrl and accepts the reply only when isSuccess holds.
     */
    public final void requestProfile(@NotNull final HistoryCallback callback, @NotNull HashMap params){
        final ExchangePointModel model = new ExchangePointModel();
        ApiClient.postJsonBodyRaw(
                activity,
                CustomerParam.exchangePointUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if(model.isSuccess())
                            callback.onSuccess(model);
                        else
                            callback.onError(model.getErrorMessage());
                    }

                    public void onError(VolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }

                },
                model.buildRequestJson(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Form POST whose success needs isDetailOk or isSyoriOk; as in requestContract, every failure
     * is reported as onApiError(null), so the StatusResultCallback receives no message.
     */
    public final void requestCard(@NotNull final StatusResultCallback callback, @NotNull HashMap params){
        final PointHistoryResponse model = new PointHistoryResponse();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if(model.isDetailOk()||model.isSyoriOk())
                            callback.onSuccess(model);
                        else
                            callback.onApiError(null);

                    }

                    public void onError(VolleyError e) {
                        callback.onApiError(null);

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onApiError(null);
                    }
                },
                model.buildRequest(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Form POST that accepts the reply when isSyosaiOk or isSyoriOk passes; all three failure
     * routes pass the model's getErrorMessage to onError.
     */
    public final void requestService(@NotNull final BalanceDetailCallback callback, @NotNull HashMap params){
        final UuponCardInquiryResponse model = new UuponCardInquiryResponse();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if(model.isSyosaiOk()||model.isSyoriOk())
                            callback.onSuccess(model);
                        else
                            callback.onError(model.getErrorMessage());

                    }

                    public void onError(VolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.getErrorMessage());
                    }
                },
                model.buildRequest(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Success needs isSuccess or isSyoriSuccess; in all three failure handlers the error text
     * comes from resolveMessage.
     */
    public final void requestBill(@NotNull final UsageDetailCallback callback, @NotNull HashMap params){
        final ServiceResponse2 model = new ServiceResponse2();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if(model.isSuccess() || model.isSyoriSuccess())
                            callback.onSuccess(model);
                        else
                            callback.onError(model.resolveMessage());

                    }

                    public void onError(VolleyError e) {
                        callback.onError(model.resolveMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.resolveMessage());
                    }
                },
                model.buildRequest(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * Raw JSON POST to CustomerParam.addMemberUrl; the reply is read with parseStatus, and both
     * isSuccess and isRetryable lead to onSuccess, so a ServiceDetailCallback can tell a retryable
     * result from a plain success only by querying the model.
     */
    public final void requestPlan(@NotNull final ServiceDetailCallback callback, @NotNull HashMap params){
        final PaymentRequest model = new PaymentRequest();
        ApiClient.postJsonBodyRaw(
                activity,
                CustomerParam.addMemberUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseStatus(response);
                        if( model.isSuccess()|| model.isRetryable() )
                            callback.onSuccess(model);
                        else
                            callback.onError(model.getMessage());

                    }

                    public void onError(VolleyError e) {
                        callback.onError(model.getMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.getMessage());

                    }

                },
                model.buildRequest(params),
                CustomerServiceRepository4.class.getSimpleName());

    }

    /**
     * Form body comes from buildRequestMap, and only isSuccess counts as success, with no
     * alternate check, as in requestContract.
     */
    public final void requestPayment(@NotNull final ResultListener callback, @NotNull HashMap params){
        final ServiceResponse model = new ServiceResponse();
        ApiClient.postForm(
                activity,
                CustomerParam.transferRequestUrl,
                new StringResponseCallback() {
                    public void onComplete(@NotNull String response) {
                        model.parseResponse(response);
                        if (model.isSuccess() )
                            callback.onSuccess(model);
                        else
                            callback.onError(model.getErrorMessage());

                    }

                    public void onError(VolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        callback.onError(model.getErrorMessage());

                    }
                },
                model.buildRequestMap(params),
                CustomerServiceRepository4.class.getSimpleName());
    }

    /**
     * GETs JSON from a URL that buildCsUrl derives from type; unlike the other methods, its
     * parameters carry no nullness annotations.
     */
    public final void requestByType(DetailCallback callback, String type){
        final CustomerServiceConfig model = new CustomerServiceConfig();
        ApiClient.getJson(
                activity,
                model.buildCsUrl(type),
                new ApiCallback() {
                    @Override
                    public void onComplete(JSONObject response) {
                        // Each completed reply is parsed and passed to onSuccess with no status
                        // check, leaving it to the caller to judge whether the config is usable.
                        model.parseConfig(response);
                       callback.onSuccess(model);
                    }

                    @Override
                    public void onError(final VolleyError error, String errors, String type, String errorMsg) {
                        // TextUtils.isEmpty is true for null and for a zero-length string, so in
                        // both cases the generic systemerror text is used; any other message, even
                        // a single character, is passed through unchanged.
                        if(!(TextUtils.isEmpty(errorMsg))){
                            callback.onError(errorMsg);
                        }
                        else {
                            // The static accessor reaches the enclosing repository's activity from
                            // inside the anonymous callback to look up R.string.systemerror.
                            callback.onError(getActivity(CustomerServiceRepository4.this).getResources().getString(R.string.systemerror));
                        }

                    }
                    @Override
                    public void onFail(CsVolleyError e) {
                        // This path has no server text to pass on, so it always reports the
                        // systemerror string.
                        callback.onError(getActivity(CustomerServiceRepository4.this).getResources().getString(R.string.systemerror));

                    }
                },
                CustomerServiceRepository4.class.getSimpleName()
        );
    }

    /**
     * Static read of a repository's activity field, used by requestByType's callback for resource
     * lookups; the repository argument is not checked for null.
     */
    public static final AppCompatActivity getActivity(CustomerServiceRepository4 repository) {
        return repository.activity;
    }
}
