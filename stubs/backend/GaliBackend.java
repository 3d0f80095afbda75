/*
 * Stand-in for the app's backend, not the real game server. It answers the app's Retrofit calls
 * on loopback, port gali.stub.port (18080), with the games, rates, chart url, wallet and winnings
 * of the JSON data file gali.stub.data (stubs/gali-data.json). It keeps the bids the app places,
 * for one player, and takes their points from the wallet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

public class GaliBackend {
    public final JsonObject data;
    public final JsonArray bids = new JsonArray();
    private final HttpServer server;

    public GaliBackend(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GaliBackend start() throws IOException {
        return new GaliBackend(Integer.getInteger("gali.stub.port", 18080),
                System.getProperty("gali.stub.data", "stubs/gali-data.json"));
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = answer(exchange.getRequestURI().getPath().substring(1), request);
        byte[] bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(String call, JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        switch (call) {
            case "galiDesawarRates":
                answer.add("game_rates", data.get("game_rates"));
                return answer;
            case "galiDesawarGames":
                answer.add("web_galidessar_chart_url", data.get("web_galidessar_chart_url"));
                answer.add("result", data.get("games"));
                return answer;
            case "getWalletBalance":
                answer.add("wallet_amt", data.get("wallet_amt"));
                return answer;
            case "galiWinHistory":
                answer.add("result", data.get("winnings"));
                return answer;
            case "galiBidHistory":
                answer.add("result", bids);
                return answer;
            case "placeGaliBids":
                return placeBids(request, answer);
            default:
                return null;
        }
    }

    /** Records every bid and takes their total from the wallet, or none when the wallet is short. */
    private JsonObject placeBids(JsonObject request, JsonObject answer) {
        JsonArray placed = request.getAsJsonArray("bids");
        int total = 0;
        for (JsonElement bid : placed) {
            total += bid.getAsJsonObject().get("points").getAsInt();
        }
        int wallet = data.get("wallet_amt").getAsInt();
        if (total > wallet) {
            answer.addProperty("status", false);
            answer.addProperty("msg", "Insufficient wallet balance");
            return answer;
        }
        JsonElement gameName = request.get("game_id");
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("game_id").equals(request.get("game_id"))) {
                gameName = game.getAsJsonObject().get("game_name");
            }
        }
        for (JsonElement bid : placed) {
            JsonObject record = bid.getAsJsonObject().deepCopy();
            record.add("game_name", gameName);
            record.add("game_type", request.get("game_type"));
            record.addProperty("date", LocalDate.now().toString());
            record.addProperty("id", String.valueOf(bids.size() + 1));
            bids.add(record);
        }
        data.addProperty("wallet_amt", wallet - total);
        answer.addProperty("msg", "Bids placed");
        return answer;
    }
}
