package com.example.pregen.terrain;

import com.example.pregen.mixin.DensityInterpolatorAccessor;

import net.minecraft.class_6748;
import net.minecraft.class_6910;
import net.minecraft.class_6916;

/**
 * Bounds of a density function over one noise cell: interpolated parts by the cell's corner values, sums, products, minima and
 * maxima by interval rules, anything else by the function's own range.
 */
public final class DensityBounds {
  private final Node root;
  /** The last cell's bounds: lowest, highest. */
  private final double[] range = new double[2];

  private interface Node {
    void bound(int cellY, int cellZ, double[] range);
  }

  private DensityBounds(Node root) {
    this.root = root;
  }

  /** Never null. Blending with old chunks moves values past what the function shows, so with a blender nothing is bounded. */
  public static DensityBounds compile(class_6910 function, class_6748 blender) {
    // Only the exact blender method_39336() returns is bounded. Any other gives an infinite range,
    // so allNonPositive and allPositive are both false.
    return new DensityBounds(blender == class_6748.method_39336() ? node(function) : fixed(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY));
  }

  /** Whether the filler is {@code add(x, beardifier)}. */
  public static boolean isSumWith(class_6910 filler, class_6910 beardifier) {
    // The beardifier is matched by identity, not by equality.
    return filler instanceof class_6916.class_7055 sum && sum.type() == class_6916.class_7055.class_6918.ADD && sum.argument2() == beardifier;
  }

  private static Node node(class_6910 function) {
    if (function instanceof DensityInterpolatorAccessor interpolator) {
      return (cellY, cellZ, range) -> {
        // Starts as an empty interval that the corners then widen.
        range[0] = Double.POSITIVE_INFINITY;
        range[1] = Double.NEGATIVE_INFINITY;
        // Trilinear interpolation never leaves the span of its eight corners.
        for (double[][] slice : new double[][][] {interpolator.pregen$getStart(), interpolator.pregen$getEnd()}) {
          for (int i = 0; i < 4; i++) {
            // i from 0 to 3 visits the corners (z, y), (z, y + 1), (z + 1, y) and (z + 1, y + 1),
            // which is 8 corners over both slices.
            range[0] = Math.min(range[0], slice[cellZ + i / 2][cellY + i % 2]);
            range[1] = Math.max(range[1], slice[cellZ + i / 2][cellY + i % 2]);
          }
        }
      };
    }
    // Unrecognised functions use their declared bounds, which hold everywhere and so are looser
    // than the cell's real range.
    if (!(function instanceof class_6916.class_7055 operation)) return fixed(function.minValue(), function.maxValue());
    Node first = node(operation.argument1());
    Node second = node(operation.argument2());
    class_6916.class_7055.class_6918 type = operation.type();
    return (cellY, cellZ, range) -> {
      first.bound(cellY, cellZ, range);
      // The children share the range array, so the first child's result is saved before the second
      // overwrites it.
      double a0 = range[0];
      double a1 = range[1];
      second.bound(cellY, cellZ, range);
      double b0 = range[0];
      double b1 = range[1];
      range[0] = switch (type) {
        case ADD -> a0 + b0;
        // Signs can flip, so all four products are needed. Example: [-2, 3] times [-1, 4] gives
        // products 2, -8, -3 and 12, so [-8, 12].
        case MUL -> Math.min(Math.min(a0 * b0, a0 * b1), Math.min(a1 * b0, a1 * b1));
        case MIN -> Math.min(a0, b0);
        case MAX -> Math.max(a0, b0);
      };
      range[1] = switch (type) {
        case ADD -> a1 + b1;
        case MUL -> Math.max(Math.max(a0 * b0, a0 * b1), Math.max(a1 * b0, a1 * b1));
        case MIN -> Math.min(a1, b1);
        case MAX -> Math.max(a1, b1);
      };
    };
  }

  private static Node fixed(double low, double high) {
    return (cellY, cellZ, range) -> {
      range[0] = low;
      range[1] = high;
    };
  }

  /** Bounds the function over the cell at cellY, cellZ of the current X slice; the block coordinates are its lowest corner. */
  public void evaluate(int cellY, int cellZ, int blockX, int blockY, int blockZ, int width, int height) {
    // Only cellY and cellZ affect the result; the block coordinates and sizes are unused.
    root.bound(cellY, cellZ, range);
  }

  public boolean allNonPositive() {
    return range[1] <= 0;
  }

  public boolean allPositive() {
    // Zero counts as non-positive, never as positive.
    return range[0] > 0;
  }

  public double maxAbs() {
    return Math.max(Math.abs(range[0]), Math.abs(range[1]));
  }
}
