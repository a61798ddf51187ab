// Stand-in for XBanner (not served): only the members this app calls.
package com.stx.xhb.xbanner.entity;

/** A banner page's model. */
public interface BaseBannerInfo {
}
