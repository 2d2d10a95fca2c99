// Stand-in for Minecraft's VoxelShape: one box, or none.
package net.minecraft;

public class class_265 {
  final double[] box;

  class_265(double[] box) { this.box = box; }
  public boolean method_1110() { return box == null; }
}
