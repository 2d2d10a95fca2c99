// Stand-in for Minecraft's NbtString.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
  public static final class_4614 field_21045 = new class_4614(8);
  final String value;

  private class_2519(String value) { this.value = value; }
  public static class_2519 method_23256(String value) { return new class_2519(value); }
  public byte method_10711() { return 8; }
  public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  public void method_10713(DataOutput out) throws IOException { out.writeUTF(value); }
}
