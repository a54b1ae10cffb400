/*
 * Parcelable holder for one benefit's subject, image name and outside link, plus a position that
 * is used only in its disk-cache key.
 */
package com.ixvinix.pt.customerservice.exclusive;

import android.os.Parcel;
import android.os.Parcelable;

public class Benefit implements Parcelable {
	
	String news_subject="";
	String news_img="";
	String context_url="";
	
	/**
	 * pos is not written to the parcel or copied by the copy constructor, so after either it is 0.
	 */
	int pos;
	
	public Benefit() {
	}
	
	public Benefit(Parcel source) {
		news_subject = source.readString();
		news_img = source.readString();
		context_url = source.readString();
	}
	
	public Benefit(Benefit data) {
		news_subject = data.news_subject;
		news_img = data.news_img;
		context_url = data.context_url;
	}
	
	public String getKey() {
		// The key is the decimal hash of image + "_benefit_wide" + pos. For example, image "a.png"
		// at pos 2 hashes "a.png_benefit_wide2".
		return String.valueOf((news_img + "_benefit_wide" + pos).hashCode()); 
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor, or the fields would
		// be swapped.
		dest.writeString(news_subject);
		dest.writeString(news_img);
		dest.writeString(context_url);
	}
	
	public static final Parcelable.Creator<Benefit> CREATOR = new Creator<Benefit>() {
		
		@Override
		public Benefit[] newArray(int size) {
			return new Benefit[size];
		}
		
		@Override
		public Benefit createFromParcel(Parcel source) {
			return new Benefit(source);
		}
	};
}
