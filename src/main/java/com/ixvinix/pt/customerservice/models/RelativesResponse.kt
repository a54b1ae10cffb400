/*
 * Builds the FP0003 header-check URL and reads the reply into checkFlag, groupId, headerOptions
 * and errorMessage. The setters are private, so only parseResponse changes this state. Success and
 * failure fill different fields, and fields from an earlier call are not reset.
 */
package com.ixvinix.pt.customerservice.models

import android.net.Uri
import android.util.Base64
import com.ixvinix.pt.customerservice.CustomerParam
import org.json.JSONObject
import java.util.LinkedList

class RelativesResponse : ServiceModel() {
    var checkFlag = ""
        private set
    var headerOptions = LinkedList<RelativesItem>()
        private set
    var errorMessage = ""
        private set
    var groupId = ""
        private set

    fun buildHeaderUrl(header_phone: String, check_key: String, primary_package_code: String): String {
        val uriBuilder = Uri.parse(CustomerParam.baseUrl).buildUpon()
        uriBuilder.appendQueryParameter("type", "FP0003")
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
        // The phone is Base64 encoded with DEFAULT flags, which end the output with a line break.
        // For example "0912" becomes "MDkxMg==" plus a newline, which appendQueryParameter sends
        // as %0A.
        val headerPhone = String(
            Base64.encode(
                header_phone.toByteArray(Charsets.UTF_8),
                Base64.DEFAULT
            ), Charsets.UTF_8
        )
        uriBuilder.appendQueryParameter("header_phone", headerPhone)
            .appendQueryParameter("check_key", check_key)
            .appendQueryParameter("package_cde", primary_package_code)
        return uriBuilder.build().toString()
    }

    fun parseResponse(data: JSONObject) {
        checkFlag = data.optString("check_flag")
        // The match is exact and case-sensitive. A missing check_flag gives "" from optString and
        // is handled as a failure.
        if ("Y" == checkFlag) {
            groupId = data.optString("group_id")
            val array = data.optJSONArray("header_option")
            if (array != null) {
                var i = 0
                val length = array.length()
                while (i < length) {
                    val item = RelativesItem()
                    val obj = array.optJSONObject(i)
                    val iter = obj.keys()
                    // As with the image options, the last key of each object wins, and its value
                    // becomes the relation.
                    while (iter.hasNext()) {
                        item.name = iter.next()
                        item.relation = obj.optString(item.name)
                    }
                    headerOptions.add(item)
                    i++
                }
            }
        } else {
            // The error text is "" when errMsgDesc is missing. groupId and headerOptions keep any
            // values from earlier calls.
            errorMessage = data.optString("errMsgDesc")
        }
    }
}
