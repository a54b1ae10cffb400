/*
 * Creates ServiceViewModel2 instances for a ViewModelProvider, handing each one the
 * CustomerServiceRepository3 stored when the factory was built.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository3;
import com.ixvinix.pt.customerservice.ViewModel.ServiceViewModel2;

public final class ProjectDSecondViewModelFactory  implements ViewModelProvider.Factory{
    private final CustomerServiceRepository3 repository;

    public ProjectDSecondViewModelFactory(CustomerServiceRepository3 projectDRepository) {
        this.repository = projectDRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A supertype such as ViewModel also passes this test, so it too receives a
        // ServiceViewModel2.
        if (modelClass.isAssignableFrom(ServiceViewModel2.class)) {
            return (T) new ServiceViewModel2(repository);
        }
        // Any class outside that hierarchy ends in IllegalArgumentException rather than null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
