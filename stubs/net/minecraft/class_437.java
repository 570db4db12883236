// Stand-in for Minecraft's Screen; it records what it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public final List<class_339> buttons = new ArrayList<>();
    private final List<String> drawn = new ArrayList<>();
    protected class_310 minecraft;
    protected Object font; // the stand-in draws no glyphs
    protected int width;
    protected int height;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /**
     * Leaves font null, unlike Minecraft, which takes the client's text renderer here.
     */
    public void init(class_310 client, int width, int height) {
        minecraft = client;
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends class_339> T addButton(T button) {
        buttons.add(button);
        return button;
    }

    public void render(int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public String toString() {
        drawn.clear();
        render(0, 0, 0);
        StringBuilder text = new StringBuilder("== " + title.getString() + " " + drawn);
        for (int i = 0; i < buttons.size(); i++) {
            text.append("\n  ").append(i).append(": ").append(buttons.get(i)).append(buttons.get(i).active ? "" : "  (inactive)");
        }
        return text.toString();
    }

    public void renderBackground() {
    }

    public void drawString(Object font, String text, int x, int y, int color) {
        drawn.add(text);
    }

    public void drawCenteredString(Object font, String text, int x, int y, int color) {
        drawn.add(text);
    }
}
