/*
 * Immutable pair of a quota id and a money amount, both kept as strings and compared by value, so
 * equal items can stand in for each other in sets or as map keys.
 */
package com.ixvinix.pt.customerservice.models;

public final class DcbQuotaItem {
    
    private final String quotaId;
    private final String quotaMoney;

    public DcbQuotaItem(String id, String money) {
        this.quotaId = id;
        this.quotaMoney = money;
    }

    /**
     * @return The quotaId
     * String
     */
    public final String getQuotaId() {
        return quotaId;
    }

    /**
     * @return The quotaMoney
     * String
     */
    public final String getQuotaMoney() {
        return quotaMoney;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this==o) { return true; }
        if (!(o instanceof DcbQuotaItem)) { return false; }
        DcbQuotaItem dcbQuotaItem = (DcbQuotaItem)o;
        // Both fields are compared with String.equals, so they must be non-null; a null field on
        // this side throws a NullPointerException.
        if (!this.quotaId.equals(dcbQuotaItem.quotaId)) { return false; }
        if (!this.quotaMoney.equals(dcbQuotaItem.quotaMoney)) { return false; }
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = this.quotaId.hashCode();
        // Multiplying by 31 before adding the second hash makes field order matter, and equal id
        // and money always give equal hashes, matching equals.
        result = 31*result+this.quotaMoney.hashCode();
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Example output: DcbQuotaItem(id=Q1, money=100).
        return "DcbQuotaItem(id=" + quotaId + ", money=" + quotaMoney + ")";
    }
    
}
