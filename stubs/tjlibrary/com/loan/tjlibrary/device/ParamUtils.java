// Stand-in for the maker's own tjlibrary ParamUtils (com.loan.tjlibrary.device), which is not
// served: the device id sent with reports.
package com.loan.tjlibrary.device;

import android.content.Context;
import android.provider.Settings;

public final class ParamUtils {

    private ParamUtils() {
    }

    /** The device's Settings.Secure.ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
