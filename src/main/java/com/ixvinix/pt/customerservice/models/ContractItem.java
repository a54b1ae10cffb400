/*
 * Carries one contract entry's nine strings between screens in a Parcel. The Parcel constructor
 * reads them back in the order writeToParcel writes them, and CREATOR is what Android calls to
 * rebuild the item.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One po_project entry of the contract reply, handed from ContractRateFragment to the tab
 * (ContractRateFragment2) that shows it. promNoticeLabel holds the project code, which is how the
 * CI0109 promotion notice of the same project is found.
 */
public class ContractItem implements Parcelable {
    /**
     * Each field starts as "" so a newly built item has no null text; a Parcel read can still
     * bring back null.
     */
    public String planName = "";
    public String promNoticeLabel = "";
    public String promDesc = "";
    public String contractDesc = "";
    public String contractStartDate = "";
    public String contractEndDate = "";
    public String consentDesc = "";
    public String poProjectSeqNbr = "";
    public String consentFlag = "";

    public ContractItem() {
    }

    /**
     * Protected, so outside code gets instances through CREATOR. The nine reads must keep the
     * exact order of the writes below, or every later field takes its neighbour's value.
     */
    protected ContractItem(Parcel in) {
        planName = in.readString();
        promNoticeLabel = in.readString();
        promDesc = in.readString();
        contractDesc = in.readString();
        contractStartDate = in.readString();
        contractEndDate = in.readString();
        consentDesc = in.readString();
        poProjectSeqNbr = in.readString();
        consentFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor, with planName first and consentFlag last.
        dest.writeString(planName);
        dest.writeString(promNoticeLabel);
        dest.writeString(promDesc);
        dest.writeString(contractDesc);
        dest.writeString(contractStartDate);
        dest.writeString(contractEndDate);
        dest.writeString(consentDesc);
        dest.writeString(poProjectSeqNbr);
        dest.writeString(consentFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractItem> CREATOR = new Creator<ContractItem>() {
        @Override
        public ContractItem createFromParcel(Parcel in) {
            return new ContractItem(in);
        }

        @Override
        public ContractItem[] newArray(int size) {
            return new ContractItem[size];
        }
    };
}
