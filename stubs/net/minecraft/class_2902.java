// Stand-in for Minecraft's Heightmap; it follows placed blocks only.
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
  private final Predicate<class_2680> field_13193;
  private final int[] heights = new int[256];

  public class_2902(class_2791 chunk, class_2903 type) {
    field_13193 = type.field_16568;
    java.util.Arrays.fill(heights, chunk.method_31607());
  }

  public int method_12603(int x, int z) { return heights[x + z * 16]; }

  /** Follows a write at x, y, z; says whether the column's height changed. */
  public boolean method_12597(int x, int y, int z, class_2680 state) {
    int top = heights[x + z * 16];
    if (field_13193.test(state)) {
      // The height never drops here, unlike Minecraft's Heightmap, which searches down when the
      // top block stops matching.
      if (y < top) return false;
      heights[x + z * 16] = y + 1;
      return true;
    }
    return false;
  }

  public enum class_2903 {
    field_13194(state -> !state.method_26215()),
    field_13195(state -> !state.method_26215() && state.method_26227().method_15769());

    final Predicate<class_2680> field_16568;

    class_2903(Predicate<class_2680> predicate) { field_16568 = predicate; }
  }
}
