/*
 * Holder of three nullable strings, price, name and fluctuation, with value equality. The fields
 * are non-final, yet nothing shown here reassigns them after construction.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class FinancialEveCurrencyData {
    private String fluctuation;
    private String name;
    private String price;

    /**
     * No null checks here: any of the three may be null, and equals, hashCode and toString all
     * accept that.
     */
    public FinancialEveCurrencyData(String price, String name, String fluctuation) {
        this.price = price;
        this.name = name;
        this.fluctuation = fluctuation;
    }

    public final String getFluctuation() {
        return this.fluctuation;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrice() {
        return this.price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinancialEveCurrencyData)) {
            return false;
        }
        FinancialEveCurrencyData financialEveCurrencyData = (FinancialEveCurrencyData) obj;
        return Intrinsics.areEqual(this.price, financialEveCurrencyData.price) && Intrinsics.areEqual(this.name, financialEveCurrencyData.name) && Intrinsics.areEqual(this.fluctuation, financialEveCurrencyData.fluctuation);
    }

    @Override
    public int hashCode() {
        String str = this.price;
        // Null fields contribute 0. With price "1" (49) and name and fluctuation both null, the
        // result is (49*31+0)*31+0 = 47089.
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + (this.name == null ? 0 : this.name.hashCode());
        String str2 = this.fluctuation;
        return (hashCode * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FinancialEveCurrencyData(price=" + this.price + ", name=" + this.name + ", fluctuation=" + this.fluctuation + ")";
    }
}
