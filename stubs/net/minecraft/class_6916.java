// Stand-in for Minecraft's DensityFunctionTypes: constants, a y gradient, the four binary
// operations, the interpolated and cell-cache markers and the beardifier marker. Members missing
// from the names list keep readable names.
package net.minecraft;

public final class class_6916 {
  public static class_6910 method_40480(double value) { return new class_6923(value); }
  public static class_6910 method_40481(int fromY, int toY, double fromValue, double toValue) { return new class_6945(fromY, toY, fromValue, toValue); }
  public static class_6910 method_40486(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.ADD, a, b); }
  public static class_6910 method_40500(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.MUL, a, b); }
  public static class_6910 method_40505(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.MIN, a, b); }
  public static class_6910 method_40508(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.MAX, a, b); }
  public static class_6910 method_40483(class_6910 f) { return new class_6927(class_6927.class_6928.INTERPOLATED, f); }
  public static class_6910 method_40510(class_6910 f) { return new class_6927(class_6927.class_6928.CACHE_ALL_IN_CELL, f); }

  public record class_6923(double value) implements class_6910 {
    @Override public double method_40464(class_6910.class_6912 pos) { return value; }
    @Override public double minValue() { return value; }
    @Override public double maxValue() { return value; }
  }

  public record class_6945(int fromY, int toY, double fromValue, double toValue) implements class_6910 {
    @Override public double method_40464(class_6910.class_6912 pos) {
      double t = Math.min(1, Math.max(0, (pos.blockY() - fromY) / (double) (toY - fromY)));
      return fromValue + t * (toValue - fromValue);
    }
    @Override public double minValue() { return Math.min(fromValue, toValue); }
    @Override public double maxValue() { return Math.max(fromValue, toValue); }
  }

  public interface class_7055 extends class_6910 {
    class_6918 type();
    class_6910 argument1();
    class_6910 argument2();

    enum class_6918 { ADD, MUL, MIN, MAX }
  }

  public record class_6917(class_7055.class_6918 type, class_6910 argument1, class_6910 argument2) implements class_7055 {
    @Override public double method_40464(class_6910.class_6912 pos) {
      double a = argument1.method_40464(pos), b = argument2.method_40464(pos);
      switch (type) {
        case ADD: return a + b;
        case MUL: return a * b;
        case MIN: return Math.min(a, b);
        default: return Math.max(a, b);
      }
    }
    @Override public class_6910 method_40469(class_6910.class_6915 visitor) {
      return visitor.apply(new class_6917(type, argument1.method_40469(visitor), argument2.method_40469(visitor)));
    }
    @Override public double minValue() { return bound(true); }
    @Override public double maxValue() { return bound(false); }
    private double bound(boolean min) {
      double a1 = argument1.minValue(), a2 = argument1.maxValue(), b1 = argument2.minValue(), b2 = argument2.maxValue();
      switch (type) {
        case ADD: return min ? a1 + b1 : a2 + b2;
        case MUL: {
          double[] p = {a1 * b1, a1 * b2, a2 * b1, a2 * b2};
          return min ? Math.min(Math.min(p[0], p[1]), Math.min(p[2], p[3])) : Math.max(Math.max(p[0], p[1]), Math.max(p[2], p[3]));
        }
        case MIN: return min ? Math.min(a1, b1) : Math.min(a2, b2);
        default: return min ? Math.max(a1, b1) : Math.max(a2, b2);
      }
    }
  }

  /** A marker that the noise sampler replaces with its own interpolator or cell cache. */
  public record class_6927(class_6928 type, class_6910 wrapped) implements class_6910 {
    @Override public double method_40464(class_6910.class_6912 pos) { return wrapped.method_40464(pos); }
    @Override public class_6910 method_40469(class_6910.class_6915 visitor) {
      return visitor.apply(new class_6927(type, wrapped.method_40469(visitor)));
    }
    @Override public double minValue() { return wrapped.minValue(); }
    @Override public double maxValue() { return wrapped.maxValue(); }

    public enum class_6928 { INTERPOLATED, CACHE_ALL_IN_CELL }
  }

  public interface class_7050 extends class_6910 {}

  /** The beardifier marker: no structures, so it adds nothing. */
  public enum class_7049 implements class_7050 {
    INSTANCE;

    @Override public double method_40464(class_6910.class_6912 pos) { return 0; }
    @Override public double minValue() { return 0; }
    @Override public double maxValue() { return 0; }
  }
}
