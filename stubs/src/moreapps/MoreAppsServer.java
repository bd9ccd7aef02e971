// Stand-in for the unavailable "more apps" server that Video_Caller_Back_Activity posts to (see ServerConfig).
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ServerConfig;

/**
 * A small JDK HttpServer bound to 127.0.0.1 only.
 * <ul>
 * <li>POST /APPTAG/EXITPAGE/EXITPATH and /APPTAG/POPULARPAGE/POPULARPATH (from ServerConfig's appTag,
 *     *PageName and *PagePath) answer {"data":[{"AppName":..,"PkgName":..,"AppIcon":..},...]}, the form
 *     field "packagename" being read and ignored (the app itself skips its own package).</li>
 * <li>GET /icons/NAME.png serves image/png from DIR/icons/; AppIcon is http://127.0.0.1:PORT/icons/NAME.png.</li>
 * <li>Anything else: 404 (unknown path) or 405 (wrong method).</li>
 * </ul>
 * DIR holds catalogue.txt ("AppName | PkgName | icon.png" a line, '#' starts a comment) and icons/.
 * By default DIR is stubs/src/moreapps relative to the working directory (the project root under Maven).
 * The catalogue is read once, at start.
 */
public final class MoreAppsServer {
    public static final Path DEFAULT_DIR = Paths.get("stubs", "src", "moreapps");

    private MoreAppsServer() {}

    /** Starts on 127.0.0.1:port (0 = any free port) with DEFAULT_DIR. Stop with server.stop(0). */
    public static HttpServer start(int port) throws IOException {
        return start(port, DEFAULT_DIR);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) serving dir's catalogue.txt and icons/. */
    public static HttpServer start(int port, Path dir) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve("catalogue.txt"), StandardCharsets.UTF_8);
        Path icons = dir.resolve("icons");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        byte[] json = catalogueJson(lines, "http://127.0.0.1:" + port(server) + "/icons/")
                .getBytes(StandardCharsets.UTF_8);
        String base = "/" + ServerConfig.appTag + "/";
        String exit = base + ServerConfig.exitPageName + "/" + ServerConfig.exitPagePath;
        String popular = base + ServerConfig.popularPageName + "/" + ServerConfig.popularPagePath;
        server.createContext("/", ex -> {
            try (ex) {
                String path = ex.getRequestURI().getPath();
                String method = ex.getRequestMethod();
                drain(ex.getRequestBody());
                if (path.equals(exit) || path.equals(popular)) {
                    if (!method.equals("POST")) { send(ex, 405, "text/plain", "POST only\n".getBytes()); return; }
                    send(ex, 200, "application/json; charset=utf-8", json);
                } else if (path.matches("/icons/[A-Za-z0-9_.-]+\\.png") && Files.isRegularFile(icons.resolve(path.substring(7)))) {
                    if (!method.equals("GET")) { send(ex, 405, "text/plain", "GET only\n".getBytes()); return; }
                    send(ex, 200, "image/png", Files.readAllBytes(icons.resolve(path.substring(7))));
                } else {
                    send(ex, 404, "text/plain", "not found\n".getBytes());
                }
            }
        });
        server.start();
        return server;
    }

    /** The port the server is bound to. */
    public static int port(HttpServer server) {
        return server.getAddress().getPort();
    }

    /** Points ServerConfig's urlPrefix/domain at 127.0.0.1:port so the app's URLs reach this server. */
    public static void pointServerConfigAt(int port) {
        ServerConfig.urlPrefix = "http://127.0.0";
        ServerConfig.domain = "1:" + port;
    }

    static String catalogueJson(List<String> lines, String iconBase) {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        boolean first = true;
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s*\\|\\s*");
            if (f.length != 3) throw new IllegalArgumentException("bad catalogue line: " + line);
            sb.append(first ? "" : ",").append("{\"AppName\":").append(quote(f[0]))
              .append(",\"PkgName\":").append(quote(f[1]))
              .append(",\"AppIcon\":").append(quote(iconBase + f[2])).append('}');
            first = false;
        }
        return sb.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        while (in.read(buf) != -1) { }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Usage: java moreapps.MoreAppsServer [port (default 8089)] [dir (default stubs/src/moreapps)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        int p = port(server);
        System.out.println("More-apps stand-in listening on http://127.0.0.1:" + p + "/");
        System.out.println("Set ServerConfig.urlPrefix = \"http://127.0.0\" and ServerConfig.domain = \"1:" + p + "\"");
        System.out.println("(or call MoreAppsServer.pointServerConfigAt(" + p + ")). Ctrl-C to stop.");
    }
}
