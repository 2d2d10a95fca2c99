// Stand-in for Minecraft's DensityFunctionTypes (members the names list lacks keep readable names).
package net.minecraft;

public final class class_6916 {
  public static class_6910 method_40480(double value) { return new class_6923(value); }
  /**
   * Always builds a binary operation, while Minecraft's factory turns a constant argument into a
   * linear operation.
   */
  public static class_6910 method_40486(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.ADD, a, b); }
  /**
   * This one never folds a constant factor into a linear operation either, as Minecraft's factory
   * does.
   */
  public static class_6910 method_40500(class_6910 a, class_6910 b) { return new class_6917(class_7055.class_6918.MUL, a, b); }
  public static class_6910 method_40483(class_6910 f) { return new class_6927(class_6927.class_6928.INTERPOLATED, f); }
  public static class_6910 method_40510(class_6910 f) { return new class_6927(class_6927.class_6928.CACHE_ALL_IN_CELL, f); }

  public record class_6923(double value) implements class_6910 {
    public double method_40464(class_6910.class_6912 pos) { return value; }
    public double minValue() { return value; }
    public double maxValue() { return value; }
  }

  public interface class_7055 extends class_6910 {
    class_6918 type();
    class_6910 argument1();
    class_6910 argument2();

    enum class_6918 { ADD, MUL, MIN, MAX }
  }

  public record class_6917(class_7055.class_6918 type, class_6910 argument1, class_6910 argument2) implements class_7055 {
    public double method_40464(class_6910.class_6912 pos) {
      double a = argument1.method_40464(pos), b = argument2.method_40464(pos);
      switch (type) {
        case ADD: return a + b;
        case MUL: return a * b;
        case MIN: return Math.min(a, b);
        default: return Math.max(a, b);
      }
    }
    public class_6910 method_40469(class_6910.class_6915 visitor) {
      return visitor.apply(new class_6917(type, argument1.method_40469(visitor), argument2.method_40469(visitor)));
    }
    // Left unbounded here: DensityBounds works out an operation's range itself.
    public double minValue() { return Double.NEGATIVE_INFINITY; }
    public double maxValue() { return Double.POSITIVE_INFINITY; }
  }

  /** A marker that the noise sampler replaces with its own interpolator or cell cache. */
  public record class_6927(class_6928 type, class_6910 wrapped) implements class_6910 {
    public double method_40464(class_6910.class_6912 pos) { return wrapped.method_40464(pos); }
    public class_6910 method_40469(class_6910.class_6915 visitor) {
      return visitor.apply(new class_6927(type, wrapped.method_40469(visitor)));
    }
    public double minValue() { return wrapped.minValue(); }
    public double maxValue() { return wrapped.maxValue(); }

    public enum class_6928 { INTERPOLATED, CACHE_ALL_IN_CELL }
  }

  public interface class_7050 extends class_6910 {}

  /** The beardifier marker: no structures, so it adds nothing. */
  public enum class_7049 implements class_7050 {
    INSTANCE;

    public double method_40464(class_6910.class_6912 pos) { return 0; }
    public double minValue() { return 0; }
    public double maxValue() { return 0; }
  }
}
