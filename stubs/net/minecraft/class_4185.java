// Stand-in for Minecraft's ButtonWidget.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
    private final Consumer<class_4185> onPress;

    /**
     * x, y, width and height are ignored here, while Minecraft's button keeps them for layout and
     * click hit tests.
     */
    public class_4185(int x, int y, int width, int height, String message, Consumer<class_4185> onPress) {
        super(message);
        this.onPress = onPress;
    }

    @Override
    public void onClick() {
        if (active) {
            onPress.accept(this);
        }
    }
}
