// Stand-in for the JPush SDK (not served): only the members this app calls.
package cn.jpush.android.api;

/** A custom (pass-through) push message. */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
