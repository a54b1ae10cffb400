/*
 * Holds two shared, mutable static JSON key names: name and img_url.
 */
package com.ixvinix.pt.customerservice.models;

public abstract class ItemKeys extends ServiceModel {
    public static String nameKey = "name";
    public static String imgUrlKey = "img_url";
}
