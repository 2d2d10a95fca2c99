// Stand-in for Minecraft's BlockPos (with Vec3i's getters) and its Mutable.
package net.minecraft;

/**
 * Unlike Minecraft's Vec3i, equals here is identity, not coordinate comparison.
 */
public class class_2338 {
  protected int x, y, z;

  public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
  public int method_10263() { return x; }
  public int method_10264() { return y; }
  public int method_10260() { return z; }

  public static long method_10064(int x, int y, int z) {
    return (x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | y & 0xFFFL;
  }

  public static class class_2339 extends class_2338 {
    public class_2339() { super(0, 0, 0); }
    public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
  }
}
