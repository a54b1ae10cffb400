/*
 * Immutable pair of a nullable custExp string and a nullable list of Contract entries, with
 * value-based equals, hashCode and toString. Only custExp has a getter; contractList can be
 * reached only through equals, hashCode and toString.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class ContractData {
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String custExp;
    @org.jetbrains.annotations.Nullable()
    private final java.util.List<com.ixvinix.pt.customerservice.member.domain.model.Contract> contractList;

    public ContractData(@org.jetbrains.annotations.Nullable()
                        java.lang.String custExp, @org.jetbrains.annotations.Nullable()
                        java.util.List<com.ixvinix.pt.customerservice.member.domain.model.Contract> contractList) {
        super();
        this.custExp = custExp;
        // Keeps the list reference that was passed in, so later changes to that list by its owner
        // show up in equals, hashCode and toString here.
        this.contractList = contractList;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getCustExp() {
        return custExp;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContractData)) {
            return false;
        }
        ContractData data = (ContractData) other;
        if (!Intrinsics.areEqual(custExp, data.custExp)) {
            return false;
        }
        if (!Intrinsics.areEqual(contractList, data.contractList)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // A null field contributes 0. For example, custExp null and an empty list give 0 * 31 + 1
        // = 1, since an empty java.util.List hashes to 1.
        int result = (custExp == null ? 0 : custExp.hashCode()) * 31;
        return result + (contractList != null ? contractList.hashCode() : 0);
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "ContractData(custExp=" + custExp + ", contractList=" + contractList + ")";
    }
}
