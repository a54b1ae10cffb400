/*
 * Supplies LaunchViewModel instances to an AndroidX ViewModelProvider, passing in the
 * LaunchRepository and AdLoader given at construction. Every view model this factory creates
 * shares those same two dependencies.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchViewModelFactory implements ViewModelProvider.Factory {
    private final AdLoader loginRepository;
    private final LaunchRepository repository;

    public LaunchViewModelFactory(LaunchRepository launchRepository, AdLoader adLoader) {
        Intrinsics.checkNotNullParameter(launchRepository, "repository");
        Intrinsics.checkNotNullParameter(adLoader, "loginRepository");
        this.repository = launchRepository;
        this.loginRepository = adLoader;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // isAssignableFrom accepts LaunchViewModel or any of its supertypes, so a request for
        // ViewModel itself also yields a new LaunchViewModel; any other class throws.
        if (cls.isAssignableFrom(LaunchViewModel.class)) {
            return (T) new LaunchViewModel(this.repository, this.loginRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
