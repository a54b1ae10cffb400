/*
 * Parcelable holder for one purchase record. Every field is a string, exactly as read from the
 * JSON reply. The record travels in a Bundle to the cancel result screen.
 */
package com.ixvinix.pt.customerservice.purchasequantity;

import android.os.Parcel;
import android.os.Parcelable;

public class LtePackagePurchaseHistoryItem implements Parcelable {
	public String buy_time;
	public String product_cde;
	public String product_type;
	public String cancel_user;
	public String main_seq_no;
	public String prod_type_dscr;
	public String qty;
	public String qty_unit;
	public String product_name;
	public String chrg_amt;
	public String ap_user;
	public String cancel_date;

	public LtePackagePurchaseHistoryItem() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; reordering either side
	 * alone scrambles the values.
	 */
	public LtePackagePurchaseHistoryItem(Parcel p) {
		buy_time = p.readString();
		product_cde = p.readString();
		product_type = p.readString();
		cancel_user = p.readString();
		main_seq_no = p.readString();
		prod_type_dscr = p.readString();
		qty = p.readString();
		qty_unit = p.readString();
		product_name = p.readString();
		chrg_amt = p.readString();
		ap_user = p.readString();
		cancel_date = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes null fields as null strings, and the parcel constructor reads them back as null.
	 */
	@Override
	public void writeToParcel(Parcel p, int flag) {
		p.writeString(buy_time);
		p.writeString(product_cde);
		p.writeString(product_type);
		p.writeString(cancel_user);
		p.writeString(main_seq_no);
		p.writeString(prod_type_dscr);
		p.writeString(qty);
		p.writeString(qty_unit);
		p.writeString(product_name);
		p.writeString(chrg_amt);
		p.writeString(ap_user);
		p.writeString(cancel_date);
	}

	/**
	 * The creator Bundle.getParcelable uses to rebuild the item on the receiving fragment.
	 */
	public static final Parcelable.Creator<LtePackagePurchaseHistoryItem> CREATOR = new Creator<LtePackagePurchaseHistoryItem>() {
		@Override
		public LtePackagePurchaseHistoryItem[] newArray(int size) {
			return new LtePackagePurchaseHistoryItem[size];
		}

		@Override
		public LtePackagePurchaseHistoryItem createFromParcel(Parcel source) {
			return new LtePackagePurchaseHistoryItem(source);
		}
	};
}
