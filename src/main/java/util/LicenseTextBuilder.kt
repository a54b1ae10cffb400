package util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes parts of a license text clickable: items[i] is looked up in text and, where found, runs
 * listeners[i] when tapped. Items and listeners pair by index; an item that occurs twice is
 * linked at its first occurrence after the previous link.
 */
object LicenseTextBuilder {

    @JvmStatic
    fun build(text: String, items: Array<String>, listeners: Array<() -> Unit>): SpannableString {
        val spannable = SpannableString(text)
        var from = 0
        for (i in items.indices) {
            if (i >= listeners.size) break
            var start = text.indexOf(items[i], from)
            // An item that only occurs before the previous link is searched from the start.
            if (start < 0) start = text.indexOf(items[i])
            if (start < 0 || items[i].isEmpty()) continue
            val end = start + items[i].length
            val listener = listeners[i]
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = end
        }
        return spannable
    }
}
