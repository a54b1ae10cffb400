/*
 * Lets a ViewModelProvider obtain a ContractViewModel built with the CustomerServiceRepository
 * given to this factory's constructor.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository;
import com.ixvinix.pt.customerservice.ViewModel.ContractViewModel;

public final class RepositoryViewModelFactory implements ViewModelProvider.Factory {

    private final CustomerServiceRepository repository;

    public RepositoryViewModelFactory(CustomerServiceRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for ContractViewModel or any supertype, so asking for ViewModel.class still
        // returns a ContractViewModel.
        if (modelClass.isAssignableFrom(ContractViewModel.class)) {
            return (T) new ContractViewModel(repository);
        }
        // Classes outside that hierarchy throw IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
