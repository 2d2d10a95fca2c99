package com.example.pregen.mixin;

import com.mojang.datafixers.util.Either;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_1923;
import net.minecraft.class_2867;
import net.minecraft.class_4698;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** The IO worker's region storage, its pending saves and its task queue. */
@Mixin(class_4698.class)
public interface IOWorkerAccessor {
  /** Null once C2ME has replaced the worker's storage with its own. */
  @Accessor("field_21499")
  class_2867 pregen$getStorage();

  /** Pending saves by position; the values are the worker's private result type. */
  @Accessor("field_21500")
  Map<class_1923, ?> pregen$getPendingWrites();

  /**
   * Same task shape as C2meStorage.submit, so both storage threads accept the same tasks.
   */
  @Invoker("method_23709")
  <T> CompletableFuture<T> pregen$submitTask(Supplier<Either<T, Exception>> task);
}
