package com.ixvinix.pt.customerservice.login.domain;

import kotlin.coroutines.Continuation;

public interface AdLoader {
   /**
    * Single loading call; the result comes back as Object, so callers must cast it.
    */
   Object load(Continuation<? super FullScreenAdInfo> continuation);
}
