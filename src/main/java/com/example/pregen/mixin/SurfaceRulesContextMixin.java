/*
 * When a surface rules context is built while terrain generation is active and the supplier is
 * enabled, it gets one ReusableBiomeSupplier over its own position-to-biome function and mutable
 * position. Each call of the update method first moves that supplier to the new block coordinates
 * at its head. The memoize call inside the same method is then redirected to hand back that
 * supplier. The head injection must run before the redirected call so that the supplier returned
 * already points at the new position. Contexts without a supplier keep a fresh memoized one per
 * update.
 */
package com.example.pregen.mixin;

import com.example.pregen.terrain.ReusableBiomeSupplier;
import com.example.pregen.terrain.TerrainGenerationContext;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reuses one biome supplier per surface rules context, moved to each new position, instead of a fresh memoized supplier per
 * position. Only contexts created while terrain generation is active get one.
 */
@Mixin(targets = "net/minecraft/class_6686$class_6694", priority = 1500)
public abstract class SurfaceRulesContextMixin {
  @Shadow
  @Final
  private Function<class_2338, class_6880<class_1959>> field_35606;

  @Shadow
  @Final
  class_2338.class_2339 field_35613;

  @Unique private ReusableBiomeSupplier pregen$biome;

  @Inject(method = "<init>", at = @At("RETURN"))
  private void pregen$createSupplier(CallbackInfo ci) {
    // The check runs once, at construction, so a context built outside active generation never
    // gets a supplier, even if it is used during generation later.
    if (ReusableBiomeSupplier.enabled && TerrainGenerationContext.isActive()) {
      pregen$biome = new ReusableBiomeSupplier(field_35606, field_35613);
    }
  }

  @Inject(method = "method_39073", at = @At("HEAD"))
  private void pregen$moveSupplier(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int blockX, int blockY, int blockZ,
      CallbackInfo ci) {
    // Null means this context keeps the plain memoized path, so there is nothing to move.
    if (pregen$biome != null) pregen$biome.reset(blockX, blockY, blockZ);
  }

  /** Hands out the reused supplier where one exists; otherwise memoizes as before. */
  @Redirect(
      method = "method_39073",
      require = 0,
      at =
          @At(
              value = "INVOKE",
              remap = false,
              target = "Lcom/google/common/base/Suppliers;memoize(Lcom/google/common/base/Supplier;)Lcom/google/common/base/Supplier;"))
  private Supplier<class_6880<class_1959>> pregen$reuseSupplier(Supplier<class_6880<class_1959>> lazy) {
    // The lazy supplier built by the update method is ignored when the reused one is returned.
    return pregen$biome != null ? pregen$biome : Suppliers.memoize(lazy);
  }
}
