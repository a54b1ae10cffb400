/*
 * Orders TransactionRecordData objects by their amount strings through a raw Comparator.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionRecordComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // The casts are unchecked, so passing any other type throws ClassCastException.
        return compareRecords((TransactionRecordData) o1, (TransactionRecordData) o2);
    }

    public int compareRecords(TransactionRecordData o1, TransactionRecordData o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        // Amounts are compared as text in ascending order, so "100" sorts before "9". If either
        // amount is null, num stays null and checkNotNull throws.
        String other = o2.getAmount();
        Integer num = null;
        if (other != null) {
            String own = o1.getAmount();
            if (own != null) {
                num = own.compareTo(other);
            }
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
