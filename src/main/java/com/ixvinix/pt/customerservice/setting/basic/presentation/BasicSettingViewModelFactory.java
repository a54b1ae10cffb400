/*
 * Builds a BasicSettingViewModel for a ViewModelProvider and passes it the biometric checker and
 * the settings repository held by this factory.
 */
package com.ixvinix.pt.customerservice.setting.basic.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory for creating BasicSettingViewModel instances with custom dependencies.
 */
public final class BasicSettingViewModelFactory implements ViewModelProvider.Factory {
    private final BiometricChecker useCase;
    private final BasicSettingRepository repository;

    public BasicSettingViewModelFactory(BiometricChecker useCase, BasicSettingRepository repository) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.useCase = useCase;
        this.repository = repository;
    }

    /**
     * Accepts only a class that BasicSettingViewModel can be assigned to, meaning that class or
     * one of its supertypes, so the unchecked cast to T holds. Any other class throws
     * IllegalArgumentException. Each call builds a new view model, and all of them share the same
     * two stored dependencies.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        if (!modelClass.isAssignableFrom(BasicSettingViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new BasicSettingViewModel(useCase, repository);
    }
}
