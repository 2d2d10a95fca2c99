/*
 * Exposes the chunk map's holder lookups by packed chunk position and its map of holders pending
 * unload, so a caller can find a chunk's holder in any of those places.
 */
package com.example.pregen.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.class_3193;
import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** The chunk map's holder maps: updating, visible and pending unload. */
@Mixin(class_3898.class)
public interface ChunkMapAccessor {
  @Invoker("method_17255")
  class_3193 pregen$getUpdatingChunk(long pos);

  @Invoker("method_17216")
  class_3193 pregen$getVisibleChunk(long pos);

  /**
   * A linked map of holders keyed by long, reached directly rather than through an invoker.
   */
  @Accessor("field_18807")
  Long2ObjectLinkedOpenHashMap<class_3193> pregen$getPendingUnloads();
}
