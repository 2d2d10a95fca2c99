package com.example.pregen.terrain;

import com.google.common.base.Supplier;

import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_6880;

/** One biome supplier for a surface rules context, moved to each position instead of made anew; the biome is looked up once per position. */
public final class ReusableBiomeSupplier implements Supplier<class_6880<class_1959>> {
  public static volatile boolean enabled = true;

  private final Function<class_2338, class_6880<class_1959>> biomes;
  /**
   * One mutable position is reused for every lookup, so the biome function must not keep it.
   */
  private final class_2338.class_2339 pos;
  private int x;
  private int y;
  private int z;
  private class_6880<class_1959> biome;

  public ReusableBiomeSupplier(Function<class_2338, class_6880<class_1959>> biomes, class_2338.class_2339 pos) {
    this.biomes = biomes;
    this.pos = pos;
  }

  public void reset(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
    // Without this, get() would return the previous position's biome.
    biome = null;
  }

  @Override
  public class_6880<class_1959> get() {
    // A null result is looked up again on every get.
    if (biome == null) biome = biomes.apply(pos.method_10103(x, y, z));
    return biome;
  }
}
