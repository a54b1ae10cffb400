/*
 * An abstract type with no members, so it carries no behavior.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

public abstract class BaseEbillFragment {
}
