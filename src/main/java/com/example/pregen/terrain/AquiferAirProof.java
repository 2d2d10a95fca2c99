package com.example.pregen.terrain;

/** An aquifer that can prove a noise cell holds no fluid. */
public interface AquiferAirProof {
  /**
   * True only where the aquifer would place air, never fluid, at every non-positive-density block of the cell whose lowest corner
   * is x, y, z.
   */
  boolean pregen$airAtNonPositiveDensity(int x, int y, int z, int width, int height);
}
