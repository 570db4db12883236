/*
 * Rewrites the argument of method_1507 before its body runs. A class_436 screen, or a subclass of
 * it, becomes a UwULanScreen whose parent is the screen shown at that moment. Any other screen,
 * and null, pass through unchanged.
 */
package com.uu.uwulan.mixin;

import com.uu.uwulan.UwULanScreen;

import net.minecraft.class_310;
import net.minecraft.class_436;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * "Open to LAN" opens UwULanScreen, not the vanilla screen.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
      @Shadow
      public class_437 field_1755;

      @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
      private class_437 openUwULanScreen(class_437 screen) {
            return screen instanceof class_436 ? new UwULanScreen(field_1755) : screen;
      }
}
