package com.ixvinix.pt.customerservice.models;

/**
 * One slide of an image carousel (campaign banners, phone-guide pictures). The copy constructor
 * builds the wrap-around copies placed at both ends of a carousel list.
 */
public class GoodiesItem {
    public String title;
    public String desc;
    public String imageUrl;
    public String linkUrl;
    public String seq;
    public int position;

    public GoodiesItem() {
    }

    public GoodiesItem(GoodiesItem other) {
        this.title = other.title;
        this.desc = other.desc;
        this.imageUrl = other.imageUrl;
        this.linkUrl = other.linkUrl;
        this.seq = other.seq;
        this.position = other.position;
    }
}
