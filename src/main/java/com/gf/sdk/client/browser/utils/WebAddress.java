/*
 * Validates and normalizes a typed address at construction, so any instance holds an http or https
 * address with a host.
 */
package com.gf.sdk.client.browser.utils;

import android.net.Uri;

/**
 * 网址规范化：没有协议时补 http，协议只接受 http/https，必须有主机；否则抛 IllegalArgumentException
 */
public class WebAddress {

    private final Uri uri;

    public WebAddress(String address) {
        String text = address.trim();
        if (!text.contains("://")) {
            text = "http://" + text;
        }
        Uri parsed = Uri.parse(text);
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme().toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            throw new IllegalArgumentException("bad scheme: " + address);
        }
        if (parsed.getHost() == null || parsed.getHost().isEmpty()) {
            throw new IllegalArgumentException("no host: " + address);
        }
        String path = parsed.getEncodedPath();
        // Lowercases the scheme and turns an empty path into "/", so an upper-case scheme is
        // lowered and a bare host gains a trailing slash.
        uri = parsed.buildUpon().scheme(scheme).encodedPath(path == null || path.isEmpty() ? "/" : path).build();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
