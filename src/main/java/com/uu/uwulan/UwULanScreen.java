/*
 * Builds the open-to-LAN settings screen. The constructor loads this server's Config, filling it
 * from the running server when no saved file was read. init lays out toggles and text fields that
 * write straight into that Config. Every toggle relabels all buttons through updateButtons, and
 * every text change reruns validateFields to gate the start button. Node choices arrive later
 * through UwUFrpBridge.loadNodes and are cycled by one button.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3521;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Edits the stored Config of the client's integrated server in place and applies it when the
 * start button is pressed.
 */
public final class UwULanScreen extends class_437 {
      /**
       * This is the same object UwULanUnit keeps in its map, so toggles change it at once, even if
       * the screen is later cancelled, until the next readConfig replaces the entry.
       */
      private final UwULanUnit.Config config;
      private final class_437 previousScreen;
      /**
       * This list is filled only by the loadNodes callback; while it is empty, selectNextNode
       * returns early.
       */
      private final List<UwUFrpBridge.NodeOption> nodes = new ArrayList<>();
      private class_4185 startButton;
      private class_342 portEdit;
      private class_342 playersEdit;
      private class_342 motdEdit;
      private class_4185 gameModeButton;
      private class_4185 allowCommandsButton;
      private class_4185 allPlayersCheatsButton;
      private class_4185 whitelistButton;
      private class_4185 onlineModeButton;
      private class_4185 pvpButton;
      private class_4185 nodeButton;

      public UwULanScreen(class_437 screen) {
            super(new class_2588("lanServer.title"));
            previousScreen = screen;
            final class_310 client = class_310.method_1551();
            // uwulan.json is reread each time the screen opens, so a new Config replaces any
            // earlier one for this server.
            UwULanUnit.readConfig(client.method_1576());
            config = UwULanUnit.getConfig(client.method_1576());
            // needsDefaults is set only when no usable file was read; maxPlayers and motd then
            // keep Config's field defaults, and clearing the flag keeps this from rerunning on the
            // same object.
            if (config.needsDefaults) {
                  config.port = class_3521.method_15302();
                  config.AllowCommands = client.method_1576().method_3760().method_14579();
                  config.GameMode = client.method_1576().method_3790().method_8381();
                  config.OnlineMode = client.method_1576().method_3828();
                  config.ForceOfflinePlayers = Collections.emptyList();
                  config.needsDefaults = false;
            }
      }

      protected void init() {
            // Everything is laid out in a 310-pixel block centred on screen, so a width of 400
            // gives left 45. A height of 240 gives rows 32, 66, 118, 142 and 174, while a compact
            // height of 200 gives 20, 60, 88, 112 and 136.
            int left = width / 2 - 155, top, portRow, actionRow, actionRow2, extraRow;
            boolean compact = height < 230;
            top = compact ? 20 : 32;
            portRow = compact ? 60 : 66;
            actionRow = compact ? 88 : 118;
            actionRow2 = actionRow + 24;
            extraRow = compact ? 136 : 174;
            // The text fields are copied into config before it is written and applied; otherwise
            // the saved and published values would miss the last edits.
            startButton = addButton(new class_4185(left, height - 28, 150, 20, new class_2588("lanServer.start").getString(), btn -> {
                  saveEdits();
                  UwULanUnit.saveConfig(config);
                  UwULanUnit.openToLan(config);
                  minecraft.method_24288();
                  minecraft.method_1507(null);
            }));
            addButton(new class_4185(left + 160, height - 28, 150, 20, new class_2588("gui.cancel").getString(), btn -> minecraft.method_1507(previousScreen)));

            gameModeButton = addButton(new class_4185(left, top, 150, 20, "", btn -> cycleGameMode()));
            allowCommandsButton = addButton(new class_4185(left + 160, top, 150, 20, "", btn -> {
                  config.AllowCommands = !config.AllowCommands;
                  updateButtons();
            }));
            // The three fields are 96 wide, spaced 107 apart (left, left+107, left+214), and
            // render places their labels with the same portRow rule.
            portEdit = new class_342(font, left, portRow, 96, 20, Integer.toString(config.port));
            portEdit.method_1852(Integer.toString(config.port));
            portEdit.method_1880(5);
            // Each responder recomputes startButton.active from all three fields.
            portEdit.method_1863(this::validateFields);
            addButton(portEdit);
            playersEdit = new class_342(font, left + 107, portRow, 96, 20, Integer.toString(config.maxPlayers));
            playersEdit.method_1852(Integer.toString(config.maxPlayers));
            playersEdit.method_1863(this::validateFields);
            addButton(playersEdit);
            motdEdit = new class_342(font, left + 214, portRow, 96, 20, config.motd);
            motdEdit.method_1852(config.motd);
            motdEdit.method_1880(32);
            motdEdit.method_1863(this::validateFields);
            addButton(motdEdit);

            allPlayersCheatsButton = addButton(new class_4185(left, actionRow, 150, 20, "", btn -> {
                  config.AllPlayersCheats = !config.AllPlayersCheats;
                  updateButtons();
            }));
            whitelistButton = addButton(new class_4185(left + 160, actionRow, 150, 20, "", btn -> {
                  config.Whitelist = !config.Whitelist;
                  updateButtons();
            }));
            onlineModeButton = addButton(new class_4185(left, actionRow2, 150, 20, "", btn -> cycleOnlineMode()));
            pvpButton = addButton(new class_4185(left + 160, actionRow2, 150, 20, "", btn -> {
                  config.PvP = !config.PvP;
                  updateButtons();
            }));
            nodeButton = addButton(new class_4185(left, extraRow, 310, 20, new class_2588("uwulan.gui.uwufrpNode.loading").getString(), btn -> selectNextNode()));
            // Buttons are created with empty text, so labels appear only now. loadNodes runs last
            // because its callback relabels nodeButton, which must already exist.
            updateButtons();
            loadNodes();
      }

      private void cycleGameMode() {
            // Cycles through four modes in a fixed order; any other value restarts at survival.
            class_1934 mode = class_1934.method_8385(config.GameMode);
            mode = mode == class_1934.field_9215 ? class_1934.field_9220 :
                        mode == class_1934.field_9220 ? class_1934.field_9216 :
                        mode == class_1934.field_9216 ? class_1934.field_9219 : class_1934.field_9215;
            config.GameMode = mode.method_8381();
            updateButtons();
      }

      private void cycleOnlineMode() {
            // OnlineMode combines two Config flags. The cycle is ONLINE, OFFLINE, FIXUUID, then
            // back to ONLINE, and both flags are written back from the chosen mode.
            OnlineMode mode = OnlineMode.of(config.OnlineMode, config.EnableUUIDFixer);
            mode = mode == OnlineMode.ONLINE ? OnlineMode.OFFLINE :
                   mode == OnlineMode.OFFLINE ? OnlineMode.FIXUUID : OnlineMode.ONLINE;
            config.OnlineMode = mode.getOnlieMode();
            config.EnableUUIDFixer = mode.getFixUUID();
            updateButtons();
      }

      private void updateButtons() {
            gameModeButton.setMessage(new class_2588("uwulan.gui.value",
                        new class_2588("selectWorld.gameMode"),
                        new class_2588("selectWorld.gameMode." + config.GameMode)).getString());
            allowCommandsButton.setMessage(new class_2588("uwulan.gui.value", new class_2588("selectWorld.allowCommands"), optionStatus(config.AllowCommands)).getString());
            allPlayersCheatsButton.setMessage(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.AllPlayersCheats"), optionStatus(config.AllPlayersCheats)).getString());
            whitelistButton.setMessage(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.Whitelist"), optionStatus(config.Whitelist)).getString());
            onlineModeButton.setMessage(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.OnlineMode"), OnlineMode.of(config.OnlineMode, config.EnableUUIDFixer).getDisplayName()).getString());
            pvpButton.setMessage(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.PvP"), optionStatus(config.PvP)).getString());
      }

      private static class_2561 optionStatus(boolean enabled) {
            return new class_2588(enabled ? "options.on" : "options.off");
      }

      /**
       * The argument is ignored, and all three fields are read on each change. The motd check
       * assigns active first and the numeric checks only narrow it with &=, so this order must
       * stay. For example, motd "Hi", port "80" and players "8" ends false because 80 is below
       * 1024.
       */
      private void validateFields(String value) {
            startButton.active = !motdEdit.method_1882().isEmpty();
            validatePort(portEdit.method_1882());
            validatePlayers(playersEdit.method_1882());
      }

      private void validatePort(String value) {
            try {
                  int port = Integer.parseInt(value);
                  // Ports 1024 through 65535 inclusive pass; non-numbers, including an empty
                  // field, disable start in the catch.
                  startButton.active &= port >= 1024 && port <= 65535;
            } catch (NumberFormatException e) {
                  startButton.active = false;
            }
      }

      private void validatePlayers(String value) {
            try {
                  // Zero, negative numbers and text that is not an int all disable start.
                  startButton.active &= Integer.parseInt(value) > 0;
            } catch (NumberFormatException e) {
                  startButton.active = false;
            }
      }

      private void saveEdits() {
            // Both numeric fields are expected to hold ints, which validateFields checks before
            // enabling start; a non-numeric value would throw NumberFormatException here.
            config.port = Integer.parseInt(portEdit.method_1882());
            config.maxPlayers = Integer.parseInt(playersEdit.method_1882());
            config.motd = motdEdit.method_1882();
      }

      private void loadNodes() {
            // Both callbacks hand their work to minecraft.execute, so the list and button text are
            // changed through the client's executor rather than inside the callback. On error only
            // the button text changes, and nodes and the saved id stay as they were.
            UwUFrpBridge.loadNodes(loaded -> minecraft.execute(() -> {
                  nodes.clear();
                  nodes.addAll(loaded);
                  if (nodes.isEmpty()) {
                        // An empty list resets the selection to id 0 instead of keeping a stale
                        // id.
                        config.uwufrpNodeId = 0;
                        nodeButton.setMessage(new class_2588("uwulan.gui.uwufrpNode.none").getString());
                  } else {
                        // Fall back to the first node when the saved one is no longer offered
                        if (!nodes.stream().anyMatch(node -> node.getId() == config.uwufrpNodeId)) {
                              config.uwufrpNodeId = nodes.get(0).getId();
                        }
                        updateNodeButton();
                  }
            }), error -> minecraft.execute(() -> nodeButton.setMessage(new class_2588("uwulan.gui.uwufrpNode.error").getString())));
      }

      /**
       * Selection advances to the node after the current id and wraps around. With ids [3, 7, 9]
       * and 9 selected, index 2 gives (2+1)%3 = 0, which is id 3. An id not in the list leaves
       * next at 0, so the first node is picked.
       */
      private void selectNextNode() {
            if (nodes.isEmpty()) {
                  return;
            }
            int next = 0;
            for (int i = 0; i < nodes.size(); i++) {
                  if (nodes.get(i).getId() == config.uwufrpNodeId) {
                        next = (i + 1) % nodes.size();
                        break;
                  }
            }
            config.uwufrpNodeId = nodes.get(next).getId();
            updateNodeButton();
      }

      private void updateNodeButton() {
            // If no node matches the selected id, the button text is left unchanged.
            for (UwUFrpBridge.NodeOption node : nodes) {
                  if (node.getId() == config.uwufrpNodeId) {
                        nodeButton.setMessage(new class_2588("uwulan.gui.uwufrpNode", node.getDisplayName()).getString());
                        return;
                  }
            }
      }

      @Override
      public void render(int mouseX, int mouseY, float partialTick) {
            renderBackground();
            drawCenteredString(font, title.getString(), width / 2, 15, 0xFFFFFF);
            // This mirrors init's portRow rule, so labels sit 12 pixels above the fields. The x
            // offsets -149, -43 and +63 equal left+6, left+112 and left+218.
            int labelY = (height < 230 ? 60 : 66) - 12;
            drawString(font, new class_2588("uwulan.gui.port").getString(), width / 2 - 149, labelY, 0xFFFFFF);
            drawString(font, new class_2588("uwulan.gui.players").getString(), width / 2 - 43, labelY, 0xFFFFFF);
            drawString(font, new class_2588("uwulan.gui.motd").getString(), width / 2 + 63, labelY, 0xFFFFFF);
            super.render(mouseX, mouseY, partialTick);
      }
}
