// Stand-in for Minecraft's ServerLoginNetworkHandler.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.uu.uwulan.UUIDFixer;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3248 {
    private final MinecraftServer field_14162;

    public class_3248(MinecraftServer server) {
        field_14162 = server;
    }

    public GameProfile method_14375(GameProfile profile) {
        // Minecraft encodes the name as UTF-8; getBytes() here uses the platform's default
        // charset.
        UUID offline = UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes());
        // Mirrors com.uu.uwulan.mixin.ServerLoginNetworkHandlerMixin, injected at RETURN.
        return UUIDFixer.fixProfile(field_14162, new GameProfile(offline, profile.getName()));
    }
}
