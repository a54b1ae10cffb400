/*
 * Models a query result as either a MultipleRecords wrapper around a non-null list or the shared
 * Empty singleton, both subtypes of this abstract class. MultipleRecords reaches this class
 * through the intermediate ParkingRecordResultBase, and each constructor chain shown ends at the
 * private no-argument constructor here. Callers tell the cases apart with instanceof or by
 * comparing against Empty.INSTANCE.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ParkingRecordResult {

    private ParkingRecordResult() {
    }

    /**
     * The marker argument is never read; subclasses call this with null to reach the private
     * constructor.
     */
    public ParkingRecordResult(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final class MultipleRecords extends com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingRecordResult.ParkingRecordResultBase {

        private final List records;

        public MultipleRecords(List records) {
            super(null);
            Intrinsics.checkNotNullParameter(records, "records");
            this.records = records;
        }

        public final List getRecords() {
            return this.records;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            // Equality depends only on the wrapped lists, so two wrappers around equal lists are
            // equal even when they are different list objects.
            if (!(other instanceof MultipleRecords)) {
                return false;
            }
            MultipleRecords multipleRecords = (MultipleRecords) other;
            return Intrinsics.areEqual(this.records, multipleRecords.records);
        }

        @Override
        public int hashCode() {
            return this.records.hashCode();
        }

        @Override
        public java.lang.String toString() {
            return "MultipleRecords(records=" + this.records + ")";
        }

    }

    public static abstract class ParkingRecordResultBase extends ParkingRecordResult {

        public ParkingRecordResultBase(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private ParkingRecordResultBase() {
            super(null);
        }

    }

    public static final class Empty extends ParkingRecordResult {

        /**
         * Empty does not override equals, so this one instance marks the empty case by identity;
         * the private constructor stops further instances.
         */
        public static final com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingRecordResult.Empty INSTANCE = new com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingRecordResult.Empty();

        private Empty() {
            super(null);
        }

    }
}
