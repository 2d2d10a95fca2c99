// Stand-in for Minecraft's BlockState.
package net.minecraft;

public class class_2680 {
  private final class_2248 block;
  private final class_3610 fluid;

  public class_2680(class_2248 block, class_3610 fluid) { this.block = block; this.fluid = fluid; }
  public class_2248 method_26204() { return block; }
  public class_3610 method_26227() { return fluid; }
  public boolean method_40143(class_6885<class_2248> blocks) { return blocks.method_40241(block.method_40142()); }
  /**
   * Cave and void air count as non-air here.
   */
  public boolean method_26215() { return block == class_2246.field_10124; }
}
