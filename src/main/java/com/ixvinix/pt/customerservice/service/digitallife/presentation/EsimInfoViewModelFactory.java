/*
 * Supplies IccidServiceViewModel instances built on the DigitalLifeRepository handed to this
 * factory, for use with ViewModelProvider.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository;

public final class EsimInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final DigitalLifeRepository repository;

    public EsimInfoViewModelFactory(DigitalLifeRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts IccidServiceViewModel or any supertype of it; any other class gets
        // IllegalArgumentException before the unchecked cast is reached.
        if (!modelClass.isAssignableFrom(IccidServiceViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new IccidServiceViewModel(this.repository);
    }
}
