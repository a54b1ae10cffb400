/*
 * Empty Serializable base that the request and reply models extend.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

public abstract class ServiceModel implements Serializable {
}
