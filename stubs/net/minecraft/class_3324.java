// Stand-in for Minecraft's PlayerManager, with the PlayerListAccessor mixin by hand.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.uu.uwulan.mixin.PlayerListAccessor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 implements PlayerListAccessor {
    public final Map<UUID, class_3222> players = new LinkedHashMap<>();
    public boolean whitelistEnabled, cheatsAllowed;
    public class_1934 gameMode;
    /**
     * Not final here, unlike the game's field.
     */
    protected int field_14347 = 8;
    private final class_3326 operators = new class_3326();

    @Override
    public void setMaxPlayers(int maxPlayers) {
        field_14347 = maxPlayers;
    }

    public int method_14592() {
        return field_14347;
    }

    public class_3326 method_14603() {
        return operators;
    }

    public boolean method_14609(GameProfile profile) {
        // Always false; the game's method checks the operator list.
        return false;
    }

    public void method_14557(boolean whitelistEnabled) {
        this.whitelistEnabled = whitelistEnabled;
    }

    public void method_14607(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }

    public boolean method_14579() {
        return cheatsAllowed;
    }

    public void method_14595(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    public class_3222 method_14602(UUID id) {
        return players.get(id);
    }
}
