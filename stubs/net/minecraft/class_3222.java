// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

public class class_3222 {
    public void method_9203(class_2561 message) {
        class_310 client = class_310.method_1551();
        // Goes to the local chat whichever player it is; the game sends it to that player's
        // connection.
        client.execute(() -> client.field_1705.method_1743().method_1812(message));
    }
}
