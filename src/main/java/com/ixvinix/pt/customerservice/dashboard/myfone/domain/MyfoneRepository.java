package com.ixvinix.pt.customerservice.dashboard.myfone.domain;

import je.d_2;

/**
 * Every operation takes the continuation as its last argument and returns its result as Object.
 */
public interface MyfoneRepository {
    Object deleteStore(d_2 continuation);

    Object getStore(d_2 continuation);

    Object updateStore(boolean value, d_2 continuation);
}
