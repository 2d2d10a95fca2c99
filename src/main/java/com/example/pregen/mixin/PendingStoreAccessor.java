package com.example.pregen.mixin;

import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** One pending save of the IO worker: the chunk NBT the next flush writes. */
@Mixin(targets = "net/minecraft/class_4698$class_4699")
public interface PendingStoreAccessor {
  @Accessor("field_21503")
  class_2487 pregen$getData();

  /**
   * Replaces the NBT that the next flush writes; it does not merge with it.
   */
  @Accessor("field_21503")
  void pregen$setData(class_2487 data);
}
