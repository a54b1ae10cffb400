/*
 * Handles the two buttons of the app-update announcement dialog that BlockInfoActivity builds. It
 * keeps the force flag, the activity and the update state given at construction. Index 0 opens the
 * app's store page through a market: intent and falls back to a web address. Index 1 ends the app
 * when the update is forced; otherwise it saves the offered version and continues to forward-page
 * info.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;

import com.ixvinix.pt.customerservice.AnnouncementDialog;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogListener
implements AnnouncementDialog.AnnouncementButtonListener {
    final boolean forceUpdate;
    final BlockInfoActivity activity;
    final LaunchState.AppUpdate appUpdate;

    UpdateDialogListener(boolean forceUpdate, BlockInfoActivity activity, LaunchState.AppUpdate appUpdate) {
        this.forceUpdate = forceUpdate;
        this.activity = activity;
        this.appUpdate = appUpdate;
    }

    @Override
    public void action(View view, int buttonIndex) {
        if (buttonIndex != 0) {
            if (buttonIndex == 1) {
                if (this.forceUpdate) {
                    this.activity.finish();
                    Process.killProcess(Process.myPid());
                } else {
                    this.activity.getViewModel().saveVersionCode(this.appUpdate.getVersion());
                    LaunchViewModel launchViewModel = this.activity.getViewModel();
                    Context context = this.activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                    Intent intent = this.activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                    launchViewModel.executeTask(new LaunchAction.GetForwardPageInfo(context, intent));
                }
            }
        } else {
            if (!this.forceUpdate) {
                this.activity.getViewModel().saveVersionCode(this.appUpdate.getVersion());
            }
            try {
                Context context = this.activity;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ixvinix.pt.customerservice")));
                this.activity.finish();
                System.gc();
            }
            catch (ActivityNotFoundException activityNotFoundException) {
                Context context = this.activity;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.ixvinix.pt.customerservice")));
            }
        }
    }
}
