package wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StubExchange;

import static server.StubExchange.param;

/**
 * Stand-in for WeChat's web API (api.weixin.qq.com, a sign-in service that can't be had here):
 * /sns/oauth2/access_token trades an authorization code for an access token and the user's openid,
 * /sns/userinfo gives the user's info for that token and openid. The app reaches it through the
 * setting "vyou.http.redirect.api.weixin.qq.com" = "http://127.0.0.1:&lt;port&gt;".
 * <p>
 * Data (properties, UTF-8), one group per code that WeChat accepts: &lt;code&gt;.openid,
 * &lt;code&gt;.unionid, &lt;code&gt;.nickname, &lt;code&gt;.sex (0, 1 or 2), &lt;code&gt;.headimgurl.
 * A code without an openid is refused as WeChat does: {"errcode":40029,"errmsg":"invalid code"}.
 */
public class WeChatApiStub {
    private final Properties data;
    /** The code that each access token given out stands for. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer server;

    public WeChatApiStub(Properties data) {
        this.data = data;
    }

    /** Listens on the loopback address, on a free port; returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> reply(exchange, () -> {
            String code = param(exchange, "code");
            String openid = data.getProperty(code + ".openid");
            if (openid == null) {
                return error(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, code);
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", openid).put("scope", "snsapi_userinfo");
        }));
        server.createContext("/sns/userinfo", exchange -> reply(exchange, () -> {
            String code = tokens.get(String.valueOf(param(exchange, "access_token")));
            if (code == null || !data.getProperty(code + ".openid").equals(param(exchange, "openid"))) {
                return error(40014, "invalid access_token");
            }
            JSONObject info = new JSONObject().put("openid", data.getProperty(code + ".openid"))
                    .put("sex", Integer.parseInt(data.getProperty(code + ".sex", "0")));
            for (String key : new String[]{"unionid", "nickname", "headimgurl"}) {
                info.put(key, data.getProperty(code + "." + key, ""));
            }
            return info;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject error(int errcode, String errmsg) throws JSONException {
        return new JSONObject().put("errcode", errcode).put("errmsg", errmsg);
    }

    interface Answer {
        JSONObject get() throws JSONException;
    }

    private static void reply(HttpExchange exchange, Answer answer) throws IOException {
        JSONObject body;
        try {
            body = answer.get();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StubExchange.reply(exchange, body);
    }
}
