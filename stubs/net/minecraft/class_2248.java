// Stand-in for Minecraft's Block.
package net.minecraft;

public class class_2248 {
  private final class_2680 defaultState;
  private final class_6880.class_6883<class_2248> entry = new class_6880.class_6883<>(this);

  public class_2248(boolean fluid) { defaultState = new class_2680(this, new class_3610(!fluid)); }
  public class_2680 method_9564() { return defaultState; }
  public class_6880.class_6883<class_2248> method_40142() { return entry; }

  /** Whether a shape fills the whole block. */
  public static boolean method_9614(class_265 shape) {
    // Same test as Block's, recomputed each call without Block's shape cache.
    return !class_259.method_1074(class_259.method_1077(), shape, class_247.field_16892);
  }
}
