// Stand-in for the Tencent QQ open SDK (not served): only the members this app calls.
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {
}
