// Stand-in for Minecraft's LiteralText.
package net.minecraft;

public class class_2585 extends class_2561 {
    private final String text;

    public class_2585(String text) {
        this.text = text;
    }

    @Override
    protected String asString() {
        return text;
    }
}
