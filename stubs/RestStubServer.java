/*
 * STAND-IN for the remote REST API server, which can't be had here. It is not that server: a small
 * HTTP(S) server on the JDK's com.sun.net.httpserver, worked out from the client's own code, that
 * serves under /publish/rest, checks each call's api_key and api_sig as ClientManager signs them,
 * keeps users and sessions in memory, answers the session and user methods, and echoes every other
 * call back as XML (method path, HTTP method, and what travelled in the query string, the form
 * body and the multipart body).
 *
 * Run: java stubs/RestStubServer.java <port> <api key> <shared secret> [<https port> <keystore> <keystore password>]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class RestStubServer implements HttpHandler {

    /** Where the client's default URI puts the API */
    public static final String BASE = "/publish/rest";

    private static final String JSESS = ";jsessionid=";

    private static final Pattern DISPOSITION_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final String apiKey;

    private final String sharedSecret;

    /** user name -> password */
    private final Map users = new HashMap();

    /** session token -> user name */
    private final Map sessions = new HashMap();

    private final List servers = new ArrayList();

    public RestStubServer(String apiKey, String sharedSecret) {
        this.apiKey = apiKey;
        this.sharedSecret = sharedSecret;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3 && args.length != 6) {
            System.err.println("usage: java stubs/RestStubServer.java <port> <api key> <shared secret>"
                    + " [<https port> <keystore> <keystore password>]");
            System.exit(2);
        }
        RestStubServer stub = new RestStubServer(args[1], args[2]);
        int port = stub.listen(Integer.parseInt(args[0]));
        System.out.println("Stand-in API server on http://localhost:" + port + BASE);
        if (args.length == 6) {
            int securePort = stub.listenSecure(Integer.parseInt(args[3]), args[4], args[5]);
            System.out.println("Stand-in API server on https://localhost:" + securePort + BASE);
        }
    }

    /**
     * Serves plain HTTP on a port (0 takes a free one)
     * @return the port it listens on
     */
    public int listen(int port) throws IOException {
        return start(HttpServer.create(new InetSocketAddress(port), 0));
    }

    /**
     * Serves HTTPS on a port (0 takes a free one) with the key in a keystore
     * @return the port it listens on
     */
    public int listenSecure(int port, String keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance(new File(keystore), password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        return start(server);
    }

    private int start(HttpServer server) {
        server.createContext(BASE, this);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    public void stop() {
        for (Iterator it = servers.iterator(); it.hasNext();) {
            ((HttpServer) it.next()).stop(0);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(BASE.length());
            String sessionId = null;
            int j = path.indexOf(JSESS);
            if (j >= 0) {
                sessionId = path.substring(j + JSESS.length());
                path = path.substring(0, j);
            }
            List query = parsePairs(exchange.getRequestURI().getRawQuery());
            List form = new ArrayList();
            List parts = new ArrayList();
            List files = new ArrayList();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form = parsePairs(new String(body, StandardCharsets.ISO_8859_1));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), parts, files);
            }
            if (!signatureValid(path, query)) {
                reply(exchange, 403, error("FORBIDDEN", "Unknown api_key or wrong api_sig for " + path));
                return;
            }
            String token = sessionId != null ? sessionId : first(query, "api_token");
            synchronized (this) {
                String answer = answer(path, exchange.getRequestMethod(), token, sessionId,
                        query, form, parts, files);
                if (token != null && sessions.containsKey(token)) {
                    answer = "<token>" + token + "</token>" + answer;
                }
                reply(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error("STUB_FAILURE", e.toString()));
        }
    }

    /**
     * Recomputes api_sig as the client builds it: method path, "/", shared secret, then the name
     * and value of api_key, api_token (if sent) and api_ts, sorted by name, as MD5 hex
     */
    private boolean signatureValid(String path, List query) {
        Map signed = new TreeMap();
        String[] names = { "api_key", "api_token", "api_ts" };
        for (int i = 0; i < names.length; i++) {
            if (first(query, names[i]) != null) {
                signed.put(names[i], first(query, names[i]));
            }
        }
        String sig = first(query, "api_sig");
        if (!apiKey.equals(signed.get("api_key")) || !signed.containsKey("api_ts") || sig == null) {
            return false;
        }
        StringBuffer s = new StringBuffer(path + "/" + sharedSecret);
        for (Iterator it = signed.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            s.append(e.getKey()).append(e.getValue());
        }
        return md5(s.toString()).equals(sig);
    }

    private String answer(String path, String httpMethod, String token, String sessionId,
            List query, List form, List parts, List files) {
        String user = token == null ? null : (String) sessions.get(token);
        List all = new ArrayList(query);
        all.addAll(form);
        all.addAll(parts);
        if (path.equals("/users/NewUser")) {
            String name = first(all, "name");
            if (name == null || name.trim().length() == 0) {
                return error("MISSING_NAME", "Missing parameter name");
            }
            if (users.containsKey(name)) {
                return error("USER_EXISTS", "User name " + name + " is already taken");
            }
            String password = first(all, "password");
            users.put(name, password == null ? "" : password);
            return newSession(name);
        }
        if (path.equals("/session/Login")) {
            String name = first(all, "userName");
            String password = first(all, "password");
            if (name == null || !users.containsKey(name) || !users.get(name).equals(password)) {
                return error("LOGIN_FAILED", "Wrong user name or password for " + name);
            }
            return newSession(name);
        }
        if (path.equals("/session/SessionCheck")) {
            return element("session", user != null ? "valid" : "invalid");
        }
        if (path.equals("/session/Logout")) {
            if (user == null) {
                return element("session", "invalid");
            }
            sessions.remove(token);
            return element("session", "terminated");
        }
        if (path.equals("/users/DeleteUser")) {
            if (user == null) {
                return error("NO_SESSION", "DeleteUser needs a live session");
            }
            users.remove(user);
            sessions.values().removeIf(user::equals);
            return element("deletedUser", user);
        }
        StringBuffer echo = new StringBuffer("<echo>");
        echo.append(element("method", path)).append(element("httpMethod", httpMethod));
        if (sessionId != null) {
            echo.append(element("jsessionid", sessionId));
        }
        echo.append(pairs("query", query)).append(pairs("form", form)).append(pairs("multipart", parts));
        for (Iterator it = files.iterator(); it.hasNext();) {
            String[] f = (String[]) it.next();
            echo.append("<file field=\"" + escape(f[0]) + "\" name=\"" + escape(f[1])
                    + "\" size=\"" + f[2] + "\"/>");
        }
        return echo.append("</echo>").toString();
    }

    private String newSession(String name) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, name);
        return element("user", name) + element("newToken", token);
    }

    private static String error(String code, String description) {
        return "<error>" + element("code", code) + element("description", description) + "</error>";
    }

    private static String pairs(String name, List pairs) {
        StringBuffer s = new StringBuffer("<" + name + ">");
        for (Iterator it = pairs.iterator(); it.hasNext();) {
            String[] p = (String[]) it.next();
            s.append("<param name=\"" + escape(p[0]) + "\">" + escape(p[1]) + "</param>");
        }
        return s.append("</" + name + ">").toString();
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int status, String content) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>" + content + "</response>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String first(List pairs, String name) {
        for (Iterator it = pairs.iterator(); it.hasNext();) {
            String[] p = (String[]) it.next();
            if (p[0].equals(name)) {
                return p[1];
            }
        }
        return null;
    }

    /** Parses name=value&... (URL-encoded) into [name, value] pairs, in order */
    private static List parsePairs(String encoded) {
        List pairs = new ArrayList();
        if (encoded == null || encoded.length() == 0) {
            return pairs;
        }
        String[] items = encoded.split("&");
        for (int i = 0; i < items.length; i++) {
            int eq = items[i].indexOf('=');
            String name = eq < 0 ? items[i] : items[i].substring(0, eq);
            String value = eq < 0 ? "" : items[i].substring(eq + 1);
            pairs.add(new String[] { URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8) });
        }
        return pairs;
    }

    /**
     * Splits a multipart/form-data body on its boundary: string parts become [name, value] pairs,
     * file parts [field name, file name, byte count]
     */
    private static void parseMultipart(byte[] body, String boundary, List parts, List files) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char a byte, so lengths are byte counts
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] sections = all.split(Pattern.quote("--" + boundary));
        for (int i = 1; i < sections.length; i++) {
            String section = sections[i];
            if (section.startsWith("--")) {
                break;
            }
            int headersEnd = section.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = section.substring(0, headersEnd);
            String content = section.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = DISPOSITION_NAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            Matcher file = DISPOSITION_FILE.matcher(headers);
            if (file.find()) {
                files.add(new String[] { field, file.group(1), "" + content.length() });
            } else {
                parts.add(new String[] { field,
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) });
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                hex.append(String.format("%02x", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
