// Stand-in for the news API (newsapi.org): a small HTTP server that answers /v2/top-headlines in
// that API's shape from a JSON file of articles. Each article in the file has "title",
// "description", "url", "urlToImage", and "source" or "country" and "category"; the answer holds the
// articles whose source is one of the "sources" parameter, or whose country and category match.
// The API key is not checked. Run: main(port, jsonFile).
package com.symevia.newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NewsApiServer {

    private static final String[] FIELDS = {"title", "description", "url", "urlToImage"};

    /** Starts serving the articles of jsonFile on port (0: a free one, see getAddress()). */
    public static HttpServer start(int port, String jsonFile) throws IOException, JSONException {
        final JSONArray articles = new JSONObject(new String(Files.readAllBytes(Paths.get(jsonFile)),
                StandardCharsets.UTF_8)).getJSONArray("articles");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/top-headlines", exchange -> answer(exchange, articles));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("News API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, JSONArray articles) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body;
        try {
            JSONArray picked = new JSONArray();
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                boolean match = query.containsKey("sources")
                        ? Arrays.asList(query.get("sources").split(",")).contains(article.optString("source"))
                        : article.optString("country").equals(query.get("country"))
                          && article.optString("category").equals(query.get("category"));
                if (match) {
                    JSONObject out = new JSONObject();
                    for (String field : FIELDS) {
                        out.put(field, article.opt(field));
                    }
                    picked.put(out);
                }
            }
            body = new JSONObject().put("status", "ok").put("totalResults", picked.length())
                    .put("articles", picked).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
