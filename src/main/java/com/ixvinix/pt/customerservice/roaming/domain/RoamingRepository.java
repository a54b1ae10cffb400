package com.ixvinix.pt.customerservice.roaming.domain;

import kotlin.coroutines.Continuation;

public interface RoamingRepository {

    /**
     * The result is delivered through the continuation, typed only as Object.
     */
    Object getRoamingBanners(Continuation continuation);
}
