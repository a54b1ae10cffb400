/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ixvinix.pt.customerservice.models;

public abstract class ModelBase {}
