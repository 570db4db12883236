/*
 * Keeps one Config per server in a shared map, loads it from and saves it to uwulan.json, and
 * applies it to the integrated server. readConfig must run before getConfig, which throws when no
 * entry exists. close removes the entry and stops that server's bridge. openToLan publishes the
 * world, pushes the player, permission and UUIDFixer settings, starts the bridge and converts
 * legacy user files.
 */
package com.uu.uwulan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.uu.uwulan.mixin.PlayerListAccessor;
import com.uu.uwulan.network.UwUFrpBridge;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.class_1132;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3321;
import net.minecraft.class_3324;
import net.minecraft.class_3327;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UwULanUnit {
      public static final Logger LOGGER = LogManager.getLogger(UwULanUnit.class);
      /**
       * Weak keys let a discarded server's Config be collected even without close, and the
       * synchronized wrapper guards concurrent map access.
       */
      private static final Map<MinecraftServer, Config> CONFIGS = Collections.synchronizedMap(new WeakHashMap<>());
      private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

      private UwULanUnit() {
      }

      public static Config getConfig(MinecraftServer server) {
            return Objects.requireNonNull(CONFIGS.get(server), "UwULan configuration has not been loaded");
      }

      public static void readConfig(MinecraftServer server) {
            final Path location = server.method_3781().method_239(server.method_3726(), "uwulan.json").toPath();
            final Config config;
            try {
                  // Gson yields null for empty text, which is rejected like a parse error so both
                  // cases take the default path.
                  config = GSON.fromJson(new String(Files.readAllBytes(location), StandardCharsets.UTF_8), Config.class);
                  if (config == null) {
                        throw new JsonParseException("Empty UwULan configuration");
                  }
                  // location is transient, so it never comes from JSON and must be set here for
                  // saveConfig to find the file.
                  config.location = location;
            } catch (IOException | JsonParseException e) {
                  // A missing or invalid file gives a fresh Config flagged needsDefaults, which
                  // the screen then fills from the live server.
                  final Config defaultConfig = new Config();
                  defaultConfig.location = location;
                  defaultConfig.needsDefaults = true;
                  CONFIGS.put(server, defaultConfig);
                  return;
            }
            CONFIGS.put(server, config);
      }

      public static void saveConfig(Config config) {
            // Only Configs built by readConfig have a location; any other Config is silently not
            // saved.
            if (config.location == null) {
                  return;
            }
            try {
                  // The whole file is overwritten, transient fields are left out of the JSON, and
                  // a write failure is logged rather than thrown.
                  Files.write(config.location, GSON.toJson(config).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            } catch (IOException e) {
                  LOGGER.warn("Unable to save UwULan configuration", e);
            }
      }

      public static void openToLan(Config config) {
            final class_310 client = class_310.method_1551();
            final class_1132 server = client.method_1576();
            // Does nothing without an integrated server.
            if (server == null) {
                  return;
            }
            final class_3324 playerList = server.method_3760();
            server.method_3834(config.motd);
            class_2561 component = server.method_3763(class_1934.method_8385(config.GameMode), config.AllowCommands, config.port) ? new class_2588("commands.publish.started", config.port) : new class_2588("commands.publish.failed");
            client.field_1705.method_1743().method_1812(component);

            ((PlayerListAccessor) playerList).setMaxPlayers(config.maxPlayers);
            server.method_3864(config.OnlineMode);
            server.method_3815(config.PvP);
            server.method_3731(config.Whitelist);
            playerList.method_14557(config.Whitelist);
            // Grant or revoke operator level 4 for the hosting player
            if (config.AllowCommands) {
                  playerList.method_14603().method_14633(new class_3327(client.method_1548().method_1677(), 4, playerList.method_14609(client.method_1548().method_1677())));
            } else {
                  playerList.method_14603().method_14635(client.method_1548().method_1677());
            }
            playerList.method_14607(config.AllPlayersCheats);
            // These values go into UUIDFixer's static fields, so they apply globally rather than
            // per server.
            UUIDFixer.EnableUUIDFixer = config.EnableUUIDFixer;
            UUIDFixer.ForceOfflinePlayers = config.ForceOfflinePlayers;
            // The bridge is started only once the world is published, using its LAN port and the
            // selected node id.
            if (server.method_3860()) {
                  UwUFrpBridge.start(server, server.method_3756(), config.uwufrpNodeId);
            }

            if (convertOldUsers(server)) {
                  // The user cache is saved only if some conversion reported success.
                  server.method_3793().method_14518();
            }
      }

      public static void close(MinecraftServer server) {
            CONFIGS.remove(server);
            UwUFrpBridge.stop(server);
      }

      // Tries each legacy user-file conversion up to three times until one succeeds
      public static boolean convertOldUsers(MinecraftServer server) {
            boolean converted = false;

            // i runs 0..2, giving three attempts per converter, and !converted also skips every
            // later loop once one succeeds. For example, if the first converter fails three times
            // and the second succeeds at once, the third and fourth never run and true is
            // returned.
            for (int i = 0; !converted && i <= 2; ++i) {
                  converted = class_3321.method_14547(server);
            }

            for (int i = 0; !converted && i <= 2; ++i) {
                  converted = class_3321.method_14545(server);
            }

            for (int i = 0; !converted && i <= 2; ++i) {
                  converted = class_3321.method_14539(server);
            }

            for (int i = 0; !converted && i <= 2; ++i) {
                  converted = class_3321.method_14533(server);
            }

            return converted;
      }

      public static final class Config {
            /**
             * Gson writes public fields under these exact names as JSON keys, and these
             * initialisers supply any key missing from the file.
             */
            public int port = 25565;
            public int maxPlayers = 8;
            public String GameMode = "survival";
            public String motd = new class_2588("lanServer.title").getString();
            public boolean AllPlayersCheats = false;
            public boolean Whitelist = false;
            public boolean AllowCommands = false;

            public boolean OnlineMode = true;
            public boolean EnableUUIDFixer = false;
            public List<String> ForceOfflinePlayers = Collections.emptyList();
            public boolean PvP = true;
            public int uwufrpNodeId = 0;

            public transient Path location;
            public transient boolean needsDefaults;
      }
}
