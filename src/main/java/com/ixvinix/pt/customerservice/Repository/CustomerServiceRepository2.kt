/*
 * Sends customer-service requests as JSON POSTs through ApiClient and returns each reply to a
 * listener supplied by the caller. Every request method follows one path: it creates a fresh
 * model, builds the endpoint URL with buildUrl and logs it. It then posts the body that model
 * builds from the arguments under the given queueTag, and in onComplete lets the same model parse
 * the reply before passing it to onSuccess. Server errors become an APIError and transport
 * failures become the system-error string. Apart from logTag, the only shared state is the
 * activity, which supplies the request context and resources.
 */
package com.ixvinix.pt.customerservice.Repository

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AccountBinding
import com.ixvinix.pt.customerservice.models.AuthBindingRequest
import com.ixvinix.pt.customerservice.models.AuthSession
import com.ixvinix.pt.customerservice.models.BankList
import com.ixvinix.pt.customerservice.models.DeviceRequest
import com.ixvinix.pt.customerservice.models.EncryptedRequest
import com.ixvinix.pt.customerservice.models.FavoriteNumbersResponse
import com.ixvinix.pt.customerservice.models.KeyInfo
import com.ixvinix.pt.customerservice.models.NicknameRequest
import com.ixvinix.pt.customerservice.models.PayRecDetailResponse
import com.ixvinix.pt.customerservice.models.PurposeItemResponse
import com.ixvinix.pt.customerservice.models.RequestEncryptor
import com.ixvinix.pt.customerservice.models.SecureRequest
import com.ixvinix.pt.customerservice.models.TransactionHistory
import com.ixvinix.pt.customerservice.models.TransferModel
import com.ixvinix.pt.customerservice.models.UrlRequest
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is handed to ApiClient.postJson as the request context and supplies the
 * system-error string. updateNickname, checkRecord and deleteCommonPhone cast it to CustomActivity
 * inside their callbacks to dismiss a progress alert, so those callbacks throw ClassCastException
 * if it is any other AppCompatActivity.
 */
class CustomerServiceRepository2( private var activity: AppCompatActivity) {
    /**
     * Tag for the debug line each method writes with the full URL, which includes the token query
     * parameter that buildUrl adds.
     */
    private val logTag = CustomerServiceRepository2::class.java.simpleName




    /**
     * The annotation only declares JSONException to Java callers. buildNicknameRequest runs as an
     * argument to postJson, so the body is built synchronously on the calling thread before
     * anything is sent. If it throws, no request is queued and no callback fires.
     */
    @Throws(JSONException::class)
    fun updateNickname(listener: DetailCallback2, msisdn: String, nickname: String, device: String, queueTag: String) {
        // A new model per call is captured by the anonymous callback. It both builds the outgoing
        // body and later receives the parsed reply, which keeps the replies of overlapping calls
        // apart.
        val nicknameRequest = NicknameRequest()
        val url = buildUrl(CustomerParam.UpdateNickname)

        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            // On success the progress alert is dismissed first. The same nicknameRequest that
            // handleResponse fills is then handed to the listener.
            override fun onComplete(json: JSONObject?) {
                (activity as CustomActivity).dismissProgressAlert()
                nicknameRequest.handleResponse(json)
                listener.onSuccess(nicknameRequest)
            }

            // The VolleyError itself is dropped, so only the server's code, message and details
            // strings reach the listener.
            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                // Each field is copied only when non-null, so a missing value keeps whatever
                // default APIError sets. For example, an error with only a code yields an APIError
                // whose message and details are left untouched.
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onError(apiError)
            }

            // Transport failures are reduced to the localized R.string.systemerror text. The
            // CsVolleyError content is not forwarded, so the listener cannot tell one kind of
            // failure from another.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, nicknameRequest.buildNicknameRequest(msisdn, nickname, device),queueTag)
    }



    /**
     * Posts the device through KeyInfo.buildRequest and fills the same KeyInfo from the reply via
     * fromJson. Unlike updateNickname, nothing in this method touches a progress alert.
     */
    fun verifyOtp(listener: SettingsCallback, device: String, queueTag: String) {
        val manager = KeyInfo()
        val url = buildUrl(CustomerParam.OTP_Verification_POST)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.fromJson(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, manager.buildRequest(device),queueTag)
    }

    /**
     * Same pattern with DeviceRequest. Server errors reach the listener through onError and
     * transport failures through onFailure, the same split used by updateNickname and verifyOtp.
     */
    fun unbind(listener: DetailResultListener, device: String, queueTag: String) {
        val manager = DeviceRequest()
        val url = buildUrl(CustomerParam.UnBind)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                // handleResponse fills this DeviceRequest in place, and the listener receives that
                // same instance rather than a new object.
                manager.handleResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, manager.buildDeviceRequest(device),queueTag)
    }

    /**
     * CardCallback takes server errors through onApiError rather than onError, while failures
     * still go to onFailure. AccountBinding.encodeDevice builds the body, and parseBindingData on
     * the same instance reads the reply.
     */
    fun queryAccountStatus(listener: CardCallback, device: String, queueTag: String) {
        val manager = AccountBinding()
        val url = buildUrl(CustomerParam.AccountStatus)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseBindingData(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, manager.encodeDevice(device),queueTag)
    }

    /**
     * Both type and device go into the body built by UrlRequest.buildRequest. On a transport
     * failure the generic text is delivered through listener.onMessage, not onFailure.
     */
    fun queryBind(listener: ServiceResultCallback, type: String, device: String, queueTag: String) {
        val manager = UrlRequest()
        val url = buildUrl(CustomerParam.BindQuery)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.fromJson(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.buildRequest(type, device),queueTag)
    }

    /**
     * One of the three methods that dismiss the progress alert, here in onComplete and onFail. The
     * body from RequestEncryptor.encryptRequest carries the receiving phone and the device.
     */
    fun checkRecord(listener: BillResultCallback, receivephone: String, device: String, queueTag: String) {
        val manager = RequestEncryptor()
        val url = buildUrl(CustomerParam.CheckRec)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                (activity as CustomActivity).dismissProgressAlert()
                manager.parseResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.encryptRequest(receivephone, device),queueTag)
    }


    /**
     * FavoriteNumbersResponse.encodeDevice builds a body from the device alone.
     * parseFavoriteNumbers then fills that object from the reply before onSuccess is called.
     */
    fun queryCommonPhone(listener: ContractResultCallback, device: String, queueTag: String) {
        val manager = FavoriteNumbersResponse()
        val url = buildUrl(CustomerParam.CommonPhone)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseFavoriteNumbers(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.encodeDevice(device),queueTag)
    }

    /**
     * EncryptedRequest builds the body from the number and device, and the reply is run through
     * decryptResponse on the same object. The progress alert is dismissed in onComplete and in
     * onFail.
     */
    fun deleteCommonPhone(listener: UsageResultCallback, number: String, device: String, queueTag: String) {
        val manager = EncryptedRequest()
        val url = buildUrl(CustomerParam.DeleteCommonPhone)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                (activity as CustomActivity).dismissProgressAlert()
                manager.decryptResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.buildEncryptedBody(number, device),queueTag)
    }

    /**
     * action, bankcode and device go into AuthSession.buildEncodedRequest in that order. Server
     * errors go to onApiError and transport failures to onFailure.
     */
    fun getAccount(listener: AccountCallback, action: String, bankcode: String, device: String, queueTag: String) {
        val manager = AuthSession()
        val url = buildUrl(CustomerParam.getAccount)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, manager.buildEncodedRequest(action, bankcode, device),queueTag)
    }

    /**
     * SecureRequest.buildEncryptedRequest receives type, apply_type and device, and
     * parseEncryptedResponse reads the reply on the same instance. Transport failures reach the
     * listener through onMessage.
     */
    fun getAgreement(listener: SettingResultCallback, type: String, apply_type: String, device: String, queueTag: String) {
        val manager = SecureRequest()
        val url = buildUrl(CustomerParam.agreement)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseEncryptedResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.buildEncryptedRequest(type, apply_type, device),queueTag)
    }

    /**
     * Here the device comes before the Int type, and both are forwarded in that order to
     * BankList.buildBankRequest. parseBankList fills the same BankList from the reply.
     */
    fun getBankCode(listener: BillCallback, device: String, type: Int, queueTag: String) {
        val manager = BankList()
        val url = buildUrl(CustomerParam.getBankCode)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseBankList(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, manager.buildBankRequest(device, type),queueTag)
    }

    /**
     * getPayRecord and getPayRecordByTime post to the same CustomerParam.PayRecRecord endpoint.
     * This method identifies one record by type and record_id and parses the reply into a
     * PayRecDetailResponse.
     */
    fun getPayRecord(listener: TicketResultCallback, type: String, record_id: String, device: String, queueTag: String) {
        val manager = PayRecDetailResponse()
        val url = buildUrl(CustomerParam.PayRecRecord)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.encryptRequest(type, record_id, device),queueTag)
    }

    /**
     * Uses the same endpoint as getPayRecord, but the body from
     * TransactionHistory.buildRequestPayload carries a time instead of a record id. The reply is
     * parsed as a TransactionHistory for a ProfileUpdateCallback.
     */
    fun getPayRecordByTime(listener: ProfileUpdateCallback, type: String, time: String, device: String, queueTag: String) {
        val manager = TransactionHistory()
        val url = buildUrl(CustomerParam.PayRecRecord)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                manager.parseResponse(json)
                listener.onSuccess(manager)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, manager.buildRequestPayload(type, time, device),queueTag)
    }

    fun buildUrl(domain: String): String {
        val fragment = Uri.parse(domain).buildUpon()
        fragment.appendQueryParameter("token", CustomerParam.token)
        fragment.appendQueryParameter("os", "android")
        fragment.appendQueryParameter("ver", CustomerParam.appVersion)

        return fragment.build().toString()
    }

    /**
     * All seven transfer fields are forwarded by position to TransferModel.buildRequestPayload.
     * Swapping two String arguments at a call site still compiles but sends the values under the
     * wrong fields. Server errors go to onError and transport failures to onFailure.
     */
    fun payment(listener: PageResultListener, receivephone: String, amount: String, transdisplay: String, passbooknote: String, device: String, nikename: String, recNickName: String, queueTag: String) {
        val model = TransferModel()
        val url = buildUrl(CustomerParam.Payment)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                // parse fills this TransferModel in place before the listener sees it.
                model.parse(json)
                listener.onSuccess(model)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, model.buildRequestPayload(receivephone, amount, transdisplay, passbooknote, device, nikename, recNickName),queueTag)
    }

    /**
     * PurposeItemResponse builds a body from the device alone and parses the reply itself.
     * Transport failures reach the listener as onMessage text.
     */
    fun getPaymentOptions(listener: ReceiptResultCallback, device: String, queueTag: String) {
        val model = PurposeItemResponse()
        val url = buildUrl(CustomerParam.paymentOption)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                model.parseResponse(json)
                listener.onSuccess(model)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onApiError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onMessage(msg)
            }
        }, model.buildDeviceRequest(device),queueTag)
    }

    /**
     * AuthBindingRequest.buildEncryptedRequest receives device, authenticateCode, bankCode and
     * bindingAccount in that order. As in payment, server errors go through onError and transport
     * failures through onFailure.
     */
    fun bindAccount(listener: ProfileResultListener, device: String, authenticateCode: String, bankCode: String,
                    bindingAccount: String, queueTag: String) {
        val model = AuthBindingRequest()
        // Uses CustomerParam.reciveBind, spelled exactly as declared there.
        val url = buildUrl(CustomerParam.reciveBind)
        AppLog.logDebug(logTag, "url=$url")
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(json: JSONObject?) {
                model.parseResponse(json)
                listener.onSuccess(model)
            }

            override fun onError(error: VolleyError?,code: String?, message: String?, details: String?) {
                val apiError = APIError()
                if (details != null) {
                    apiError.details = details
                }
                if (message != null) {
                    apiError.message = message
                }
                if (code != null) {
                    apiError.code = code
                }
                listener.onError(apiError)
            }

            override fun onFail(error: CsVolleyError) {
                val msg = activity.resources.getString(R.string.systemerror)
                listener.onFailure(msg)
            }
        }, model.buildEncryptedRequest(device, authenticateCode, bankCode, bindingAccount),queueTag)
    }

}
