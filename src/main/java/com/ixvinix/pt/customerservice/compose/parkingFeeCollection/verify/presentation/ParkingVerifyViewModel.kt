/*
 * Drives an ID-verification step for parking fee collection. It holds the typed ID and a few
 * Compose flags, and reports loading, error and success results through one VerifyIdUiState flow.
 * verifyParkingFee sends the ID with type RP0012. A "Y" status calls updateParkingService, which
 * sets either add-vehicle or service-change success depending on the verifying flag that
 * verifyParkingFee stored first. An "N" status builds an error message from the response's cs_info
 * entries. fetchTermsOfService loads text into the same state, and clearError resets the result
 * flags so the next outcome can be observed.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import java.net.URLEncoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ParkingVerifyViewModel(
    private val repository: ParkingFeeRepository
) : ViewModel() {
    /**
     * Every result path writes here through update, which replaces the state with a copy so the
     * other fields are kept.
     */
    private val mutableUiState = MutableStateFlow(VerifyIdUiState())
    val uiState: StateFlow<VerifyIdUiState> = mutableUiState.asStateFlow()

    val inputId = mutableStateOf("")
    /**
     * These flags live outside uiState as Compose state and are changed only through the setters
     * below.
     */
    private val submitting = mutableStateOf(false)
    private val isVerifying = mutableStateOf(false)
    private val isDialogShown = mutableStateOf(false)

    fun fetchTermsOfService() {
        viewModelScope.launch {
            // Loading is raised before collecting, so the UI shows progress until the first
            // emitted result.
            mutableUiState.update { it.copy(isLoading = true) }

            try {
                // collect suspends until the flow completes, and each emitted result overwrites
                // the previous one in state.
                repository.fetchUserVehicles().collect { result ->
                    when (result) {
                        is ApiResult.Success<*> -> {
                            // A payload that is not a String throws ClassCastException here, which
                            // the catch below reports as an unexpected error.
                            val termsText = result.data as String
                            mutableUiState.update { it.copy(isLoading = false, isError = false, termsOfServiceText = termsText) }
                        }
                        is ApiResult.Error -> {
                            Log.d(TAG, "fetchTermsOfService error: ${result.returnCode} - ${result.message}")
                            // The server message is used when present, otherwise a fixed fallback
                            // text.
                            val errMsg = result.message ?: "無法取得服務條款"
                            mutableUiState.update { it.copy(isLoading = false, isError = true, errMsgDesc = errMsg) }
                        }
                        is ApiResult.Exception -> {
                            Log.d(TAG, "fetchTermsOfService exception: ${result.message}")
                            mutableUiState.update {
                                it.copy(isLoading = false, isError = true, errMsgDesc = "系統錯誤，無法取得服務條款")
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // This catches failures from the flow and from the cast. A null e.message appears
                // as the text "null" in the template.
                Log.e(TAG, "fetchTermsOfService unexpected error", e)
                mutableUiState.update {
                    it.copy(isLoading = false, isError = true, errMsgDesc = "發生未預期錯誤：${e.message}")
                }
            }
        }
    }

    val isInputIdValid: Boolean get() {
        // Counts raw characters with no trimming: "123" fails, while "1234" and "12 4" pass.
        return inputId.value.length >= 4
    }

    fun setInputId(newValue: String) {
        inputId.value = newValue
    }

    fun clearError() {
        // Both success flags are cleared along with the error, so a consumed result is not acted
        // on twice. isLoading and the terms text stay as they are.
        mutableUiState.update {
            it.copy(
                isAddVehicleSuccess = false,
                isServiceChangeSuccess = false,
                isError = false,
                errMsgDesc = ""
            )
        }
    }

    fun setVerifying(isVerifying: Boolean) {
        this.isVerifying.value = isVerifying
    }

    fun setSubmitting(isSubmitting: Boolean) {
        this.submitting.value = isSubmitting
    }

    fun setDialogShown(isDialogShown: Boolean) {
        this.isDialogShown.value = isDialogShown
    }

    fun isVerifying(): Boolean = isVerifying.value

    val isSubmitting: Boolean get() = submitting.value

    fun updateParkingService(model: UpdateParkingServiceRequest) {
        // Loading is not raised here. The state keeps whatever isLoading verifyParkingFee already
        // set.
        viewModelScope.launch {
            repository.updateParkingService(model).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // The flag is read when the result arrives, not when the call was made. A
                        // later verifyParkingFee call that changes it in between therefore changes
                        // which success flag is set.
                        if (isVerifying()) {
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    isAddVehicleSuccess = true
                                )
                            }
                        } else {
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    isServiceChangeSuccess = true
                                )
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        // Falls back to a string resource when the result carries no message.
                        val errMsg = result.message
                            ?: CustomerServiceApplication.instance.getString(R.string.payment_error_alert_content)
                        mutableUiState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errMsgDesc = errMsg
                            )
                        }
                    }
                    is ApiResult.Exception -> {
                        val errMsg = result.message
                            ?: CustomerServiceApplication.instance.getString(R.string.payment_error_alert_content)
                        mutableUiState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errMsgDesc = errMsg
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun verifyParkingFee(
        model: UpdateParkingServiceRequest?,
        isAddVehicle: Boolean = false,
        isServiceChange: Boolean = false
    ) {
        // isAddVehicle is stored for updateParkingService to choose its success flag.
        // isServiceChange is stored as the dialog flag.
        setVerifying(isAddVehicle)
        setDialogShown(isServiceChange)
        mutableUiState.update {
            it.copy(isLoading = true)
        }

        // Only input_id is URL-encoded, so "AB 12" is sent as "AB+12". Token and version are
        // inserted as they are.
        val url = "${CustomerParam.serviceUrl}?token=${CustomerParam.token}&os=android&ver=${CustomerParam.appVersion}&type=RP0012&input_id=${URLEncoder.encode(inputId.value, "UTF-8")}"
        // Requires a current activity, since the !! throws NullPointerException otherwise. The
        // class simple name is passed as the request tag.
        ApiClient.getJson(CustomerServiceApplication.currentActivity!!, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                try {
                    // The status is compared with equals against the string "Y". With a null
                    // model, a "Y" status triggers no update and the state is left as it was.
                    if (response.has("status") && "Y" == response.get("status")) {
                        model?.let {
                            updateParkingService(it)
                        }
                    } else if (response.has("status") && "N" == response.get("status")) {
                        // Keeps the last message read when an entry has no cs_info
                        var text2 = ""
                        // A missing parameter or cs_info array throws JSONException. The catch
                        // below then only clears loading and shows no error.
                        val parameterArray: JSONArray = response.getJSONArray("parameter")
                        for (i in 0 until parameterArray.length()) {
                            val csArray: JSONArray = parameterArray.getJSONObject(i).getJSONArray("cs_info")
                            for (j in 0 until csArray.length()) {
                                val infoJson: JSONObject = csArray.getJSONObject(j)
                                // Only the first cs_info entry of each parameter supplies text2.
                                if (j == 0) {
                                    val text1: String = infoJson.getString("text1")
                                    text2 = infoJson.getString("text2")
                                }
                            }
                            // This runs once per parameter entry, so with several entries the last
                            // one's text2 wins. An empty parameter array produces no update, and
                            // isLoading stays true.
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = true,
                                    errMsgDesc = CustomerServiceApplication.instance.getString(R.string.verify_id_error) + "\n\n" + text2
                                )
                            }
                        }
                    } else {
                        // A missing status, or any value other than "Y" or "N", just stops loading
                        // without an error.
                        mutableUiState.update {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Parse failures are logged to stderr and end loading without marking an
                    // error.
                    e.printStackTrace()
                    mutableUiState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                // The fourth callback argument, errMSgDesc, becomes the displayed message.
                // errorCode and errorMsg are not used.
                mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isError = true,
                        errMsgDesc = errMSgDesc
                    )
                }
            }

            override fun onFail(error: CsVolleyError) {
                // The error's description becomes the displayed message, the same way the other
                // failure paths do.
                val errMsg = error.description
                mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isError = true,
                        errMsgDesc = errMsg
                    )
                }
            }
        }, ParkingVerifyViewModel::class.java.simpleName)
    }

    companion object {
        /**
         * Log tag used by fetchTermsOfService.
         */
        private val TAG: String = ParkingVerifyViewModel::class.java.simpleName
    }
}
