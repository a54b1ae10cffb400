package com.ixvinix.pt.customerservice.dashboard.myfone.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.StoreInfo
import kotlinx.coroutines.launch
import java.net.URI

/**
 * ViewModel responsible for MyFone module UI state and interactions.
 *
 * Responsibilities:
 * - Load MyFone info
 * - Load promotional store / PDF
 * - Handle offer selection with caching
 * - Validate whitelist URLs
 */
internal class DashboardMyfoneViewModel(
    private val repository: MyfoneRepository
) : ViewModel() {

    /**
     * Loading state for UI progress indicator.
     */
    private val _loading = MutableLiveData<Boolean>()

    /**
     * Core MyFone information.
     */
    private val _myfoneInfo = MutableLiveData<MyfoneInfo>()

    /**
     * Promotional PDF/document URL.
     */
    private val _preferentialPdf = MutableLiveData<String?>()

    /**
     * Emits selected store information.
     */
    private val _offers = SingleLiveEvent<StoreInfo>()

    /**
     * Cached PDF URL.
     */
    private var preferentialPdfUrl: String? = null

    /**
     * Map cache for fast offer lookup by ID.
     */
    private val offerMap = HashMap<String, StoreInfo>()

    // ------------------------
    // Public Observables
    // ------------------------

    val loading: LiveData<Boolean> get() = _loading

    val myfoneInfo: LiveData<MyfoneInfo> get() = _myfoneInfo

    val preferentialPdf: LiveData<String?> get() = _preferentialPdf

    val offers: LiveData<StoreInfo> get() = _offers


    /**
     * Loads MyFone core configuration.
     */
    fun loadMyfoneInfo() {
        AppLogger.logInfo(TAG, "getMyfoneInfo")

        viewModelScope.launch {
            val defaultVal = repository.deleteStore()
            _myfoneInfo.value = defaultVal

            AppLogger.logInfo(TAG, "getMyfoneInfo: $defaultVal")
        }
    }

    /**
     * Loads promotional PDF (lazy + cached).
     *
     * - Uses cache if available
     * - Otherwise fetches from the repository
     */
    fun loadPreferentialPdf() {
        AppLogger.logInfo(TAG, "getPreferentialPDF")

        // Return cached value immediately
        if (!preferentialPdfUrl.isNullOrEmpty()) {
            _preferentialPdf.value = preferentialPdfUrl
        } else {
            viewModelScope.launch {
                _loading.value = true

                val result = repository.getStore()
                if (result != null) {
                    _preferentialPdf.value = result.url
                    // Only a non-null result is cached; a null or empty URL triggers a new fetch
                    // on the next call.
                    preferentialPdfUrl = result.url
                }

                _loading.value = false
            }
        }
    }

    /**
     * Selects a store/offer by ID.
     *
     * Behavior:
     * - Uses in-memory cache first
     * - Falls back to the repository if not found
     */
    fun selectOffer(id: String, isOffNetUser: Boolean = false) {
        AppLogger.logDebug(TAG, "id = $id, isOffNetUser = $isOffNetUser")

        viewModelScope.launch {
            // Prefer cached data
            if (offerMap.isNotEmpty()) {
                // A cache hit emits right away and leaves the loading state untouched.
                val cached = offerMap[id]
                if (cached != null) {
                    _offers.value = cached
                    return@launch
                }
            }

            _loading.value = true

            val storeList = repository.updateStore(isOffNetUser)

            // With duplicate ids, the last store in the list wins.
            val currentOffers = storeList?.associateBy { it.id }

            // The cache is replaced only when the fresh list contains the requested id; otherwise
            // the old cache stays and nothing is emitted.
            if (currentOffers != null && currentOffers[id] != null) {
                offerMap.clear()
                offerMap.putAll(currentOffers)

                _offers.value = currentOffers[id]
            }

            _loading.value = false
        }
    }

    /**
     * Validates whether a URL is allowed based on whitelist configuration.
     */
    fun isUrlAllowed(url: String): Boolean {
        // Unparsable URLs and URIs without a host, such as relative paths or "mailto:", are
        // rejected.
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return false
        val host = uri.host?.lowercase() ?: return false
        val path = uri.rawPath.orEmpty()
        // Until MyFone info is loaded the whitelist is empty, so every URL is rejected.
        val whiteList = _myfoneInfo.value?.whiteList.orEmpty()
        return whiteList.any { matchesWhiteListEntry(host, path, it) }
    }

    /**
     * Matches a parsed URL host/path against a whitelist entry given as a domain,
     * optionally with scheme, port and path prefix.
     */
    private fun matchesWhiteListEntry(host: String, path: String, entry: String): Boolean {
        val withoutScheme = entry.trim().substringAfter("://")
        val authority = withoutScheme.substringBefore('/')
        // Leading dots are dropped so ".example.com" behaves like "example.com"; hosts compare
        // case-insensitively.
        val entryHost = authority.substringBefore(':').trimStart('.').lowercase()
        // An entry with no host part matches nothing.
        if (entryHost.isEmpty()) return false
        val entryPath = withoutScheme.substring(authority.length)
        // Matching on ".$entryHost" lets subdomains pass while rejecting look-alike hosts, e.g.
        // entry "example.com" accepts "m.example.com" but not "notexample.com".
        val hostMatches = host == entryHost || host.endsWith(".$entryHost")
        return hostMatches && (entryPath.isEmpty() || path.startsWith(entryPath))
    }

    companion object {
        private const val TAG = "DashboardMyfoneViewModel"
    }
}
