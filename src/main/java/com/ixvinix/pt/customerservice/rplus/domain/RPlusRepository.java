package com.ixvinix.pt.customerservice.rplus.domain;

import gf.f_2;

import kotlin.coroutines.Continuation;

/**
 * Repository interface for R+ related operations
 */
public interface RPlusRepository {

    /**
     * Both calls deliver their result as f_2 through the continuation.
     */
    Object getAuthToken(String first, String second, String third, String fourth, Continuation<? super f_2> continuation);

    Object getRPlusEntrySwitch(Continuation<? super f_2> continuation);
}
