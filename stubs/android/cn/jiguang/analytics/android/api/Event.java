// Stand-in for JAnalytics (not served): only the members this app calls.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** An analytics event with extra key-value pairs. */
public abstract class Event {
    final Map<String, String> extras = new LinkedHashMap<>();

    public Event addKeyValue(String key, String value) {
        extras.put(key, value);
        return this;
    }
}
