package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.api.EsimApi;
import com.ixvinix.pt.customerservice.api.MyMojiApi;
import com.ixvinix.pt.customerservice.api.ParkingFeeApi;
import com.ixvinix.pt.customerservice.api.RPlusApi;
import com.ixvinix.pt.customerservice.api.RoamingNewsApi;
import com.ixvinix.pt.customerservice.api.SecurityCodeApi;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

/**
 * Defines eight API bindings. Each pairs one class key with one factory instance, and all eight
 * share the Factory kind and the scopeRegistry.getRootScopeQualifier() qualifier.
 */
final class ApiModule extends Lambda implements Function1 {
    public static final ApiModule instance = new ApiModule();

    ApiModule() {
        super(1);
    }

    public final void defineApiModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.instance;
        // This module uses the Factory kind and FactoryInstanceFactory, not the Singleton kind and SingleInstanceFactory that
        // DbModule uses. It also never calls prepareForCreationAtStart as DbModule does when get_createdAtStart() is true.
        Kind kind = Kind.Factory;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // secondaryTypes is reassigned from CollectionsKt.emptyList() before every definition and is never carried
        // over from the previous block.
        List secondaryTypes = CollectionsKt.emptyList();
        // The class given to Reflection.getOrCreateKotlinClass must be the type the factory's create returns. Repository
        // factories pass these same classes to scope.get, so renaming a key here breaks them.
        BeanDefinition definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, apiServiceFactory, kind, secondaryTypes);
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(definition);
        // Each block calls indexPrimaryType with its instanceFactory before constructing KoinDefinition, whose result is
        // not kept. Keep that order when adding a binding.
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiGroupFactory apiGroupFactory = ApiGroupFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, apiGroupFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiClientFactory apiClientFactory = ApiClientFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EsimApi.class), null, apiClientFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiSessionFactory apiSessionFactory = ApiSessionFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MyMojiApi.class), null, apiSessionFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiConfigFactory apiConfigFactory = ApiConfigFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        // ParkingFeeApi is served through ApiConfigFactory, which calls ApiProvider's getBrgApi.
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ParkingFeeApi.class), null, apiConfigFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiRequestFactory apiRequestFactory = ApiRequestFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RPlusApi.class), null, apiRequestFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiRoutingFactory apiRoutingFactory = ApiRoutingFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SecurityCodeApi.class), null, apiRoutingFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
        ApiEndpointFactory apiEndpointFactory = ApiEndpointFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RoamingNewsApi.class), null, apiEndpointFactory, kind, secondaryTypes);
        instanceFactory = new FactoryInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        defineApiModule((Module) module);
        // Always returns Unit.INSTANCE; the module changes only through the calls made on the argument.
        return Unit.INSTANCE;
    }
}
