// Stand-in for Fabric Loader, as a java agent: boots Mixin, registers the configs fabric.mod.json
// names and transforms the game's classes as they load.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class StandInLoader implements ClassFileTransformer {
  static IMixinTransformer transformer;

  public static void premain(String args, Instrumentation instrumentation) throws Exception {
    // An injection that finds nothing fails, even one marked require = 0.
    System.setProperty("mixin.debug.countInjections", "true");
    MixinBootstrap.init();
    try (Reader mod = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))) {
      for (JsonElement config : JsonParser.parseReader(mod).getAsJsonObject().getAsJsonArray("mixins")) {
        Mixins.addConfiguration(config.getAsString());
      }
    }
    Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    phase.setAccessible(true);
    phase.invoke(null, MixinEnvironment.Phase.INIT);
    phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    instrumentation.addTransformer(new StandInLoader());
  }

  public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
    // Only net/minecraft classes pass through Mixin here; Fabric Loader's class loader also
    // transforms mod classes, so a mixin aimed at any other class is not applied under this stub.
    if (name == null || !name.startsWith("net/minecraft/")) return null;
    try {
      return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
    } catch (Throwable failure) {
      // The JVM would drop this and load the class unmixed: stop instead.
      failure.printStackTrace();
      Runtime.getRuntime().halt(1);
      return null;
    }
  }

  /** Classes and their bytes come from the system class loader. */
  public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    public String getName() { return "pregen stand-in loader"; }
    public boolean isValid() { return true; }
    public void offer(IMixinInternal internal) {
      super.offer(internal);
      if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("pregen"); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
      return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException, IOException { return getClassNode(name, run, 0); }
    public ClassNode getClassNode(String name, boolean run, int flags) throws ClassNotFoundException, IOException {
      try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
        if (in == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(in).accept(node, flags);
        return node;
      }
    }
  }

  /** Mixin's global properties, in a map. */
  public static final class Properties implements IGlobalPropertyService {
    private final Map<String, Object> values = new HashMap<>();
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() { public String toString() { return name; } }; }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { values.put(key.toString(), value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key.toString(), fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(values.get(key.toString()), fallback); }
  }
}
