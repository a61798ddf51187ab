// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.imageloader;

/** Takes the image loader the chat would draw its images with (no chat here, so nothing draws). */
public class MQImage {
    public static void setImageLoader(MQImageLoader loader) {
    }
}
