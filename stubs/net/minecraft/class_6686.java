// Stand-in for Minecraft's MaterialRules.
package net.minecraft;

import com.google.common.base.Suppliers;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_6686 {
  public static final class class_6694 {
    private final Function<class_2338, class_6880<class_1959>> field_35606;
    final class_2338.class_2339 field_35613 = new class_2338.class_2339();
    public Supplier<class_6880<class_1959>> field_35614;

    public class_6694(Function<class_2338, class_6880<class_1959>> posToBiome) { field_35606 = posToBiome; }

    /**
     * The depth and water arguments are ignored here, unlike Minecraft, which stores them.
     */
    public void method_39073(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int blockX, int blockY, int blockZ) {
      field_35614 = Suppliers.memoize(() -> field_35606.apply(field_35613.method_10103(blockX, blockY, blockZ)));
    }
  }
}
