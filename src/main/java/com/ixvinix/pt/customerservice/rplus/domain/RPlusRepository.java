package com.ixvinix.pt.customerservice.rplus.domain;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Repository interface for R+ related operations
 */
public interface RPlusRepository {

    /**
     * Both calls deliver their result as Flow through the continuation.
     */
    Object getAuthToken(String first, String second, String third, String fourth, Continuation<? super Flow> continuation);

    Object getRPlusEntrySwitch(Continuation<? super Flow> continuation);
}
