// Stand-in for Minecraft's AquiferSampler: empty blocks take what the fluid level gives.
package net.minecraft;

public interface class_6350 {
  class_2680 method_38317(class_6910.class_6912 pos, double density);

  /** Whether the last state applied was a fluid that must be ticked. */
  boolean method_33742();

  final class class_5832 implements class_6350 {
    private final class_6565 field_34580;
    private boolean field_28820;

    public class_5832(class_6565 fluidLevels) { field_34580 = fluidLevels; }

    public class_2680 method_38317(class_6910.class_6912 pos, double density) {
      class_2680 state = density > 0 ? null
          : field_34580.computeFluid(pos.blockX(), pos.blockY(), pos.blockZ()).method_38318(pos.blockY());
      field_28820 = state != null && !state.method_26227().method_15769();
      return state;
    }

    public boolean method_33742() { return field_28820; }
  }

  final class class_6351 {
    final int field_33576;
    final class_2680 field_33577;

    public class_6351(int y, class_2680 state) { field_33576 = y; field_33577 = state; }
    public class_2680 method_38318(int y) { return y < field_33576 ? field_33577 : class_2246.field_10124.method_9564(); }
  }

  interface class_6565 {
    class_6351 computeFluid(int x, int y, int z);
  }
}
