package com.ixvinix.pt.customerservice.models;

/**
 * One campaign banner of the CI0078 reply ("campaigns" array). The copy constructor builds the
 * wrap-around copies placed at both ends of the banner pager.
 */
public class CI0078 {
    public String content;
    public String imgPath;
    public String contentId;
    public String url;
    public String stepId;
    public int position;

    public CI0078() {
    }

    public CI0078(CI0078 other) {
        this.content = other.content;
        this.imgPath = other.imgPath;
        this.contentId = other.contentId;
        this.url = other.url;
        this.stepId = other.stepId;
        this.position = other.position;
    }
}
