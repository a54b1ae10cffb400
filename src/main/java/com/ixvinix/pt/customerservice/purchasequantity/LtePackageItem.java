/*
 * Holds one LTE package's fields as strings so a package can travel between Android components in
 * a Parcel. The Parcel constructor and writeToParcel handle all 15 fields in the same order, so a
 * field added to one must be added to the other at the same position. CREATOR is the entry point
 * Android uses to rebuild instances and arrays.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.os.Parcel;
import android.os.Parcelable;

public class LtePackageItem implements Parcelable {

    public String period;
    public String product_cde;
    public String product_type;
    public String product_type_name;
    public String chrg_item;
    public String period_type;
    public String product_sub_name;
    public String qty;
    public String qty_unit;
    public String name;
    public String chrg_amt;
    public String exp_end_date;
    public String prod_net_grp;
    public String product_kind;
    public String hotspot_qty;

    /**
     * Empty instance whose public fields are filled in directly by the code that builds it.
     */
    public LtePackageItem() { }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift values
     * into the wrong fields.
     */
    LtePackageItem(Parcel dest) {
        period = dest.readString();
        product_cde = dest.readString();
        product_type = dest.readString();
        product_type_name = dest.readString();
        chrg_item = dest.readString();
        period_type = dest.readString();
        product_sub_name = dest.readString();
        qty = dest.readString();
        qty_unit = dest.readString();
        name = dest.readString();
        chrg_amt = dest.readString();
        exp_end_date = dest.readString();
        prod_net_grp = dest.readString();
        product_kind = dest.readString();
        hotspot_qty = dest.readString();
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are stored, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields round-trip as null.
        dest.writeString(period);
        dest.writeString(product_cde);
        dest.writeString(product_type);
        dest.writeString(product_type_name);
        dest.writeString(chrg_item);
        dest.writeString(period_type);
        dest.writeString(product_sub_name);
        dest.writeString(qty);
        dest.writeString(qty_unit);
        dest.writeString(name);
        dest.writeString(chrg_amt);
        dest.writeString(exp_end_date);
        dest.writeString(prod_net_grp);
        dest.writeString(product_kind);
        dest.writeString(hotspot_qty);
    }

    public static final Parcelable.Creator<LtePackageItem> CREATOR
            = new Parcelable.Creator<LtePackageItem>() {
        public LtePackageItem createFromParcel(Parcel in) {
            return new LtePackageItem(in);
        }
    
        // Only allocates; Android fills the slots.
        public LtePackageItem[] newArray(int size) {
            return new LtePackageItem[size];
        }
    };
}
