// Stand-in for JAnalytics (not served): only the members this app calls.
package cn.jiguang.analytics.android.api;

/** A page was browsed for a while. */
public class BrowseEvent extends Event {
    private final String browseId;
    private final String browseName;
    private final String browseType;
    private final long duration;

    public BrowseEvent(String browseId, String browseName, String browseType, long duration) {
        this.browseId = browseId;
        this.browseName = browseName;
        this.browseType = browseType;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "browse " + browseType + " " + browseId + " \"" + browseName + "\" " + duration + "s " + extras;
    }
}
