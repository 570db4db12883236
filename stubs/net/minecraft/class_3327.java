// Stand-in for Minecraft's OperatorEntry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3327 {
    final GameProfile profile;
    private final int permissionLevel;

    /**
     * Drops bypassesPlayerLimit, which Minecraft's OperatorEntry stores.
     */
    public class_3327(GameProfile profile, int permissionLevel, boolean bypassesPlayerLimit) {
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public String toString() {
        return profile.getName() + " level " + permissionLevel;
    }
}
