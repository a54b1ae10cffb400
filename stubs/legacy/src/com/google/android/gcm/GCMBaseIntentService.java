/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService (the retired Google Cloud Messaging client
 * library, served by no registry). Only the members the app overrides. It dispatches the GCM intents
 * it receives (registration result, message, deleted messages) to the callbacks, as the library did.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    /**
     * The sender ids are ignored in this stub, unlike the library, which stores them.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String regId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (unregistered != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, unregistered);
            } else if (error != null) {
                if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                    // The result of onRecoverableError is ignored here, so no retry is scheduled,
                    // while the library schedules a retry with backoff when it returns true.
                    onRecoverableError(context, error);
                } else {
                    onError(context, error);
                }
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                int n = 0;
                try {
                    n = total == null ? 0 : Integer.parseInt(total);
                } catch (NumberFormatException e) {
                    n = 0;
                }
                onDeletedMessages(context, n);
            } else {
                onMessage(context, intent);
            }
        }
    }
}
