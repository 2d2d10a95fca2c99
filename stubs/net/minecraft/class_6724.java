// Stand-in for Minecraft's SurfaceBuilder: tops each column with one block.
package net.minecraft;

public class class_6724 {
  public void buildSurface(class_2791 chunk, class_2680 top) {
    class_2338.class_2339 pos = new class_2338.class_2339();
    int[] column = new int[2];
    class_6557 blocks = new class_6557() {
      public void method_38092(int y, class_2680 state) {
        chunk.method_12010(pos.method_10103(column[0], y, column[1]), state, false);
      }
    };
    class_2902 surface = chunk.method_12032(class_2902.class_2903.field_13194);
    for (int x = 0; x < 16; x++) {
      for (int z = 0; z < 16; z++) {
        int y = surface.method_12603(x, z) - 1;
        column[0] = chunk.method_12004().method_8326() + x;
        column[1] = chunk.method_12004().method_8328() + z;
        if (y >= chunk.method_31607()) blocks.method_38092(y, top);
      }
    }
  }
}
