/*
 * Holds the definitions of one Koin module: instance factories keyed by a string index, eager
 * singletons created at start, scopes, and the modules it includes. registerInstance derives the
 * key from the bean definition and stores the factory through putInstance, while addEagerInstance
 * records singletons separately. Identity rests on an identifier generated at construction, so
 * equals and hashCode ignore the contents.
 */
package app.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.mp.KoinPlatformTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DefinitionModule {
    private final boolean createdAtStart;
    private final String identifier;
    private HashSet<SingleInstanceFactory> eagerInstances;
    private final HashMap<String, InstanceFactory> instances;
    private final HashSet scopes;
    private final List<DefinitionModule> includedModules;

    public DefinitionModule(boolean createdAtStart) {
        this.createdAtStart = createdAtStart;
        this.identifier = KoinPlatformTools.INSTANCE.generateId();
        this.eagerInstances = new HashSet<>();
        this.instances = new HashMap<>();
        this.scopes = new HashSet<>();
        this.includedModules = new ArrayList();
    }

    public final HashSet<SingleInstanceFactory> getEagerInstances() {
        return this.eagerInstances;
    }

    public final List<DefinitionModule> getIncludedModules() {
        return this.includedModules;
    }

    public final HashMap<String, InstanceFactory> getInstances() {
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
        // Only the identifier is compared, matching hashCode, so the sets in ModuleUtils keep a
        // module as one entry however often it is included.
        if (!Intrinsics.areEqual(this.identifier, other.identifier)) return false;
        return true;
    }

    public final void registerInstance(InstanceFactory instanceFactory) {
        Intrinsics.checkNotNullParameter(instanceFactory, "instanceFactory");
        BeanDefinition beanDefinition = instanceFactory.getBeanDefinition();
        // The key combines primary type, qualifier and scope qualifier, so the same type under
        // another qualifier or scope gets its own entry.
        putInstance(BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), beanDefinition.getQualifier(), beanDefinition.getScopeQualifier()), instanceFactory);
    }

    public final void addEagerInstance(SingleInstanceFactory instanceFactory) {
        Intrinsics.checkNotNullParameter(instanceFactory, "instanceFactory");
        // A HashSet, so adding the same factory twice leaves one entry.
        this.eagerInstances.add(instanceFactory);
    }

    public final void putInstance(String mapping, InstanceFactory factory) {
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        Intrinsics.checkNotNullParameter(factory, "factory");
        // HashMap.put replaces any factory already at this key without error; no override check
        // happens here.
        this.instances.put(mapping, factory);
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
