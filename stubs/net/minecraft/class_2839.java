// Stand-in for Minecraft's ProtoChunk; its ordinary write queues a light check.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongArrayList;

public class class_2839 extends class_2791 {
  /** Positions whose light must be checked again. */
  public final LongArrayList lightChecks = new LongArrayList();

  public class_2839(class_1923 pos) { super(pos); }

  public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
    int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
    int index = method_31602(y);
    // Out of range gives plain air here, where Minecraft's proto chunk gives void air.
    if (index < 0 || index >= method_32890()) return class_2246.field_10124.method_9564();
    class_2680 previous = method_38259(index).method_12256(x & 15, y & 15, z & 15, state, true);
    for (class_2902.class_2903 type : class_2902.class_2903.values()) {
      method_12032(type).method_12597(x & 15, y, z & 15, state);
    }
    if (previous != state) lightChecks.add(class_2338.method_10064(x, y, z));
    return previous;
  }
}
