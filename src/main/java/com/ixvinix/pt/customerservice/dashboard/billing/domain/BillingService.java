package com.ixvinix.pt.customerservice.dashboard.billing.domain;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java: each returns its result or COROUTINE_SUSPENDED.
 */
public interface BillingService {
  Object loadDashboardBilling(Continuation continuation);

  Object loadMicroBilling(Continuation continuation);

  Object loadPaymentInfo(Continuation continuation);

  Object loadBillingBanners(Continuation continuation);
}
