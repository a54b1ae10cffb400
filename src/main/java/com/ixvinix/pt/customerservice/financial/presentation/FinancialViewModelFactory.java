/*
 * Builds FinancialViewModel instances for ViewModelProvider, giving each one the
 * FinancialRepository this factory was constructed with.
 */
package com.ixvinix.pt.customerservice.financial.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository;

import kotlin.jvm.internal.Intrinsics;

public final class FinancialViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Shared by every view model this factory creates.
     */
    private final FinancialRepository repository;

    public FinancialViewModelFactory(FinancialRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts FinancialViewModel itself or any supertype, such as ViewModel.
        // Any other requested class falls through to the exception below.
        if (modelClass.isAssignableFrom(FinancialViewModel.class)) {
            return (T) new FinancialViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
