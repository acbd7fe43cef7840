/*
 * Result of fetchCached: resolved URL, body or null, and whether cached.
 */
package com.lanbetec.pocket.api;

class ResponseHolder {
    final ApiClient client;
    String url;
    boolean fromCache;
    String body;

    ResponseHolder(ApiClient client) {
        this.client = client;
    }
}
