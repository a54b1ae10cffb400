package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

/**
 * One row of the unbilled data-traffic list: type 1 is the usage total from URS, type 2 a billed
 * traffic item. Amount and volume stay as the server's text.
 */
public class TrafficItem implements Serializable {
    public String amount;
    public String description;
    public String volume;
    public int type;
}
