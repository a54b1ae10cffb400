/*
 * Gives a ViewModelProvider the means to create a CustomerServiceViewModel that holds the
 * CustomerServiceRepository2 passed to this factory.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2;
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel;

public final class ItemViewModelFactory implements ViewModelProvider.Factory{
    private final CustomerServiceRepository2 repository;

    public ItemViewModelFactory(CustomerServiceRepository2 repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This succeeds for CustomerServiceViewModel or any supertype, and the cast is unchecked
        // but holds for each class that passes.
        if (modelClass.isAssignableFrom(CustomerServiceViewModel.class)) {
            return (T) new CustomerServiceViewModel(repository);
        }
        // Every other class is rejected with IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
