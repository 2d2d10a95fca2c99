// Stand-in for Minecraft's NoiseChunkGenerator: cells 4 wide and 8 high, y -64 to 319.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_3754 {
  private final class_6880<class_5284> field_24774;
  private final class_6350.class_6565 fluidLevels;

  public class_3754(class_6880<class_5284> settings, class_6350.class_6565 fluidLevels) {
    field_24774 = settings;
    this.fluidLevels = fluidLevels;
  }

  public CompletableFuture<class_2791> method_12088(Executor executor, class_6748 blender, class_7138 config, class_5138 structures, class_2791 chunk) {
    // Cell range is fixed at -8 and 48 here; Minecraft derives it from the generation shape and
    // the chunk's height.
    return CompletableFuture.supplyAsync(() -> method_33754(blender, structures, config, chunk, -8, 48), executor);
  }

  private class_2791 method_33754(class_6748 blender, class_5138 structures, class_7138 config, class_2791 chunk, int minimumCellY, int cellCountY) {
    class_6568 sampler = chunk.method_38255(c -> new class_6568(4, 8, minimumCellY, cellCountY, c, config,
        class_6916.class_7049.INSTANCE, field_24774.comp_349(), fluidLevels, blender));
    class_2680 defaultBlock = field_24774.comp_349().comp_475();
    class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
    class_2902 surface = chunk.method_12032(class_2902.class_2903.field_13194);
    int minX = chunk.method_12004().method_8326(), minZ = chunk.method_12004().method_8328();
    boolean outside = class_155.method_37896(chunk.method_12004());
    class_2338.class_2339 pos = new class_2338.class_2339();
    sampler.method_38336();
    for (int cellX = 0; cellX < 4; cellX++) {
      sampler.method_38339(cellX);
      for (int cellZ = 0; cellZ < 4; cellZ++) {
        for (int cellY = cellCountY - 1; cellY >= 0; cellY--) {
          sampler.method_38362(cellY, cellZ);
          for (int dy = 7; dy >= 0; dy--) {
            int y = (minimumCellY + cellY) * 8 + dy;
            class_2826 section = chunk.method_38259(chunk.method_31602(y));
            sampler.method_38337(y, dy / 8.0);
            for (int dx = 0; dx < 4; dx++) {
              int x = minX + cellX * 4 + dx;
              sampler.method_38349(x, dx / 4.0);
              for (int dz = 0; dz < 4; dz++) {
                int z = minZ + cellZ * 4 + dz;
                sampler.method_38355(z, dz / 4.0);
                class_2680 state = sampler.method_40536();
                if (state == null) state = defaultBlock;
                if (state.method_26215() || outside) continue;
                section.method_12256(x & 15, y & 15, z & 15, state, false);
                oceanFloor.method_12597(x & 15, y, z & 15, state);
                surface.method_12597(x & 15, y, z & 15, state);
                if (sampler.method_38354().method_33742() && !state.method_26227().method_15769()) {
                  chunk.method_12039(pos.method_10103(x, y, z));
                }
              }
            }
          }
        }
      }
      sampler.method_38348();
    }
    sampler.method_40537();
    return chunk;
  }
}
