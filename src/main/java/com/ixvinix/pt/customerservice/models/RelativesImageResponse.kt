/*
 * Builds the FP0005 request URL for one relation and turns the response's "option" array into
 * RelativesImageItem entries. parseOptions appends to options and never clears it, so a second
 * call adds a second set of items.
 */
package com.ixvinix.pt.customerservice.models

import android.net.Uri
import com.ixvinix.pt.customerservice.CustomerParam
import org.json.JSONObject
import java.util.LinkedList

class RelativesImageResponse : ServiceModel() {
    val options = LinkedList<RelativesImageItem>()

    fun buildRelationUrl(relation: String): String {
        // appendQueryParameter encodes each value and keeps the order in which the parameters are
        // added.
        val builder = Uri.parse(CustomerParam.baseUrl).buildUpon()
        builder.appendQueryParameter("type", "FP0005")
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("relation", relation)
        return builder.build().toString()
    }

    fun parseOptions(data: JSONObject) {
        val array = data.optJSONArray("option")
        if (array != null) {
            var i = 0
            val length = array.length()
            while (i < length) {
                val item = RelativesImageItem(null, null, null)
                val obj = array.optJSONObject(i)
                // Each option object is read as holding one key. If it has several, the last key
                // from iteration sets name and value. If it has none, name and value stay null.
                val iter = obj.keys()
                while (iter.hasNext()) {
                    item.name = iter.next()
                    item.value = obj.optString(item.name)
                    item.selectedIndex = -1
                    item.isSelected = false
                }
                options.add(item)
                i++
            }
        }
    }
}
