// Stand-in for Minecraft's VoxelShapes over single-box shapes.
package net.minecraft;

import java.util.Arrays;

public class class_259 {
  private static final class_265 FULL = method_1081(0, 0, 0, 1, 1, 1), EMPTY = new class_265(null);

  public static class_265 method_1077() { return FULL; }
  public static class_265 method_1073() { return EMPTY; }
  public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
    return new class_265(new double[] {x1, y1, z1, x2, y2, z2});
  }

  /** Some point lies in just one of two boxes exactly when the boxes differ; the function is asked about such points. */
  public static boolean method_1074(class_265 a, class_265 b, class_247 function) {
    return !Arrays.equals(a.box, b.box) && (function.apply(true, false) || function.apply(false, true));
  }
}
