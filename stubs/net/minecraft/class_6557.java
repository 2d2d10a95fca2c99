// Stand-in for Minecraft's BlockColumn.
package net.minecraft;

public interface class_6557 {
  void method_38092(int y, class_2680 state);
}
