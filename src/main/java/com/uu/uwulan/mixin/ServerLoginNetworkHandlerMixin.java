/*
 * Lets UUIDFixer replace the profile that method_14375 returns, using the server this handler
 * belongs to.
 */
package com.uu.uwulan.mixin;

import com.mojang.authlib.GameProfile;
import com.uu.uwulan.UUIDFixer;

import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands offline login profiles to UUIDFixer.
 */
@Mixin(class_3248.class)
public abstract class ServerLoginNetworkHandlerMixin {
      @Shadow
      @Final
      private MinecraftServer field_14162;

      /**
       * At RETURN, getReturnValue is the offline profile the method built, not the incoming
       * profile argument. setReturnValue needs cancellable = true and replaces what callers
       * receive.
       */
      @Inject(method = "method_14375", at = @At("RETURN"), cancellable = true)
      private void fixUUID(GameProfile profile, CallbackInfoReturnable<GameProfile> info) {
            info.setReturnValue(UUIDFixer.fixProfile(field_14162, info.getReturnValue()));
      }
}
