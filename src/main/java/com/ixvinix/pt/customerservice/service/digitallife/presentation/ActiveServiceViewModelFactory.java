/*
 * Supplies ActiveServiceViewModel instances that all share the one DigitalLifeRepository handed to
 * this factory, for use with ViewModelProvider.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository;

public final class ActiveServiceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final DigitalLifeRepository repository;

    public ActiveServiceViewModelFactory(DigitalLifeRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts ActiveServiceViewModel itself or any of its supertypes, such as
        // ViewModel; any other requested class is rejected here rather than failing later at the
        // unchecked cast.
        if (!modelClass.isAssignableFrom(ActiveServiceViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ActiveServiceViewModel(this.repository);
    }
}
