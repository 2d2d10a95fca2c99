package com.example.pregen.terrain;

import com.example.pregen.mixin.CacheAllInCellAccessor;
import com.example.pregen.mixin.NoiseChunkAccessor;

import java.util.List;
import java.util.concurrent.atomic.LongAdder;

import net.minecraft.class_155;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_6350;
import net.minecraft.class_6568;
import net.minecraft.class_6582;
import net.minecraft.class_6910;
import net.minecraft.class_7138;

/**
 * Fills a chunk's noise terrain cell by cell, skipping the block-by-block evaluation of cells whose {@link DensityBounds} prove
 * them all air or all solid. Every other cell runs the full interpolated evaluation.
 */
public final class FastNoiseFill {
  /** Vertical range in which vein cells may not be taken as plain solid. */
  private static final int VEIN_MIN_Y = -60;
  private static final int VEIN_MAX_Y = 50;

  /** A cell is vein-free when the toggle's absolute value stays below this everywhere in it. */
  private static final double VEIN_THRESHOLD = 0.3999990059604645D;

  private static final class_2680 AIR = class_2246.field_10124.method_9564();

  public static volatile boolean enabled = true;

  /** Cells skipped as all air (diagnostics). */
  public static final LongAdder AIR_CELLS = new LongAdder();

  /** Cells skipped as all solid (diagnostics). */
  public static final LongAdder SOLID_CELLS = new LongAdder();

  /** Cells given the full evaluation (diagnostics). */
  public static final LongAdder BLOCK_CELLS = new LongAdder();

  private FastNoiseFill() {}

  /** Air, solid and fully evaluated cell totals. */
  public static long[] cellCounts() {
    return new long[] {AIR_CELLS.sum(), SOLID_CELLS.sum(), BLOCK_CELLS.sum()};
  }

  /**
   * Returns {@code null}, before anything is touched, when the noise chunk's setup is not one this class recognises; the caller then
   * keeps the plain path. Otherwise fills the chunk and returns it.
   *
   * @param defaultBlock the state written into solid cells and wherever interpolation gives no state
   */
  public static class_2791 fill(
      class_6568 noiseChunk,
      class_7138 randomState,
      class_2680 defaultBlock,
      class_2791 chunkAccess,
      int minimumCellIntY,
      int cellCountY) {
    NoiseChunkAccessor access = (NoiseChunkAccessor) noiseChunk;

    // Plan.of inspects only the accessors, so returning null here leaves the noise chunk untouched
    // for the plain path.
    Plan plan = Plan.of(access, randomState);
    if (plan == null) {
      return null;
    }

    class_2902 oceanFloorHeightmap = chunkAccess.method_12032(class_2902.class_2903.field_13195);
    class_2902 worldSurfaceHeightmap = chunkAccess.method_12032(class_2902.class_2903.field_13194);
    class_1923 chunkPos = chunkAccess.method_12004();
    int minX = chunkPos.method_8326();
    int minZ = chunkPos.method_8328();
    class_6350 aquiferSampler = noiseChunk.method_38354();
    AquiferAirProof airProof =
        aquiferSampler instanceof AquiferAirProof proof
            ? proof
            : null;
    // For an empty chunk the loop still runs so interpolation state and counters advance, but
    // every write is skipped.
    boolean emptyChunk = class_155.method_37896(chunkPos);

    // Starts interpolation for the chunk; it is paired with the closing call after the loop.
    noiseChunk.method_38336();

    class_2338.class_2339 mutablePos = new class_2338.class_2339();

    int cellWidth = access.pregen$getCellWidth();
    int cellHeight = access.pregen$getCellHeight();
    // Assumes cellWidth divides 16. For example, a width of 4 gives 4 cells per axis.
    int cellCountX = 16 / cellWidth;
    int cellCountZ = 16 / cellWidth;
    // Block positions per cell. For example, 4 * 4 * 8 gives 128, which is added to the
    // interpolation counter when a cell is skipped.
    long positionCount = (long) cellWidth * cellWidth * cellHeight;
    DensityBounds cellBounds = plan.bounds;
    int airCells = 0;
    int solidCells = 0;
    int blockCells = 0;

    for (int cellX = 0; cellX < cellCountX; cellX++) {
      noiseChunk.method_38339(cellX);

      for (int cellZ = 0; cellZ < cellCountZ; cellZ++) {
        // Starts from the top section because cells are walked downward from cellCountY - 1. The
        // section is looked up again only when blockY crosses into another one.
        int sectionIndex = chunkAccess.method_32890() - 1;
        class_2826 section = chunkAccess.method_38259(sectionIndex);

        for (int cellY = cellCountY - 1; cellY >= 0; cellY--) {
          int writeXBase = minX + cellX * cellWidth;
          int cellYBase = (minimumCellIntY + cellY) * cellHeight;
          int writeZBase = minZ + cellZ * cellWidth;

          cellBounds.evaluate(cellY, cellZ, writeXBase, cellYBase, writeZBase, cellWidth, cellHeight);
          // The last cell of the chunk is always evaluated in full.
          boolean finalCorner = cellX == cellCountX - 1 && cellZ == cellCountZ - 1 && cellY == 0;
          // Negative bounds alone are not enough; the aquifer has to confirm that no fluid fills
          // the cell before it can be left as air.
          boolean fillsAirCell =
              !finalCorner
                  && airProof != null
                  && cellBounds.allNonPositive()
                  && airProof.pregen$airAtNonPositiveDensity(
                      writeXBase, cellYBase, writeZBase, cellWidth, cellHeight);

          // Solid is only tried when air failed, so no cell counts under both.
          boolean fillsSolidCell =
              !fillsAirCell
                  && !finalCorner
                  && cellBounds.allPositive()
                  && noVein(plan, cellY, cellZ, writeXBase, cellYBase, writeZBase, cellWidth, cellHeight);
          if (fillsAirCell || fillsSolidCell) {
            // Keep the interpolation counters in step with the skipped evaluation.
            access.pregen$setArrayInterpolationCounter(
                access.pregen$getArrayInterpolationCounter() + 2L);
            access.pregen$setInterpolationCounter(
                access.pregen$getInterpolationCounter() + positionCount);

            if (fillsAirCell) {
              airCells++;
            } else {
              solidCells++;
            }

            // Air cells need no writes, and a solid fill with an air default would write nothing
            // either.
            if (fillsAirCell || defaultBlock == AIR || emptyChunk) {
              continue;
            }

            // Solid cells get no fluid post-processing marks because their state is the default
            // block. Heightmaps are still updated per block.
            for (int yInCell = cellHeight - 1; yInCell >= 0; yInCell--) {
              int blockY = cellYBase + yInCell;
              int localY = blockY & 15;
              int sectionIndexAtY = chunkAccess.method_31602(blockY);
              if (sectionIndex != sectionIndexAtY) {
                sectionIndex = sectionIndexAtY;
                section = chunkAccess.method_38259(sectionIndexAtY);
              }
              for (int scaledX = 0; scaledX < cellWidth; scaledX++) {
                int blockX = writeXBase + scaledX;
                int localX = blockX & 15;
                for (int scaledZ = 0; scaledZ < cellWidth; scaledZ++) {
                  int blockZ = writeZBase + scaledZ;
                  int localZ = blockZ & 15;
                  section.method_12256(localX, localY, localZ, defaultBlock, false);
                  oceanFloorHeightmap.method_12597(localX, blockY, localZ, defaultBlock);
                  worldSurfaceHeightmap.method_12597(localX, blockY, localZ, defaultBlock);
                }
              }
            }
          } else {
            blockCells++;
            // Selects the cell's corner values before stepping through Y, X and Z with their
            // fractional deltas.
            noiseChunk.method_38362(cellY, cellZ);
            for (int yInCell = cellHeight - 1; yInCell >= 0; yInCell--) {
              int writeY = cellYBase + yInCell;
              int localY = writeY & 15;
              int sectionIndexAtY = chunkAccess.method_31602(writeY);
              if (sectionIndex != sectionIndexAtY) {
                sectionIndex = sectionIndexAtY;
                section = chunkAccess.method_38259(sectionIndexAtY);
              }
              double deltaY = (double) yInCell / cellHeight;
              noiseChunk.method_38337(writeY, deltaY);

              for (int scaledX = 0; scaledX < cellWidth; scaledX++) {
                int writeX = writeXBase + scaledX;
                int localX = writeX & 15;
                double deltaX = (double) scaledX / cellWidth;
                noiseChunk.method_38349(writeX, deltaX);

                for (int scaledZ = 0; scaledZ < cellWidth; scaledZ++) {
                  int writeZ = writeZBase + scaledZ;
                  int localZ = writeZ & 15;
                  double deltaZ = (double) scaledZ / cellWidth;
                  noiseChunk.method_38355(writeZ, deltaZ);

                  class_2680 blockState = access.pregen$getInterpolatedState();
                  if (blockState == null) {
                    blockState = defaultBlock;
                  }

                  // Air is never written, matching a fresh section that already holds air.
                  if (blockState != AIR && !emptyChunk) {
                    section.method_12256(localX, localY, localZ, blockState, false);
                    oceanFloorHeightmap.method_12597(localX, writeY, localZ, blockState);
                    worldSurfaceHeightmap.method_12597(localX, writeY, localZ, blockState);
                    // Blocks whose fluid is not empty are marked for post-processing only when the
                    // aquifer asks for fluid updates.
                    if (aquiferSampler.method_33742() && !blockState.method_26227().method_15769()) {
                      mutablePos.method_10103(writeX, writeY, writeZ);
                      chunkAccess.method_12039(mutablePos);
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Closes the X slice opened at the top of this loop; the final call after the loop closes
      // interpolation for the chunk.
      noiseChunk.method_38348();
    }
    noiseChunk.method_40537();
    AIR_CELLS.add(airCells);
    SOLID_CELLS.add(solidCells);
    BLOCK_CELLS.add(blockCells);

    return chunkAccess;
  }

  /** Whether no vein can appear in the cell; without a usable vein toggle, cells in the vein range never qualify. */
  private static boolean noVein(
      Plan plan, int cellY, int cellZ, int blockX, int blockY, int blockZ, int horizontalResolution, int verticalResolution) {
    // Cells that lie wholly above or below the vein range, or that come from plans without veins,
    // need no toggle check.
    if (!plan.veins || blockY > VEIN_MAX_Y || blockY + verticalResolution - 1 < VEIN_MIN_Y) return true;
    // If the toggle could not be compiled, in-range cells fall back to full evaluation rather than
    // risk missing ore.
    if (plan.veinToggle == null) return false;

    plan.veinToggle.evaluate(
        cellY, cellZ, blockX, blockY, blockZ, horizontalResolution, verticalResolution);
    // The cell is vein-free only if the largest absolute toggle value stays below the threshold.
    return plan.veinToggle.maxAbs() < VEIN_THRESHOLD;
  }

  /** Density bounds of the final filler and, when the rule list has a second (vein) entry, of the vein toggle. */
  private record Plan(DensityBounds bounds, boolean veins, DensityBounds veinToggle) {
    static Plan of(NoiseChunkAccessor access, class_7138 randomState) {
      if (!(access.pregen$getBlockStateRule() instanceof class_6582 ruleList)) return null;
      int ruleCount = ruleList.comp_437().size();
      // Only one or two rules are recognised; the second rule is taken to be the vein rule.
      if (ruleCount < 1 || ruleCount > 2) return null;

      List<?> cellCaches = access.pregen$getCellCaches();
      if (cellCaches.isEmpty()
          || !(cellCaches.get(cellCaches.size() - 1) instanceof CacheAllInCellAccessor filler)) {
        return null;
      }

      class_6910 fillerNoise = filler.pregen$getNoiseFiller();
      if (!DensityBounds.isSumWith(fillerNoise, access.pregen$getBeardifier())) return null;

      DensityBounds bounds = DensityBounds.compile(fillerNoise, access.pregen$getBlender());
      DensityBounds veinBounds = null;
      if (ruleCount == 2) {
        int interpolators = access.pregen$getInterpolators().size();
        int cellCacheCount = cellCaches.size();
        // Wrapping can register new interpolators or caches on the noise chunk as a side effect,
        // so the sizes are recorded first and compared after.
        class_6910 toggle =
            randomState.method_42370().comp_428().method_40469(access::pregen$wrap);
        // Only usable if wrapping the toggle registered no new interpolators or cell caches.
        if (access.pregen$getInterpolators().size() == interpolators
            && access.pregen$getCellCaches().size() == cellCacheCount) {
          veinBounds = DensityBounds.compile(toggle, access.pregen$getBlender());
        }
      }
      return new Plan(bounds, ruleCount == 2, veinBounds);
    }
  }
}
