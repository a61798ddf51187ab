/*
 * Wraps a string map as one Serializable object; the setter stores the given map itself, and
 * serializing succeeds only if that map's class is serializable.
 */
package com.pelrovex.m.juoooapp.model;

import java.io.Serializable;
import java.util.Map;

public class BundleData implements Serializable {

    private Map<String, String> newsItems;

    public Map<String, String> getNewsItems() {
        return newsItems;
    }
    public void setNewsItems(Map<String, String> newsItems) {
        this.newsItems = newsItems;
    }
}
