// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.imageloader;

import android.content.Context;
import android.widget.ImageView;

/** Draws the chat's images; the app gives one to {@link MQImage#setImageLoader}. */
public abstract class MQImageLoader {

    /** Shows the image at path (a URL or a file) in imageView, with placeholders while loading and on failure. */
    public abstract void displayImage(Context context, ImageView imageView, String path, int loadingResId, int failResId, int width, int height);
}
