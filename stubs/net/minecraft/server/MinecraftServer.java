// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfileRepository;
import java.util.concurrent.ExecutorService;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3312;
import net.minecraft.class_3324;

public class MinecraftServer {
    /**
     * Tasks run on an executor here rather than between ticks of Minecraft's server loop.
     */
    public final ExecutorService thread = class_310.thread("Server thread");
    public String motd = "";
    public boolean onlineMode = true, pvp = true, enforceWhitelist;
    public class_1934 defaultGameMode = class_1934.field_9215;
    private final class_32 levelStorage;
    private final String levelName;
    private final GameProfileRepository profiles;
    private final class_3324 playerManager = new class_3324();
    private final class_3312 userCache = new class_3312();

    public MinecraftServer(class_32 levelStorage, String levelName, GameProfileRepository profiles) {
        this.levelStorage = levelStorage;
        this.levelName = levelName;
        this.profiles = profiles;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public class_32 method_3781() {
        return levelStorage;
    }

    public String method_3726() {
        return levelName;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3312 method_3793() {
        return userCache;
    }

    public GameProfileRepository method_3719() {
        return profiles;
    }

    public boolean method_3816() {
        return false;
    }

    public void method_3834(String motd) {
        this.motd = motd;
    }

    public boolean method_3828() {
        return onlineMode;
    }

    public void method_3864(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public void method_3815(boolean pvp) {
        this.pvp = pvp;
    }

    public void method_3731(boolean enforceWhitelist) {
        this.enforceWhitelist = enforceWhitelist;
    }

    public class_1934 method_3790() {
        return defaultGameMode;
    }
}
