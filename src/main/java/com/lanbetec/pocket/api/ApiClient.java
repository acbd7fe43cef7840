/*
 * Fetches gallery data over HTTP GET from one of two configured servers and turns the JSON into
 * lists of images, categories and scores. Each list method builds a relative path and passes it to
 * fetchCached, which tries a recent cached copy, then the network, then any cached copy, and the
 * method parses whatever body comes back. Fresh bodies that parse into enough entries are written
 * back to the cache. The shared serverIndex is set from the locale in the constructor and dropped
 * to 0 after a failed China-server request, and it decides which base URL resolveUrl prepends on
 * every later call. Ratings run as a background task, and image details skip the cache.
 */
package com.lanbetec.pocket.api;

import android.net.Uri;
import android.util.Log;

import com.daltarix.HashUtil;
import com.daltarix.ImageSaver;
import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.favorites.ImageDetail;
import com.lanbetec.favorites.ScoreEntry;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static ApiClient instance;

    private final String categoryImagesQuery;
    private final String categoryListQuery;
    private final String derivativesParam;
    private final String imageIdParam;
    private final String imageInfoQuery;
    private final String quickWsPath;
    private final String rateImageQuery;
    private final String rateParam;
    public final String smallDerivative;
    private final String catIdParam;
    private final String orderParam;
    private final String pageParam;
    private final String perPageParam;
    public final String thumbDerivative;
    /**
     * 0 selects serverUrl and 1 selects chinaServerUrl in resolveUrl; -1 holds only until the
     * constructor finishes.
     */
    private int serverIndex;

    private ApiClient() {
        super();
        this.categoryListQuery = "&method=pwg.categories.getList";
        this.categoryImagesQuery = "&method=pwg.categories.getImages";
        this.rateImageQuery = "&method=pwg.images.rate";
        this.imageInfoQuery = "&method=pwg.images.getInfo&derivatives=nothing";
        this.catIdParam = "&cat_id=";
        this.derivativesParam = "&derivatives=";
        this.pageParam = "&page=";
        this.perPageParam = "&per_page=60";
        this.imageIdParam = "&image_id=";
        this.rateParam = "&rate=5";
        this.orderParam = "&order=hit%20desc";
        this.quickWsPath = "/quick_ws.php?format=json";
        this.smallDerivative = "2small";
        this.thumbDerivative = "thumb";
        this.serverIndex = -1;
        // getInstance ignores the result of new and relies on this assignment to publish the
        // object.
        instance = this;

        if (this.serverIndex == -1) {
            // Not yet determined: use the China server (1) for zh_CN locales, otherwise the default server (0)
            String lang = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // For example, a zh_CN default locale gives 1, while zh_TW or en_CN gives 0.
            if (lang != null && country != null && lang.equals("zh") && country.equals("CN")) {
                this.serverIndex = 1;
            } else {
                this.serverIndex = 0;
            }
        }
    }

    /**
     * Creates the client on the first call; later calls return the same object with its current
     * serverIndex.
     */
    public static ApiClient getInstance() {
        if (ApiClient.instance == null)
            new ApiClient();
        return ApiClient.instance;
    }

    /**
     * The path is appended unchanged, and every caller passes one that starts with a slash.
     */
    private String buildUrl(String path, boolean first) {
        return first ? (ConfigManager.getInstance().chinaServerUrl + path) : (ConfigManager.getInstance().serverUrl + path);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams, so
     * the caller's stream is already closed on return.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer , 0, length);
        }
        out.close();
        in.close();

        return out.toByteArray();
    }

    final String resolveUrl(String path) {
        return this.buildUrl(path, this.serverIndex == 1);
    }

    /**
     * Returns the whole body, decoded in the platform default charset, for a 200 response and null
     * for any other status. Connection failures and the 30 s connect or read timeouts surface as
     * IOException, and the connection is disconnected either way.
     */
    final String fetchText(final String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)(new URL(url)).openConnection();
        String result = null;
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = conn.getInputStream();
                result = new String(readAllBytes(input));
                input.close();
            }
        } finally {
            conn.disconnect();
        }
        return result;
    }

    /**
     * Runs at most two rounds. Each round resolves the URL for the current server, uses a recent
     * cached body from ImageSaver if there is one, and otherwise fetches from the network.
     */
    private ResponseHolder fetchCached(final String path) {
        ResponseHolder holder = new ResponseHolder(this);
        boolean canRetry;
        do {
            // Only a round on the China server may be followed by another round.
            canRetry = serverIndex == 1;
            holder.fromCache = false;
            holder.url = this.resolveUrl(path);
            holder.body = ImageSaver.getInstance().getRecentJson(holder.url);

            if (holder.body != null) {
                holder.fromCache = true;
                break;
            } else {
                try {
                    holder.body = this.fetchText(holder.url);
                    // A completed request ends the loop even when the body is null because of a
                    // non-200 status.
                    canRetry = false;
                } catch (Exception exception) {
                    // an unreachable China server switches once to the default server
                    if (exception instanceof UnknownHostException|| exception instanceof SocketTimeoutException) {
                        // Setting serverIndex to 0 makes the next round use serverUrl, and
                        // canRetry turns false at that round's loop head, so there is never a
                        // third round. For example, if the China host times out, round one fails,
                        // serverIndex becomes 0, and round two hits serverUrl. The switch lasts
                        // for all later calls.
                        if(canRetry) {
                            this.serverIndex = 0;
                            canRetry = true;
                            Log.i("VERNUS","Change Server Address");
                        }
                    } else {
                        // Other exceptions end the loop with a null body, and so does a timeout on
                        // the default server, because canRetry is already false there.
                        canRetry = false;
                    }
                }
            }
        } while(canRetry);

        // With no network body, falls back to ImageSaver.getJson for the last URL tried. fromCache
        // is set true even if that lookup also yields null, which stops callers from saving it.
        if(null == holder.body) {
            holder.body = ImageSaver.getInstance().getJson(holder.url);
            holder.fromCache = true;
        }
        return holder;
    }

    /**
     * Returns null when there is no body or the JSON fails to parse, and a null categoryId gives
     * an empty cat_id. For example, ("7", "thumb", false, 2) requests
     * ...getImages&cat_id=7&derivatives=thumb&page=2&per_page=60 with no order clause.
     */
    public List getImageList(String categoryId, final String derivative, boolean bySize, int page) {
        String catId = categoryId != null ? categoryId : "";
        List list=null;
        String url = "/quick_ws.php?format=json&method=pwg.categories.getImages&cat_id=" + catId +"&derivatives="
                + derivative + "&page=" + page + "&per_page=60" + (bySize ? "&order=hit%20desc" : "");
        ResponseHolder holder = this.fetchCached(url);
        if (holder.body != null) {
            try {
                list = FavoriteImage.parseSearchResults(new JSONObject(holder.body), derivative);
                // Only a fresh network response with at least one image is cached, so an empty
                // page never overwrites a stored one.
                if(!holder.fromCache && list.size() > 0)
                {
                    ImageSaver.getInstance().saveJson(holder.url, holder.body);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns at once; the request runs on TaskExecutor, and its result and errors are ignored.
     */
    public void rateImage(String imageId) {
        TaskExecutor.getInstance().execute(new RateTask(this, imageId));
    }

    public void submitScore(String playerName, String score) {
        // The same timestamp is hashed into the token and sent in the query, which also makes
        // every submit URL distinct.
        String timestamp = "" + System.currentTimeMillis();
        String buf = playerName + score + timestamp + "submitScoreKey";
        String token = HashUtil.md5(buf.getBytes());
        // Name and score are percent-encoded with Uri.encode, while the token hashes their raw,
        // unencoded values.
        String scorePath = "/plugins/community/score.php?method=submit&name=" + Uri.encode(playerName) + "&score="
                + Uri.encode(score) + "&timestamp=" + timestamp + "&token=" + token + "";

        ResponseHolder holder = this.fetchCached(scorePath);
        // The response is only printed to standard output; nothing is parsed or returned.
        if(holder.body != null)
        {
            System.out.println(holder.body);
        }
    }

    /**
     * Unlike the list methods, this makes its own connection, with no cache lookup, no server
     * fallback and a 60 s read timeout. Any failure, including bad JSON, returns null.
     */
    public ImageDetail getImageInfo(String imageId) {
        ImageDetail detail = null;
        if (imageId != null ) {
            final String url = this.resolveUrl("/quick_ws.php?format=json&method=pwg.images.getInfo&derivatives=nothing&image_id=" + imageId);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection)(new URL(url)).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    String response = new String(readAllBytes(input));
                    detail = ImageDetail.parseDetail(new JSONObject(response));
                    input.close();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
        }
        return detail;
    }

    public List getCategories() {
        List list=null;
        String url = "/quick_ws.php?format=json&method=pwg.categories.getList";
        ResponseHolder holder = this.fetchCached(url);
        if (holder.body != null) {
            try {
                list = FavoriteCategory.parseCategories(new JSONObject(holder.body));
                // Categories are cached only when a fresh response yields more than 10 entries: 11
                // saves and 10 does not.
                if(!holder.fromCache && list.size() > 10)
                    ImageSaver.getInstance().saveJson(holder.url, holder.body);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return list;
    }

    public List getWeekTopList() {
        List list = null;
        String path = "/weektop.json";
        ResponseHolder holder = this.fetchCached(path);
        if (holder.body != null) {
            try {
                // Week-top entries are always parsed with the 2small derivative, the same value as
                // smallDerivative.
                list = FavoriteImage.parseSearchResults(new JSONObject(holder.body), "2small");
                if(!holder.fromCache && list.size() > 0) {
                    ImageSaver.getInstance().saveJson(holder.url, holder.body);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Scores arrive as a top-level JSON array and are never written to the cache.
     */
    public List getScores() {
        List list = null;
        String url = "/plugins/community/score.php?method=get";
        ResponseHolder holder = this.fetchCached(url);
        if (holder.body != null) {
            try
            {
                list = ScoreEntry.parseScores(new JSONArray(holder.body));
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return list;
    }

}
