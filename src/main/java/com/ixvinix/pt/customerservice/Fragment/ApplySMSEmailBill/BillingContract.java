/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

public abstract class BillingContract {
}
