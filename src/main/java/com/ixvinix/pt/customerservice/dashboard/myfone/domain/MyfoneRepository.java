package com.ixvinix.pt.customerservice.dashboard.myfone.domain;

import kotlin.coroutines.Continuation;

/**
 * Every operation takes the continuation as its last argument and returns its result as Object.
 */
public interface MyfoneRepository {
    Object deleteStore(Continuation continuation);

    Object getStore(Continuation continuation);

    Object updateStore(boolean value, Continuation continuation);
}
