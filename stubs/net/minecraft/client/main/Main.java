// Stand-in for the game's start, as Fabric Loader and the client do it; then a command a line.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3248;
import net.minecraft.class_32;
import net.minecraft.class_320;
import net.minecraft.class_3324;
import net.minecraft.class_342;
import net.minecraft.class_433;

public final class Main {
    private static GameProfileRepository accounts;

    public static void main(String[] args) throws Exception {
        class_310 client = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            command(client, line.trim());
        }
        quit(client);
    }

    public static class_310 start(String... args) throws Exception {
        List<String> options = Arrays.asList(args);
        FabricLoader.getInstance().gameDir = Paths.get(option(options, "--gameDir", "run")).toAbsolutePath();
        List<String> known = Arrays.asList(option(options, "--accounts", "").split(","));
        accounts = (names, agent, callback) -> Arrays.stream(names).filter(known::contains)
                .forEach(name -> callback.onProfileLookupSucceeded(new GameProfile(uuid("Account:" + name), name)));
        String name = option(options, "--username", "Player");
        class_310 client = new class_310(new class_320(new GameProfile(uuid("OfflinePlayer:" + name), name)));
        english("minecraft");
        for (String kind : new String[] {"main", "client"}) {
            for (URL mod : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject json = new Gson().fromJson(new InputStreamReader(mod.openStream()), JsonObject.class);
                english(json.get("id").getAsString());
                for (JsonElement entrypoint : json.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                    Object initializer = Class.forName(entrypoint.getAsString()).newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) initializer).onInitialize();
                    } else {
                        ((ClientModInitializer) initializer).onInitializeClient();
                    }
                }
            }
        }
        openWorld(client, option(options, "--world", "New World"));
        return client;
    }

    public static void openWorld(class_310 client, String world) throws Exception {
        // No world is loaded or generated here, unlike Minecraft's integrated server; only the
        // save folder is created.
        class_1132 server = new class_1132(new class_32(FabricLoader.getInstance().gameDir.resolve("saves").toFile()), world, accounts);
        server.method_3781().method_239(world, "").mkdirs();
        client.server = server;
        on(server.thread, () -> ServerLifecycleEvents.SERVER_STARTING.listeners.forEach(listener -> listener.accept(server)));
        GameProfile host = client.method_1548().method_1677();
        server.method_3760().players.put(host.getId(), new class_3222());
        command(client, "menu");
    }

    public static void closeWorld(class_310 client) throws Exception {
        class_1132 server = client.method_1576();
        // Only SERVER_STOPPING fires here; Fabric also fires SERVER_STOPPED once Minecraft's
        // server has shut down, and this never stops the server thread.
        on(server.thread, () -> ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(listener -> listener.accept(server)));
    }

    public static void quit(class_310 client) throws Exception {
        closeWorld(client);
        on(client.thread, () -> ClientLifecycleEvents.CLIENT_STOPPING.listeners.forEach(listener -> listener.accept(client)));
        command(client, "wait");
    }

    public static void command(class_310 client, String line) throws Exception {
        String[] words = line.split(" ", 3);
        class_1132 server = client.method_1576();
        class_3324 players = server.method_3760();
        try {
            if (words[0].equals("click")) {
                on(client.thread, () -> client.field_1755.buttons.get(Integer.parseInt(words[1])).onClick());
            } else if (words[0].equals("type")) {
                on(client.thread, () -> ((class_342) client.field_1755.buttons.get(Integer.parseInt(words[1]))).method_1852(words.length > 2 ? words[2] : ""));
            } else if (words[0].equals("wait")) {
                Thread.sleep(500);
                on(server.thread, () -> { });
            } else if (words[0].equals("join")) {
                on(server.thread, () -> { // a client without a session, so it logs in offline
                    GameProfile profile = new class_3248(server).method_14375(new GameProfile(null, words[1]));
                    players.players.put(profile.getId(), new class_3222());
                    System.out.println(words[1] + " joined with UUID " + profile.getId());
                });
            } else if (words[0].equals("status")) {
                System.out.printf("port %s, MOTD %s, %s, max players %d, online %s, PvP %s, whitelist %s/%s, cheats %s, ops %s%n",
                        server.method_3756(), server.motd, players.gameMode, players.method_14592(), server.onlineMode, server.pvp,
                        players.whitelistEnabled, server.enforceWhitelist, players.cheatsAllowed, players.method_14603().entries.values());
            } else if (words[0].equals("menu")) {
                on(client.thread, () -> client.method_1507(new class_433()));
            } else {
                throw new ExecutionException(new IllegalArgumentException(line));
            }
        } catch (ExecutionException e) {
            System.out.println("can't: " + e.getCause() + "; commands: click N, type N TEXT, wait, join NAME, status, menu, quit");
        }
        on(client.thread, () -> System.out.println(client.field_1755 == null ? "== in game" : client.field_1755));
    }

    private static String option(List<String> options, String name, String otherwise) {
        int at = options.indexOf(name);
        return at < 0 || at + 1 == options.size() ? otherwise : options.get(at + 1);
    }

    /**
     * Hashes bytes in the platform charset, while Minecraft builds offline UUIDs from UTF-8 bytes.
     */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    /**
     * Merges only en_us files into one shared map, while Minecraft loads the selected language
     * through its resource manager.
     */
    private static void english(String namespace) throws IOException {
        for (URL file : Collections.list(Main.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
            class_2588.ENGLISH.putAll(new Gson().fromJson(new InputStreamReader(file.openStream()), Map.class));
        }
    }

    private static void on(ExecutorService thread, Runnable work) throws Exception {
        thread.submit(work).get();
    }
}
