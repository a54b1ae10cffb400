package com.ixvinix.pt.customerservice.login.domain;

import je.d_2;

public interface AdLoader {
   /**
    * Single loading call; the result comes back as Object, so callers must cast it.
    */
   Object load(d_2 continuation);
}
