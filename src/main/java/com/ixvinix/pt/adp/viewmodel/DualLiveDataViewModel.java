/*
 * Holds two separate MutableLiveData holders that start with no value. Because it is an
 * AndroidViewModel, they survive configuration changes. The public fields and the getters return
 * the same two objects.
 */
package com.ixvinix.pt.adp.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DualLiveDataViewModel extends AndroidViewModel {
    public final MutableLiveData primaryData = new MutableLiveData();
    public final MutableLiveData secondaryData = new MutableLiveData();

    public DualLiveDataViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData getPrimaryData() {
        return this.primaryData;
    }

    public final MutableLiveData getSecondaryData() {
        return this.secondaryData;
    }
}
