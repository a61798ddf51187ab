// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.widget.Toast;

/** Small helpers of the chat. */
public class MQUtils {

    /** A short toast with the given string. */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
