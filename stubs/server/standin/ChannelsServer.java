/*
 * Stand-in for the Channels servers (mp.weixin.qq.com's video search and channels.weixin.qq.com's
 * assistant), which can't be had here. It answers from a data file that the run writes:
 *   {"accounts": [{username, nickname, label, cover_url}],
 *    "videos": {"<username>": [{desc, export_id, head_url, nickname, username, media: [...]}]},
 *    "posts": [{objectId, exportId, desc: {description, media: [{url, coverUrl, fullThumbUrl}]}}]}
 * GET /cgi-bin/videosnap, action search (accounts whose nickname, username or label holds the
 * query), get_feed_list and search_feeds (an account's videos, all or those whose description
 * holds the query), pages by count with the buffer as offset; POST
 * /cgi-bin/mmfinderassistant-bin/post/post_list pages the posts by pageSize and currentPage. Any
 * other path is a file of the data file's folder (covers, avatars, videos). Each request is
 * printed as one line.
 *
 * Usage: ChannelsServer <address> <port> <data.json> <keystore.p12>
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ChannelsServer {

    public static void main(String[] args) throws Exception {
        File data = new File(args[2]);
        HttpServer server = FolderServer.create(args[0], Integer.parseInt(args[1]), args[3]);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            System.out.flush();
            JsonObject all = JsonParser.parseString(
                    new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/cgi-bin/videosnap")) {
                send(exchange, videosnap(all, query(exchange.getRequestURI().getRawQuery())));
            } else if (path.equals("/cgi-bin/mmfinderassistant-bin/post/post_list")) {
                JsonObject ask = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                send(exchange, postList(all.getAsJsonArray("posts"),
                        ask.get("pageSize").getAsInt(), ask.get("currentPage").getAsInt()));
            } else {
                FolderServer.sendFile(exchange, new File(data.getParentFile(), path));
            }
        });
        server.start();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    static boolean holds(JsonObject item, String query, String... keys) {
        for (String key : keys) {
            if (item.has(key) && item.get(key).getAsString().contains(query)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject videosnap(JsonObject all, Map<String, String> q) {
        String query = q.getOrDefault("query", "");
        JsonArray found = new JsonArray();
        JsonObject answer = new JsonObject();
        String action = q.get("action");
        if ("search".equals(action)) {
            for (JsonElement account : all.getAsJsonArray("accounts")) {
                if (holds(account.getAsJsonObject(), query, "nickname", "username", "label")) {
                    found.add(account);
                }
            }
        } else {
            JsonElement videos = all.getAsJsonObject("videos").get(q.get("username"));
            for (JsonElement video : videos == null ? new JsonArray() : videos.getAsJsonArray()) {
                if (!"search_feeds".equals(action) || holds(video.getAsJsonObject(), query, "desc")) {
                    found.add(video);
                }
            }
            for (JsonElement account : all.getAsJsonArray("accounts")) {
                if (account.getAsJsonObject().get("username").getAsString().equals(q.get("username"))) {
                    answer.add("acct", account);
                }
            }
            answer.addProperty("feedCount", found.size());
        }
        int from = q.getOrDefault("buffer", "").isEmpty() ? 0 : Integer.parseInt(q.get("buffer"));
        int to = Math.min(found.size(), from + Integer.parseInt(q.get("count")));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(found.get(i));
        }
        boolean more = to < found.size();
        answer.add("search".equals(action) ? "acct_list" : "list", page);
        answer.addProperty("last_buff", String.valueOf(to));
        answer.addProperty("search".equals(action) ? "acct_continue_flag" : "continue_flag", more);
        JsonObject baseResp = new JsonObject();
        baseResp.addProperty("ret", 0);
        baseResp.addProperty("err_msg", "ok");
        answer.add("base_resp", baseResp);
        return answer;
    }

    static JsonObject postList(JsonArray posts, int pageSize, int currentPage) {
        JsonArray page = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(posts.size(), currentPage * pageSize); i++) {
            page.add(posts.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", posts.size());
        data.add("list", page);
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", 0);
        answer.addProperty("errMsg", "");
        answer.add("data", data);
        return answer;
    }

    static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
