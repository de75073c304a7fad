package camera;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static server.StubExchange.param;
import static server.StubExchange.reply;

/**
 * Stand-in for the camera (a device that can't be had here). It answers the app's ETC requests and
 * its login on this machine, from a properties file that it reads again at each request, so that
 * a run may change a value while it runs. Keys: card, type, balance (the card); macId, sn,
 * version, hardwareVersion, sdkVersion (the OBU); issueStatus; tag (tamper); faultNo (the
 * camera's error code for every ETC request, 0 when absent); login (the login's code, 0 when
 * absent).
 */
public class CameraStub {
    private static final Map<String, String[]> GROUPS = new HashMap<>();

    static {
        GROUPS.put("card", new String[]{"card", "type", "balance"});
        GROUPS.put("obu", new String[]{"macId", "sn", "version", "hardwareVersion", "sdkVersion"});
        GROUPS.put("issuestatus", new String[]{"issueStatus"});
        GROUPS.put("obustatus", new String[]{"tag"});
    }

    private final File dataFile;
    private HttpServer server;

    public CameraStub(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Listens on the loopback address, on a free port; returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/etc", exchange -> {
            Properties data = read();
            JSONObject answer = new JSONObject();
            put(answer, "faultNo", data.getProperty("faultNo", "0"));
            String[] keys = GROUPS.get(param(exchange, "cmd"));
            if (keys == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            for (String key : keys) {
                put(answer, key, data.getProperty(key, ""));
            }
            reply(exchange, answer);
        });
        server.createContext("/login", exchange -> {
            JSONObject answer = new JSONObject();
            put(answer, "code", read().getProperty("login", "0"));
            reply(exchange, answer);
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Properties read() throws IOException {
        Properties data = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        return data;
    }

    private static void put(JSONObject answer, String key, String value) {
        try {
            answer.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
