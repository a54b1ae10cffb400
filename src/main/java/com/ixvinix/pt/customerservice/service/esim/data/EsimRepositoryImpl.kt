/*
 * Calls two backend APIs for the eSIM flow and turns each reply into a small domain result. Every
 * method builds a string map with the shared token, platform and app version plus a type code,
 * then makes one call on the dispatcher supplied by BaseRepository. Each method checks the HTTP
 * status, the body and its data before it reads the body's success flag. Apart from fetchConfig,
 * network, HTTP, decryption and JSON failures are caught and logged, so callers get null or a
 * failed VerifyResult instead of an exception. Two replies carry an AES-encrypted JSON payload
 * that becomes an activation string, and applyEsim delegates to applyEsimRecord without a tid.
 */
package com.ixvinix.pt.customerservice.service.esim.data

import android.os.Build
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.api.EsimApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyInfo
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimApplyRecord
import com.ixvinix.pt.customerservice.service.esim.domain.model.EsimDiscountInfo
import com.ixvinix.pt.customerservice.service.esim.domain.model.VerifyResult
import com.ixvinix.pt.customerservice.util.AesCipher
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException

/**
 * eSIM 資料層 Repository 實作
 */
class EsimRepositoryImpl(
    private val apiService: EsimApi,
    private val csApiService: CustomerServiceApi,
    private val preferences: PreferenceHelper,
) : BaseRepository(), EsimRepository {

    /**
     * 驗證身分證號碼 (RP0012)
     */
    override suspend fun queryApplyRecord(inputId: String): VerifyResult = withContext(ioDispatcher) {
        // Starts as failure, and only a reply whose data status equals Y sets it to true, so every
        // error path below ends with false.
        var success = false
        var message: String? = null

        try {
            // CustomerParam values are read on each call, so the token and version sent are
            // whatever they hold at that moment.
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "RP0012"
            requestParam["input_id"] = inputId
            // This RP0012 request goes through the customer-service API, not the eSIM API used by
            // most other methods here.
            val response = csApiService.verifyLastIdNumber(requestParam)
            val body = response.body()
            val data = body?.data

            // All three conditions must hold before anything is read; a non-2xx reply or a missing
            // body or data only logs, and success stays false.
            if (response.isSuccessful && body != null && data != null) {
                // A successful envelope is not enough, because the data status must also be Y. For
                // a rejection, the reason is text2 of the first info entry of the first parameter
                // entry, and both lists are checked for emptiness first.
                if (body.isSuccess) {
                    success = "Y" == data.status
                    if (!success) {
                        val parameterList = data.parameterList
                        if (parameterList.isNotEmpty()) {
                            val infoList = parameterList[0].infoList
                            if (infoList.isNotEmpty()) {
                                message = infoList[0].text2
                            }
                        }
                    }
                } else {
                    // A non-success envelope only logs the return code, and message stays null so
                    // the fallback below applies.
                    AppLogger.logTagged(TAG, "return code = ${data.returnCode}")
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            // Exceptions are absorbed so the method still returns a VerifyResult, with the
            // fallback message filled in below.
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        // A failure with no server-supplied reason gets a fixed fallback message, so a failed
        // result never carries a null or empty message; this covers exceptions and an empty text2.
        if (!success && message.isNullOrEmpty()) {
            message = "資料驗證錯誤"
        }

        VerifyResult(success, message)
    }

    /**
     * 取得 eSIM 啟用碼 (ES008)
     */
    override suspend fun queryDiscountInfo(tid: String): String? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "ES008"
            requestParam["tid"] = tid
            val response = apiService.getActivationCode(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                // hasData decides success here. When it is true but the encrypted field is null or
                // empty, control falls through to the final null without logging.
                if (body.hasData) {

                    val rightString = data.data
                    if (!rightString.isNullOrEmpty()) {
                        // 解密回應內容
                        val plainText = AesCipher.decrypt(data.data)
                        // Decrypted text that is not valid JSON throws here, and the catch below
                        // turns that into a null result.
                        val jsonObject = JSONObject(plainText)

                        // optString yields an empty string for a missing key, so the emptiness
                        // check also covers absent fields.
                        val smdp = jsonObject.optString("smdpAddress")
                        val matchingId = jsonObject.optString("matchingId")

                        if (smdp.isNullOrEmpty() || matchingId.isNullOrEmpty()) {
                            return@withContext null
                        }

                        // In this template the first $ of each pair is literal and the second
                        // starts the variable, so smdp S and matchingId M give 1$S$M.
                        return@withContext "1$$smdp$$matchingId"
                    }

                } else {
                    // A reply without data logs both the code and the error message and returns
                    // null at once.
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMsg}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        // Reached when the response checks fail, when an exception was caught, or when the
        // encrypted field was empty.
        return@withContext null
    }

    /**
     * 查詢優惠資訊 (ES002)
     */
    override suspend fun verifyEligibility(tid: String): EsimDiscountInfo? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "ES002"
            requestParam["tid"] = tid
            val response = apiService.getDiscountInfo(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                if (body.hasData) {
                    // Title and message are copied straight into the result, and no status field
                    // is checked beyond hasData.
                    return@withContext EsimDiscountInfo(data.title, data.msg)
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMsg}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        return@withContext null
    }

    /**
     * 申請 (不帶 tid)
     *
     * @param selectedPlanId
     */
    override suspend fun applyEsim(selectedPlanId: String): EsimApplyRecord? = withContext(ioDispatcher) {
        // Passes a null tid, so the request goes out without a tid key; both functions switch to
        // the same dispatcher.
        applyEsimRecord(selectedPlanId, null)
    }

    /**
     * 申請方案 (ES001)
     *
     * @param serviceType
     * @param tid 有值時才帶入
     */
    suspend fun applyEsimRecord(serviceType: String, tid: String?): EsimApplyRecord? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            // The OS release and device model come from android.os.Build and are added to every
            // apply request.
            requestParam["osVer"] = Build.VERSION.RELEASE
            requestParam["deviceName"] = Build.MODEL
            requestParam["serviceType"] = serviceType
            requestParam["type"] = "ES001"
            // Null and empty tid are treated alike, and the key is left out instead of being sent
            // blank.
            if (!tid.isNullOrEmpty()) {
                requestParam["tid"] = tid
            }
            val response = apiService.getApplyRecord(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                if (body.hasData) {
                    val status = data.status
                    val message = data.message
                    // These locals shadow the tid parameter and the outer data. From here on, tid
                    // is the value returned by the server, and that is what the record carries.
                    val tid = data.tid

                    // Stays empty when there is no payload or either field is missing, so a record
                    // with an empty activation code is still returned.
                    var activationCode = ""

                    // From this line on, data is the encrypted string rather than the response
                    // data object.
                    val data = data.data
                    if (!data.isNullOrEmpty()) {
                        // 解密回應內容
                        val plainText = AesCipher.decrypt(data)
                        val jsonObject = JSONObject(plainText)
                        val smdp = jsonObject.optString("smdpAddress")
                        val matchingId = jsonObject.optString("matchingId")
                        // Unlike queryDiscountInfo, a missing field does not void the result and
                        // only leaves the code empty. Decryption or JSON errors still throw, and
                        // the whole call then returns null.
                        if (!smdp.isNullOrEmpty() && !matchingId.isNullOrEmpty()) {
                            activationCode = "1$$smdp$$matchingId"
                        }
                    }

                    return@withContext EsimApplyRecord(status, message, tid, activationCode)
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMsg}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        // Reached after a failed response check or a caught exception.
        return@withContext null
    }

    /**
     * 驗證生日 (V001)
     */
    override suspend fun checkUserStatus(inputId: String): VerifyResult = withContext(ioDispatcher) {
        var success = false
        var message: String? = null

        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "V001"
            // The input is sent under the key named key, unlike the input_id used by
            // queryApplyRecord.
            requestParam["key"] = inputId
            val response = csApiService.verifyBirthday(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                // Success here follows the envelope flag alone, with no status field in data
                // consulted, and errMsg supplies the rejection reason.
                success = body.isSuccess
                if (!success) {
                    message = data.errMsg
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        // Same fallback as queryApplyRecord, so a failed result always has a non-empty message.
        if (!success && (message.isNullOrEmpty())) {
            message = "資料驗證錯誤"
        }

        VerifyResult(success, message)
    }

    /**
     * Sends only the shared fields with type ES006 and takes no user input.
     */
    override suspend fun fetchApplyInfo(): EsimApplyInfo? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "ES006"
            val response = apiService.getApplyInfo(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                if (body.hasData) {
                    // Arguments are positional, so their order must match the EsimApplyInfo
                    // constructor.
                    return@withContext EsimApplyInfo(
                        data.eSimUrl,
                        data.applicableUrl,
                        data.userCheckUrl,
                        data.dawnLoadUrl,
                        data.userCheck,
                        data.msgDesc,
                        data.OEBrejectCde
                    )
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMsg}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        return@withContext null
    }

    /**
     * Sends type ES007 with the given tid through getEkycUrl and returns the url from the reply.
     */
    override suspend fun submitActivation(tid: String): String? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["type"] = "ES007"
            requestParam["tid"] = tid
            val response = apiService.getEkycUrl(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                // This method uses isSuccess rather than hasData, and a failed reply logs only the
                // return code.
                if (body.isSuccess) {
                    return@withContext data.url
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        return@withContext null
    }

    /**
     * Sends the same device fields as an apply request with type ES009 and returns the tid from
     * the reply, or null on any failure.
     */
    override suspend fun cancelApply(selectedPlanId: String): String? = withContext(ioDispatcher) {
        try {
            val requestParam = HashMap<String, String>()
            requestParam["token"] = CustomerParam.token
            requestParam["os"] = "android"
            requestParam["ver"] = CustomerParam.appVersion
            requestParam["osVer"] = Build.VERSION.RELEASE
            requestParam["deviceName"] = Build.MODEL
            requestParam["serviceType"] = selectedPlanId
            requestParam["type"] = "ES009"

            val response = apiService.reapply(requestParam)
            val body = response.body()
            val data = body?.data

            if (response.isSuccessful && body != null && data != null) {
                if (body.hasData) {
                    return@withContext data.tid
                } else {
                    AppLogger.logWarningTagged(TAG, "return code = ${data.returnCode}, error msg = ${data.errorMsg}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        return@withContext null
    }

    /**
     * Decrypts the stored phone_number preference and returns it. Nothing here is caught, so an
     * error from the preference read or the decryption reaches the caller, unlike in the other
     * methods.
     */
    override suspend fun fetchConfig(): String = withContext(ioDispatcher) {
        val msisdn = AesCipher.decrypt(preferences.getString("phone_number"))
        AppLogger.logDebug(TAG, "maskMsisdn: $msisdn")
        msisdn
    }

    companion object {
        /**
         * The simple class name tags every log line written by this repository.
         */
        private val TAG: String = EsimRepositoryImpl::class.java.simpleName
    }
}
