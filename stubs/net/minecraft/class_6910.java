// Stand-in for Minecraft's DensityFunction (minValue, maxValue: not in the names list).
package net.minecraft;

public interface class_6910 {
  double method_40464(class_6912 pos);

  /** Rebuilds the function bottom-up through the visitor; leaves have no children. */
  default class_6910 method_40469(class_6915 visitor) { return visitor.apply(this); }

  double minValue();
  double maxValue();

  /** A block position to sample at (readable accessor names, as above). */
  interface class_6912 {
    int blockX();
    int blockY();
    int blockZ();
  }

  interface class_6915 {
    class_6910 apply(class_6910 function);
  }
}
