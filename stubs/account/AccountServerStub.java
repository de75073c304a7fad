package account;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubExchange;

/**
 * Stand-in for the app's account server (a sign-in service that can't be had here), for the calls
 * of UserMgr: each posts a JSON object and gets one back whose "code" is 0 when it went well.
 * /user/logonThird {uid, authtype, nickname} -> {code, user} (a new union id gets an account;
 * code 65538 for a limited one), /user/hasThirdAccount {unionid, type} -> {code, exists},
 * /user/fields {uid, authtype, nickname, sex, coverpath} -> {code} (kept for the account). The app
 * reaches it through the setting "vyou.account.server" = "http://127.0.0.1:&lt;port&gt;".
 * <p>
 * Data (properties, UTF-8): accounts (comma-separated union ids that have accounts already),
 * limited (comma-separated union ids refused with 65538, the logon limit).
 */
public class AccountServerStub {
    /** The accounts by union id: their fields as the user object of the answers. */
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final List<String> limited;
    /** The union ids that hasThirdAccount asked about, in order. */
    public final List<String> checked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public AccountServerStub(Properties data) throws JSONException {
        for (String uid : list(data, "accounts")) {
            if (uid.isEmpty()) {
                continue;
            }
            accounts.put(uid, new JSONObject().put("uid", uid).put("authtype", 1));
        }
        limited = list(data, "limited");
    }

    /** Listens on the loopback address, on a free port; returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handle("/user/logonThird", req -> {
            String uid = req.optString("uid");
            if (uid.isEmpty()) {
                return code(1);
            }
            if (limited.contains(uid)) {
                return code(65538);
            }
            if (!accounts.containsKey(uid)) {
                accounts.put(uid, new JSONObject().put("uid", uid).put("authtype", req.optInt("authtype"))
                        .put("nickname", req.optString("nickname")));
            }
            return code(0).put("user", accounts.get(uid));
        });
        handle("/user/hasThirdAccount", req -> {
            checked.add(req.optString("unionid"));
            return code(0).put("exists", accounts.containsKey(req.optString("unionid")));
        });
        handle("/user/fields", req -> {
            JSONObject account = accounts.get(req.optString("uid"));
            if (account == null) {
                return code(1);
            }
            for (String key : new String[]{"authtype", "nickname", "sex", "coverpath"}) {
                account.put(key, req.opt(key));
            }
            return code(0);
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static List<String> list(Properties data, String key) {
        return Arrays.asList(data.getProperty(key, "").trim().split("\\s*,\\s*"));
    }

    private static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    interface Answer {
        JSONObject get(JSONObject request) throws JSONException;
    }

    private void handle(String path, Answer answer) {
        server.createContext(path, exchange -> {
            JSONObject body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                in.transferTo(read);
                body = answer.get(new JSONObject(read.toString(StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            StubExchange.reply(exchange, body);
        });
    }
}
