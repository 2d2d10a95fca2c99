/*
 * Gives each region a chunk cache, built on the first chunk lookup from the region's world, its
 * chunk list and its center. The cache is kept only when some InMemoryChunkGrid owns the world and
 * chunk list and the center lies inside that grid; otherwise NONE is stored. Lookups that carry a
 * status fill an empty slot from the region. The block-state read path only consults the cache.
 */
package com.example.pregen.mixin;

import com.example.pregen.InMemoryChunkGrid;
import com.example.pregen.RegionChunkCache;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Caches the chunks a region resolves around its center, for regions whose center lies inside an {@link InMemoryChunkGrid}.
 * Lookups outside the cached area, and regions outside a grid, go to the region as before.
 */
@Mixin(value = class_3233.class, priority = 1100)
public abstract class WorldGenRegionChunkCacheMixin {
  @Shadow
  @Final
  private class_3218 field_14093;

  @Shadow
  @Final
  private List<class_2791> field_14098;

  @Unique private RegionChunkCache pregen$chunks;

  @Shadow
  public abstract class_1923 method_33561();

  @Redirect(
      method = "method_8392(II)Lnet/minecraft/class_2791;",
      require = 0,
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/minecraft/class_3233;method_22342(IILnet/minecraft/class_2806;)Lnet/minecraft/class_2791;"))
  private class_2791 pregen$cachedChunk(class_3233 region, int chunkX, int chunkZ, class_2806 status) {
    RegionChunkCache chunks = pregen$chunkCache();
    int slot = chunks.slot(chunkX, chunkZ);
    // A negative slot means the cache holds no place for this chunk, so the region answers and
    // nothing is stored.
    if (slot < 0) return region.method_22342(chunkX, chunkZ, status);
    class_2791 chunk = chunks.get(slot);
    // The first lookup fills the slot with the chunk fetched at its status. Later lookups of the
    // same chunk get that cached chunk whatever status they pass.
    if (chunk == null) {
      chunk = region.method_22342(chunkX, chunkZ, status);
      chunks.put(slot, chunk);
    }
    return chunk;
  }

  /** Reads only use cached chunks and never fill the cache. */
  @Redirect(
      method = "method_8320",
      require = 0,
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/class_3233;method_8392(II)Lnet/minecraft/class_2791;"))
  private class_2791 pregen$cachedChunkForRead(class_3233 region, int chunkX, int chunkZ) {
    RegionChunkCache chunks = pregen$chunkCache();
    int slot = chunks.slot(chunkX, chunkZ);
    if (slot < 0) return region.method_8392(chunkX, chunkZ);
    class_2791 chunk = chunks.get(slot);
    // An empty slot still falls back to the region, so a read made before any status lookup gives
    // the same result as without the cache.
    return chunk != null ? chunk : region.method_8392(chunkX, chunkZ);
  }

  @Unique
  private RegionChunkCache pregen$chunkCache() {
    RegionChunkCache chunks = pregen$chunks;
    // The cache is resolved only once per region. Storing NONE as well means the grid is not
    // looked up again on later calls.
    if (chunks == null) {
      class_1923 center = method_33561();
      InMemoryChunkGrid grid = InMemoryChunkGrid.owning(field_14093, field_14098);
      chunks =
          grid != null && grid.isInsideGrid(center.field_9181, center.field_9180)
              ? RegionChunkCache.around(center.field_9181, center.field_9180)
              : RegionChunkCache.NONE;
      pregen$chunks = chunks;
    }
    return chunks;
  }
}
