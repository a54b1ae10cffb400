package com.ixvinix.pt.customerservice;

/**
 * Variable ids of the data-binding layouts, as the data-binding compiler writes them. The layouts
 * declare no variables, so only _all (every variable) is here.
 */
public class BR {
  public static final int _all = 0;
}
