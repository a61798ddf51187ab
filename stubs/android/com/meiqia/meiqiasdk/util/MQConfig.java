// Stand-in for the Meiqia chat SDK (not served): only the members this app calls.
package com.meiqia.meiqiasdk.util;

/** Chat settings. */
public class MQConfig {
    /** Whether the chat offers voice messages. */
    public static boolean isVoiceSwitchOpen = true;
}
