// Stand-in for Minecraft's ChatHud, printing.
package net.minecraft;

public class class_338 {
    public void method_1812(class_2561 message) {
        String copy = message.copyValue;
        System.out.println("[chat] " + message.getString() + (copy == null ? "" : "  {click copies: " + copy + "}"));
    }
}
