/*
 * Mixin generates setMaxPlayers for class_3324; @Mutable lifts the final modifier on field_14347
 * so the field can be written after construction.
 */
package com.uu.uwulan.mixin;

import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Writes the player list's final max players field.
 */
@Mixin(class_3324.class)
public interface PlayerListAccessor {
      @Mutable
      @Accessor("field_14347")
      void setMaxPlayers(int maxPlayers);
}
