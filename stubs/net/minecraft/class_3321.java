// Stand-in for Minecraft's ServerConfigHandler; no legacy files to convert.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3321 {
    /**
     * Each method returns true whatever the server holds, while Minecraft's versions can return
     * false when a conversion fails.
     */
    public static boolean method_14547(MinecraftServer server) {
        return true;
    }

    public static boolean method_14545(MinecraftServer server) {
        return true;
    }

    public static boolean method_14539(MinecraftServer server) {
        return true;
    }

    public static boolean method_14533(MinecraftServer server) {
        return true;
    }
}
