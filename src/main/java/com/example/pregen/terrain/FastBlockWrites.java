package com.example.pregen.terrain;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2839;
import net.minecraft.class_2902;

/** Block writes into proto chunks during terrain generation, before the chunk has light. */
public final class FastBlockWrites {
  public static volatile boolean enabled = true;

  private FastBlockWrites() {}

  /**
   * Writes without the section lock or light bookkeeping, keeping the heightmaps: in generation one worker alone writes the chunk,
   * and its light is computed later. Returns the previous state, or null outside the chunk's height.
   */
  public static class_2680 setBeforeLight(class_2839 chunk, class_2338 pos, class_2680 state) {
    int y = pos.method_10264();
    int section = chunk.method_31602(y);
    // An out-of-height write changes nothing and leaves the heightmaps alone.
    if (section < 0 || section >= chunk.method_32890()) return null;
    // Masking also works for negatives: x -1 becomes 15.
    int x = pos.method_10263() & 15;
    int z = pos.method_10260() & 15;
    class_2680 previous = chunk.method_38259(section).method_12256(x, y & 15, z, state, false);
    // Only these two heightmaps follow the write; any other heightmap keeps its old values.
    chunk.method_12032(class_2902.class_2903.field_13194).method_12597(x, y, z, state);
    chunk.method_12032(class_2902.class_2903.field_13195).method_12597(x, y, z, state);
    return previous;
  }
}
