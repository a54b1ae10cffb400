package com.ixvinix.pt.customerservice.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One monthly data package (RP0010 relieved list entry): its service item code, name, basic price
 * and the price tiers by used quantity. Passed between fragments as Serializable.
 */
public final class ProductDetail implements Serializable {
    public String serviceItem = "";
    public String productName = "";
    public String basicPrice = "";
    public ArrayList<Detail> detailList = new ArrayList<>();

    public final void parse(JSONObject obj) {
        serviceItem = obj.optString("service_item");
        productName = obj.optString("product_name");
        basicPrice = obj.optString("basic_price");
        detailList.clear();
        JSONArray details = obj.optJSONArray("detail_list");
        if (details != null) {
            for (int i = 0; i < details.length(); i++) {
                JSONObject d = details.optJSONObject(i);
                if (d != null) {
                    Detail detail = new Detail();
                    detail.qtyRange = d.optString("qty_range");
                    detail.price = d.optString("price");
                    detailList.add(detail);
                }
            }
        }
    }

    /**
     * One price tier: the used-quantity range and the amount charged for it.
     */
    public static final class Detail implements Serializable {
        public String qtyRange = "";
        public String price = "";
    }
}
