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

/**
 * Defines eight API bindings. Each pairs one class key with one factory instance, and all eight
 * share the Factory kind and the scopeRegistry.a() qualifier.
 */
final class ApiModule extends Lambda implements Function1 {
    public static final ApiModule instance = new ApiModule();

    ApiModule() {
        super(1);
    }

    public final void defineApiModule(fh.a_2 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.instance;
        // This module uses the Factory kind and dh.a_2, not the Singleton kind and dh.d_2 that
        // DbModule uses. It also never makes the g call that DbModule makes when e() is true.
        bh.d_2 kind = bh.d_2.Factory;
        ih.c_2.a_2 scopeRegistry = ih.c_2.e;
        // secondaryTypes is reassigned from CollectionsKt.emptyList() before every definition and is never carried
        // over from the previous block.
        List secondaryTypes = CollectionsKt.emptyList();
        // The class given to Reflection.b must be the type the factory's create returns. Repository
        // factories pass these same classes to scope.e, so renaming a key here breaks them.
        bh.a_2 definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, apiServiceFactory, kind, secondaryTypes);
        dh.a_2 instanceFactory = new dh.a_2(definition);
        // Each block calls f with its instanceFactory before constructing bh.e_2, whose result is
        // not kept. Keep that order when adding a binding.
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiGroupFactory apiGroupFactory = ApiGroupFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, apiGroupFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiClientFactory apiClientFactory = ApiClientFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(EsimApi.class), null, apiClientFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiSessionFactory apiSessionFactory = ApiSessionFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(MyMojiApi.class), null, apiSessionFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiConfigFactory apiConfigFactory = ApiConfigFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        // ParkingFeeApi is served through ApiConfigFactory, which calls ApiProvider's getBrgApi.
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(ParkingFeeApi.class), null, apiConfigFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiRequestFactory apiRequestFactory = ApiRequestFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(RPlusApi.class), null, apiRequestFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiRoutingFactory apiRoutingFactory = ApiRoutingFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(SecurityCodeApi.class), null, apiRoutingFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
        ApiEndpointFactory apiEndpointFactory = ApiEndpointFactory.instance;
        secondaryTypes = CollectionsKt.emptyList();
        definition = new bh.a_2(scopeRegistry.a(), Reflection.getOrCreateKotlinClass(RoamingNewsApi.class), null, apiEndpointFactory, kind, secondaryTypes);
        instanceFactory = new dh.a_2(definition);
        $this$module.f(instanceFactory);
        new bh.e_2($this$module, instanceFactory);
    }

    @Override
    public Object invoke(Object o) {
        defineApiModule((fh.a_2) o);
        // Always returns Unit.INSTANCE; the module changes only through the calls made on the argument.
        return Unit.INSTANCE;
    }
}
