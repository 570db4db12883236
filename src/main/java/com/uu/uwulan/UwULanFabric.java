/*
 * Hooks the mod into Fabric: on the server side a Config is loaded when a server starts and
 * dropped, with its bridge, when it stops; on the client, voice starts once at startup and stops
 * when the client shuts down.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class UwULanFabric implements ModInitializer, ClientModInitializer {
      @Override
      public void onInitialize() {
            ServerLifecycleEvents.SERVER_STARTING.register(UwULanUnit::readConfig);
            ServerLifecycleEvents.SERVER_STOPPING.register(UwULanUnit::close);
      }

      @Override
      public void onInitializeClient() {
            UwUFrpBridge.startVoice(FabricLoader.getInstance().getGameDir());
            ClientLifecycleEvents.CLIENT_STOPPING.register(client -> UwUFrpBridge.stopVoice());
      }
}
