package com.example.pregen.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** An interpolator's corner values: this X slice (start) and the next (end), by cell Z then cell Y. */
@Mixin(targets = "net/minecraft/class_6568$class_5917")
public interface DensityInterpolatorAccessor {
  /**
   * Indexed [cellZ][cellY]. DensityBounds reads cellZ and cellZ + 1 by cellY and cellY + 1 from
   * both slices.
   */
  @Accessor("field_29227")
  double[][] pregen$getStart();

  @Accessor("field_29228")
  double[][] pregen$getEnd();
}
