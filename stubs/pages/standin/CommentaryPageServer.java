/*
 * Stand-in for the commentary sites the app reads (www.godcom.net/chajing and
 * biblehub.com/commentaries/jfb), which can't be reached here. A plain JDK HTTP server on this
 * machine: it builds each page from the path it is asked for, and answers 404 where the path
 * names no page (an unknown commentary code, a book number outside 1..66 or in the wrong
 * testament folder, a chapter that is not a number). Point the app at it with the system
 * property commentary.base = base().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentaryPageServer {
    private static final Pattern GODCOM = Pattern.compile(
            "/chajing/(Old|New) Testament/(\\d{2})([^/]+)/(?:(\\d{2})([^/]+)/)?(\\d{2})([A-Za-z]+\\d?)(\\d{2,3})\\.htm");
    private static final Pattern JFB = Pattern.compile("/commentaries/jfb/([a-z0-9_]+)/(\\d+)\\.htm");

    private final HttpServer server;

    private CommentaryPageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CommentaryPageServer start() throws IOException {
        return new CommentaryPageServer();
    }

    public String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name());
        String page = godcomPage(path);
        if (page == null) page = jfbPage(path);
        int status = page == null ? 404 : 200;
        if (page == null) {
            page = "<html><head><title>404 Not Found</title></head><body>No page at " + path + "</body></html>";
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A Chinese commentary page: book number, book folder, commentary folder and code, chapter. */
    private static String godcomPage(String path) {
        Matcher m = GODCOM.matcher(path);
        if (!m.matches()) return null;
        int book = Integer.parseInt(m.group(2));
        boolean old = m.group(1).equals("Old");
        String code = m.group(7);
        if (book < 1 || book > 66 || old != (book <= 39) || code.startsWith("null")
                || m.group(3).equals("null") || Integer.parseInt(m.group(6)) != book
                || (m.group(4) != null && Integer.parseInt(m.group(4)) != book)) {
            return null;
        }
        int chapter = Integer.parseInt(m.group(8));
        String folder = m.group(5) == null ? "" : m.group(5) + " ";
        String title = folder + code + " " + m.group(3).trim() + " " + chapter;
        return "<html><head><title>" + title + "</title></head><body><center>nav</center><h2>" + title
                + "</h2><p>Commentary " + code + " on book " + book + ", chapter " + chapter + ".</p></body></html>";
    }

    /** An English (Jamieson-Fausset-Brown) page: book path name and chapter. */
    private static String jfbPage(String path) {
        Matcher m = JFB.matcher(path);
        if (!m.matches() || Integer.parseInt(m.group(2)) < 1) return null;
        String title = "JFB " + m.group(1).replace('_', ' ') + " " + m.group(2);
        return "<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2></body></html>";
    }
}
