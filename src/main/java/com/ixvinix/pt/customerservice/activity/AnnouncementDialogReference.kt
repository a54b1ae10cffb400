/*
 * Adapts MainActivity's announcement dialog to a plain (Announcement) -> Unit callback so other
 * code can trigger it.
 */
package com.ixvinix.pt.customerservice.activity

import com.ixvinix.pt.customerservice.main.Announcement

/**
 * Reference callback for showing announcement dialog
 */
internal class AnnouncementDialogReference(
    private val activity: MainActivity
) : (Announcement) -> Unit {
    override fun invoke(data: Announcement) {
        activity.loadAndShowAnnouncementDialog(data)
    }
}
