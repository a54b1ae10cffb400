/*
 * Creates ESimViewModel instances for a ViewModelProvider, each built around the one repository
 * given to the factory.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;

import kotlin.jvm.internal.Intrinsics;

//----------------------------------------------------//
// ViewModelFactory：提供 ESimViewModel 實體
//----------------------------------------------------//
public final class EsimViewModelFactory implements ViewModelProvider.Factory {

    private final EsimRepository repository;

    public EsimViewModelFactory(EsimRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public ViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // isAssignableFrom passes for ESimViewModel itself or any supertype of it, so asking for
        // ViewModel.class also yields an ESimViewModel; any other class throws
        // IllegalArgumentException.
        if (cls.isAssignableFrom(ESimViewModel.class)) {
            return new ESimViewModel(this.repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
