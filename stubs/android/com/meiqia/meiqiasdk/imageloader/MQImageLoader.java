// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.imageloader;

/** Draws the chat's images; the app gives one to {@link MQImage#setImageLoader}. */
public abstract class MQImageLoader {
}
