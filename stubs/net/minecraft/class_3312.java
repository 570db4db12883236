// Stand-in for Minecraft's UserCache; it keeps nothing.
package net.minecraft;

public class class_3312 {
    public void method_14518() {
    }
}
