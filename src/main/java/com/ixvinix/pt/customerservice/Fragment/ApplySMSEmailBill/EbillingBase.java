/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

public abstract class EbillingBase {
}
