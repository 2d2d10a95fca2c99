package com.example.pregen.mixin;

import com.example.pregen.terrain.BlockSetBits;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_6885;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Answers the matching-blocks predicate from a {@link BlockSetBits} built from its block set. */
@Mixin(targets = "net/minecraft/class_6649")
public abstract class MatchingBlocksPredicateMixin {
  @Shadow
  @Final
  private class_6885<class_2248> field_35063;

  @Unique private BlockSetBits pregen$bits;

  /**
   * Builds the bits on first use. Sets that {@link BlockSetBits#of} cannot represent resolve to {@code UNSUPPORTED}, and the
   * original predicate answers for them.
   */
  @Inject(method = "method_38893(Lnet/minecraft/class_2680;)Z", at = @At("HEAD"), cancellable = true)
  private void pregen$testBits(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
    BlockSetBits bits = pregen$bits;
    // The bits are built lazily on first test. Two threads may both build them, which gives the
    // same result, so the race only costs duplicate work.
    if (bits == null) {
      bits = BlockSetBits.of(field_35063);
      pregen$bits = bits;
    }
    // For unsupported sets nothing is set here, so the original predicate body runs.
    if (bits != BlockSetBits.UNSUPPORTED) {
      cir.setReturnValue(bits.contains(state.method_26204()));
    }
  }
}
