/*
 * Supplies a ViewModelProvider with a UuponViewModel that is constructed around the
 * CustomerServiceRepository4 held by this factory.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;

public final class UuPonViewModelFactory implements ViewModelProvider.Factory{
    private final CustomerServiceRepository4 repository;

    public UuPonViewModelFactory(CustomerServiceRepository4 uuPONRepository) {
        this.repository = uuPONRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for UuponViewModel and its supertypes, and the cast is unchecked but holds for each
        // match.
        if (modelClass.isAssignableFrom(UuponViewModel.class)) {
            return (T) new UuponViewModel(repository);
        }
        // Any other requested class throws IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
