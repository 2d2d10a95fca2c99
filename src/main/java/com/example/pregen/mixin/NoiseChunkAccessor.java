/*
 * Opens the noise chunk's internals for a cell-by-cell fill: cell sizes, both interpolation
 * counters with write access, the state rule, caches, interpolators, beardifier and blender, plus
 * its interpolated-state and wrap methods.
 */
package com.example.pregen.mixin;

import java.util.List;

import net.minecraft.class_2680;
import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_6910;
import net.minecraft.class_6916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** The noise chunk's cell sizes, counters, caches and block state rule. */
@Mixin(class_6568.class)
public interface NoiseChunkAccessor {
  @Accessor("field_36590")
  int pregen$getCellWidth();

  @Accessor("field_36591")
  int pregen$getCellHeight();

  @Accessor("field_36577")
  long pregen$getInterpolationCounter();

  /**
   * Setter on the same field as the getter above; each counter has such a pair.
   */
  @Accessor("field_36577")
  void pregen$setInterpolationCounter(long counter);

  @Accessor("field_36578")
  long pregen$getArrayInterpolationCounter();

  @Accessor("field_36578")
  void pregen$setArrayInterpolationCounter(long counter);

  @Accessor("field_36584")
  class_6568.class_6569 pregen$getBlockStateRule();

  /**
   * Element types are left open; per CacheAllInCellAccessor, the last entry holds the final
   * density filler.
   */
  @Accessor("field_36581")
  List<?> pregen$getCellCaches();

  /**
   * The interpolators whose corner arrays DensityInterpolatorAccessor reads.
   */
  @Accessor("field_34605")
  List<?> pregen$getInterpolators();

  @Accessor("field_37113")
  class_6916.class_7050 pregen$getBeardifier();

  @Accessor("field_35487")
  class_6748 pregen$getBlender();

  @Invoker("method_40536")
  class_2680 pregen$getInterpolatedState();

  @Invoker("method_40529")
  class_6910 pregen$wrap(class_6910 function);
}
