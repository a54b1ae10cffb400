/*
 * Lets a ViewModelProvider build a QueueStatusViewModel around the BbServiceOrderRepository given
 * to this factory, and every view model it creates shares that repository.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.BbServiceOrderRepository;
import com.ixvinix.pt.customerservice.ViewModel.QueueStatusViewModel;

public final class BbServiceOrderViewModelFactory implements ViewModelProvider.Factory {

    private final BbServiceOrderRepository bbServiceOrderRepository;

    public BbServiceOrderViewModelFactory(BbServiceOrderRepository bbServiceOrderRepository) {
        this.bbServiceOrderRepository = bbServiceOrderRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check passes for QueueStatusViewModel or any of its supertypes. The unchecked cast
        // holds because the new object is always assignable to the requested class.
        if (modelClass.isAssignableFrom(QueueStatusViewModel.class)) {
            return (T) new QueueStatusViewModel(bbServiceOrderRepository);
        }
        // Unrelated classes throw IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
