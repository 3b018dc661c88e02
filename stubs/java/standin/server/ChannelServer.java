// Server stand-in for the channel API hosts named in UserChannelApiImpl, which can't be reached
// from here: a small local HTTP server (JDK HttpServer on 127.0.0.1) that answers their four
// paths, plus the subscribe add/del that SubscribeStandIn calls, from the data file
// channels.json. Pages are cut from pg/pl, "followed" comes from the cookie's user
// ("uid=<id>"), a page with nothing on it has no list, and subscriptions change the followers
// kept in memory. Image links point at this server, which answers each /img/ path with a small
// PNG that it makes itself, one solid colour per path.
// Run: main [port] (default 8765); point the app at it with -Duserchannel.server=<url>.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ChannelServer {
    private final HttpServer server;
    private final Map<String, JsonObject> channels = new HashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();

    private ChannelServer(int port) throws IOException {
        try (InputStream in = ChannelServer.class.getResourceAsStream("/channels.json")) {
            JsonObject data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement element : data.getAsJsonArray("channels")) {
                JsonObject channel = element.getAsJsonObject();
                String uid = channel.get("uid").getAsString();
                channels.put(uid, channel);
                Set<String> users = new HashSet<>();
                for (JsonElement user : channel.getAsJsonArray("followers")) {
                    users.add(user.getAsString());
                }
                followers.put(uid, users);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server; port 0 takes a free one. */
    public static ChannelServer start(int port) throws IOException {
        return new ChannelServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/img/")) {
            send(exchange, "image/png", 200, png(exchange.getRequestURI().getPath()));
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(read(exchange.getRequestBody())));
        }
        String cookie = exchange.getRequestHeaders().getFirst("cookie");
        String viewer = cookie != null && cookie.startsWith("uid=") ? cookie.substring(4) : null;
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), params, viewer);
        }
        int status = answer == null ? 404 : answer.has("status") ? answer.remove("status").getAsInt() : 200;
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        send(exchange, "application/json; charset=utf-8", status, body);
    }

    private static void send(HttpExchange exchange, String type, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> params, String viewer) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        switch (path) {
            case "/subscribe/v1/u/detail":
                return info(answer, channels.get(params.get("channelId")), viewer);
            case "/crm/getStage":
                return state(answer, channels.get(params.get("userId")));
            case "/feed.stream/show/get_yt_channel.json":
                return page(answer, params, "videos", "videos");
            case "/subscribe/v1/u/album":
                return page(answer, params, "playlists", "items");
            case "/subscribe/add":
            case "/subscribe/del":
                Set<String> users = followers.get(params.get("uid"));
                if (viewer == null || users == null) {
                    answer.addProperty("code", "-1");
                    answer.addProperty("status", viewer == null ? 401 : 404);
                } else if (path.endsWith("add")) {
                    users.add(viewer);
                } else {
                    users.remove(viewer);
                }
                return answer;
            default:
                return null;
        }
    }

    private JsonObject info(JsonObject answer, JsonObject channel, String viewer) {
        if (channel == null) {
            answer.addProperty("code", "-1");
            return answer;
        }
        String uid = channel.get("uid").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("uid", uid);
        result.addProperty("userid", "U" + uid);
        for (String key : new String[]{"username", "desc", "verified", "beSegmentCreator"}) {
            result.add(key, channel.get(key));
        }
        result.addProperty("img", url() + "/img/" + uid + "/avatar.png");
        result.addProperty("banner", url() + "/img/" + uid + "/banner.png");
        result.addProperty("verifyIcon", channel.get("verified").getAsBoolean() ? url() + "/img/verified.png" : "");
        result.addProperty("total_fans", String.valueOf(channel.get("fans").getAsInt() + followers.get(uid).size()));
        result.addProperty("followed", followers.get(uid).contains(viewer));
        answer.add("result", result);
        return answer;
    }

    private JsonObject state(JsonObject answer, JsonObject channel) {
        answer.addProperty("desc", "success");
        if (channel != null && !channel.get("stage").isJsonNull()) {
            String stage = channel.get("stage").getAsString();
            JsonObject data = new JsonObject();
            data.add("user_id", channel.get("uid"));
            data.add("nickname", channel.get("username"));
            data.addProperty("stage", stage);
            JsonObject icon = new JsonObject();
            for (String size : new String[]{"m2x", "m3x", "pc", "pc2x"}) {
                icon.addProperty(size, url() + "/img/stage" + stage + "_" + size + ".png");
            }
            data.add("icon", icon);
            answer.add("data", data);
        }
        return answer;
    }

    private JsonObject page(JsonObject answer, Map<String, String> params, String kind, String listKey) {
        JsonObject channel = channels.get(params.get("uid"));
        JsonArray all = channel == null ? new JsonArray() : channel.getAsJsonArray(kind);
        int pg = Integer.parseInt(params.get("pg"));
        int pl = Integer.parseInt(params.get("pl"));
        JsonArray items = new JsonArray();
        for (int i = (pg - 1) * pl; i >= 0 && i < Math.min(all.size(), pg * pl); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            String image = url() + "/img/" + params.get("uid") + "/" + kind + i + ".png";
            item.addProperty(kind.equals("videos") ? "thumburl" : "logo", image);
            if (channel != null && kind.equals("videos")) {
                item.add("username", channel.get("username"));
            }
            items.add(item);
        }
        JsonObject list = new JsonObject();
        if (items.size() > 0) {
            list.add(listKey, items); // an empty page comes without its list
        }
        list.addProperty("pg", pg);
        list.addProperty("pl", pl);
        list.addProperty("total", String.valueOf(all.size()));
        list.addProperty("is_end", pg * pl >= all.size());
        JsonObject data = new JsonObject();
        data.add(kind.equals("videos") ? "videolist" : "playlists", list);
        answer.add("data", data);
        return answer;
    }

    /** A PNG of one solid colour taken from the path: 16:9 for the covers, square otherwise. */
    private static byte[] png(String path) throws IOException {
        int height = path.matches(".*/(videos|playlists)\\d+\\.png") ? 36 : 64;
        BufferedImage image = new BufferedImage(64, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, path.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        ChannelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("channel server stand-in at " + server.url() + " (-Duserchannel.server=" + server.url() + ")");
    }
}
