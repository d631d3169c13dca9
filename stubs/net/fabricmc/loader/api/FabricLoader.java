// Stand-in: Fabric Loader, also the JVM's class loader, loading child-first through the real Mixin library.
package net.fabricmc.loader.api;

import java.io.*;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;

import com.google.gson.Gson;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.*;

public class FabricLoader extends ClassLoader {
    private static final List<String> PARENT_FIRST = List.of("java", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
            "org.lwjgl.", "net.fabricmc.loader.");
    private static IConsumer<Phase> phases;
    private final List<Map<String, Object>> mods = new ArrayList<>();
    private IMixinTransformer transformer;

    public FabricLoader(ClassLoader parent) throws IOException {
        super(parent);
        for (URL file : Collections.list(parent.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(file.openStream())) {
                mods.add(new Gson().fromJson(reader, Map.class));
            }
        }
    }

    /**
     * Fabric Loader returns its own loader object, but here the JVM's system class loader is cast,
     * so the JVM must start with this class as that loader.
     */
    public static FabricLoader getInstance() { return (FabricLoader) getSystemClassLoader(); }

    /**
     * Resolves against the working directory, where Fabric Loader uses the game directory's config
     * folder.
     */
    public Path getConfigDir() { new File("config").mkdirs(); return Path.of("config"); }

    /**
     * Reads the comma-separated stubs.mods system property instead of the mods actually found, so
     * an unset property reports no mod as loaded.
     */
    public boolean isModLoaded(String id) {
        return List.of(System.getProperty("stubs.mods", "").split(",")).contains(id);
    }

    /**
     * Each call builds new instances with a no-argument constructor, while Fabric Loader also
     * accepts field and method entrypoint references.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (Map<String, Object> mod : mods) {
            for (String name : ((Map<String, List<String>>) mod.get("entrypoints")).getOrDefault(key, List.of())) {
                entrypoints.add(type.cast(loadClass(name).getConstructor().newInstance()));
            }
        }
        return entrypoints;
    }

    /**
     * Every class outside the parent-first prefixes, Minecraft and mod classes included, passes
     * through Mixin and is defined here, child-first.
     */
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (findLoadedClass(name) != null || PARENT_FIRST.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        if (transformer == null) {
            // Mixin's ServiceLoader fails while the JVM sets this loader up, so Mixin boots on first use.
            MixinBootstrap.init();
            mods.forEach(mod -> ((List<String>) mod.getOrDefault("mixins", List.of())).forEach(Mixins::addConfiguration));
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            phases.accept(Phase.DEFAULT);
            transformer = ((Service) MixinService.getService()).transformer();
        }
        byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
        return defineClass(name, bytes, 0, bytes.length);
    }

    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream input = getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (input == null) {
                throw new ClassNotFoundException(name);
            }
            return input.readAllBytes();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<IPropertyKey, Object> properties = new HashMap<>();

        private record Key(String name) implements IPropertyKey {}

        IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { phases = phaseConsumer; }
        public String getName() { return "FabricLoader"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }
        public URL[] getClassPath() { return new URL[0]; }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, getSystemClassLoader()); }
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
        public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }

        public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
    }
}
