/*
 * Sends one pwg.images.rate request with rate 5 for the stored image id to the client's current
 * server, discarding the response and any exception.
 */
package com.lanbetec.pocket.api;

class RateTask implements Runnable {
    private final String imageId;

    final ApiClient client;

    RateTask(ApiClient client, String imageId) {
        this.client = client;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        try
        {
            String path = "/quick_ws.php?format=json&method=pwg.images.rate&rate=5&image_id=" + this.imageId;
            String url = client.resolveUrl(path);
            client.fetchText(url);
        }
        catch(Exception exception)
        {
        }
    }
}
