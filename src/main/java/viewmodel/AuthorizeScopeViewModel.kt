package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Signals from the host to AuthorizeScopeFragment: licenseChecked false moves focus to the
 * license checkbox, and any licenseHint reads the agreement text out for accessibility.
 */
class AuthorizeScopeViewModel : ViewModel() {
    val licenseChecked = MutableLiveData<Boolean>()
    val licenseHint = MutableLiveData<Boolean>()
}
