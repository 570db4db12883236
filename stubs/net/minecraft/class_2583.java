// Stand-in for Minecraft's Style.
package net.minecraft;

public class class_2583 {
    public class_2558 clickEvent;

    /**
     * Minecraft returns a new Style here; this stub changes itself.
     */
    public class_2583 method_10958(class_2558 clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }
}
