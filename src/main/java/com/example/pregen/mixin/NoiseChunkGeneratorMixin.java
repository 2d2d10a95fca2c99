/*
 * Hooks the noise generator's fill right after the chunk's noise chunk is created, and when
 * FastNoiseFill is on and produces a chunk, ends the fill with that chunk instead of the plain
 * one.
 */
package com.example.pregen.mixin;

import com.example.pregen.terrain.FastNoiseFill;

import net.minecraft.class_2791;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/** Sends the noise generator's fill through {@link FastNoiseFill}. */
@Mixin(class_3754.class)
public abstract class NoiseChunkGeneratorMixin {
  /**
   * The generator's settings holder; each fill passes one value from its settings to
   * FastNoiseFill.
   */
  @Shadow
  @Final
  private class_6880<class_5284> field_24774;

  /** Runs once the chunk's noise sampler exists; the plain fill goes on when the fast one is off or returns null. */
  @Inject(
      method = "method_33754",
      cancellable = true,
      locals = LocalCapture.CAPTURE_FAILHARD,
      at =
          @At(
              value = "INVOKE_ASSIGN",
              target = "Lnet/minecraft/class_2791;method_38255(Ljava/util/function/Function;)Lnet/minecraft/class_6568;"))
  private void pregen$fastFill(class_6748 blender, class_5138 structures, class_7138 noiseConfig, class_2791 chunk, int minimumCellY,
      int cellCountY, CallbackInfoReturnable<class_2791> cir, class_6568 noiseChunk) {
    // With the flag off the callback returns without setting a value, so the plain fill runs
    // unchanged.
    if (!FastNoiseFill.enabled) return;
    // The captured locals supply the noise chunk alongside the method's arguments;
    // CAPTURE_FAILHARD makes a mismatch in locals fail at load instead of silently skipping the
    // hook.
    class_2791 filled =
        FastNoiseFill.fill(noiseChunk, noiseConfig, field_24774.comp_349().comp_475(), chunk, minimumCellY, cellCountY);
    // Setting a return value on a cancellable callback ends the method with it; on null nothing is
    // set and the plain fill continues.
    if (filled != null) cir.setReturnValue(filled);
  }
}
