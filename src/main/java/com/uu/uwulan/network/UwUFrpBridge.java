/*
 * Connects the running integrated server to TunnelCoordinator: it starts and stops a game tunnel
 * keyed by the world directory path, lists bridge nodes as NodeOption values, and prepares or
 * stops a voice tunnel from the game directory. Coordinator results come back through success and
 * failure callbacks. Those callbacks become chat messages, which send queues onto the server
 * thread for the local player. Start and stop must compute the world path the same way so that
 * both calls refer to the same tunnel.
 */
package com.uu.uwulan.network;

import com.uu.uwulan.UwULanUnit;
import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;
import com.uu.uwulan.core.TunnelCoordinator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class UwUFrpBridge {
    private UwUFrpBridge() {
    }

    public static void start(MinecraftServer server, int localPort, int nodeId) {
        // Returns without any chat message when the server is null or dedicated, or the port
        // is outside 1..65535.
        if (server == null || server.method_3816() || localPort <= 0 || localPort > 65535) {
            return;
        }
        send(server, new class_2588("uwulan.uwufrp.starting"));
        // The localPort and nodeId are forwarded unchecked beyond the guard above. The outcome
        // goes to onStarted or onFailure, not to the caller.
        TunnelCoordinator.startMinecraft(localPort, worldPath(server), nodeId, result -> onStarted(server, result),
                (code, message, exception) -> onFailure(server, code, message, exception));
    }

    public static void stop(MinecraftServer server) {
        if (server == null || server.method_3816()) {
            return;
        }
        // A failed stop is only logged, so the player sees a message only when stopping succeeds.
        TunnelCoordinator.stopMinecraft(worldPath(server),
                result -> send(server, new class_2588("uwulan.uwufrp.stopped")),
                (code, message, exception) -> UwULanUnit.LOGGER.warn("Unable to stop UwUFrp tunnel: {}", code, exception));
    }

    public static void loadNodes(Consumer<List<NodeOption>> onSuccess, Consumer<String> onError) {
        TunnelCoordinator.loadNodes(nodes -> {
            List<NodeOption> options = new ArrayList<>();
            for (BridgeNode node : nodes) {
                options.add(new NodeOption(node.getId(), node.getName(), node.getRegion()));
            }
            onSuccess.accept(options);
        }, (code, message, exception) -> {
            UwULanUnit.LOGGER.warn("Unable to load UwUFrp nodes: {}", code, exception);
            // A null or blank message falls back to the code. For example, a message of "  " with
            // the code "x" reports "x".
            onError.accept(message != null && !message.trim().isEmpty() ? message : code);
        });
    }

    public static void startVoice(Path gameDirectory) {
        try {
            TunnelCoordinator.prepareVoice(gameDirectory.toFile());
        } catch (BridgeException exception) {
            UwULanUnit.LOGGER.warn("Unable to prepare UwUFrp voice tunnel: {}", exception.getCode(), exception);
        }
    }

    public static void stopVoice() {
        // The success callback is deliberately empty. A "bridge_not_running" failure is ignored
        // because there is then nothing to remove.
        TunnelCoordinator.stopVoiceAndWait(result -> {
        }, (code, message, exception) -> {
            if (!"bridge_not_running".equals(code)) {
                UwULanUnit.LOGGER.warn("Unable to remove UwUFrp voice tunnel: {}", code, exception);
            }
        });
    }

    private static void onStarted(MinecraftServer server, BridgeResult result) {
        // An empty address still counts as a start, but no clickable text can be built.
        if (result.getAddress().isEmpty()) {
            send(server, new class_2588("uwulan.uwufrp.started.no_address"));
            return;
        }
        // The address text is followed by the click_to_copy text, and its click event carries the
        // same address string.
        class_2561 address = new class_2585(result.getAddress())
                .method_10852(new class_2588("uwulan.uwufrp.click_to_copy"))
                .method_10859(style -> style.method_10958(new class_2558(class_2558.class_2559.field_21462,
                        result.getAddress())));
        send(server, new class_2588(result.isReused() ? "uwulan.uwufrp.started.reused" : "uwulan.uwufrp.started.created",
                address));
    }

    private static void onFailure(MinecraftServer server, String code, String message, Throwable exception) {
        // These two codes have dedicated messages and are not logged. Any other code is logged,
        // and its text falls back to the code when the message is null.
        if ("bridge_not_running".equals(code)) {
            send(server, new class_2588("uwulan.uwufrp.not_running"));
        } else if ("not_logged_in".equals(code)) {
            send(server, new class_2588("uwulan.uwufrp.not_logged_in"));
        } else {
            UwULanUnit.LOGGER.warn("Unable to create UwUFrp tunnel: {}", code, exception);
            send(server, new class_2588("uwulan.uwufrp.failed", message == null ? code : message));
        }
    }

    private static void send(MinecraftServer server, class_2561 message) {
        // The message is queued through server.execute, so the lookup and delivery happen on the
        // server's task queue. If no player matches the client's profile id, the message is
        // dropped.
        server.execute(() -> {
            class_3222 player = server.method_3760().method_14602(class_310.method_1551().method_1548()
                    .method_1677().getId());
            if (player != null) {
                player.method_9203(message);
            }
        });
    }

    private static String worldPath(MinecraftServer server) {
        // The result is made absolute and normalized so that equivalent paths produce the same
        // string for start and stop.
        return server.method_3781().method_239(server.method_3726(), "").toPath().toAbsolutePath().normalize()
                .toString();
    }

    public static final class NodeOption {
        private final int id;
        private final String name;
        private final String region;

        public NodeOption(int id, String name, String region) {
            this.id = id;
            this.name = name;
            this.region = region;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            // A null or blank region shows only the name. For example, name "Tokyo" with region
            // "JP" gives "Tokyo (JP)".
            return region == null || region.trim().isEmpty() ? name : name + " (" + region + ")";
        }
    }
}
