// Stand-in for Minecraft's IntegratedServer.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    private int lanPort = -1;
    private ServerSocket lan;

    public class_1132(class_32 levelStorage, String levelName, GameProfileRepository profiles) {
        super(levelStorage, levelName, profiles);
    }

    public boolean method_3763(class_1934 gameMode, boolean cheatsAllowed, int port) {
        try {
            // Binds a loopback ServerSocket only; the game binds its network listener on all
            // addresses and starts LAN broadcasting.
            lan = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return false;
        }
        lanPort = port;
        method_3760().method_14595(gameMode);
        method_3760().method_14607(cheatsAllowed);
        return true;
    }

    public boolean method_3860() {
        return lanPort > -1;
    }

    public int method_3756() {
        return lanPort;
    }
}
