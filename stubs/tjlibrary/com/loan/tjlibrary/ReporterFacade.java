// Stand-in for the maker's own tjlibrary ReporterFacade (com.loan.tjlibrary), which is not served:
// records each event report (launch, login) with the session and device it came from.
package com.loan.tjlibrary;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReporterFacade {
    /** Every report made in this process, oldest first, as "type|token|deviceId|lat|lng|package". */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    private ReporterFacade() {
    }

    /** Records one report; type is the event (the app sends 1 for launch, 2 for login). */
    public static void report(Context context, String token, String deviceId, String lat, String lng, int type) {
        String report = type + "|" + token + "|" + deviceId + "|" + lat + "|" + lng + "|" + context.getPackageName();
        REPORTS.add(report);
        Log.i("ReporterFacade", report);
    }
}
