package app.di;

import dh.c_2;
import dh.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Modules are equal only by identifier, so two modules with identical contents are still distinct.
 */
public final class DefinitionModule {
    private final boolean createdAtStart;
    private final String identifier;
    private HashSet<d_2> eagerInstances;
    private final HashMap<String, c_2> instances;
    private final HashSet scopes;
    private final List<DefinitionModule> includedModules;

    public DefinitionModule(boolean createdAtStart) {
        this.createdAtStart = createdAtStart;
        // Taken once here and never changed; equals and hashCode depend on it alone.
        this.identifier = nh.b_2.a.b();
        this.eagerInstances = new HashSet<>();
        this.instances = new HashMap<>();
        this.scopes = new HashSet<>();
        this.includedModules = new ArrayList();
    }

    /**
     * The getters return the live collections, so callers change this module's state directly.
     */
    public final HashSet<d_2> getEagerInstances() {
        return this.eagerInstances;
    }

    public final List<DefinitionModule> getIncludedModules() {
        return this.includedModules;
    }

    public final HashMap<String, c_2> getInstances() {
        return this.instances;
    }

    public final HashSet getScopes() {
        return this.scopes;
    }

    public final boolean isCreatedAtStart() {
        return this.createdAtStart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DefinitionModule.class != o.getClass()) return false;
        DefinitionModule other = (DefinitionModule) o;
        if (!Intrinsics.areEqual(this.identifier, other.identifier)) return false;
        return true;
    }

    public final void registerInstance(c_2 instanceFactory) {
        Intrinsics.checkNotNullParameter(instanceFactory, "instanceFactory");
        bh.a_2 beanDefinition = instanceFactory.c();
        // The key combines three parts of the factory's definition.
        putInstance(bh.b_2.a(beanDefinition.b(), beanDefinition.c(), beanDefinition.d()), instanceFactory);
    }

    public final void addEagerInstance(d_2 instanceFactory) {
        Intrinsics.checkNotNullParameter(instanceFactory, "instanceFactory");
        // A HashSet, so adding an equal factory again has no effect.
        this.eagerInstances.add(instanceFactory);
    }

    public final void putInstance(String mapping, c_2 factory) {
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        Intrinsics.checkNotNullParameter(factory, "factory");
        // An existing entry under the same mapping is replaced without any override check.
        this.instances.put(mapping, factory);
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
