/*
 * Lets a ViewModelProvider construct a DeviceViewModel with a PaymentRepository, which the default
 * no-argument factory could not supply.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.PaymentRepository;
import com.ixvinix.pt.customerservice.ViewModel.DeviceViewModel;

public final class DcbViewModelFactory implements ViewModelProvider.Factory{

    private final PaymentRepository repository;

    public DcbViewModelFactory(PaymentRepository dcbRepository) {
        this.repository = dcbRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for DeviceViewModel and its supertypes, so asking for ViewModel.class also yields a
        // DeviceViewModel.
        if (modelClass.isAssignableFrom(DeviceViewModel.class)) {
            return (T) new DeviceViewModel(repository);
        }
        // Unsupported classes throw instead of yielding null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
