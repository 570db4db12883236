// Stand-in for the UwUFrp bridge. Arguments: nodes as ID:NAME:REGION[:HOST]; --logged-out.
package uwufrp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.uu.uwulan.core.TunnelCoordinator;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Bridge {
    private final Map<Integer, JsonObject> nodes = new LinkedHashMap<>();
    private final Map<String, String> tunnels = new HashMap<>();
    private boolean loggedOut;
    private int nextRemotePort = 40001;

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("uwufrp.bridge.port", TunnelCoordinator.DEFAULT_PORT), args);
    }

    public static HttpServer start(int port, String... args) throws IOException {
        Bridge bridge = new Bridge();
        for (String arg : args) {
            String[] part = (arg + ":::").split(":", -1);
            bridge.loggedOut |= arg.equals("--logged-out");
            if (!arg.startsWith("--")) {
                JsonObject node = new JsonObject();
                node.addProperty("id", Integer.parseInt(part[0]));
                node.addProperty("name", part[1]);
                node.addProperty("region", part[2]);
                node.addProperty("host", part[3]);
                bridge.nodes.put(Integer.parseInt(part[0]), node);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody()), JsonObject.class);
            String answer = bridge.answer(exchange.getRequestURI().getPath(), request);
            System.out.println("[bridge] " + exchange.getRequestURI() + " " + request + " -> " + answer);
            exchange.sendResponseHeaders(200, answer.getBytes().length);
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    private String answer(String path, JsonObject request) {
        String world = String.valueOf(request.get("worldPath"));
        JsonObject node = nodes.get(request.has("nodeId") ? request.get("nodeId").getAsInt() : null);
        JsonObject answer = new JsonObject();
        if (path.equals("/nodes")) {
            return "{\"nodes\": " + nodes.values() + "}";
        } else if (loggedOut) {
            answer.addProperty("code", "not_logged_in");
            answer.addProperty("message", "Log in to UwUFrp first");
        } else if (path.equals("/minecraft/start") && node == null) {
            answer.addProperty("code", "unknown_node");
            answer.addProperty("message", "There is no UwUFrp node " + request.get("nodeId"));
        } else if (path.equals("/minecraft/start")) {
            String host = node.get("host").getAsString();
            answer.addProperty("reused", tunnels.containsKey(world));
            tunnels.putIfAbsent(world, host.isEmpty() ? "" : host + ":" + nextRemotePort++);
            answer.addProperty("address", tunnels.get(world).isEmpty() ? null : tunnels.get(world));
        } else if (path.equals("/minecraft/stop") && tunnels.remove(world) == null) {
            answer.addProperty("code", "no_tunnel");
            answer.addProperty("message", "There is no tunnel for " + world);
        }
        return answer.toString();
    }
}
