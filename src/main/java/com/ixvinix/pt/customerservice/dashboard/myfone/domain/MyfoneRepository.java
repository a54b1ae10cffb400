/*
 * Declares three operations in Kotlin's suspend style, each taking a Continuation that receives
 * its typed result: deleteStore yields a MyfoneInfo, getStore a PreferentialInfo, and updateStore,
 * given a boolean, a list of StoreInfo.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.domain;

import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo;
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.PreferentialInfo;
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.StoreInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MyfoneRepository {
    Object deleteStore(Continuation<? super MyfoneInfo> continuation);

    Object getStore(Continuation<? super PreferentialInfo> continuation);

    /**
     * The boolean is the only input any of the three operations takes besides the continuation.
     */
    Object updateStore(boolean value, Continuation<? super List<StoreInfo>> continuation);
}
