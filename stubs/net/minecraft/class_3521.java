// Stand-in for Minecraft's NetworkUtils.
package net.minecraft;

import java.io.IOException;
import java.net.ServerSocket;

public class class_3521 {
    public static int method_15302() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            return 25564;
        }
    }
}
