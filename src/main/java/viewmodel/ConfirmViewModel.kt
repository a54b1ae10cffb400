package viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the consent screen (AuthorizeListFragment), filled by its host: the requesting app's
 * name, the account shown, the requested scopes and the loaded client details.
 */
open class ConfirmViewModel : ViewModel() {

    sealed class ActionsState {
        /**
         * The client's details once known; the privacy and terms links are shown only when both
         * URLs are present.
         */
        class Loaded(
            @JvmField val clientName: String,
            @JvmField val allowActionsText: String,
            @JvmField val appIcon: Bitmap?,
            @JvmField val privacyUrl: String?,
            @JvmField val termsUrl: String?
        ) : ActionsState()
    }

    /** The requesting app's name, put into the "would like to access" and "trust" texts. */
    val clientAccess = MutableLiveData<String>()
    val accountText = MutableLiveData<String>()
    val itemList = MutableLiveData<List<String>>()
    val actionsState = MutableLiveData<ActionsState>()

    fun setClientName(clientName: String) {
        clientAccess.value = clientName
    }
}
