/*
 * Folds the online and fix-UUID flags into one of three modes and splits them back into two flags.
 * Online wins, so of(true, true) gives ONLINE, and getFixUUID then reports false.
 */
package com.uu.uwulan;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * The LAN screen's online modes, each standing for both Config flags.
 */
public enum OnlineMode {
      ONLINE,
      OFFLINE,
      FIXUUID;

      public static OnlineMode of(boolean onlineMode, boolean fixUUID) {
            return onlineMode ? ONLINE : fixUUID ? FIXUUID : OFFLINE;
      }

      public boolean getOnlieMode() {
            return this == ONLINE;
      }

      public boolean getFixUUID() {
            return this == FIXUUID;
      }

      public class_2561 getDisplayName() {
            // Locale.ROOT keeps the key the same under any default locale; FIXUUID gives
            // uwulan.onlineMode.fixuuid.
            return new class_2588("uwulan.onlineMode." + name().toLowerCase(Locale.ROOT));
      }
}
