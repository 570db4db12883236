// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import com.uu.uwulan.UwULanScreen;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_310 {
    private static class_310 instance;
    public final class_329 field_1705 = new class_329();
    public final ExecutorService thread = thread("Render thread");
    public class_437 field_1755;
    public class_1132 server;
    private final class_320 session;

    public class_310(class_320 session) {
        this.session = session;
        instance = this;
    }

    public static ExecutorService thread(String name) {
        return Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_320 method_1548() {
        return session;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public void method_24288() {
    }

    public void method_1507(class_437 screen) {
        // Mirrors com.uu.uwulan.mixin.MinecraftClientMixin: the vanilla LAN screen becomes UwULanScreen.
        screen = screen instanceof class_436 ? new UwULanScreen(field_1755) : screen;
        // Unlike the game, the old screen gets no removed() call and null is never swapped for the
        // title screen; init always uses 427 by 240.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
