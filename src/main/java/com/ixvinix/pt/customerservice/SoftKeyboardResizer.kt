/*
 * Resizes the first child of the activity's content frame so its height matches the bottom of the
 * visible window area, shrinking it when the keyboard covers part of the screen. A global layout
 * listener registered at construction reruns the check on each layout pass. It acts only when the
 * visible bottom has changed. It must be built after the content view is set, since the child is
 * looked up once in the field initializer.
 */
package com.ixvinix.pt.customerservice

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 *
 *
 * 當軟體鍵盤出現時自動調整容器的大小，以符合適當的鍵盤高度。
 *
 */
class SoftKeyboardResizer(activity: Activity) {

    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private var lastVisibleHeight = 0
    private val contentChild: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private val childLayoutParams: FrameLayout.LayoutParams = contentChild.layoutParams as FrameLayout.LayoutParams


    private val visibleFrameBottom: Int
        get() {
            val visibleFrame = Rect()
            contentChild.getWindowVisibleDisplayFrame(visibleFrame)

            return visibleFrame.bottom
        }

    init {

        contentChild.viewTreeObserver.addOnGlobalLayoutListener {

            onLayoutChanged()
        }
    }


    private fun onLayoutChanged() {

        adjustForKeyboard()

    }


    private fun adjustForKeyboard() {

        val rootHeight = visibleFrameBottom

        if (rootHeight != lastVisibleHeight) {

            val windowHeight = contentChild.rootView.height
            val heightDifference = windowHeight - rootHeight
            // A gap larger than a quarter of the window counts as a keyboard; for example, a
            // window of 2000 with visible bottom 1200 gives a gap of 800, which is over 500, so
            // the height becomes 1200.
            val smallHeightDifference = heightDifference > windowHeight / 4

            if (smallHeightDifference) {

                childLayoutParams.height = windowHeight - heightDifference

            } else {
                childLayoutParams.height = rootHeight

            }

            contentChild.requestLayout()
            // Storing the bottom stops a loop, since requestLayout triggers another global layout,
            // which now sees no change.
            lastVisibleHeight = rootHeight

        }

    }

}
