/*
 * Creates the MSISDN settings view model for Android's ViewModelProvider, giving each new
 * MsisdnSettingViewModel the repository held by this factory.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;

import kotlin.jvm.internal.Intrinsics;

public final class MsisdnViewModelFactory implements ViewModelProvider.Factory {
    private final MsisdnRepository repository;

    public MsisdnViewModelFactory(MsisdnRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes such as ViewModel itself. Any other class makes
        // create throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(MsisdnSettingViewModel.class)) {
            return new MsisdnSettingViewModel(this.repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
