// Stand-in for Minecraft's ChunkRegion.
package net.minecraft;

import java.util.List;

public class class_3233 {
  private final class_3218 field_14093;
  private final List<class_2791> field_14098;
  private final class_1923 field_14095;
  private final int width;

  public class_3233(class_3218 world, List<class_2791> chunks) {
    field_14093 = world;
    field_14098 = chunks;
    width = (int) Math.sqrt(chunks.size());
    field_14095 = chunks.get(chunks.size() / 2).method_12004();
  }

  public class_1923 method_33561() { return field_14095; }

  public class_2791 method_22342(int x, int z, class_2806 status) {
    class_1923 first = field_14098.get(0).method_12004();
    int dx = x - first.field_9181, dz = z - first.field_9180;
    // Out-of-region chunks always throw and status goes unchecked; Minecraft also checks the
    // chunk's status.
    if (dx < 0 || dz < 0 || dx >= width || dz >= width) throw new IllegalStateException("Requested chunk unavailable: " + x + ", " + z);
    return field_14098.get(dx + dz * width);
  }

  public class_2791 method_8392(int x, int z) { return method_22342(x, z, class_2806.field_12798); }

  public class_2680 method_8320(class_2338 pos) { return method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos); }
}
