/*
 * Declares a suspend-style call whose continuation receives a flow of API results carrying roaming
 * banner responses.
 */
package com.ixvinix.pt.customerservice.roaming.domain;

import com.ixvinix.pt.customerservice.api.ApiResult;
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface RoamingRepository {

    Object getRoamingBanners(Continuation<? super Flow<ApiResult<RoamingBannerResponse>>> continuation);
}
