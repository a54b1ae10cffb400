package com.ixvinix.pt.customerservice.models;

/**
 * One family-plan application record: when it was verified, the group leader's number, its
 * progress, and the reason with its remark.
 */
public final class TeamMembeRreview_Item {
    public String applicationDate = "";
    public String groupNumber = "";
    public String applicationProgress = "";
    public String description = "";
    public String descriptionDetail = "";
}
