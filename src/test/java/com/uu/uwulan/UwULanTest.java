/*
 * Drives the mod end to end. Main starts one game client, each test opens a fresh world, and
 * commands such as click, type and wait go through Main.command. Everything printed lands in OUT,
 * and steps checks what was printed after mark. bridge restarts the Bridge HTTP server that
 * answers the mod, or leaves it stopped, to change those answers.
 */
package com.uu.uwulan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_3521;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uwufrp.Bridge;

class UwULanTest {
      static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
      /**
       * The tests expect these to show as Node: Tokyo (jp), Node: Oslo (no) and Node: Bare.
       */
      static final String[] NODES = {"1:Tokyo:jp:tokyo", "2:Oslo:no", "3:Bare:"};
      /**
       * The newline makes it match only when the label ends the line, so it never matches the
       * INACTIVE text.
       */
      static final String ACTIVE = "0: Start LAN World\n";
      static final String INACTIVE = "0: Start LAN World  (inactive)";
      static class_310 client;
      static HttpServer bridge;
      static int worlds;
      int mark;

      @BeforeAll
      static void startGame() throws Exception {
            System.setOut(new PrintStream(OUT, true));
            // Set before the game starts, so the voice/start request made at startup already goes
            // to this port.
            System.setProperty("uwufrp.bridge.port", "" + class_3521.method_15302());
            bridge(NODES);
            client = Main.start("--gameDir", Files.createTempDirectory("uwulan").toString(), "--username", "Host", "--accounts", "Alex,Bob");
      }

      @BeforeEach
      void openWorld() throws Exception {
            // A new bridge serving NODES undoes any test that stopped the bridge or started it
            // with other arguments.
            bridge(NODES);
            Main.openWorld(client, "World" + ++worlds);
            mark = OUT.size();
      }

      static void bridge(String... arguments) throws Exception {
            if (bridge != null) {
                  bridge.stop(0);
            }
            // Null leaves no server, so the mod's requests cannot connect. An empty array starts a
            // bridge that the node test expects to list no node.
            bridge = arguments == null ? null : Bridge.start(Integer.getInteger("uwufrp.bridge.port"), arguments);
      }

      // Runs each command, then waits until what is printed holds the text after it.
      String steps(String... commandsAndTexts) throws Exception {
            String printed = "";
            for (int step = 0; step < commandsAndTexts.length; step += 2) {
                  Main.command(client, commandsAndTexts[step]);
                  // At most 20 wait commands are sent per pair; an empty text matches at once,
                  // which lets a command run without a check.
                  for (int i = 0; i < 20 && !(printed = OUT.toString().substring(mark)).contains(commandsAndTexts[step + 1]); i++) {
                        Main.command(client, "wait");
                  }
                  // Later pairs see only newer output, and the method returns what the last pair
                  // saw.
                  mark = OUT.size();
                  assertTrue(printed.contains(commandsAndTexts[step + 1]), commandsAndTexts[step + 1] + " not in:\n" + printed);
            }
            return printed;
      }

      MinecraftServer server() {
            return client.method_1576();
      }

      Path config(String json) throws Exception {
            // Resolves uwulan.json in the world's folder through class_32.method_239; a null json
            // returns the path without writing anything.
            Path file = server().method_3781().method_239(server().method_3726(), "uwulan.json").toPath();
            return json == null ? file : Files.write(file, json.getBytes());
      }

      static UUID uuid(String name) {
            // A name-based UUID, like the offline id that class_3248 builds; the account UUIDs the
            // tests expect use Account: plus the name.
            return UUID.nameUUIDFromBytes(name.getBytes());
      }

      @Test
      void modLoadsWithItsVoiceTunnel() throws Exception {
            assertTrue(OUT.toString().contains("[bridge] /voice/start {\"gameDirectory\""));
            // The first quit must send voice/stop; the second, with no bridge running, must print
            // nothing about voice.
            Main.quit(client);
            steps("wait", "[bridge] /voice/stop {} -> ");
            bridge((String[]) null);
            Main.quit(client);
            assertFalse(steps("wait", "").contains("voice"));
      }

      @Test
      void settingsAreReadPerWorldAndForgottenAtStop() throws Exception {
            assertTrue(UwULanUnit.getConfig(server()).needsDefaults);
            // An empty file, unparsable JSON and a deleted file must each leave the config needing
            // defaults.
            for (String broken : new String[] {"", "{not json", null}) {
                  if (broken == null) {
                        Files.delete(config(null));
                  } else {
                        config(broken);
                  }
                  UwULanUnit.readConfig(server());
                  assertTrue(UwULanUnit.getConfig(server()).needsDefaults);
            }
            Main.closeWorld(client);
            // Once the world closes, the per-server config is gone and getConfig throws.
            assertThrows(NullPointerException.class, () -> UwULanUnit.getConfig(server()));
      }

      @Test
      void lanScreenOpensSeededFromTheServer() throws Exception {
            server().defaultGameMode = class_1934.field_9220;
            server().onlineMode = false;
            server().method_3760().cheatsAllowed = true;
            String screen = steps("click 1", "== LAN World [LAN World, Port, Max Players, MOTD]");
            assertTrue(screen.contains("Creative") && screen.contains("Cheats: ON") && screen.contains("Mode: Offline") && !screen.contains("uwulan."));
            assertTrue(screen.contains("4: [" + UwULanUnit.getConfig(server()).port + "]"), screen);
      }

      @Test
      void settingsAreEditedOnTheScreen() throws Exception {
            // Button 2 cycles through the four game modes back to Survival, and button 9 goes
            // Offline, Fix UUID, Online. Start must be inactive after port 80, the text port, max
            // players 0 or an empty MOTD, and active once 65535, 3 and Hi are all entered.
            steps("click 1", "Survival", "click 2", "Creative", "click 2", "Adventure", "click 2", "Spectator", "click 2", "Survival",
                  "click 9", "Mode: Offline", "click 9", "Mode: Fix UUID", "click 9", "Mode: Online", "click 3", "Allow Cheats: ON",
                  "click 7", "Cheats for All: ON", "click 8", "Whitelist: ON", "click 10", "PvP: OFF", "type 4 80", INACTIVE,
                  "type 4 port", INACTIVE, "type 5 3", INACTIVE, "type 4 65535", ACTIVE, "type 5 0", INACTIVE, "type 6 Hi", INACTIVE,
                  "type 5 3", ACTIVE, "type 6", INACTIVE, "type 6 Hi", ACTIVE, "click 1", "== Game Menu");
      }

      @Test
      void nodeIsChosenFromTheBridge() throws Exception {
            // Button 11 walks the nodes in order and wraps from Bare back to Tokyo.
            steps("click 1", "Node: loading", "wait", "Node: Tokyo (jp)", "click 11", "Node: Oslo (no)", "click 11", "Node: Bare\n",
                  "click 11", "Node: Tokyo (jp)");
            // A saved node id that the bridge does not list falls back to the first node.
            config("{\"uwufrpNodeId\": 7}");
            steps("menu", "", "click 1", "Node: Tokyo (jp)");
            bridge();
            steps("menu", "", "click 1", "Node: none");
            bridge((String[]) null);
            steps("menu", "", "click 1", "Node: bridge unavailable");
      }

      @Test
      void startPublishesTheWorldWithTheSettings() throws Exception {
            int port = class_3521.method_15302();
            steps("click 1", "", "type 4 " + port, "", "type 5 3", "", "type 6 Hi", "", "click 3", "", "click 9", "", "click 10", "", "click 8", "",
                  "click 0", "[chat] Local game hosted on port " + port + "\n", "status", "port " + port + ", MOTD Hi, survival, max players 3,"
                  + " online false, PvP false, whitelist true/true, cheats false, ops [Host level 4]");
            assertTrue(new String(Files.readAllBytes(config(null))).contains("\"maxPlayers\": 3,\n  \"GameMode\": \"survival\","));
            steps("menu", "", "click 1", "Allow Cheats: ON", "click 3", "", "click 0", "[chat] Unable to host local game", "status", "ops []");
      }

      @Test
      void tunnelIsOpenedThroughTheBridgeAndStopped() throws Exception {
            // The first start expects a created tunnel; the second expects a reused one at the
            // same address, with a link that copies it on click.
            assertTrue(steps("click 1", "Node: Tokyo", "click 0", "created: tokyo:400").contains("[chat] Starting the UwUFrp tunnel"));
            assertTrue(steps("menu", "", "click 1", "Node: Tokyo", "click 0", "reused: tokyo:400").contains(" [Click to copy]  {click copies: tokyo:400"));
            Main.closeWorld(client);
            steps("wait", "[chat] UwUFrp tunnel closed");
            // Each pair holds the bridge's next arguments and the expected text. Node 3 is chosen
            // while the bridge lists 3:Bare:, then the bridge restarts. Under 4:Rome: node 3 is no
            // longer listed, so the start fails naming node 3.
            String[][] failures = {{"3:Bare:", "with no address"}, {null, "not running"}, {"--logged-out", "Log in to the"}, {"4:Rome:", "failed: There is no UwUFrp node 3"}};
            for (String[] failure : failures) {
                  bridge("3:Bare:");
                  Main.openWorld(client, "World" + ++worlds);
                  steps("click 1", "Node: Bare");
                  bridge(failure[0] == null ? null : new String[] {failure[0]});
                  steps("click 0", failure[1]);
            }
      }

      @Test
      void uuidFixerGivesAccountsTheirUUID() throws Exception {
            // Bob is forced offline and Zed has no account, since Main got only Alex and Bob, so
            // only Alex gets an account UUID.
            config("{\"OnlineMode\": false, \"EnableUUIDFixer\": true, \"ForceOfflinePlayers\": [\"Bob\"]}");
            steps("click 1", "Mode: Fix UUID", "click 0", "hosted", "join Alex", "UUID " + uuid("Account:Alex"), "join Bob", "UUID " + uuid("OfflinePlayer:Bob"),
                  "join Zed", "UUID " + uuid("OfflinePlayer:Zed"));
            // Two clicks on button 9 go from Fix UUID through Online to Offline, which turns the
            // fixer off, so Alex keeps his offline UUID.
            steps("menu", "", "click 1", "", "click 9", "Mode: Online", "click 9", "Mode: Offline", "click 0", "[chat]", "join Alex", "UUID " + uuid("OfflinePlayer:Alex"));
      }
}
