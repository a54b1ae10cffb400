/*
 * Declares one asynchronous load that takes a Kotlin coroutine Continuation and returns an untyped
 * Object.
 */
package com.ixvinix.pt.customerservice.home.unbilled.domain;

import kotlin.coroutines.Continuation;

/**
 * 未結帳資料載入
 */
public interface UnbilledUsageRepository {
    Object load(Continuation continuation);
}
