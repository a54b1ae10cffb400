package com.ixvinix.pt.customerservice.login.presentation

import com.ixvinix.pt.customerservice.api.ApiProvider
import com.ixvinix.pt.customerservice.login.data.FullScreenAdRepository

/**
 * The no-argument form of FullScreenAdViewModel2 that the Koin login definition
 * (common/LoginViewModelFactory) builds. It loads the ad through a FullScreenAdRepository over the
 * shared CustomerServiceApi, as UnLoginActivity does.
 */
class FullScreenAdViewModel : FullScreenAdViewModel2(
    FullScreenAdRepository(ApiProvider.INSTANCE.customerServiceApi)
)
