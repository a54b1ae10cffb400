/*
 * ViewModelProvider factory that builds SecurityViewModel from the BiometricChecker and
 * SecurityRepository passed at construction; every view model it creates receives those same two
 * objects.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityViewModelFactory implements ViewModelProvider.Factory {

    private final SecurityRepository repository;

    private final BiometricChecker useCase;

    public SecurityViewModelFactory(BiometricChecker useCase, SecurityRepository repository) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.useCase = useCase;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is true for SecurityViewModel itself or any of its supertypes, such as
        // ViewModel, and the unchecked cast to T holds in those cases; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SecurityViewModel.class)) {
            return (T) new SecurityViewModel(this.useCase, this.repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
