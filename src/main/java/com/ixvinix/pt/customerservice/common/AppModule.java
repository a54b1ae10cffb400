/*
 * Supplies the Koin module body that binds nineteen domain interfaces as root-scope singletons,
 * each to a function that builds its implementation. Koin calls invoke with the module being
 * built, and invoke passes it to registerDefinitions. That method repeats one fixed sequence per
 * interface: describe the bean, wrap it in a single-instance factory, index it under its type, and
 * queue it for eager creation when the module asks for that. Nothing is constructed here. Each
 * implementation is made on the first request for its interface, and its own dependencies are then
 * resolved from whatever Koin has loaded.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;
import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService;
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository;
import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository;
import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository;
import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository;
import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;
import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository;
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepository;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

// Registers the repositories of the module as singletons in the root scope.
final class AppModule extends Lambda implements Function1 {
    /**
     * One shared, stateless instance. It has no fields, so the same object can serve as the body
     * of any module it is applied to.
     */
    public static final AppModule INSTANCE = new AppModule();

    /**
     * Arity 1 tells the Kotlin runtime that this lambda takes a single argument, matching
     * Function1.
     */
    AppModule() {
        super(1);
    }

    /**
     * Entry point that Koin's module builder calls with the module under construction.
     */
    @Override
    public Object invoke(Object module) {
        // The cast throws ClassCastException for any argument that is not a Module, before any
        // binding is made.
        registerDefinitions((Module) module);
        // Returns Kotlin's Unit because Function1 must yield an object and the body has no result
        // of its own.
        return Unit.INSTANCE;
    }

    /**
     * Adds every binding in a fixed order. Creation is deferred to the first lookup, so this order
     * does not decide which dependencies exist. However, every type the definitions ask the scope
     * for, such as UserDao, CustomerInfoApi, CustomerServiceApi, EsimApi or ParkingFeeApi, must be
     * bound by some module loaded into the same Koin. Otherwise the first lookup of the dependent
     * repository fails.
     */
    public final void registerDefinitions(Module module) {
        // Rejects a null module before any binding is touched, so this failure leaves nothing
        // half-registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        BasicSettingDefinition basicSettingDefinition = BasicSettingDefinition.INSTANCE;
        // Every binding below uses the root scope qualifier. Each repository is therefore one
        // app-wide object reachable from any scope, not one that lives in a narrower scope.
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        // Arguments, in order: the scope the bean lives in, the interface callers ask for, no name
        // qualifier (so lookups are by type alone), the function that builds it, singleton kind,
        // and no secondary types. Because of the last one, asking for ProfileRedirectRepository
        // itself instead of BasicSettingRepository finds nothing through this binding.
        BeanDefinition beanDefinition = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(BasicSettingRepository.class), null, basicSettingDefinition, Kind.Singleton, CollectionsKt.emptyList());
        // The single-instance factory runs the definition once and hands the cached object to
        // every later lookup. BasicSettingDefinition.invoke therefore builds one
        // ProfileRedirectRepository per Koin instance.
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        // Indexes the factory under the interface type, root qualifier and empty name. Without
        // this the bean would be described but no lookup could reach it.
        module.indexPrimaryType(singleInstanceFactory);
        // When the module was declared createdAtStart, the factory is also queued so that Koin
        // builds the object at start-up instead of on first use. Otherwise creation stays lazy.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory);
        }
        // This wrapper is what the single DSL returns for chaining extra bindings. It is not kept,
        // so no secondary type is ever attached to this bean.
        new KoinDefinition(module, singleInstanceFactory);
        // Same sequence for CustomerRepository, which CustomerServiceDefinition satisfies with a
        // CustomerServiceRepositoryImpl built on ParkingFeeApi.
        CustomerServiceDefinition customerServiceDefinition = CustomerServiceDefinition.INSTANCE;
        // Read once into a local and reused for every later binding, so the eighteen entries that
        // follow are singletons as well. Changing this one value changes the kind of all of them.
        Kind kind = Kind.Singleton;
        BeanDefinition beanDefinition2 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, customerServiceDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        module.indexPrimaryType(singleInstanceFactory2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory2);
        }
        new KoinDefinition(module, singleInstanceFactory2);
        // BillingService resolves to a DashboardBillingRepository that needs both CustomerInfoApi
        // and CustomerServiceApi. For example, the first get of BillingService runs
        // BillingDefinition.invoke once, and a second get returns that same object without
        // invoking it again.
        BillingDefinition billingDefinition = BillingDefinition.INSTANCE;
        BeanDefinition beanDefinition3 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(BillingService.class), null, billingDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
        module.indexPrimaryType(singleInstanceFactory3);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory3);
        }
        new KoinDefinition(module, singleInstanceFactory3);
        // MyfoneRepository is served by the MyfoneRepositoryImpl that MyFoneDefinition builds over
        // CustomerServiceApi.
        MyFoneDefinition myFoneDefinition = MyFoneDefinition.INSTANCE;
        BeanDefinition beanDefinition4 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MyfoneRepository.class), null, myFoneDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory4 = new SingleInstanceFactory(beanDefinition4);
        module.indexPrimaryType(singleInstanceFactory4);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory4);
        }
        new KoinDefinition(module, singleInstanceFactory4);
        // EkycRepository is served by the EKycRepositoryImpl that EkycDefinition builds over
        // CustomerServiceApi.
        EkycDefinition ekycDefinition = EkycDefinition.INSTANCE;
        BeanDefinition beanDefinition5 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EkycRepository.class), null, ekycDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory(beanDefinition5);
        module.indexPrimaryType(singleInstanceFactory5);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory5);
        }
        new KoinDefinition(module, singleInstanceFactory5);
        // EsimRepository needs an Android context at build time, because EsimDefinition fetches
        // PreferenceHelper through androidContext. If Koin was given no context, its first lookup
        // fails even when both APIs are bound.
        EsimDefinition esimDefinition = EsimDefinition.INSTANCE;
        BeanDefinition beanDefinition6 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EsimRepository.class), null, esimDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory6 = new SingleInstanceFactory(beanDefinition6);
        module.indexPrimaryType(singleInstanceFactory6);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory6);
        }
        new KoinDefinition(module, singleInstanceFactory6);
        // The key here is the FinancialRepository interface from the domain package.
        // FinancialDefinition returns a class with the same simple name from the data package, so
        // the import decides which of the two this binding refers to.
        FinancialDefinition financialDefinition = FinancialDefinition.INSTANCE;
        BeanDefinition beanDefinition7 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FinancialRepository.class), null, financialDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory7 = new SingleInstanceFactory(beanDefinition7);
        module.indexPrimaryType(singleInstanceFactory7);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory7);
        }
        new KoinDefinition(module, singleInstanceFactory7);
        // LaunchRepository, like BasicSettingRepository and EsimRepository, draws on the shared
        // PreferenceHelper as well as on an API.
        LaunchDefinition launchDefinition = LaunchDefinition.INSTANCE;
        BeanDefinition beanDefinition8 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(LaunchRepository.class), null, launchDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory8 = new SingleInstanceFactory(beanDefinition8);
        module.indexPrimaryType(singleInstanceFactory8);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory8);
        }
        new KoinDefinition(module, singleInstanceFactory8);
        // AdLoader is bound to what LoginDefinition returns, a FullScreenAdRepository over
        // CustomerServiceApi, so callers asking for AdLoader receive that class.
        LoginDefinition loginDefinition = LoginDefinition.INSTANCE;
        BeanDefinition beanDefinition9 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AdLoader.class), null, loginDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory9 = new SingleInstanceFactory(beanDefinition9);
        module.indexPrimaryType(singleInstanceFactory9);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory9);
        }
        new KoinDefinition(module, singleInstanceFactory9);
        // From here on, each builder is the instance field of a factory class in this package.
        // Koin only requires it to be a two-argument function of scope and parameters that returns
        // the bound type.
        MainRepositoryFactory mainRepositoryFactory = MainRepositoryFactory.instance;
        BeanDefinition beanDefinition10 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MainRepository.class), null, mainRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory10 = new SingleInstanceFactory(beanDefinition10);
        module.indexPrimaryType(singleInstanceFactory10);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory10);
        }
        new KoinDefinition(module, singleInstanceFactory10);
        // MyMojiRepository is bound through MemberRepositoryFactory. Its implementation and
        // dependencies are whatever that factory's function produces.
        MemberRepositoryFactory memberRepositoryFactory = MemberRepositoryFactory.instance;
        BeanDefinition beanDefinition11 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MyMojiRepository.class), null, memberRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory11 = new SingleInstanceFactory(beanDefinition11);
        module.indexPrimaryType(singleInstanceFactory11);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory11);
        }
        new KoinDefinition(module, singleInstanceFactory11);
        // MsisdnRepository binding. Like the others, it is indexed under the interface alone, with
        // no name.
        MsisdnRepositoryFactory msisdnRepositoryFactory = MsisdnRepositoryFactory.instance;
        BeanDefinition beanDefinition12 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, msisdnRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory12 = new SingleInstanceFactory(beanDefinition12);
        module.indexPrimaryType(singleInstanceFactory12);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory12);
        }
        new KoinDefinition(module, singleInstanceFactory12);
        // ParkingFeeRepository gets its own singleton, separate from CustomerRepository even
        // though that implementation also takes ParkingFeeApi.
        ParkingFeeRepositoryFactory parkingFeeRepositoryFactory = ParkingFeeRepositoryFactory.instance;
        BeanDefinition beanDefinition13 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, parkingFeeRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory13 = new SingleInstanceFactory(beanDefinition13);
        module.indexPrimaryType(singleInstanceFactory13);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory13);
        }
        new KoinDefinition(module, singleInstanceFactory13);
        // NumberSecretRepository binding, built through NumberSecretRepositoryFactory.
        NumberSecretRepositoryFactory numberSecretRepositoryFactory = NumberSecretRepositoryFactory.instance;
        BeanDefinition beanDefinition14 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NumberSecretRepository.class), null, numberSecretRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory14 = new SingleInstanceFactory(beanDefinition14);
        module.indexPrimaryType(singleInstanceFactory14);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory14);
        }
        new KoinDefinition(module, singleInstanceFactory14);
        // PinCodeRepository binding. As with every entry, the empty name means a second binding of
        // this type in the root scope would map to the same index key as this one.
        PinCodeRepositoryFactory pinCodeRepositoryFactory = PinCodeRepositoryFactory.instance;
        BeanDefinition beanDefinition15 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PinCodeRepository.class), null, pinCodeRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory15 = new SingleInstanceFactory(beanDefinition15);
        module.indexPrimaryType(singleInstanceFactory15);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory15);
        }
        new KoinDefinition(module, singleInstanceFactory15);
        // RPlusRepository binding, built through RPlusRepositoryFactory.
        RPlusRepositoryFactory rPlusRepositoryFactory = RPlusRepositoryFactory.instance;
        BeanDefinition beanDefinition16 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RPlusRepository.class), null, rPlusRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory16 = new SingleInstanceFactory(beanDefinition16);
        module.indexPrimaryType(singleInstanceFactory16);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory16);
        }
        new KoinDefinition(module, singleInstanceFactory16);
        // RoamingRepository binding, built through RoamingRepositoryFactory.
        RoamingRepositoryFactory roamingRepositoryFactory = RoamingRepositoryFactory.instance;
        BeanDefinition beanDefinition17 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RoamingRepository.class), null, roamingRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory17 = new SingleInstanceFactory(beanDefinition17);
        module.indexPrimaryType(singleInstanceFactory17);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory17);
        }
        new KoinDefinition(module, singleInstanceFactory17);
        // SecurityRepository binding, built through SecurityRepositoryFactory's instance.
        SecurityRepositoryFactory securityRepositoryFactory = SecurityRepositoryFactory.instance;
        BeanDefinition beanDefinition18 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, securityRepositoryFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory18 = new SingleInstanceFactory(beanDefinition18);
        module.indexPrimaryType(singleInstanceFactory18);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory18);
        }
        new KoinDefinition(module, singleInstanceFactory18);
        // Last entry: UnbilledUsageRepository, served by the CommunicationUsageRepositoryImpl that
        // UnbilledDomainDefinition builds over CustomerInfoApi.
        UnbilledDomainDefinition unbilledDomainDefinition = UnbilledDomainDefinition.INSTANCE;
        BeanDefinition beanDefinition19 = new BeanDefinition(companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(UnbilledUsageRepository.class), null, unbilledDomainDefinition, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory19 = new SingleInstanceFactory(beanDefinition19);
        module.indexPrimaryType(singleInstanceFactory19);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(singleInstanceFactory19);
        }
        // After this call the module holds all nineteen mappings. Nothing has been constructed
        // unless eager creation was queued above.
        new KoinDefinition(module, singleInstanceFactory19);
    }
}
