/*
 * Tracks whether the device has a default network and exposes it as a LiveData<Boolean>. The first
 * value is read once from the active network at construction. After that, a single network
 * callback is registered while the LiveData has active observers and removed when it has none.
 * That callback posts true when a network becomes available and false when one is lost.
 */
package com.ixvinix.pt.customerservice.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // The same callback instance must be used to register and unregister
    private val networkCallback: ConnectivityManager.NetworkCallback = createNetworkCallback()

    init {
        // This runs setValue during construction, and LiveData only allows setValue on the main
        // thread, so the object must be created there.
        value = connectivityManager.getActiveNetwork() != null
    }

    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        // The callbacks run on the connectivity thread, not the main thread, so values are posted.
        return object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postValue(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(false)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // LiveData calls onActive only when active observers go from none to some, so each
        // registration here is paired with one unregistration in onInactive.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        // Any exception from unregistering is printed and swallowed, so deactivation always
        // completes.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
