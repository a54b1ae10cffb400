/*
 * Holds the screen state for ID information verification in a mutable state flow, and keeps a
 * read-only view of that flow alongside the repository it was built with.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation;

import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class IdInfoVerificationViewModel extends ViewModel {

    private static final String TAG = IdInfoVerificationViewModel.class.getSimpleName();
    private final EsimRepository repository;
    private final MutableStateFlow<IdInfoVerificationUiState> _uiState;
    private final StateFlow<IdInfoVerificationUiState> uiState;

    public IdInfoVerificationViewModel(EsimRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        // Mask 15 sets all four default bits, so the first state is not loading and has no masked
        // number, state or result.
        this._uiState = StateFlowKt.MutableStateFlow(new IdInfoVerificationUiState(false, null, null, null, 15, null));
        this.uiState = FlowKt.asStateFlow(_uiState);
    }
}
