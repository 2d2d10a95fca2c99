// Stand-in for Minecraft's MatchingBlocksBlockPredicate.
package net.minecraft;

public class class_6649 {
  private final class_6885<class_2248> field_35063;

  public class_6649(class_6885<class_2248> blocks) { field_35063 = blocks; }

  public boolean method_38893(class_2680 state) { return state.method_40143(field_35063); }
}
