package com.example.pregen.mixin;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.minecraft.class_1923;
import net.minecraft.class_2861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Writes an already framed chunk into a region file. */
@Mixin(class_2861.class)
public interface RegionFileInvoker {
  /**
   * The frame must already carry length and compression id, as FramedChunkBuffer.frame() builds
   * it.
   */
  @Invoker("method_21874")
  void pregen$write(class_1923 pos, ByteBuffer frame) throws IOException;
}
