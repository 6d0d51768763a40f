// Stand-in for the app's API server (not to be had here): answers the API's form POSTs from the files of
// its data folder and serves those files under /files/, on 127.0.0.1 only. Nothing is canned:
//   data/<type>/<id>_<cat_name>.png  an item of type frame, stickercat or bg; newer than a last_sync
//                                     (milliseconds) when the file was modified after it
//   data/sticker/<cat_id>/<id>.png    a sticker of that sticker category
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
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
                answer(exchange, data.getCanonicalFile(), packageName);
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data, String packageName) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(data, path.substring(7)).getCanonicalFile();
            boolean served = file.isFile() && file.getPath().startsWith(data.getPath() + File.separator);
            send(exchange, served ? 200 : 404, served ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "0");
        String cat_id = String.valueOf(form.get("cat_id"));
        String last_sync = path.equals("/getnewdata") ? form.get("last_sync") : "-1";
        if (path.equals("/getStickersByCategory")) {
            File dir = new File(data, "sticker/" + cat_id);
            if (!cat_id.matches("\\d+") || !dir.isDirectory()) {
                json.put("message", "Unknown category " + cat_id);
            } else {
                List<Map<String, Object>> stickers = new ArrayList<>();
                for (File file : files(dir)) stickers.add(item(file, files + "sticker/" + cat_id));
                json.put("Stickers", stickers);
                json.put("last_synced", String.valueOf(System.currentTimeMillis()));
            }
        } else if (!path.equals("/getFramesByPackage") && !path.equals("/getnewdata")) {
            send(exchange, 404, new byte[0]);
            return;
        } else if (!packageName.equals(form.get("package_name"))) {
            json.put("message", "Unknown package " + form.get("package_name"));
        } else if (last_sync == null || !last_sync.matches("-?\\d+")) {
            json.put("message", "Invalid last_sync " + last_sync);
        } else {
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, List<String>> cat_names = new HashMap<>();
            for (String type : new String[] {"frame", "stickercat", "bg"}) {
                cat_names.put(type, new ArrayList<>());
                for (File file : files(new File(data, type))) {
                    String cat_name = file.getName().replaceAll("^\\d+_?|\\.[^.]*$", "");
                    cat_names.get(type).add(cat_name);
                    if (file.lastModified() <= Long.parseLong(last_sync)) continue;
                    Map<String, Object> item = item(file, files + type);
                    item.put("type", type);
                    item.put("cat_name", cat_name);
                    items.add(item);
                }
            }
            json.put("AppDetail", items);
            if (path.equals("/getnewdata")) {
                json.put("frame_category", String.join(",", cat_names.get("frame")));
                json.put("sticker_category", String.join(",", cat_names.get("stickercat")));
            }
        }
        if (!json.containsKey("message")) json.put("status", "1");
        json.putIfAbsent("message", "ok");
        send(exchange, 200, new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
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
        Arrays.sort(files == null ? files = new File[0] : files);
        return files;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
