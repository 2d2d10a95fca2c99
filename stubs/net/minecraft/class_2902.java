// Stand-in for Minecraft's Heightmap: per column, one above the highest block its type counts.
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
  private final class_2791 field_13191;
  private final Predicate<class_2680> field_13193;
  private final int[] heights = new int[256];

  public class_2902(class_2791 chunk, class_2903 type) {
    field_13191 = chunk;
    field_13193 = type.field_16568;
    java.util.Arrays.fill(heights, chunk.method_31607());
  }

  public int method_12603(int x, int z) { return heights[x + z * 16]; }

  /** Follows a write at x, y, z; says whether the column's height changed. */
  public boolean method_12597(int x, int y, int z, class_2680 state) {
    int top = heights[x + z * 16];
    if (field_13193.test(state)) {
      if (y < top) return false;
      heights[x + z * 16] = y + 1;
      return true;
    }
    if (y != top - 1) return false;
    // The top block stopped counting: look down for the next one that does.
    class_2338.class_2339 pos = new class_2338.class_2339();
    int height = y;
    while (height > field_13191.method_31607()
        && !field_13193.test(field_13191.method_8320(pos.method_10103(x, height - 1, z)))) {
      height--;
    }
    heights[x + z * 16] = height;
    return true;
  }

  public enum class_2903 {
    field_13194(state -> !state.method_26215()),
    field_13195(state -> !state.method_26215() && state.method_26227().method_15769());

    final Predicate<class_2680> field_16568;

    class_2903(Predicate<class_2680> predicate) { field_16568 = predicate; }
  }
}
