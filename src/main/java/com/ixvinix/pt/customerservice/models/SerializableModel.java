/*
 * Abstract Serializable base with no fields and a no-argument constructor.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

public abstract class SerializableModel implements Serializable {

    public SerializableModel() {}

}
