// Stand-in for Minecraft's TextFieldWidget, of any length.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(Object font, int x, int y, int width, int height, String message) {
        super(message);
    }

    /**
     * Stores text unchecked, while Minecraft applies its predicate and length limit first.
     */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    public void method_1880(int maxLength) {
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public String toString() {
        return "[" + text + "]";
    }
}
