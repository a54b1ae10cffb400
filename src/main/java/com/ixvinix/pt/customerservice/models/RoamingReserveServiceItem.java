/*
 * Value object for one roaming reservation service entry: seventeen strings passed to the
 * constructor, most of them exposed through getters. The fields are private and written only by
 * the constructor, so an instance does not change once built. equals, hashCode and toString all
 * cover every field, so two entries with the same seventeen values act as one in sets and as map
 * keys. Every argument must be non-null for equals and hashCode to work, since both call methods
 * on each field.
 */
package com.ixvinix.pt.customerservice.models;

public final class RoamingReserveServiceItem {
    
    /**
     * The field order here matches the constructor parameters and is the order equals, hashCode
     * and toString follow.
     */
    private String svcItem;
    private String svcItemDscr;
    private String workOrderAction;
    private String actionType;
    private String crDate;
    private String workOrderNbr;
    private String expectEndDate;
    /**
     * Named actionDateValue, but filled from the action_date parameter and read by getActionDate.
     */
    private String actionDateValue;
    private String actionTypeDscr;
    private String isLeader;
    private String leader;
    private String subMsisdn;
    private String cancel;
    private String refWorkOrderNbr;
    private String roamingCountry;
    private String svcUrl;
    private String svcUrlTitle;

    /**
     * @param svc_item
     * @param svc_item_dscr
     * @param work_order_action
     * @param action_type
     * @param cr_date
     * @param work_order_nbr
     * @param expect_end_date
     * @param action_date
     * @param action_type_dscr
     * @param is_leader
     * @param leader
     * @param sub_msisdn
     * @param cancel
     * @param ref_work_order_nbr
     * @param roaming_country
     * @param svcUrl
     * @param svcUrlTitle
     */
    public RoamingReserveServiceItem(String svc_item, String svc_item_dscr, String work_order_action,
            String action_type, String cr_date, String work_order_nbr, String expect_end_date, String action_date,
            String action_type_dscr, String is_leader, String leader, String sub_msisdn, String cancel,
            String ref_work_order_nbr, String roaming_country, String svcUrl, String svcUrlTitle) {

        // Each snake_case parameter goes to its camelCase field one to one, with no value checked
        // or changed.
        this.svcItem = svc_item;
        this.svcItemDscr = svc_item_dscr;
        this.workOrderAction = work_order_action;
        this.actionType = action_type;
        this.crDate = cr_date;
        this.workOrderNbr = work_order_nbr;
        this.expectEndDate = expect_end_date;
        this.actionDateValue = action_date;
        this.actionTypeDscr = action_type_dscr;
        // isLeader and leader are separate strings, stored as given, with no link between them
        // checked.
        this.isLeader = is_leader;
        this.leader = leader;
        this.subMsisdn = sub_msisdn;
        this.cancel = cancel;
        this.refWorkOrderNbr = ref_work_order_nbr;
        this.roamingCountry = roaming_country;
        this.svcUrl = svcUrl;
        this.svcUrlTitle = svcUrlTitle;
    }

    /**
     * @return the actionDate
     * String
     */
    public final String getActionDate() {
        // The getter name drops the Value suffix of its field.
        return actionDateValue;
    }

    /**
     * @return the cancel
     * String
     */
    public final String getCancel() {
        return cancel;
    }

    /**
     * @return the crDate
     * String
     */
    public final String getCrDate() {
        return crDate;
    }

    /**
     * @return the expectEndDate
     * String
     */
    public final String getExpectEndDate() {
        return expectEndDate;
    }

    /**
     * @return the leader
     * String
     */
    public final String getLeader() {
        return leader;
    }

    /**
     * @return the refWorkOrderNbr
     * String
     */
    public final String getRefWorkOrderNbr() {
        return refWorkOrderNbr;
    }

    /**
     * @return the roamingCountry
     * String
     */
    public final String getRoamingCountry() {
        return roamingCountry;
    }

    /**
     * @return the subMsisdn
     * String
     */
    public final String getSubMsisdn() {
        return subMsisdn;
    }

    /**
     * @return the svcUrl
     * String
     */
    public final String getSvcUrl() {
        // svcUrl and svcUrlTitle are stored as given; nothing here checks that the URL is well
        // formed.
        return svcUrl;
    }

    /**
     * @return the svcUrlTitle
     * String
     */
    public final String getSvcUrlTitle() {
        return svcUrlTitle;
    }

    /**
     * @return the svcItem
     * String
     */
    public final String getSvcItem() {
        return svcItem;
    }

    /**
     * @return the svcItemDscr
     * String
     */
    public final String getSvcItemDscr() {
        return svcItemDscr;
    }

    /**
     * @return the workOrderAction
     * String
     */
    public final String getWorkOrderAction() {
        return workOrderAction;
    }

    /**
     * @return the workOrderNbr
     * String
     */
    public final String getWorkOrderNbr() {
        return workOrderNbr;
    }

    /**
     * @return the isLeader
     * String
     */
    public final String getIsLeader() {
        // Returns the text passed as is_leader rather than a boolean, so callers compare it as a
        // string.
        return isLeader;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check skips all field comparisons when both references are the same object;
        // instanceof also returns false for null.
        if (this == o) { return true; }
        if (!(o instanceof RoamingReserveServiceItem)) { return false; }
        // The class is final, so the instanceof check admits only RoamingReserveServiceItem
        // itself.
        RoamingReserveServiceItem other = (RoamingReserveServiceItem) o;

        // Comparison stops at the first differing field in declaration order; a null field on this
        // side throws, while a null on the other side only makes that field unequal.
        if (!this.svcItem.equals(other.svcItem)) { return false; }
        if (!this.svcItemDscr.equals(other.svcItemDscr)) { return false; }
        if (!this.workOrderAction.equals(other.workOrderAction)) { return false; }
        if (!this.actionType.equals(other.actionType)) { return false; }
        if (!this.crDate.equals(other.crDate)) { return false; }
        if (!this.workOrderNbr.equals(other.workOrderNbr)) { return false; }
        if (!this.expectEndDate.equals(other.expectEndDate)) { return false; }
        if (!this.actionDateValue.equals(other.actionDateValue)) { return false; }
        if (!this.actionTypeDscr.equals(other.actionTypeDscr)) { return false; }
        if (!this.isLeader.equals(other.isLeader)) { return false; }
        if (!this.leader.equals(other.leader)) { return false; }
        if (!this.subMsisdn.equals(other.subMsisdn)) { return false; }
        if (!this.cancel.equals(other.cancel)) { return false; }
        if (!this.refWorkOrderNbr.equals(other.refWorkOrderNbr)) { return false; }
        if (!this.roamingCountry.equals(other.roamingCountry)) { return false; }
        if (!this.svcUrl.equals(other.svcUrl)) { return false; }
        if (!this.svcUrlTitle.equals(other.svcUrlTitle)) { return false; }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from svcItem's hash and folds in the other sixteen fields in the same order as
        // equals, multiplying by 31 each time; overflow wraps around as Java int arithmetic does.
        int result = this.svcItem.hashCode();

        result = 31*result+this.svcItemDscr.hashCode();
        result = 31*result+this.workOrderAction.hashCode();
        result = 31*result+this.actionType.hashCode();
        result = 31*result+this.crDate.hashCode();
        result = 31*result+this.workOrderNbr.hashCode();
        result = 31*result+this.expectEndDate.hashCode();
        result = 31*result+this.actionDateValue.hashCode();
        result = 31*result+this.actionTypeDscr.hashCode();
        result = 31*result+this.isLeader.hashCode();
        result = 31*result+this.leader.hashCode();
        result = 31*result+this.subMsisdn.hashCode();
        result = 31*result+this.cancel.hashCode();
        result = 31*result+this.refWorkOrderNbr.hashCode();
        result = 31*result+this.roamingCountry.hashCode();
        result = 31*result+this.svcUrl.hashCode();
        result = 31*result+this.svcUrlTitle.hashCode();

        // The same fields feed equals and hashCode, so equal items always produce the same hash,
        // as HashMap and HashSet require.
        return result;
    }

    @Override
    public String toString() {
        // Labels use the constructor's snake_case parameter names rather than the field names, for
        // example action_date for actionDateValue; only svcUrl and svcUrlTitle keep their
        // camelCase names.
        return "RoamingReserveServiceItem(svc_item=" + this.svcItem + ", svc_item_dscr=" + this.svcItemDscr
                + ", work_order_action=" + this.workOrderAction + ", action_type=" + this.actionType
                + ", cr_date=" + this.crDate + ", work_order_nbr=" + this.workOrderNbr
                + ", expect_end_date=" + this.expectEndDate + ", action_date=" + this.actionDateValue
                + ", action_type_dscr=" + this.actionTypeDscr + ", is_leader=" + this.isLeader
                + ", leader=" + this.leader + ", sub_msisdn=" + this.subMsisdn + ", cancel=" + this.cancel
                + ", ref_work_order_nbr=" + this.refWorkOrderNbr + ", roaming_country=" + this.roamingCountry
                + ", svcUrl=" + this.svcUrl + ", svcUrlTitle=" + this.svcUrlTitle + ")";
    }
}
