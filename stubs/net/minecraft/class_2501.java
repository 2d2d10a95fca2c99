// Stand-in for Minecraft's NbtLongArray.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2501 implements class_2520 {
  private final long[] values;

  public class_2501(long[] values) { this.values = values; }
  public long[] method_10615() { return values; }
  public byte method_10711() { return 12; }
  public boolean equals(Object o) { return o instanceof class_2501 a && java.util.Arrays.equals(a.values, values); }
  public int hashCode() { return java.util.Arrays.hashCode(values); }
  public void method_10713(DataOutput out) throws IOException {
    out.writeInt(values.length);
    for (long value : values) out.writeLong(value);
  }
}
