package http;

import com.bririrex.app.sdk.utils.VLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP request and its answer, sent when it is made.
 * <p>
 * Setting: the system property "vyou.http.redirect.&lt;host&gt;" (e.g.
 * "vyou.http.redirect.api.weixin.qq.com" = "http://127.0.0.1:8081") sends the requests for that
 * host to the given address instead, with the same path and query.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    public static final String REDIRECT_SETTING = "vyou.http.redirect.";

    private int code = -1;
    private String body;

    private HttpUtil(String url, String json) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            String base = System.getProperty(REDIRECT_SETTING + u.getHost());
            conn = (HttpURLConnection) (base == null ? u : new URL(base + u.getFile())).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (json != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = conn.getResponseCode();
            try (InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The url with the params as its URL-encoded query. */
    public static String buildUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static HttpUtil get(String url) {
        return new HttpUtil(url, null);
    }

    /** Posts the JSON text as the request's body. */
    public static HttpUtil post(String url, String json) {
        return new HttpUtil(url, json);
    }

    /** The answer's status, -1 when none came. */
    public int code() {
        return code;
    }

    /** The answer's text, null when none came. */
    public String body() {
        return body;
    }
}
