// Stand-in for C2ME's IO worker: the vanilla worker's fields nulled, saves sent to C2ME's thread.
package com.ishland.c2me.rewrites.chunkio.common;

import com.ibm.asyncutil.util.Either;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.concurrent.*;
import net.minecraft.*;

public class C2MEStorageVanillaInterface extends class_4698 {
  private final C2MEStorageThread backend;

  public C2MEStorageVanillaInterface(Path directory) throws ReflectiveOperationException {
    super(directory, false, "c2me");
    for (String name : new String[] {"field_21499", "field_21500", "field_24468"}) {
      Field field = class_4698.class.getDeclaredField(name);
      field.setAccessible(true);
      if (field.get(this) instanceof ExecutorService executor) executor.shutdown();
      field.set(this, null);
    }
    backend = new C2MEStorageThread(new class_2867(directory, false));
  }

  public CompletableFuture<Void> method_23703(class_1923 pos, class_2487 nbt) { return backend.setChunkData(pos.method_8324(), Either.left(nbt)); }

  /** Queues a save already serialized (uncompressed NBT bytes). */
  public CompletableFuture<Void> setResult(class_1923 pos, byte[] nbt) { return backend.setChunkData(pos.method_8324(), Either.right(nbt)); }

  public CompletableFuture<Void> method_23698(boolean sync) { return backend.flush(); }
}
