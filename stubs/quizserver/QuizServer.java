package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (stubs/) for the quiz server, a game's server that is not rebuilt. On the address of
 * the given base URL it answers the app's calls from quiz.json: api.php?level_list, api.php?home
 * and api.php?level_id=N (that level's questions only) as {"QUIZ_APP":[...]}, and the placeholder
 * PNGs under images/. Anything else answers 404. "${server}" in the data stands for the base URL.
 */
public class QuizServer {

    public static HttpServer start(String baseUrl) throws IOException, JSONException {
        URL base = new URL(baseUrl);
        final String basePath = base.getPath();
        final JSONObject quiz = new JSONObject(new String(read("quiz.json"), StandardCharsets.UTF_8)
                .replace("${server}", baseUrl));

        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(basePath, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The app asks for images under base + "/images/", so leading slashes are dropped.
                String name = exchange.getRequestURI().getPath().substring(basePath.length()).replaceFirst("^/+", "");
                String query = exchange.getRequestURI().getQuery();
                byte[] body = null;
                try {
                    if (name.equals("api.php") && query != null) {
                        body = answer(quiz, query);
                    } else if (name.startsWith("images/")) {
                        body = read("images/" + name.substring("images/".length()));
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", name.startsWith("images/") ? "image/png" : "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static byte[] answer(JSONObject quiz, String query) throws JSONException {
        JSONArray items;
        if (query.equals("level_list")) {
            items = quiz.getJSONArray("levels");
        } else if (query.equals("home")) {
            items = quiz.getJSONArray("home");
        } else if (query.startsWith("level_id=")) {
            String levelId = query.substring("level_id=".length());
            JSONArray questions = quiz.getJSONArray("questions");
            items = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                if (questions.getJSONObject(i).getString("level_id").equals(levelId)) {
                    items.put(questions.getJSONObject(i));
                }
            }
        } else {
            return null;
        }
        return new JSONObject().put("QUIZ_APP", items).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = QuizServer.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, length);
        }
        in.close();
        return bytes.toByteArray();
    }
}
