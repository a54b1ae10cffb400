/*
 * Models the actions a financial card can ask for, with one nested singleton subtype per action.
 * Each subtype has type-based equality, a fixed hash and a fixed label from toString.
 * FinancialCardView passes one of these INSTANCE values, together with the service data, to its
 * click listener. The receiver can then branch on the type or compare with equals.
 */
package com.ixvinix.pt.customerservice.financial.presentation.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FinancialOperation {
    /**
     * Every nested subtype calls this with null. The marker argument is ignored and control passes
     * to the private no-argument constructor.
     */
    public FinancialOperation(DefaultConstructorMarker marker) {
        this();
    }

    private FinancialOperation() {}

    public static final class AccountDetailOperation extends FinancialOperation {
        /**
         * The only instance the code creates, because the constructor is private. Callers pass or
         * compare against this value.
         */
        public static final AccountDetailOperation INSTANCE = new AccountDetailOperation();

        private AccountDetailOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality is by type alone, so the shared instance equals any object of this class.
            // With a single instance this matches identity.
            return this == obj || (obj instanceof AccountDetailOperation);
        }

        @Override
        public int hashCode() {
            // A fixed value, so all equal objects share one hash, as equals requires.
            return 286293911;
        }

        @Override
        public String toString() {
            // Returns a fixed label that differs from the class name.
            return "OpPayAccountDetail";
        }
    }

    public static final class BillingOperation extends FinancialOperation {
        public static final BillingOperation INSTANCE = new BillingOperation();

        private BillingOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof BillingOperation);
        }

        @Override
        public int hashCode() {
            return -674306060;
        }

        @Override
        public String toString() {
            return "OpPayBilling";
        }
    }

    public static final class ScanOperation extends FinancialOperation {
        public static final ScanOperation INSTANCE = new ScanOperation();

        private ScanOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof ScanOperation);
        }

        @Override
        public int hashCode() {
            return 1719704484;
        }

        @Override
        public String toString() {
            return "OpPayScan";
        }
    }

    public static final class ShopOperation extends FinancialOperation {
        public static final ShopOperation INSTANCE = new ShopOperation();

        private ShopOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof ShopOperation);
        }

        @Override
        public int hashCode() {
            return 1719709725;
        }

        @Override
        public String toString() {
            return "OpPayShop";
        }
    }

    /**
     * FinancialCardView sends this for service id "2" from that layout's account button.
     */
    public static final class EveAccountDetailOperation extends FinancialOperation {
        public static final EveAccountDetailOperation INSTANCE = new EveAccountDetailOperation();

        private EveAccountDetailOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof EveAccountDetailOperation);
        }

        @Override
        public int hashCode() {
            return 650198563;
        }

        @Override
        public String toString() {
            return "ProjectEveAccountDetail";
        }
    }

    /**
     * Sent from the reload panel that setReloadUI shows, not from a button in either loaded card
     * layout.
     */
    public static final class ReloadOperation extends FinancialOperation {
        public static final ReloadOperation INSTANCE = new ReloadOperation();

        private ReloadOperation() {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof ReloadOperation);
        }

        @Override
        public int hashCode() {
            return -639170535;
        }

        @Override
        public String toString() {
            return "Reload";
        }
    }
}
