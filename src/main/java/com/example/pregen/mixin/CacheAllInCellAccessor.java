package com.example.pregen.mixin;

import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The noise chunk's cell cache; the last one holds the final density filler. */
@Mixin(targets = "net/minecraft/class_6568$class_6949")
public interface CacheAllInCellAccessor {
  /**
   * Mixin fails to apply if the target has no field of this name.
   */
  @Accessor("field_36603")
  class_6910 pregen$getNoiseFiller();
}
