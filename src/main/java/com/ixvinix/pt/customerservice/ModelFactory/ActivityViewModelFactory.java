/*
 * Supplies a ViewModelProvider with a QueueTicketViewModel that is built around the one
 * ActivityQueueRepository held by this factory, so the view model can take that repository through
 * its constructor.
 */
package com.ixvinix.pt.customerservice.ModelFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.Repository.ActivityQueueRepository;
import com.ixvinix.pt.customerservice.ViewModel.QueueTicketViewModel;

/**
 * ViewModel Factory for creating ViewModels
 */
public final class ActivityViewModelFactory implements ViewModelProvider.Factory {

    private final ActivityQueueRepository repository;

    public ActivityViewModelFactory(ActivityQueueRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches any supertype of QueueTicketViewModel, so a request for
        // ViewModel itself gets this type too.
        if (modelClass.isAssignableFrom(QueueTicketViewModel.class)) {
            return (T) new QueueTicketViewModel(repository);
        }
        // Any other class fails at once instead of returning null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
