package com.example.pregen.mixin;

import com.example.pregen.terrain.FastBlockWrites;
import com.example.pregen.terrain.TerrainGenerationContext;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2839;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The surface rules' block column writes. */
@Mixin(targets = "net/minecraft/class_6724$1")
public abstract class SurfaceBlockColumnMixin {
  /**
   * During terrain generation, writes into proto chunks go through {@link FastBlockWrites}; when it declines (returns
   * {@code null}) or in any other case, the ordinary chunk write runs. {@code require = 0} leaves the site untouched if it is not
   * found.
   */
  @Redirect(
      method = "method_38092",
      require = 0,
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/minecraft/class_2791;method_12010(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Z)Lnet/minecraft/class_2680;"))
  private class_2680 pregen$setUnlocked(class_2791 chunk, class_2338 pos, class_2680 state, boolean moved) {
    // The short-circuit order matters: the cheap flag and type checks come before the context
    // lookup.
    if (FastBlockWrites.enabled && chunk instanceof class_2839 proto && TerrainGenerationContext.isActive()) {
      class_2680 previous = FastBlockWrites.setBeforeLight(proto, pos, state);
      // A null result means the fast path declined to write, so the ordinary write runs below.
      if (previous != null) return previous;
    }
    return chunk.method_12010(pos, state, moved);
  }
}
