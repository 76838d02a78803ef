// Stand-in for the content portal the app reads: serves a site folder on 127.0.0.1.
package portal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves static files of a site folder ({#site} in .xml/.txt/.html replaced by the server address), the comment
 * endpoint /cmt/comment, the search endpoint /search?keyword= and proxy-form requests for outside hosts from
 * site/&lt;host&gt;/&lt;path&gt;.
 */
public class PortalServer {
    private static final Pattern CHANNEL = Pattern.compile("<channel\\s[^>]*>");
    private static final Pattern DOC = Pattern.compile("<doc\\s[^>]*/>");

    private final File siteDir;
    private final HttpServer server;
    /** Comments per docid, newest first. */
    private final Map<String, List<String>> comments = new HashMap<String, List<String>>();

    private PortalServer(File siteDir, int port) throws IOException {
        this.siteDir = siteDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PortalServer start(File siteDir, int port) throws IOException {
        return new PortalServer(siteDir, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String site() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (uri.getHost() != null && !uri.getHost().equals("127.0.0.1")) {
                // proxy form: GET http://host/path HTTP/1.1
                String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
                sendFile(ex, new File(siteDir, uri.getHost() + path + query));
            } else if (path.equals("/cmt/comment")) {
                comment(ex);
            } else if (path.equals("/search")) {
                Map<String, String> q = params(uri.getRawQuery());
                send(ex, 200, "text/xml; charset=utf-8", search(q.get("keyword")));
            } else {
                sendFile(ex, new File(siteDir, path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private void comment(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String location = q.get("location");
            String author = location == null || location.isEmpty() ? "网友" : "网友(" + location + ")";
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            synchronized (comments) {
                list(q.get("docid")).add(0, "<c au=\"" + esc(author) + "\" rt=\"" + time + "\">"
                        + esc(q.get("content")) + "</c>");
            }
        }
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : 20;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<comments>\n");
        synchronized (comments) {
            List<String> all = list(q.get("docid"));
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                sb.append(all.get(i)).append('\n');
            }
        }
        send(ex, 200, "text/xml; charset=utf-8", sb.append("</comments>\n").toString());
    }

    private List<String> list(String docId) {
        List<String> l = comments.get(docId);
        if (l == null) {
            comments.put(docId, l = new ArrayList<String>());
        }
        return l;
    }

    /** Every doc of the site's document lists whose title holds the keyword, with cid = its channel id. */
    private String search(String keyword) throws IOException {
        List<File> files = new ArrayList<File>();
        collect(siteDir, files);
        Map<String, String> dirIds = new HashMap<String, String>();
        for (File f : files) {
            if (f.getName().equals("channels.xml")) {
                Matcher m = CHANNEL.matcher(read(f));
                while (m.find()) {
                    String url = attr(m.group(), "url");
                    String dir = url.endsWith("/") ? url : url.substring(0, url.lastIndexOf('/') + 1);
                    dirIds.put(dir, attr(m.group(), "id"));
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<documents>\n");
        Set<String> seen = new HashSet<String>();
        for (File f : files) {
            if (!f.getName().matches("documents(_\\d+)?\\.xml")) {
                continue;
            }
            String rel = f.getParentFile().getAbsolutePath().substring(siteDir.getAbsolutePath().length());
            String cid = dirIds.get(site() + rel.replace(File.separatorChar, '/') + "/");
            Matcher m = DOC.matcher(read(f));
            while (m.find()) {
                String doc = m.group();
                String title = attr(doc, "n");
                if (keyword != null && !keyword.isEmpty() && title != null && title.contains(keyword)
                        && seen.add(attr(doc, "id"))) {
                    sb.append(doc.substring(0, doc.length() - 2).trim()).append(" cid=\"").append(cid)
                            .append("\"/>\n");
                }
            }
        }
        return sb.append("</documents>\n").toString();
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) {
                if (f.isDirectory()) {
                    collect(f, out);
                } else if (f.getName().endsWith(".xml")) {
                    out.add(f);
                }
            }
        }
    }

    private static String attr(String element, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(element);
        return m.find() ? m.group(1) : null;
    }

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{#site}", site());
    }

    private void sendFile(HttpExchange ex, File f) throws IOException {
        if (f.isDirectory()) {
            f = new File(f, "index.html");
        }
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String name = f.getName();
        String type = URLConnection.guessContentTypeFromName(name);
        if (name.endsWith(".xml") || name.endsWith(".txt") || name.endsWith(".html")) {
            send(ex, 200, (type == null ? "text/plain" : type) + "; charset=utf-8", read(f));
        } else {
            send(ex, 200, type == null ? "text/plain; charset=utf-8" : type, Files.readAllBytes(f.toPath()));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** args: siteDir [port] */
    public static void main(String[] args) throws IOException {
        PortalServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("portal: " + s.site() + "/ serving " + new File(args[0]).getAbsolutePath());
    }
}
