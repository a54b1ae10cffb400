/*
 * Sets a launcher icon badge count through the ShortcutBadger library, choosing the call by device
 * maker.
 */
package com.ixvinix.pt.customerservice.FCM;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.ixvinix.pt.customerservice.AppLog;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import me.leolin.shortcutbadger.ShortcutBadger;

public abstract class IconBadgeHelper {
    public static void updateBadgeCount(Context context, Notification notification, int badgeCount) {
        AppLog.logDebug("IconBadgeHelper", "updateBadgeCount " + badgeCount);

        // Xiaomi devices, matched case-insensitively, get the count attached to the notification
        // itself via applyNotification; every other maker goes through applyCountOrThrow.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            ShortcutBadger.applyNotification(context, notification, badgeCount);
        } else {
            try {
                AppLog.logDebug("IconBadgeHelper", "updateBadgeCount " + ShortcutBadger.isBadgeCounterSupported(context));
                AppLog.logDebug("IconBadgeHelper", "updateBadgeCount " + badgeCount);
                // On a launcher that cannot show badges, the ShortcutBadgeException is only logged
                // and the caller is not told.
                ShortcutBadger.applyCountOrThrow(context, badgeCount);
            } catch (ShortcutBadgeException e) {
                AppLog.logDebug("IconBadgeHelper", "ShortcutBadgeException " + e.toString());
            }


        }
    }

}
