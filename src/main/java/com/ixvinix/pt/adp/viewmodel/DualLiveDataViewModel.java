package com.ixvinix.pt.adp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.j0_2;

/**
 * Holds two independent holders created with the view model; both fields are final, so the getters
 * always return the same instances.
 */
public final class DualLiveDataViewModel extends AndroidViewModel {
    public final j0_2 primaryData = new j0_2();
    public final j0_2 secondaryData = new j0_2();

    public DualLiveDataViewModel(Application application) {
        super(application);
    }

    public final j0_2 getPrimaryData() {
        return this.primaryData;
    }

    public final j0_2 getSecondaryData() {
        return this.secondaryData;
    }
}
