// Stand-in for XBanner (not served): only the members this app calls.
package com.stx.xhb.xbanner.entity;

/** Base class of the app's banner models; each model says what its page links to. */
public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
