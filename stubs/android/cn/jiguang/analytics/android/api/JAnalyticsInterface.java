// Stand-in for JAnalytics (not served): only the members this app calls.
// The analytics service is not rebuilt: page views and events go to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

/** Page and event reporting. */
public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onEvent(Context context, Event event) {
        Log.d(TAG, "event " + event);
    }
}
