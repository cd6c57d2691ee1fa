/*
 * A process-wide registry of open activities, keyed by each activity's toString and held through
 * soft references so that the registry alone does not keep them in memory. Activities register and
 * unregister themselves. finishAll closes every activity that can still be reached and resets the
 * singleton. finishAllExceptMain closes all but the main activity and keeps the registry.
 */
package com.brideren.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityStack {
    public Context context;
    private final HashMap<String, SoftReference<Activity>> activities = new HashMap<>();
    private static ActivityStack instance;


    private ActivityStack(Context context) {
        this.context = context;
    }

    /**
     * A lazy singleton: the first caller's context is kept, and later contexts are ignored until
     * finishAll clears the instance.
     */
    public static ActivityStack getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStack(context);
        }

        return instance;
    }

    public final void register(Activity activity) {
        this.activities.put(activity.toString(), new SoftReference<>(activity));
    }

    public final void finishAll() {
        Iterator<Map.Entry<String, SoftReference<Activity>>> iterator = this.activities.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, SoftReference<Activity>> entry = iterator.next();
            // get() returns null once the activity has been reclaimed, so such entries are skipped
            // rather than finished.
            Activity activity = entry.getValue().get();
            if(activity != null) {
                activity.finish();
            }
        }

        this.activities.clear();
        this.context = null;
        // Clearing the static field makes the next getInstance build a fresh, empty registry.
        instance = null;
    }

    public final void finishAllExceptMain() {
        Iterator<Map.Entry<String, SoftReference<Activity>>> iterator = this.activities.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, SoftReference<Activity>> entry = iterator.next();
            Activity activity = entry.getValue().get();
            // The match is on the fully qualified class name. Entries whose activity was reclaimed
            // stay in the map, and removing through the iterator avoids a
            // ConcurrentModificationException during the loop.
            if(activity != null && !activity.getClass().getName().equals("com.brideren.main.MainActivity")) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * The key must equal the toString value used when the activity registered, or nothing is
     * removed.
     */
    public final void unregister(Activity activity) {
        this.activities.remove(activity.toString());
    }
}
