/*
 * Declares the billing loads as Kotlin suspend functions seen from Java. Each takes a Continuation
 * that receives the result and returns either that result directly or the coroutine-suspended
 * marker.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain;

import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.BillingInfo;
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.EcommerceBanner;
import com.ixvinix.pt.customerservice.dashboard.billing.domain.data.MarketingBanner;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BillingService {
  Object loadDashboardBilling(Continuation<? super BillingInfo> continuation);

  Object loadMicroBilling(Continuation<? super String> continuation);

  /**
   * Despite its name, it resolves to a list of MarketingBanner values.
   */
  Object loadPaymentInfo(Continuation<? super List<MarketingBanner>> continuation);

  Object loadBillingBanners(Continuation<? super List<EcommerceBanner>> continuation);
}
