package com.ixvinix.pt.customerservice.models;

import java.util.Comparator;

public final class TransactionRecordComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so the casts throw ClassCastException if anything other than
        // TransactionRecordData is sorted.
        return compareRecords((TransactionRecordData) o1, (TransactionRecordData) o2);
    }

    /**
     * Orders records by their amount text. Both amounts must be present, because num stays null
     * otherwise.
     */
    public int compareRecords(TransactionRecordData o1, TransactionRecordData o2) {
        se.t.g(o1, "o1");
        se.t.g(o2, "o2");
        String other = o2.getAmount();
        Integer num = null;
        if (other != null) {
            String own = o1.getAmount();
            if (own != null) {
                num = own.compareTo(other);
            }
        }
        se.t.d(num);
        return num.intValue();
    }
}
