package com.example.pregen.mixin;

import com.example.pregen.InMemoryChunkGrid;
import com.example.pregen.terrain.BlockIndex;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_2248;
import net.minecraft.class_265;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every block a {@link BlockIndex} number, and lets worker threads of an {@link InMemoryChunkGrid} answer the
 * full-block shape test themselves.
 */
@Mixin(class_2248.class)
public abstract class BlockMixin implements BlockIndex {
  /** Next index to hand out; blocks are numbered in construction order. */
  @Unique private static final AtomicInteger PREGEN$NEXT_INDEX = new AtomicInteger();

  @Unique private int pregen$blockIndex;

  /**
   * Runs after every constructor body, so each block instance gets exactly one index, taken from a
   * shared counter that is safe to call from several threads.
   */
  @Inject(method = "<init>", at = @At("RETURN"))
  private void pregen$numberBlock(CallbackInfo ci) {
    pregen$blockIndex = PREGEN$NEXT_INDEX.getAndIncrement();
  }

  @Override
  public int pregen$blockIndex() {
    return pregen$blockIndex;
  }

  /**
   * Only worker threads of an in-memory grid take the override; on any other thread the original
   * static test runs unchanged.
   */
  @Inject(method = "method_9614", at = @At("HEAD"), cancellable = true)
  private static void pregen$isShapeFullBlockPerWorker(class_265 shape, CallbackInfoReturnable<Boolean> cir) {
    if (Thread.currentThread() instanceof InMemoryChunkGrid.WorkerThread worker) {
      cir.setReturnValue(worker.isShapeFullBlock(shape));
    }
  }
}
