// Stand-in for PictureSelector 2.x's DateUtils (com.luck.picture.lib.tools), which is not served in
// that API: formats a media duration.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** A duration in ms as "mm:ss" (minutes keep counting past 59). */
    public static String timeParse(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
