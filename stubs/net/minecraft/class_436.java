// Stand-in for Minecraft's OpenToLanScreen.
package net.minecraft;

public class class_436 extends class_437 {
    /**
     * Ignores parent; adds no buttons.
     */
    public class_436(class_437 parent) {
        super(new class_2588("lanServer.title"));
    }
}
