/*
 * Describes one financial service: a required id plus an optional name, a flag, a sort position,
 * credit figures, several page URLs and a list of currencies. Construction requires only serviceId
 * to be non-null, and every other reference field may be null. Ten fields can be replaced later
 * through setters, while serviceId, serviceName, needSecurityCode, sortPosition and activeUrl keep
 * their constructor values. equals and hashCode cover all fifteen fields, so an instance changed
 * through a setter no longer equals or hashes like its earlier state.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FinancialServiceData {
    private String accountDetailUrl;
    private String activeUrl;
    private String billingUrl;
    private String creditLimit;
    /**
     * Raw List: its element type is not fixed here, and its equality and hash come from the list
     * implementation passed in.
     */
    private List currencies;
    private String eveAccountsPage;
    private String eveDepositPage;
    private String eveMarketPage;
    private String message;
    /**
     * Has no getter here; only equals, hashCode and toString read it.
     */
    private boolean needSecurityCode;
    /**
     * Nullable Integer rather than int, so an absent position stays null and hashes as 0.
     */
    private Integer sortPosition;
    private final String serviceId;
    private final String serviceName;
    private String shopUrl;
    private String usedCredit;

    /**
     * Only serviceId is checked, and the check throws before any assignment. The list is stored as
     * given, so later changes to that list show through getCurrencies and alter equals and
     * hashCode.
     */
    public FinancialServiceData(String serviceId, String serviceName, boolean needSecurityCode, Integer sortPosition, String activeUrl, String message, String usedCredit, String creditLimit, String accountDetailUrl, String shopUrl, String billingUrl, String eveAccountsPage, String eveDepositPage, String eveMarketPage, List currencies) {
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.needSecurityCode = needSecurityCode;
        this.sortPosition = sortPosition;
        this.activeUrl = activeUrl;
        this.message = message;
        this.usedCredit = usedCredit;
        this.creditLimit = creditLimit;
        this.accountDetailUrl = accountDetailUrl;
        this.shopUrl = shopUrl;
        this.billingUrl = billingUrl;
        this.eveAccountsPage = eveAccountsPage;
        this.eveDepositPage = eveDepositPage;
        this.eveMarketPage = eveMarketPage;
        this.currencies = currencies;
    }

    public final String getAccountDetailUrl() {
        return this.accountDetailUrl;
    }

    public final String getActiveUrl() {
        return this.activeUrl;
    }

    public final String getBillingUrl() {
        return this.billingUrl;
    }

    public final String getCreditLimit() {
        return this.creditLimit;
    }

    public final List getCurrencies() {
        return this.currencies;
    }

    public final String getEveAccountsPage() {
        return this.eveAccountsPage;
    }

    public final String getEveDepositPage() {
        return this.eveDepositPage;
    }

    public final String getEveMarketPage() {
        return this.eveMarketPage;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getShopUrl() {
        return this.shopUrl;
    }

    public final Integer getSortPosition() {
        return this.sortPosition;
    }

    public final String getUsedCredit() {
        return this.usedCredit;
    }

    /**
     * Setters accept null and replace the value without validation. Do not call them on an
     * instance that is in use as a HashMap key or HashSet member, since its hash changes.
     */
    public final void setAccountDetailUrl(String accountDetailUrl) {
        this.accountDetailUrl = accountDetailUrl;
    }

    public final void setBillingUrl(String billingUrl) {
        this.billingUrl = billingUrl;
    }

    public final void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     * Replaces the reference, not the contents; the previous list is left untouched.
     */
    public final void setCurrencies(List currencies) {
        this.currencies = currencies;
    }

    public final void setEveAccountsPage(String eveAccountsPage) {
        this.eveAccountsPage = eveAccountsPage;
    }

    public final void setEveDepositPage(String eveDepositPage) {
        this.eveDepositPage = eveDepositPage;
    }

    public final void setEveMarketPage(String eveMarketPage) {
        this.eveMarketPage = eveMarketPage;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public final void setUsedCredit(String usedCredit) {
        this.usedCredit = usedCredit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinancialServiceData)) {
            return false;
        }
        FinancialServiceData financialServiceData = (FinancialServiceData) obj;
        // needSecurityCode is compared with == and every other field through null-safe areEqual,
        // so two null fields count as equal. currencies are compared by the list's own equals.
        return Intrinsics.areEqual(this.serviceId, financialServiceData.serviceId) && Intrinsics.areEqual(this.serviceName, financialServiceData.serviceName) && this.needSecurityCode == financialServiceData.needSecurityCode && Intrinsics.areEqual(this.sortPosition, financialServiceData.sortPosition) && Intrinsics.areEqual(this.activeUrl, financialServiceData.activeUrl) && Intrinsics.areEqual(this.message, financialServiceData.message) && Intrinsics.areEqual(this.usedCredit, financialServiceData.usedCredit) && Intrinsics.areEqual(this.creditLimit, financialServiceData.creditLimit) && Intrinsics.areEqual(this.accountDetailUrl, financialServiceData.accountDetailUrl) && Intrinsics.areEqual(this.shopUrl, financialServiceData.shopUrl) && Intrinsics.areEqual(this.billingUrl, financialServiceData.billingUrl) && Intrinsics.areEqual(this.eveAccountsPage, financialServiceData.eveAccountsPage) && Intrinsics.areEqual(this.eveDepositPage, financialServiceData.eveDepositPage) && Intrinsics.areEqual(this.eveMarketPage, financialServiceData.eveMarketPage) && Intrinsics.areEqual(this.currencies, financialServiceData.currencies);
    }

    @Override
    public int hashCode() {
        // serviceId is hashed directly because the constructor guarantees it is non-null. Every
        // later reference field is null-checked and adds 0 when absent.
        int hashCode = this.serviceId.hashCode() * 31;
        String str = this.serviceName;
        // Boolean.hashCode gives 1231 for true and 1237 for false. With serviceId "A" (65),
        // serviceName null and the flag false, this prefix is (65*31+0)*31+1237 = 63702, times 31
        // = 1974762.
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + Boolean.hashCode(this.needSecurityCode)) * 31;
        Integer num = this.sortPosition;
        int intValue = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.activeUrl;
        int hashCode3 = (intValue + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.message;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.usedCredit;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.creditLimit;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.accountDetailUrl;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.shopUrl;
        int hashCode8 = (hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.billingUrl;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.eveAccountsPage;
        int hashCode10 = (hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.eveDepositPage;
        int hashCode11 = (hashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.eveMarketPage;
        int hashCode12 = (hashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
        List list = this.currencies;
        // currencies are folded in last. Because List.hashCode depends on element order,
        // reordering the same elements changes the result.
        return hashCode12 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in constructor order, with currencies rendered through the list's own
        // toString.
        return "FinancialServiceData(serviceId=" + this.serviceId + ", serviceName=" + this.serviceName + ", needSecurityCode=" + this.needSecurityCode + ", sortPosition=" + this.sortPosition + ", activeUrl=" + this.activeUrl + ", message=" + this.message + ", usedCredit=" + this.usedCredit + ", creditLimit=" + this.creditLimit + ", accountDetailUrl=" + this.accountDetailUrl + ", shopUrl=" + this.shopUrl + ", billingUrl=" + this.billingUrl + ", eveAccountsPage=" + this.eveAccountsPage + ", eveDepositPage=" + this.eveDepositPage + ", eveMarketPage=" + this.eveMarketPage + ", currencies=" + this.currencies + ")";
    }
}
