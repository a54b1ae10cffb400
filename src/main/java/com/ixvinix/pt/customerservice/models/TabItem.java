/*
 * Pairs a tab title and an optional icon with the Fragment shown for that tab.
 */
package com.ixvinix.pt.customerservice.models;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

public class TabItem {
    public String title;
    public Drawable icon;
    public Fragment fragment;

    /**
     * icon stays null with this constructor.
     */
    public TabItem(String mTitle, Fragment mFragment) {
        title = mTitle;
        fragment = mFragment;
    }

    public TabItem(String mTitle, Drawable drawable, Fragment mFragment) {
        title = mTitle;
        icon = drawable;
        fragment = mFragment;
    }
}
