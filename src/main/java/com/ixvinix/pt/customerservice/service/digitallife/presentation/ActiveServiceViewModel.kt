/*
 * Turns an applied-service record into screen rows and runs the actions a user picks from them.
 * updateService must come first: it stores the record and publishes a header, info and button list
 * through uiState. handleAction then either passes an eSIM text to actionLiveData or submits a
 * request through the repository. While the request runs it sets the loading flag and keeps the
 * list, then reports on the message, service or error LiveData.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail
import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.ActiveServiceContent
import com.ixvinix.pt.customerservice.service.digitallife.presentation.model.ActiveServiceUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActiveServiceViewModel(private val repository: DigitalLifeRepository) : ViewModel() {
    companion object

    /**
     * Starts with the loading flag off and no list; the list stays null until updateService gets a
     * non-null record.
     */
    private val mutableUiState = MutableStateFlow(
        ActiveServiceUiState(
            false,
            null
        )
    )

    val uiState = mutableUiState.asStateFlow()

    data class EsimInfoVO(
        val text: String?,
        val serviceItem: String
    )

    /**
     * Read by republishService and by a successful request with an empty message; while it is
     * null, both emit nothing.
     */
    private var currentService: AppliedServiceDetail? = null  // 在 UpdateService 後設定

    private val _actionLiveData = SingleLiveEvent<EsimInfoVO>()
    private val _serviceLiveData = SingleLiveEvent<AppliedServiceDetail>()
    private val _messageLiveData = SingleLiveEvent<String>()
    private val _errorLiveData = SingleLiveEvent<String>()

    val actionLiveData: LiveData<EsimInfoVO> get() = _actionLiveData
    val serviceLiveData: LiveData<AppliedServiceDetail> get() = _serviceLiveData
    val messageLiveData: LiveData<String> get() = _messageLiveData
    val errorLiveData: LiveData<String> get() = _errorLiveData

    /**
     * Holds the running request so that a new "D" action or onCleared can cancel it.
     */
    private var job: Job? = null

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Only the codes DL0008 and D do anything; every other action falls into the empty branch
     * after the debug log.
     */
    fun handleAction(text: String, action: String, serviceItem: String, serviceID: String, channel: String, serviceSeq: String) {
        Log.d("ActiveServiceViewModel", "action=$action")
        when (action) {
            "DL0008" -> {
                _actionLiveData.value = EsimInfoVO(text, serviceItem)
            }
            "D" -> {
                // Cancelling first drops an earlier collection still in flight, so its late
                // results cannot overwrite the state of the newer request.
                job?.cancel()
                job = viewModelScope.launch {
                    // Arguments are forwarded by name: serviceID goes to serviceSeq and serviceSeq
                    // goes to serviceSpecName.
                    repository.submitServiceRequest(
                        serviceCode = serviceItem,
                        serviceSeq = serviceID,
                        action = action,
                        channelNo = channel,
                        serviceSpecName = serviceSeq
                    ).collect {
                        when (it) {
                            is ApiResult.Loading -> {
                                mutableUiState.update { state -> state.copy(true, state.list) }
                            }

                            is ApiResult.Success -> {
                                mutableUiState.update { state -> state.copy(false, state.list) }
                                val message = it.data
                                // A non-empty server text is shown as a message. A null or empty
                                // text counts as success with no note, and the stored record is
                                // re-emitted instead.
                                if (!message.isNullOrEmpty()) {
                                    _messageLiveData.value = message
                                } else {
                                    currentService?.let { serviceDetail ->
                                        _serviceLiveData.value = serviceDetail
                                    }
                                }
                            }

                            is ApiResult.Error -> {
                                mutableUiState.update { state -> state.copy(false, state.list) }
                                Log.w("ActiveServiceViewModel", "ApiResultState.Error = ${it.message}")
                                // A null error text becomes an empty string, the same value the
                                // Exception branch always sends.
                                _errorLiveData.value = it.message ?: ""
                            }
                            is ApiResult.Exception -> {
                                mutableUiState.update { state -> state.copy(false, state.list) }
                                Log.w("ActiveServiceViewModel", "ApiResultState.Exception = ${it.message}")
                                _errorLiveData.value = ""
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    fun republishService() {
        currentService?.let {
            _serviceLiveData.value = it
        }
    }

    fun updateService(service: AppliedServiceDetail?) {
        if (service != null) {
            currentService = service
            // Rows come out in a fixed order: one Header, then one Info per descItems entry, then
            // one Button per buttons entry. For example, 2 desc items and 1 button give 4 rows.
            val items = ArrayList<ActiveServiceContent>()
            with (service) {
                items.add(ActiveServiceContent.Header(innerServiceTitle, statusText))

                descItems.forEach { info ->
                    items.add(ActiveServiceContent.Info(info.time, info.content))
                }

                for (item in buttons) {
                    // Each button also carries the parent record's serviceSeq alongside its own
                    // fields.
                    items.add(
                        ActiveServiceContent.Button(
                            item.price,
                            item.time,
                            item.code,
                            item.remark,
                            item.date,
                            item.id,
                            item.name,
                            serviceSeq
                        )
                    )
                }
            }
            // Replaces any earlier list entirely and clears the loading flag.
            mutableUiState.update { it.copy(false, items) }
        } else {
            // The previous list and the stored record are left unchanged.
            Log.e("ActiveServiceViewModel", "data initial fail, service is null")
        }
    }
}
