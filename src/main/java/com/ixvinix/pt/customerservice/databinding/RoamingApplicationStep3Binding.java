/*
 * Binds the roaming_application_step3 layout, a RelativeLayout root with two ImageViews and five
 * TextViews, into final fields. inflate produces the tree and passes it to bind, which checks ids
 * in order and throws NullPointerException naming the first missing one. The root is exposed both
 * through getRoot and as the rootLayout field, and both refer to the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationStep3Binding {
    private final RelativeLayout rootView;

    public final ImageView imageV;

    public final ImageView imageV2;

    public final TextView pkLongDscrText;

    public final TextView read;

    public final RelativeLayout rootLayout;

    public final TextView serviceItemMoney;

    public final TextView serviceItemName;

    public final TextView toCountry;

    private RoamingApplicationStep3Binding(RelativeLayout rootView, ImageView imageV,
            ImageView imageV2, TextView pkLongDscrText, TextView read,
            RelativeLayout rootLayout, TextView serviceItemMoney,
            TextView serviceItemName, TextView toCountry) {
        this.rootView = rootView;
        this.imageV = imageV;
        this.imageV2 = imageV2;
        this.pkLongDscrText = pkLongDscrText;
        this.read = read;
        this.rootLayout = rootLayout;
        this.serviceItemMoney = serviceItemMoney;
        this.serviceItemName = serviceItemName;
        this.toCountry = toCountry;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RoamingApplicationStep3Binding bind(View rootView) {
        int id;
        // Each lookup stores its id first, so the error path names the right view; if imageV,
        // imageV2 and pk_long_dscrText were found but read was not, the message names read.
        missingId: {
            id = R.id.imageV;
            ImageView imageV = ViewBindings.findChildViewById(rootView, id);
            if (imageV == null) {
                break missingId;
            }

            id = R.id.imageV2;
            ImageView imageV2 = ViewBindings.findChildViewById(rootView, id);
            if (imageV2 == null) {
                break missingId;
            }

            id = R.id.pk_long_dscrText;
            TextView pkLongDscrText = ViewBindings.findChildViewById(rootView, id);
            if (pkLongDscrText == null) {
                break missingId;
            }

            id = R.id.read;
            TextView read = ViewBindings.findChildViewById(rootView, id);
            if (read == null) {
                break missingId;
            }

            // rootLayout is taken from the root instead of a lookup because findChildViewById
            // searches only descendants. This cast sits between lookups, so a root that is not a
            // RelativeLayout throws ClassCastException only if imageV through read were all found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.service_item_money;
            TextView serviceItemMoney = ViewBindings.findChildViewById(rootView, id);
            if (serviceItemMoney == null) {
                break missingId;
            }

            id = R.id.service_item_name;
            TextView serviceItemName = ViewBindings.findChildViewById(rootView, id);
            if (serviceItemName == null) {
                break missingId;
            }

            id = R.id.to_country;
            TextView toCountry = ViewBindings.findChildViewById(rootView, id);
            if (toCountry == null) {
                break missingId;
            }

            // rootView is cast again here. Both arguments are the same object, so rootLayout and
            // getRoot() always agree.
            return new RoamingApplicationStep3Binding((RelativeLayout) rootView, imageV, imageV2, pkLongDscrText,
                    read, rootLayout, serviceItemMoney, serviceItemName, toCountry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RoamingApplicationStep3Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent. bind then runs on an already attached
        // root, so a missing child throws after the add.
        View root = inflater.inflate(R.layout.roaming_application_step3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
