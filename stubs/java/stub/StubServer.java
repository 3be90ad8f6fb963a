/*
 * Stand-in for the app's web services, which can't be had here: it answers every
 * webservice_new/*.aspx call the app makes, on whichever of its host names, from the data set in
 * stubs/data.json (members with their passwords, profiles, lawazim, masjid, attachments and
 * messages, categories, and a question bank per level), keeps what the app posts (answers, game
 * results) while it runs, and serves placeholder pictures and the page of the web screen.
 *
 * The app's URLs stay as written: start() points the JVM's http proxy at this server, and
 * https://app.example reaches its HTTPS twin on 127.0.0.1:443 through the hosts file and TLS key
 * that build/aapt.sh makes (named in the surefire argLine).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer implements HttpHandler {

    private static final char[] KEY_PASSWORD = "stubpass".toCharArray();

    private static boolean started;
    private static JSONObject data;
    /** Game results by member and level ("itsid/level"), as Gamecomplete.aspx stored them. */
    private static final Map<String, Integer> levelStatus = new HashMap<>();
    /** How many questions each member was given per level, so each call gives the next one. */
    private static final Map<String, Integer> asked = new HashMap<>();
    /** Each answer posted to answerhit.aspx, as its query string. */
    public static final List<String> answers = new ArrayList<>();

    private StubServer() {
    }

    /**
     * Starts the server once per JVM and points http:// requests at it.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        reset();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new StubServer());
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", new StubServer());
        https.start();
        started = true;
    }

    /**
     * Reloads the data set and forgets what the app posted.
     */
    public static synchronized void reset() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data.json"))), StandardCharsets.UTF_8));
        levelStatus.clear();
        asked.clear();
        answers.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (name.endsWith(".jpg") || name.endsWith(".png")) {
                body = picture(path, name.endsWith(".jpg") ? "jpg" : "png");
                type = "image/" + (name.endsWith(".jpg") ? "jpeg" : "png");
            } else if (name.equals("news.aspx")) {
                body = ("<html><body><h1>News</h1><p>Member " + query.get("itsid") + "</p>"
                        + "<p><a href=\"http://app.example/files/circular.pdf\">Circular (PDF)</a></p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else {
                JSONArray details = answer(name, query, exchange.getRequestURI().getRawQuery());
                if (details == null) {
                    status = 404;
                    body = new byte[0];
                } else {
                    body = new JSONObject().put("details", details).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * @return the `details` array a web service answers with, or null for an unknown one
     */
    private static synchronized JSONArray answer(String name, Map<String, String> query, String rawQuery) throws Exception {
        String itsid = query.get("itsid");
        JSONObject member = itsid == null ? null : data.getJSONObject("members").optJSONObject(itsid);
        JSONArray details = new JSONArray();
        switch (name) {
            case "login.aspx": {
                boolean match = member != null && member.getString("password").equals(query.get("trn"));
                return details.put(new JSONObject().put("itsid", itsid)
                        .put("type", match ? member.getString("type") : "")
                        .put("reply", match ? "1" : "0"));
            }
            case "profile.aspx":
                return member == null ? details : details.put(member.getJSONObject("profile"));
            case "lawazimDetails.aspx":
                return member == null ? details : member.getJSONArray("lawazim");
            case "masjid.aspx":
                return member == null ? details : member.getJSONArray("masjid");
            case "attachment.aspx":
                return member == null ? details : member.getJSONArray("attachments");
            case "messages.aspx":
                return member == null ? details : member.getJSONArray("messages");
            case "get_category.aspx":
                return data.getJSONArray("categories");
            case "Get_level_status.aspx": {
                Integer result = levelStatus.get(itsid + "/" + query.get("levelid"));
                return details.put(new JSONObject().put("itsid", itsid)
                        .put("isattempt", result != null)
                        .put("winstatus", result == null ? 0 : result));
            }
            case "Get_Questions.aspx": {
                JSONArray bank = data.getJSONObject("questions").getJSONArray(query.get("level"));
                String key = itsid + "/" + query.get("level");
                Integer count = asked.get(key);
                int n = count == null ? 0 : count;
                asked.put(key, n + 1);
                return details.put(bank.getJSONObject(n % bank.length()));
            }
            case "answerhit.aspx":
                answers.add(rawQuery);
                return details.put(new JSONObject().put("response", true));
            case "Gamecomplete.aspx":
                levelStatus.put(itsid + "/" + query.get("levelid"), Integer.parseInt(query.get("winstatus")));
                return details.put(new JSONObject().put("response", true));
            default:
                return null;
        }
    }

    /**
     * A plain placeholder picture: one solid colour, picked from the path so that different
     * pictures look different.
     */
    private static byte[] picture(String path, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
