/*
 * Replaces an activity's ActionBar content with a centered custom view inflated from
 * layout_toolbar that shows a title and a back indicator. Callers can later change that title
 * through the R.id.title TextView inside the custom view.
 */
package com.ixvinix.pt.customerservice.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBar.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import com.ixvinix.pt.customerservice.R

object ToolbarHelper {

    /**
     * DESC: 設定 ActionBar title
     */
    fun setActionBarTitle(actionBar: ActionBar, title: String?) {
        // Does nothing when the bar has no custom view or no R.id.title inside it, for example
        // before setupToolbar has run.
        actionBar.customView?.findViewById<TextView?>(R.id.title)?.let {
            it.text = title
            it.invalidate()
        }
    }

    /**
     * DESC: 設定 toolbar
     *
     * @param activity  所在 page
     */
    fun setupToolbar(activity: AppCompatActivity, title: String) {
        // Inflated with no parent, so the layout params passed to setCustomView below set its
        // size: wrap width, full height, centered.
        val toolbar = LayoutInflater.from(activity)
            .inflate(R.layout.layout_toolbar, null)
        (toolbar.findViewById<View>(R.id.title) as TextView).text = title

        // Without a support ActionBar the inflated view is dropped and nothing changes.
        activity.supportActionBar?.let {
            it.setCustomView(
                toolbar, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
            // setDisplayOptions with a single flag clears every other display flag. The calls that
            // follow then turn the title off and the up arrow on.
            it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_navi_back)
        }
    }
}
