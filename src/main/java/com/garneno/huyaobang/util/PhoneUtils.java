/*
 * Opens the system dialer with a number filled in, through an ACTION_DIAL intent started from the
 * application context.
 */
package com.garneno.huyaobang.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garneno.hybbase.ApplicationForModule;

/**
 * Phone helpers.
 */
public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void sendToPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The application context is not an activity, so starting an activity from it needs the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On a device with no app for the dial intent, the call does nothing.
        try {
            ApplicationForModule.appContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
