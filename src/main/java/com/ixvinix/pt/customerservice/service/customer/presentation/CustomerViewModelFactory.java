package com.ixvinix.pt.customerservice.service.customer.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;

/**
 * Builds only ParkingFeeViewModel and hands it the repository given at construction; every
 * instance it creates shares that one repository.
 */
public final class CustomerViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final CustomerRepository repository;

    public CustomerViewModelFactory(CustomerRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any class ParkingFeeViewModel cannot be assigned to throws here instead of failing
        // later at the cast.
        if (!modelClass.isAssignableFrom(ParkingFeeViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ParkingFeeViewModel(this.repository);
    }
}
