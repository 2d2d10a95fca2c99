/*
 * Exposes the region storage's folder, its cache of open region handles keyed by long, and its
 * lookup of the region file for a chunk position.
 */
package com.example.pregen.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.class_1923;
import net.minecraft.class_2861;
import net.minecraft.class_2867;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** The region storage's folder, its handle cache and its handle lookup. */
@Mixin(class_2867.class)
public interface RegionFileStorageAccessor {
  @Accessor("field_18690")
  Path pregen$getFolder();

  @Accessor("field_17657")
  Long2ObjectLinkedOpenHashMap<class_2861> pregen$getRegionCache();

  /**
   * Declares IOException like its target, so callers handle a failed open.
   */
  @Invoker("method_12440")
  class_2861 pregen$getRegionFile(class_1923 pos) throws IOException;
}
