/*
 * Builds a ServiceViewModel for a ViewModelProvider, injecting the ServiceRepository that this
 * factory keeps for every view model it creates.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.ServiceRepository;
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel;

public final class ProjectDViewModelFactory implements ViewModelProvider.Factory{
    private final ServiceRepository repository;

    public ProjectDViewModelFactory(ServiceRepository projectDRepository) {
        this.repository = projectDRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches ServiceViewModel and its supertypes, and the unchecked cast holds for each class
        // that passes.
        if (modelClass.isAssignableFrom(ServiceViewModel.class)) {
            return (T) new ServiceViewModel(repository);
        }
        // Other classes throw IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
