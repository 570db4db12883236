/*
 * Sends each bridge call as a JSON POST and parses the JSON answer. The asynchronous calls all
 * queue on one daemon thread, so they run one at a time in the order they were made. request turns
 * connection failures, unparsable answers and answers that carry a code into BridgeException, and
 * task hands that exception to the failure callback. prepareVoice alone throws to its caller
 * instead of using callbacks.
 */
package com.uu.uwulan.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeFailureCallback;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Posts JSON to the UwUFrp bridge on 127.0.0.1, port uwufrp.bridge.port; the callbacks run on the
 * bridge thread.
 */
public final class TunnelCoordinator {
      /**
       * Used when the uwufrp.bridge.port system property is unset or is not a number.
       */
      public static final int DEFAULT_PORT = 41420;
      private static final Gson GSON = new Gson();
      private static final ExecutorService BRIDGE_THREAD = Executors.newSingleThreadExecutor(task -> {
            final Thread thread = new Thread(task, "UwUFrp bridge");
            thread.setDaemon(true);
            return thread;
      });

      private TunnelCoordinator() {
      }

      public static void loadNodes(Consumer<List<BridgeNode>> onSuccess, BridgeFailureCallback onFailure) {
            // Only the answer's nodes array is read; Arrays.asList gives a fixed-size list backed
            // by the parsed array.
            BRIDGE_THREAD.execute(task(() -> onSuccess.accept(Arrays.asList(GSON.fromJson(request("nodes", new JsonObject()).get("nodes"), BridgeNode[].class))), onFailure));
      }

      public static void startMinecraft(int localPort, String worldPath, int nodeId, Consumer<BridgeResult> onSuccess, BridgeFailureCallback onFailure) {
            // For localPort 25565 and nodeId 1 the body reads
            // {"worldPath":…,"localPort":25565,"nodeId":1}; JsonObject keeps the order in which
            // properties were added.
            final JsonObject body = body("worldPath", worldPath);
            body.addProperty("localPort", localPort);
            body.addProperty("nodeId", nodeId);
            BRIDGE_THREAD.execute(task(() -> onSuccess.accept(GSON.fromJson(request("minecraft/start", body), BridgeResult.class)), onFailure));
      }

      public static void stopMinecraft(String worldPath, Consumer<BridgeResult> onSuccess, BridgeFailureCallback onFailure) {
            BRIDGE_THREAD.execute(task(() -> onSuccess.accept(GSON.fromJson(request("minecraft/stop", body("worldPath", worldPath)), BridgeResult.class)), onFailure));
      }

      // Runs on the calling thread.
      public static void prepareVoice(File gameDirectory) throws BridgeException {
            request("voice/start", body("gameDirectory", gameDirectory.getAbsolutePath()));
      }

      // Returns once the requests queued before it are done too.
      public static void stopVoiceAndWait(Consumer<BridgeResult> onSuccess, BridgeFailureCallback onFailure) {
            // A RuntimeException raised inside the task, such as one thrown by onSuccess, comes
            // out of join wrapped in a CompletionException.
            CompletableFuture.runAsync(task(() -> onSuccess.accept(GSON.fromJson(request("voice/stop", new JsonObject()), BridgeResult.class)), onFailure), BRIDGE_THREAD).join();
      }

      private static JsonObject body(String name, String value) {
            final JsonObject body = new JsonObject();
            body.addProperty(name, value);
            return body;
      }

      /**
       * Only BridgeException reaches onFailure. Any other exception escapes the Runnable,
       * including one thrown by a success callback or by Gson while parsing a result.
       */
      private static Runnable task(BridgeCall call, BridgeFailureCallback onFailure) {
            return () -> {
                  try {
                        call.run();
                  } catch (BridgeException e) {
                        onFailure.onFailure(e.getCode(), e.getMessage(), e);
                  }
            };
      }

      // An answer with a code is the bridge's error.
      private static JsonObject request(String path, JsonObject body) throws BridgeException {
            final JsonObject answer;
            try {
                  // The port property is read on every request, so setting it before a call
                  // redirects that call.
                  final URLConnection connection = new URL("http://127.0.0.1:" + Integer.getInteger("uwufrp.bridge.port", DEFAULT_PORT) + "/" + path).openConnection();
                  // Connecting gives up after 3 seconds and reading after 30; a timeout is an
                  // IOException, so it also reports bridge_not_running.
                  connection.setConnectTimeout(3000);
                  connection.setReadTimeout(30000);
                  connection.setDoOutput(true);
                  connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                  // An HTTP error status makes getInputStream throw an IOException, which is
                  // likewise reported as bridge_not_running.
                  answer = GSON.fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            } catch (IOException e) {
                  throw new BridgeException("bridge_not_running", e.getMessage(), e);
            } catch (JsonParseException e) {
                  throw new BridgeException("bad_answer", e.getMessage(), e);
            }
            // For example, the answer {"code":"x","message":"y"} throws BridgeException("x", "y")
            // with no cause, whatever other fields it holds.
            if (answer.has("code")) {
                  throw new BridgeException(answer.get("code").getAsString(), answer.get("message").getAsString(), null);
            }
            return answer;
      }

      private interface BridgeCall {
            void run() throws BridgeException;
      }
}
