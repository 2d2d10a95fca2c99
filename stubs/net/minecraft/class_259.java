// Stand-in for Minecraft's VoxelShapes over single-box shapes.
package net.minecraft;

public class class_259 {
  private static final class_265 FULL = method_1081(0, 0, 0, 1, 1, 1);
  private static final class_265 EMPTY = new class_265(null);

  public static class_265 method_1077() { return FULL; }
  public static class_265 method_1073() { return EMPTY; }
  public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
    return new class_265(new double[] {x1, y1, z1, x2, y2, z2});
  }

  /** Whether some point, in one shape or the other, makes the function true. */
  public static boolean method_1074(class_265 a, class_265 b, class_247 function) {
    double[] probe = {0.5, 0.5, 0.5};
    for (class_265 shape : new class_265[] {a, b}) {
      for (int corner = 0; shape.box != null && corner < 8; corner++) {
        // Points just inside each corner of each box, and its centre, tell two boxes apart.
        for (int axis = 0; axis < 3; axis++) {
          double low = shape.box[axis], high = shape.box[axis + 3];
          probe[axis] = (corner >> axis & 1) == 0 ? low + 1e-7 : high - 1e-7;
        }
        if (function.apply(inside(a, probe), inside(b, probe))) return true;
      }
    }
    return false;
  }

  private static boolean inside(class_265 shape, double[] p) {
    double[] b = shape.box;
    return b != null && p[0] > b[0] && p[0] < b[3] && p[1] > b[1] && p[1] < b[4] && p[2] > b[2] && p[2] < b[5];
  }
}
