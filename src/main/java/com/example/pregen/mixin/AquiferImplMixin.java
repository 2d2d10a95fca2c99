package com.example.pregen.mixin;

import com.example.pregen.terrain.AquiferAirProof;

import net.minecraft.class_6350;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/** Lets the aquifer prove a cell's empty blocks are air. */
@Mixin(targets = "net/minecraft/class_6350$class_5832")
public abstract class AquiferImplMixin implements AquiferAirProof {
  @Shadow
  @Final
  private class_6350.class_6565 field_34580;

  @Override
  public boolean pregen$airAtNonPositiveDensity(int x, int y, int z, int width, int height) {
    // At a non-positive density the aquifer places what its fluid level gives at that block, so
    // the cell is air only if that is air at every block of it.
    for (int by = y; by < y + height; by++) {
      for (int bx = x; bx < x + width; bx++) {
        for (int bz = z; bz < z + width; bz++) {
          // Each block is tested at its own y, and one non-air answer ends the proof.
          if (!field_34580.computeFluid(bx, by, bz).method_38318(by).method_26215()) return false;
        }
      }
    }
    return true;
  }
}
