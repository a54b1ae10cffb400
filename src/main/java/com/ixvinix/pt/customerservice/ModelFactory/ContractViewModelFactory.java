/*
 * Builds QueueDetailViewModel instances for a ViewModelProvider and passes each one the
 * PrivacyRepository captured at construction.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.PrivacyRepository;
import com.ixvinix.pt.customerservice.ViewModel.QueueDetailViewModel;

public final class ContractViewModelFactory implements ViewModelProvider.Factory {

    private final PrivacyRepository repository;

    public ContractViewModelFactory(PrivacyRepository contractRepository) {
        this.repository = contractRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches QueueDetailViewModel or any supertype of it. The repository is passed on
        // unchecked, so a null one reaches the view model as null.
        if (modelClass.isAssignableFrom(QueueDetailViewModel.class)) {
            return (T) new QueueDetailViewModel(repository);
        }
        // Requests for unrelated classes throw IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
