/*
 * Empty abstract BaseAdapter subtype that adds no members of its own.
 */
package com.ixvinix.pt.customerservice.customadapter;

import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter {
}
