// Stand-in for Fabric Loader: only what the loader does for this mod. It boots the real Mixin
// library, registers the mixin configs that fabric.mod.json names, and transforms the host's
// classes as they load (as a java agent).
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class StandInLoader implements ClassFileTransformer {
  static IMixinTransformer transformer;

  public static void premain(String args, Instrumentation instrumentation) throws Exception {
    // An injection that finds nothing fails the run, even one marked require = 0.
    System.setProperty("mixin.debug.countInjections", "true");
    MixinBootstrap.init();
    try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
      for (JsonElement config : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonArray("mixins")) {
        Mixins.addConfiguration(config.getAsString());
      }
    }
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    instrumentation.addTransformer(new StandInLoader());
  }

  @Override
  public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
    if (name == null || !name.startsWith("net/minecraft/")) return null;
    try {
      return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
    } catch (Throwable failure) {
      // The JVM would drop a transformer's exception and load the class unmixed; stop instead.
      failure.printStackTrace();
      Runtime.getRuntime().halt(1);
      return null;
    }
  }

  /** The Mixin service: classes and bytes come from the system class loader. */
  public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    @Override public String getName() { return "pregen stand-in loader"; }
    @Override public boolean isValid() { return true; }
    @Override public void offer(IMixinInternal internal) {
      super.offer(internal);
      if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("pregen"); }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
      return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean transformers) throws ClassNotFoundException, IOException {
      return getClassNode(name, transformers, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transformers, int flags) throws ClassNotFoundException, IOException {
      try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
        if (in == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(in).accept(node, flags);
        return node;
      }
    }
  }

  /** Mixin's global properties, kept in a map. */
  public static final class Properties implements IGlobalPropertyService {
    private final Map<String, Object> values = new HashMap<>();
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) values.get(key.toString()); }
    @Override public void setProperty(IPropertyKey key, Object value) { values.put(key.toString(), value); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) {
      return (T) values.getOrDefault(key.toString(), fallback);
    }
    @Override public String getPropertyString(IPropertyKey key, String fallback) {
      Object value = values.get(key.toString());
      return value != null ? value.toString() : fallback;
    }
    record Key(String name) implements IPropertyKey {
      @Override public String toString() { return name; }
    }
  }
}
