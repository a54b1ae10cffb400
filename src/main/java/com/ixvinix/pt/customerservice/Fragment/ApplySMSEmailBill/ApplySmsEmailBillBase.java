/*
 * Empty abstract base type with no members, only for subclasses to extend.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

public abstract class ApplySmsEmailBillBase {
}
