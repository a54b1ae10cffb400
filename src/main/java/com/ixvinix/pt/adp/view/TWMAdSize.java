/*
 * Stand-in for the ad service's banner size (the ad SDK's adp.view package is not in the tree and
 * its ad server is an outside service). Only the size the app uses: the 320 x 50 dp banner.
 */
package com.ixvinix.pt.adp.view;

public enum TWMAdSize {
    BANNER(320, 50);

    public final int widthDp;
    public final int heightDp;

    TWMAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
