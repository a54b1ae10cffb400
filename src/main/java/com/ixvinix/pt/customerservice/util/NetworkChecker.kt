/*
 * Answers two questions about the device's active network from its NetworkCapabilities: whether it
 * is a cellular link that offers internet, and whether it offers internet and has been validated.
 * Both public checks fetch ConnectivityManager on every call and return false when there is no
 * active network or its capabilities are null.
 */
package com.ixvinix.pt.customerservice.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixvinix.pt.customerservice.common.AppLogger

object NetworkChecker {
    private val tag = NetworkChecker::class.java.simpleName

    /**
     * Reports and logs whether the network claims internet access, which says nothing about
     * whether that access was checked.
     */
    private fun isConnected(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).also {
            AppLogger.logDebug(tag, "is connected = $it")
        }
    }
    /**
     * DESC: 用來判斷當下的網路是否為行動網網路
     */
    fun isCellular(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.getNetworkCapabilities(manager.activeNetwork)?.let {
            // A return inside let leaves isCellular itself, so the final false is reached only
            // when the capabilities are null.
            if (isConnected(it).not()) return false

            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).also { isCellular ->
                AppLogger.logDebug(tag, "is Cellular = $isCellular")
                return isCellular
            }
        }

        return false
    }

    /**
     * DESC: 用來判斷當下的網路是否可用 (不包含只有WiFi可用但無網際網路)
     */
    fun isValidated(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.getNetworkCapabilities(manager.activeNetwork)?.let {
            // Both flags are computed and logged before being combined. For example, Wi-Fi behind
            // a sign-in page can report INTERNET but not VALIDATED, which gives false.
            val isConnected = isConnected(it)
            // NET_CAPABILITY_VALIDATED：此網絡連接已成功驗證可用性
            val isValidated = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).also { isValidate ->
                AppLogger.logDebug(tag, "is validated = $isValidate")
            }

            return isConnected && isValidated
        }

        return false
    }
}
