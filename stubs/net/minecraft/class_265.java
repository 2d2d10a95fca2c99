// Stand-in for Minecraft's VoxelShape.
package net.minecraft;

public class class_265 {
  final double[] box;

  class_265(double[] box) { this.box = box; }
}
