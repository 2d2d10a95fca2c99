// Stand-in for Minecraft's ChunkSection.
package net.minecraft;

import java.util.Arrays;

public class class_2826 {
  private final class_2680[] states = new class_2680[4096];

  public class_2826() { Arrays.fill(states, class_2246.field_10124.method_9564()); }

  public class_2680 method_12254(int x, int y, int z) { return states[y << 8 | z << 4 | x]; }

  /** A locked write may not race another locked write; an unlocked one is for a single writer. */
  public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
    if (lock) {
      // A contended write waits here, unlike Minecraft's ChunkSection, which fails when two
      // threads write at once.
      synchronized (this) {
        return method_12256(x, y, z, state, false);
      }
    }
    class_2680 previous = states[y << 8 | z << 4 | x];
    states[y << 8 | z << 4 | x] = state;
    return previous;
  }
}
