/*
 * Turns each ApiResult emitted by the repository flow into a change of the shared EsimInfoUiState.
 * Each branch goes through update, which applies the copy atomically to whatever state is current.
 * The positional copy arguments are, in order, the loading flag, the list and the alert message.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation

import android.util.Log
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimInfoItem
import com.ixvinix.pt.customerservice.service.digitallife.presentation.model.EsimInfoUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ResultCollector(
    private val stateFlow: MutableStateFlow<EsimInfoUiState>
) : FlowCollector<ApiResult<List<EsimInfoItem>>> {

    override suspend fun emit(value: ApiResult<List<EsimInfoItem>>) {
        // Exception and Error clear loading and set the alert to the message but keep the last
        // list, so a failed refresh still shows earlier data; Loading only sets the flag.
        when (value) {
            is ApiResult.Exception -> stateFlow.update { data ->
                data.copy(
                    false,
                    data.list,
                    value.message,
                )
            }.also {
                Log.w("EsimInfoViewModel", "ApiResultState.Exception.message = ${value.message}")
            }

            is ApiResult.Success -> {
                // Success replaces the list but keeps the current alert, so a message from an
                // earlier failure stays in the state after a later success.
                stateFlow.update { data ->
                    data
                        .copy(
                            false,
                            value.data,
                            data.alert,
                        )
                }
            }

            is ApiResult.Error -> stateFlow.update { data ->
                data.copy(
                    false,
                    data.list,
                    value.message,
                )
            }.also {
                Log.w("EsimInfoViewModel", "ApiResultState.Error = ${value.message}")
            }

            is ApiResult.Loading -> stateFlow.update { data ->
                data.copy(true, data.list, data.alert)
            }
        }
    }
}
