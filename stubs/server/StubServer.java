// Stand-in for the app's API server (not to be had here): answers the API's form POSTs from the files of
// its data folder and serves those files under /files/. Every answer is computed from the files and the
// request. Listens on 127.0.0.1 only.
//   data/<type>/<id>_<cat_name>.png   items of type frame, stickercat and bg; newer than a last_sync
//                                      (milliseconds) when the file was modified after it
//   data/sticker/<cat_id>/<id>.png     the stickers of a sticker category
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** Args: [data folder] [port] [the one package it knows]. */
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/server/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                args.length > 2 ? args[2] : "com.raldera.offshore.football.jersey");
    }

    public static HttpServer start(File data, int port, String packageName) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data, packageName);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data, String packageName) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(data, path.substring("/files/".length())).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(data.getCanonicalPath() + File.separator))
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            else
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "1");
        json.put("message", "ok");
        switch (path) {
            case "/getFramesByPackage":
            case "/getnewdata":
                if (!packageName.equals(form.get("package_name"))) {
                    error(json, "Unknown package " + form.get("package_name"));
                    break;
                }
                long since = -1;
                if (path.equals("/getnewdata")) {
                    try {
                        since = Long.parseLong(form.get("last_sync"));
                    } catch (NumberFormatException e) {
                        error(json, "Invalid last_sync " + form.get("last_sync"));
                        break;
                    }
                    json.put("frame_category", String.join(",", cat_names(new File(data, "frame"))));
                    json.put("sticker_category", String.join(",", cat_names(new File(data, "stickercat"))));
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (String type : new String[] {"frame", "stickercat", "bg"}) {
                    for (File file : files(new File(data, type))) {
                        if (file.lastModified() <= since) continue;
                        Map<String, Object> item = item(file, base + type);
                        item.put("type", type);
                        item.put("cat_name", cat_name(file));
                        items.add(item);
                    }
                }
                json.put("AppDetail", items);
                break;
            case "/getStickersByCategory":
                String cat_id = String.valueOf(form.get("cat_id"));
                File dir = new File(data, "sticker/" + cat_id);
                if (!cat_id.matches("\\d+") || !dir.isDirectory()) {
                    error(json, "Unknown category " + cat_id);
                    break;
                }
                List<Map<String, Object>> stickers = new ArrayList<>();
                for (File file : files(dir)) stickers.add(item(file, base + "sticker/" + cat_id));
                json.put("Stickers", stickers);
                json.put("last_synced", String.valueOf(System.currentTimeMillis()));
                break;
            default:
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(Map<String, Object> json, String message) {
        json.put("status", "0");
        json.put("message", message);
    }

    private static Map<String, Object> item(File file, String photo_url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Integer.parseInt(file.getName().replaceAll("^(\\d+).*", "$1")));
        item.put("photo", file.getName());
        item.put("photo_url", photo_url);
        return item;
    }

    private static File[] files(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static String cat_name(File file) {
        return file.getName().replaceAll("^\\d+_?|\\.[^.]*$", "");
    }

    private static List<String> cat_names(File dir) {
        List<String> names = new ArrayList<>();
        for (File file : files(dir)) names.add(cat_name(file));
        return names;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
