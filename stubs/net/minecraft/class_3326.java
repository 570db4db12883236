// Stand-in for Minecraft's OperatorList.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3326 {
    public final Map<UUID, class_3327> entries = new LinkedHashMap<>();

    public void method_14633(class_3327 entry) {
        // Not saved to a file, unlike the game's list.
        entries.put(entry.profile.getId(), entry);
    }

    public void method_14635(GameProfile profile) {
        entries.remove(profile.getId());
    }
}
