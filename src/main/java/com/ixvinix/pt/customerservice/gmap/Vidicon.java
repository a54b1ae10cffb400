/*
 * Holds a map point with x and y integers, a name and a URL, each of which can be changed after
 * construction.
 */
package com.ixvinix.pt.customerservice.gmap;

import com.google.android.maps.GeoPoint;

public class Vidicon {
	/**
	 * Despite its name, this field holds a whole GeoPoint, latitude and longitude together.
	 */
	private GeoPoint Longitude;
	private int x;
	private int y;
	private String VName;
	private String url;
	
	public Vidicon(GeoPoint Longitude,int x,int y,String VName,String url) {
		this.Longitude = Longitude;
		this.x = x;
		this.y = y;
		this.VName=VName;
		this.url=url;
	}
	public GeoPoint getLongitude() {
		return Longitude;
	}
	public void setLongitude(GeoPoint Longitude) {
		this.Longitude = Longitude;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public String getVName() {
		return VName;
	}
	public void setVName(String VName) {
		this.VName = VName;
	}
	public String getURL() {
		return url;
	}
	public void setURL(String url) {
		this.url = url;
	}
}
