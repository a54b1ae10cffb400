package com.ixvinix.pt.customerservice.models;

/**
 * One booked VIP store appointment: its id, the store, the date (yyyyMMdd), the time text and the
 * service booked.
 */
public class VipReservedItem {
    public String reservedId;
    public String storeName;
    public String reservedDate;
    public String reservedTime;
    public String serviceTypeName;
}
