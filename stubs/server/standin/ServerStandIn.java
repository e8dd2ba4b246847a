/*
 * A stand-in for the app's server, for runs and tests here. It serves, over HTTPS on 127.0.0.1 at a free port, what
 * the app asks of its server (paths under Global.serverUrl): Banks/GetBanks (the bank list of banks.json),
 * Messages/GetMessages (the messages of messages.json dated on or after lastCheckedDate) and the phone / e-mail
 * activation of Users/...: Request(Email)ActivationCode issues a 5-digit code (kept in sentCodes, the SMS or e-mail
 * the server would send), Verify(Email)ActivationCode answers 200 for that code and 400 (BAD_REQUEST) for any other.
 * Answers with a body are a JSON text sent as one quoted JSON string, the form the app unwraps.
 * AppLauncher starts it once per test sandbox and points Global.serverUrl at it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

public final class ServerStandIn {
    /** Activation codes issued and not yet used, by mobile number or e-mail address. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The paths asked so far, in order (e.g. "Banks/GetBanks"). */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private static HttpsServer server;
    private static String baseUrl;
    private static SSLSocketFactory clients;
    private static final SecureRandom random = new SecureRandom();

    private ServerStandIn() {
    }

    /** Starts the server if it isn't running and returns its base address ("https://127.0.0.1:port/api/"). */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(serverKeys()));
            server.createContext("/api/", ServerStandIn::answer);
            server.start();
            baseUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/api/";
            clients = trustingThisMachine();
        }
        // set each time: a test may have put its own default in place
        HttpsURLConnection.setDefaultSSLSocketFactory(clients);
        return baseUrl;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        requests.add(path);
        int status = 200;
        String body = "";
        switch (path) {
            case "Banks/GetBanks": {
                JsonObject banks = data("banks.json");
                banks.remove("_about");
                body = quoted(banks);
                break;
            }
            case "Messages/GetMessages": {
                String since = query.getOrDefault("lastCheckedDate", "");
                JsonArray list = new JsonArray();
                for (JsonElement message : data("messages.json").getAsJsonArray("messages")) {
                    if (message.getAsJsonObject().get("Date").getAsString().replace("/", "").compareTo(since) >= 0)
                        list.add(message);
                }
                JsonObject answer = new JsonObject();
                answer.add("TadbirMessageList", list);
                body = quoted(answer);
                break;
            }
            case "Users/RequestActivationCode":
                status = issue(query.get("mobile"));
                break;
            case "Users/VerifyActivationCode":
                status = check(query.get("mobile"), query.get("code"));
                break;
            case "Users/RequestEmailActivationCode":
                status = issue(query.get("email"));
                break;
            case "Users/VerifyEmailActivationCode":
                status = check(query.get("email"), query.get("code"));
                break;
            default:
                status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A new 5-digit code for the address, sent (here: kept in sentCodes); 400 without an address. */
    private static int issue(String address) {
        if (address == null || address.isEmpty()) return 400;
        sentCodes.put(address, String.valueOf(10000 + random.nextInt(90000)));
        return 200;
    }

    /** 200 and the code is used up when it is the one issued to the address, else 400. */
    private static int check(String address, String code) {
        if (address == null || code == null || !code.equals(sentCodes.get(address))) return 400;
        sentCodes.remove(address);
        return 200;
    }

    private static String quoted(JsonObject json) {
        return "\"" + json.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static JsonObject data(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(ServerStandIn.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    /** A key and a self-signed certificate for 127.0.0.1, made with the JDK's keytool. */
    private static SSLContext serverKeys() throws Exception {
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        return ssl;
    }

    /** HTTPS clients of this JVM trust servers on this machine (the stand-ins); other hosts are checked as usual. */
    private static SSLSocketFactory trustingThisMachine() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        final X509ExtendedTrustManager usual = (X509ExtendedTrustManager) factory.getTrustManagers()[0];
        X509ExtendedTrustManager trust = new X509ExtendedTrustManager() {
            public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                if (!socket.getInetAddress().isLoopbackAddress()) usual.checkServerTrusted(chain, authType, socket);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                if (!"127.0.0.1".equals(engine.getPeerHost())) usual.checkServerTrusted(chain, authType, engine);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                usual.checkServerTrusted(chain, authType);
            }

            public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
                usual.checkClientTrusted(chain, authType, socket);
            }

            public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
                usual.checkClientTrusted(chain, authType, engine);
            }

            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                usual.checkClientTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return usual.getAcceptedIssuers();
            }
        };
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{trust}, null);
        return ssl.getSocketFactory();
    }
}
