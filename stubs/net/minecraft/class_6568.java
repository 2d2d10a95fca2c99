// Stand-in for Minecraft's ChunkNoiseSampler: interpolates over each cell from its corners; rules:
// the aquifer, then the vein toggle. Counters: a sample index per position, two cache indices per cell.
package net.minecraft;

import java.util.*;

public class class_6568 implements class_6910.class_6912 {
  private final int field_36590, field_36591, field_34599, field_34598, field_34600, field_36594, field_36573;
  private final List<class_5917> field_34605 = new ArrayList<>();
  private final List<class_6949> field_36581 = new ArrayList<>();
  private final Map<class_6910, class_6910> field_36582 = new HashMap<>();
  private final class_6350 field_34613;
  private final class_6569 field_36584;
  private final class_6916.class_7050 field_37113;
  private final class_6748 field_35487;
  private long field_36577, field_36578;
  private boolean field_36592;
  private int x, y, z;

  public class_6568(int cellWidth, int cellHeight, int minimumCellY, int cellCountY, class_2791 chunk, class_7138 config,
      class_6916.class_7050 beardifying, class_5284 settings, class_6350.class_6565 fluidLevels, class_6748 blender) {
    field_36590 = cellWidth;
    field_36591 = cellHeight;
    field_34599 = 16 / cellWidth;
    field_34598 = cellCountY;
    field_34600 = minimumCellY;
    field_36594 = chunk.method_12004().method_8326();
    field_36573 = chunk.method_12004().method_8328();
    field_37113 = beardifying;
    field_35487 = blender;
    // Always the fluid-level sampler; Minecraft uses a full aquifer when the settings enable
    // aquifers.
    field_34613 = new class_6350.class_5832(fluidLevels);
    class_6910 filler = method_40529(class_6916.method_40510(class_6916.method_40486(config.method_42370().finalDensity(), class_6916.class_7049.INSTANCE)));
    List<class_6569> rules = new ArrayList<>(List.of(pos -> field_34613.method_38317(pos, filler.method_40464(pos))));
    if (settings.comp_482()) {
      class_6910 toggle = method_40529(config.method_42370().comp_428());
      class_2680 ore = class_2246.field_27120.method_9564();
      // Any toggle of size 0.4 or more within -60 to 50 gives this ore; Minecraft picks the vein
      // by the toggle's sign and thins it with further noise and chance.
      rules.add(pos -> pos.blockY() >= -60 && pos.blockY() <= 50 && Math.abs(toggle.method_40464(pos)) >= 0.4 ? ore : null);
    }
    field_36584 = new class_6582(rules);
  }

  public int blockX() { return x; }
  public int blockY() { return y; }
  public int blockZ() { return z; }
  public class_6350 method_38354() { return field_34613; }
  protected class_2680 method_40536() { return field_36584.calculate(this); }

  /** Swaps the markers for this sampler's interpolators, cell caches and beardifier, once per function. */
  protected class_6910 method_40529(class_6910 function) {
    return function.method_40469(f -> field_36582.computeIfAbsent(f, this::actual));
  }

  private class_6910 actual(class_6910 f) {
    // Blend alpha and offset markers pass through here; with blending on, Minecraft swaps them for
    // the blender's.
    if (!(f instanceof class_6916.class_6927 marker)) return f == class_6916.class_7049.INSTANCE ? field_37113 : f;
    if (marker.type() == class_6916.class_6927.class_6928.INTERPOLATED) {
      class_5917 interpolator = new class_5917(marker.wrapped());
      field_34605.add(interpolator);
      return interpolator;
    }
    // Other marker types all pass through; Minecraft wraps flat, 2D, once and cell caches
    // separately.
    class_6949 cache = new class_6949(marker.wrapped());
    field_36581.add(cache);
    return cache;
  }

  public void method_38336() {
    field_36592 = true;
    sampleSlice(0, true);
  }

  public void method_38339(int cellX) { sampleSlice(cellX + 1, false); }

  private void sampleSlice(int cellX, boolean start) {
    x = field_36594 + cellX * field_36590;
    for (int cellZ = 0; cellZ <= field_34599; cellZ++) {
      for (int cellY = 0; cellY <= field_34598; cellY++) {
        z = field_36573 + cellZ * field_36590;
        y = (field_34600 + cellY) * field_36591;
        for (class_5917 i : field_34605) (start ? i.field_29227 : i.field_29228)[cellZ][cellY] = i.field_34623.method_40464(this);
      }
    }
  }

  public void method_38362(int cellY, int cellZ) {
    field_36578 += 2;
    for (class_5917 i : field_34605) {
      double[][] s = i.field_29227, e = i.field_29228;
      // Bottom then top layer, each x0z0, x0z1, x1z0, x1z1.
      i.values = new double[] {s[cellZ][cellY], s[cellZ + 1][cellY], e[cellZ][cellY], e[cellZ + 1][cellY],
          s[cellZ][cellY + 1], s[cellZ + 1][cellY + 1], e[cellZ][cellY + 1], e[cellZ + 1][cellY + 1], 0, 0, 0, 0, 0, 0};
    }
  }

  public void method_38337(int y, double delta) {
    this.y = y;
    for (class_5917 i : field_34605) for (int k = 0; k < 4; k++) i.values[8 + k] = lerp(delta, i.values[k], i.values[4 + k]);
  }

  public void method_38349(int x, double delta) {
    this.x = x;
    for (class_5917 i : field_34605) for (int k = 0; k < 2; k++) i.values[12 + k] = lerp(delta, i.values[8 + k], i.values[10 + k]);
  }

  public void method_38355(int z, double delta) {
    this.z = z;
    field_36577++;
    for (class_5917 i : field_34605) i.field_34624 = lerp(delta, i.values[12], i.values[13]);
  }

  public void method_38348() {
    for (class_5917 i : field_34605) {
      double[][] start = i.field_29227;
      i.field_29227 = i.field_29228;
      i.field_29228 = start;
    }
  }

  public void method_40537() { field_36592 = false; }

  private static double lerp(double delta, double from, double to) { return from + delta * (to - from); }

  public interface class_6569 {
    class_2680 calculate(class_6910.class_6912 pos);
  }

  /** Interpolates its function over a cell; values holds the corners, then the y and x steps. */
  public class class_5917 implements class_6910 {
    final class_6910 field_34623;
    double[][] field_29227 = new double[field_34599 + 1][field_34598 + 1], field_29228 = new double[field_34599 + 1][field_34598 + 1];
    double[] values;
    double field_34624;

    class_5917(class_6910 delegate) { field_34623 = delegate; }
    /**
     * Samples its function outside the loop and ignores pos inside it; Minecraft throws outside it
     * and samples other positions directly.
     */
    public double method_40464(class_6910.class_6912 pos) { return field_36592 ? field_34624 : field_34623.method_40464(pos); }
    public double minValue() { return field_34623.minValue(); }
    public double maxValue() { return field_34623.maxValue(); }
  }

  /** The cell cache: here it samples its function each time, which gives the same values. */
  static class class_6949 implements class_6910 {
    final class_6910 field_36603;

    class_6949(class_6910 delegate) { field_36603 = delegate; }
    public double method_40464(class_6910.class_6912 pos) { return field_36603.method_40464(pos); }
    public double minValue() { return field_36603.minValue(); }
    public double maxValue() { return field_36603.maxValue(); }
  }
}
