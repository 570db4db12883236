/*
 * Swaps a login's offline profile for the account profile that the server's repository finds by
 * name. The fixer is skipped when it is switched off or the name is forced offline. Both switches
 * are static, so every server in the JVM shares them.
 */
package com.uu.uwulan;

import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Gives the players of an offline LAN world their account's UUID; set by openToLan.
 */
public final class UUIDFixer {
      public static boolean EnableUUIDFixer = false;
      public static List<String> ForceOfflinePlayers = Collections.emptyList();

      private UUIDFixer() {
      }

      // From the login mixin; a name without an account keeps the offline profile.
      public static GameProfile fixProfile(MinecraftServer server, GameProfile offlineProfile) {
            // List.contains compares exactly, so a name that differs only in case is still looked
            // up.
            if (!EnableUUIDFixer || ForceOfflinePlayers.contains(offlineProfile.getName())) {
                  return offlineProfile;
            }
            // The one-element array lets the callback pass its result out. If the repository has
            // not called back by the time findProfilesByNames returns, the offline profile is
            // returned.
            final GameProfile[] profile = {offlineProfile};
            server.method_3719().findProfilesByNames(new String[] {offlineProfile.getName()}, Agent.MINECRAFT, new ProfileLookupCallback() {
                  @Override
                  public void onProfileLookupSucceeded(GameProfile account) {
                        profile[0] = account;
                  }

                  @Override
                  public void onProfileLookupFailed(GameProfile account, Exception exception) {
                  }
            });
            return profile[0];
      }
}
