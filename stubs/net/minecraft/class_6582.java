// Stand-in for Minecraft's ChainedBlockSource.
package net.minecraft;

import java.util.List;

public record class_6582(List<class_6568.class_6569> comp_437) implements class_6568.class_6569 {
  public class_2680 calculate(class_6910.class_6912 pos) {
    for (class_6568.class_6569 rule : comp_437) {
      class_2680 state = rule.calculate(pos);
      if (state != null) return state;
    }
    return null;
  }
}
