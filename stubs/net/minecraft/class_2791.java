// Stand-in for Minecraft's Chunk, y -64 to 319.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public abstract class class_2791 {
  private final class_1923 pos;
  private final class_2826[] sections = new class_2826[24];
  private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
  /** Block positions marked for post-processing, packed as x, y, z. */
  public final LongArrayList postProcessing = new LongArrayList();
  private class_6568 field_34539;

  protected class_2791(class_1923 pos) {
    this.pos = pos;
    for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
  }

  public class_1923 method_12004() { return pos; }
  /**
   * Fixed at -64 here, like the section count and index offset; Minecraft takes these from the
   * world's height limits.
   */
  public int method_31607() { return -64; }
  public int method_32890() { return sections.length; }
  public int method_31602(int y) { return (y >> 4) + 4; }
  public class_2826 method_38259(int index) { return sections[index]; }

  public abstract class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved);

  public class_2680 method_8320(class_2338 pos) {
    int index = method_31602(pos.method_10264());
    if (index < 0 || index >= sections.length) return class_2246.field_10124.method_9564();
    return sections[index].method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
  }

  public class_2902 method_12032(class_2902.class_2903 type) {
    return heightmaps.computeIfAbsent(type, t -> new class_2902(this, t));
  }

  public void method_12039(class_2338 pos) {
    postProcessing.add(class_2338.method_10064(pos.method_10263(), pos.method_10264(), pos.method_10260()));
  }

  public class_6568 method_38255(Function<class_2791, class_6568> factory) {
    if (field_34539 == null) field_34539 = factory.apply(this);
    return field_34539;
  }
}
