// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.imageloader;

/** Holds the image loader the chat draws its images with. */
public class MQImage {
    private static MQImageLoader imageLoader;

    public static void setImageLoader(MQImageLoader loader) {
        imageLoader = loader;
    }
}
