/*
 * Turns a numeric code from the cloud into text from the app's string resources, in the language
 * the given context resolves; each call is one switch and keeps no state.
 */
package com.zenmedex.camera.utils;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * The message for a cloud answer code.
 */
public class CodeProperties {

    public static String getErrorStr(Context context, int code) {
        switch (code) {
            case 3001:
                return context.getString(R.string.Invalid_app_key_and_app_secret);
            case 4000:
                return context.getString(R.string.incorrect_format);
            case 5000:
                return context.getString(R.string.verification_code_error);
            case 5001:
                return context.getString(R.string.not_registered);
            case 5002:
                return context.getString(R.string.email_has_been_used);
            case 5003:
                return context.getString(R.string.phone_has_been_used);
            case 6000:
                return context.getString(R.string.verification_code_failed);
            // Any code not listed above, including 0 or a negative value, gets the net_noperfect
            // string, so a caller always has a message to show.
            default:
                return context.getString(R.string.net_noperfect);
        }
    }
}
