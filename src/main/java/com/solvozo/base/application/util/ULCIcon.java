package com.solvozo.base.application.util;

import java.io.Serializable;
import java.net.URL;

/**
 * An image that the client loads from its URL.
 */
public class ULCIcon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final URL fUrl;

    public ULCIcon(URL url) {
        fUrl = url;
    }

    public URL getUrl() {
        return fUrl;
    }
}
