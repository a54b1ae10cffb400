package viewmodel

import androidx.lifecycle.MutableLiveData
import com.ixvinix.twmid.provider.bean.Account

/**
 * Activity-wide state of the provider's sign-in screens: the stored accounts for the account
 * chooser, and the consent screen's state it inherits.
 */
class SignInViewModel : ConfirmViewModel() {
    val accounts = MutableLiveData<Array<Account>>()
}
