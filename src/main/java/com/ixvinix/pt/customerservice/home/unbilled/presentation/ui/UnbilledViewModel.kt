/*
 * Loads an OneNumberUsage from the repository in a coroutine tied to this ViewModel and publishes
 * it, possibly null, through the read-only result LiveData.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.OneNumberUsage
import kotlinx.coroutines.launch

class UnbilledViewModel (val repository: UnbilledUsageRepository) : ViewModel() {

    private val mutableResult = MutableLiveData<OneNumberUsage?>()
    val result: LiveData<OneNumberUsage?>
        get() = mutableResult

    fun fetchUnbilled() {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main thread; each
            // call starts a new load, and whichever finishes last stays in result.
            mutableResult.value = repository.load()
        }
    }
}
