// Stand-in for Minecraft's NbtByte.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2481 implements class_2520 {
  final byte value;

  private class_2481(byte value) { this.value = value; }
  public static class_2481 method_23233(byte value) { return new class_2481(value); }
  public byte method_10711() { return 1; }
  public boolean equals(Object o) { return o instanceof class_2481 b && b.value == value; }
  public int hashCode() { return value; }
  /**
   * Builds a new tag on every call, unlike Minecraft's NbtByte, which hands out cached instances.
   */
  public void method_10713(DataOutput out) throws IOException { out.writeByte(value); }
}
