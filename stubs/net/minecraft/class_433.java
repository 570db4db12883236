// Stand-in for Minecraft's GameMenuScreen.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(new class_2588("menu.game"));
    }

    /**
     * Adds only two of Minecraft's pause-menu buttons.
     */
    @Override
    protected void init() {
        addButton(new class_4185(0, 0, 204, 20, new class_2588("menu.returnToGame").getString(), button -> minecraft.method_1507(null)));
        addButton(new class_4185(0, 0, 98, 20, new class_2588("menu.shareToLan").getString(), button -> minecraft.method_1507(new class_436(this))));
    }
}
