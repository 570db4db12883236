// Stand-in for Minecraft's AbstractButtonWidget.
package net.minecraft;

public abstract class class_339 {
    public boolean active = true;
    private String message;

    protected class_339(String message) {
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Minecraft's onClick takes the mouse coordinates; this one takes none and does nothing.
     */
    public void onClick() {
    }

    @Override
    public String toString() {
        return message;
    }
}
