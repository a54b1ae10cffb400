/*
 * Registers the app's view models with Koin as factory definitions. Koin hands this stateless
 * lambda a Module, and invoke passes it to registerModules. registerModules then repeats the same
 * five steps for every view model class. It builds a BeanDefinition in the root scope with no
 * qualifier and no secondary types, and wraps it in a FactoryInstanceFactory. It indexes that
 * factory in the module under its primary type, and wraps the pair in a KoinDefinition that is
 * never kept. Each lookup of a registered class therefore runs its factory object and returns a
 * new instance.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation.AddVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.ParkingVerifyViewModel;
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.DashboardBillingViewModel;
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel;
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.UnbilledViewModel;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModel;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel2;
import com.ixvinix.pt.customerservice.main.MainViewModel;
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.NumberSecretViewModel;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.PincodeRedeemViewModel;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.VerifyNumberViewModel;
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingBannerViewModel;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel2;
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel;
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.DigitalLifeViewModel;
import com.ixvinix.pt.customerservice.service.esim.presentation.EkycViewModel;
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel;
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimVerificationViewModel;
import com.ixvinix.pt.customerservice.service.esim.presentation.IdInfoVerificationViewModel;
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.CallLimitViewModel;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnActionViewModel;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnSettingViewModel;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.SmsServiceViewModel;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.VoLteViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Shaped as a one-argument Kotlin function, so it can be passed wherever a block receiving a
 * Module and returning Unit is expected.
 */
final class ViewModelModule extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the class has no fields; each invocation only writes
     * into the Module it is given.
     */
    public static final ViewModelModule INSTANCE = new ViewModelModule();

    ViewModelModule() {
        // Arity 1 matches the single Module parameter that invoke receives.
        super(1);
    }

    @Override
    public Object invoke(Object argument) {
        // The argument must be a Koin Module, or the cast throws ClassCastException before
        // anything is registered.
        this.registerModules((Module) argument);
        // Function1 must return an object, so Unit stands in for the lack of a result.
        return Unit.INSTANCE;
    }

    /**
     * Every block builds its own BeanDefinition and FactoryInstanceFactory, so the blocks are
     * independent. Their order only matters where two blocks produce the same index key.
     */
    public final void registerModules(Module module) {
        // The factory object becomes the bean's definition, which Koin calls with the resolving
        // scope and its parameters each time an instance is requested.
        EsimListViewModelFactory esimListDefinition = EsimListViewModelFactory.instance;
        // Fetched once and reused; getRootScopeQualifier is called again in each block, placing
        // every definition in the root scope rather than a named scope.
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        StringQualifier esimListScope = scopeRegistry.getRootScopeQualifier();
        // Read once and shared by all blocks. The kind stored on each bean agrees with the
        // FactoryInstanceFactory that wraps it, so every definition here creates a new object per
        // lookup instead of caching one.
        Kind kind = Kind.Factory;
        // With an empty list, each view model can be resolved only by its exact primary class, not
        // through a supertype or interface.
        List esimListSecondaryTypes = CollectionsKt.emptyList();
        // The third argument is the qualifier. Passing null means the index key depends only on
        // the class and the root scope, so callers request these without a name. This
        // EkycViewModel is the one from the service.esim package.
        BeanDefinition esimListBean = new BeanDefinition(esimListScope, Reflection.getOrCreateKotlinClass(EkycViewModel.class), null, esimListDefinition, kind, esimListSecondaryTypes);
        // The bean is wrapped before indexing. The module stores the InstanceFactory, not the bare
        // definition, and this object builds a new instance on each get.
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(esimListBean);
        // indexPrimaryType stores the factory under a key made from the primary class, the
        // qualifier and the scope qualifier. Without this step the module would hold no entry for
        // the class.
        module.indexPrimaryType(instanceFactory);
        // KoinDefinition pairs the module and factory so options such as extra bindings could be
        // chained. The result is discarded, so the definition stays exactly as indexed above.
        new KoinDefinition(module, instanceFactory);

        AddVehicleViewModelFactory addVehicleDefinition = AddVehicleViewModelFactory.INSTANCE;
        StringQualifier addVehicleScope = scopeRegistry.getRootScopeQualifier();
        List addVehicleSecondaryTypes = CollectionsKt.emptyList();
        // AddVehicleViewModelFactory is read through its INSTANCE field, while the first block
        // used instance; the value passed is still the definition object of that class.
        BeanDefinition addVehicleBean = new BeanDefinition(addVehicleScope, Reflection.getOrCreateKotlinClass(AddVehicleViewModel.class), null, addVehicleDefinition, kind, addVehicleSecondaryTypes);
        // The instanceFactory variable is reused by every block. Each new factory is indexed on
        // the next line before the variable is reassigned, which is why the index call stays right
        // after the assignment.
        instanceFactory = new FactoryInstanceFactory(addVehicleBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        BasicSettingViewModelFactory basicSettingDefinition = BasicSettingViewModelFactory.instance;
        StringQualifier basicSettingScope = scopeRegistry.getRootScopeQualifier();
        List basicSettingSecondaryTypes = CollectionsKt.emptyList();
        // Reflection.getOrCreateKotlinClass turns the Java class into the KClass that Koin uses
        // both for the index key and for the bean's primary type.
        BeanDefinition basicSettingBean = new BeanDefinition(basicSettingScope, Reflection.getOrCreateKotlinClass(BasicSettingViewModel.class), null, basicSettingDefinition, kind, basicSettingSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(basicSettingBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        BindingVehicleViewModelFactory bindingVehicleDefinition = BindingVehicleViewModelFactory.instance;
        StringQualifier bindingVehicleScope = scopeRegistry.getRootScopeQualifier();
        List bindingVehicleSecondaryTypes = CollectionsKt.emptyList();
        // The local names in each block do not affect registration; only the class literal, the
        // null qualifier and the scope feed the key.
        BeanDefinition bindingVehicleBean = new BeanDefinition(bindingVehicleScope, Reflection.getOrCreateKotlinClass(BindingVehicleViewModel.class), null, bindingVehicleDefinition, kind, bindingVehicleSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(bindingVehicleBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MsisdnViewModelFactory msisdnActionDefinition = MsisdnViewModelFactory.instance;
        StringQualifier msisdnActionScope = scopeRegistry.getRootScopeQualifier();
        List msisdnActionSecondaryTypes = CollectionsKt.emptyList();
        // MsisdnActionViewModel gets its own entry; the other msisdn-package view models below
        // each get separate keys as well, because their classes differ.
        BeanDefinition msisdnActionBean = new BeanDefinition(msisdnActionScope, Reflection.getOrCreateKotlinClass(MsisdnActionViewModel.class), null, msisdnActionDefinition, kind, msisdnActionSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(msisdnActionBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MsisdnSettingViewModelFactory callLimitDefinition = MsisdnSettingViewModelFactory.instance;
        StringQualifier callLimitScope = scopeRegistry.getRootScopeQualifier();
        List callLimitSecondaryTypes = CollectionsKt.emptyList();
        // The key here comes from CallLimitViewModel.class, whatever the callLimit locals and the
        // factory class are named.
        BeanDefinition callLimitBean = new BeanDefinition(callLimitScope, Reflection.getOrCreateKotlinClass(CallLimitViewModel.class), null, callLimitDefinition, kind, callLimitSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(callLimitBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        CustomerServiceViewModelFactory customerServiceDefinition = CustomerServiceViewModelFactory.instance;
        StringQualifier customerServiceScope = scopeRegistry.getRootScopeQualifier();
        List customerServiceSecondaryTypes = CollectionsKt.emptyList();
        // This ParkingFeeViewModel from the service.customer package is a different class from the
        // parkingFeeCollection view models registered later, so their keys do not collide.
        BeanDefinition customerServiceBean = new BeanDefinition(customerServiceScope, Reflection.getOrCreateKotlinClass(ParkingFeeViewModel.class), null, customerServiceDefinition, kind, customerServiceSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(customerServiceBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        BillingViewModelFactory billingDefinition = BillingViewModelFactory.instance;
        StringQualifier billingScope = scopeRegistry.getRootScopeQualifier();
        List billingSecondaryTypes = CollectionsKt.emptyList();
        // Billing and myfone dashboard view models are registered the same way; each is rebuilt on
        // every lookup, since none is a single definition.
        BeanDefinition billingBean = new BeanDefinition(billingScope, Reflection.getOrCreateKotlinClass(DashboardBillingViewModel.class), null, billingDefinition, kind, billingSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(billingBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MyFoneViewModelFactory myFoneDefinition = MyFoneViewModelFactory.instance;
        StringQualifier myFoneScope = scopeRegistry.getRootScopeQualifier();
        List myFoneSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition myFoneBean = new BeanDefinition(myFoneScope, Reflection.getOrCreateKotlinClass(DashboardMyfoneViewModel.class), null, myFoneDefinition, kind, myFoneSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(myFoneBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        DigitalLifeViewModelFactory digitalLifeDefinition = DigitalLifeViewModelFactory.instance;
        StringQualifier digitalLifeScope = scopeRegistry.getRootScopeQualifier();
        List digitalLifeSecondaryTypes = CollectionsKt.emptyList();
        // As in every block, the definition is only stored here; the factory object is not invoked
        // until something resolves the class.
        BeanDefinition digitalLifeBean = new BeanDefinition(digitalLifeScope, Reflection.getOrCreateKotlinClass(DigitalLifeViewModel.class), null, digitalLifeDefinition, kind, digitalLifeSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(digitalLifeBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        EkycViewModelFactory ekycDefinition = EkycViewModelFactory.instance;
        StringQualifier ekycScope = scopeRegistry.getRootScopeQualifier();
        List ekycSecondaryTypes = CollectionsKt.emptyList();
        // The fully qualified name is needed because the simple name EkycViewModel already refers
        // to the service.esim class imported above. Both classes are registered, each under its
        // own key.
        BeanDefinition ekycBean = new BeanDefinition(ekycScope, Reflection.getOrCreateKotlinClass(com.ixvinix.pt.customerservice.ekyc.presentation.EkycViewModel.class), null, ekycDefinition, kind, ekycSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(ekycBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        EsimStatusViewModelFactory esimStatusDefinition = EsimStatusViewModelFactory.instance;
        StringQualifier esimStatusScope = scopeRegistry.getRootScopeQualifier();
        List esimStatusSecondaryTypes = CollectionsKt.emptyList();
        // ESimViewModel and the two other service.esim view models below use separate factory
        // objects and separate keys.
        BeanDefinition esimStatusBean = new BeanDefinition(esimStatusScope, Reflection.getOrCreateKotlinClass(ESimViewModel.class), null, esimStatusDefinition, kind, esimStatusSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(esimStatusBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        FinancialViewModelFactory financialDefinition = FinancialViewModelFactory.instance;
        StringQualifier financialScope = scopeRegistry.getRootScopeQualifier();
        List financialSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition financialBean = new BeanDefinition(financialScope, Reflection.getOrCreateKotlinClass(FinancialViewModel.class), null, financialDefinition, kind, financialSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(financialBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        LoginViewModelFactory loginDefinition = LoginViewModelFactory.instance;
        StringQualifier loginScope = scopeRegistry.getRootScopeQualifier();
        List loginSecondaryTypes = CollectionsKt.emptyList();
        // FullScreenAdViewModel and FullScreenAdViewModel2 are distinct classes, so each gets its
        // own definition and factory, built independently.
        BeanDefinition loginBean = new BeanDefinition(loginScope, Reflection.getOrCreateKotlinClass(FullScreenAdViewModel.class), null, loginDefinition, kind, loginSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(loginBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        EsimOperationViewModelFactory esimOperationDefinition = EsimOperationViewModelFactory.instance;
        StringQualifier esimOperationScope = scopeRegistry.getRootScopeQualifier();
        List esimOperationSecondaryTypes = CollectionsKt.emptyList();
        // The key is IdInfoVerificationViewModel.class, even though the locals carry the
        // esimOperation prefix.
        BeanDefinition esimOperationBean = new BeanDefinition(esimOperationScope, Reflection.getOrCreateKotlinClass(IdInfoVerificationViewModel.class), null, esimOperationDefinition, kind, esimOperationSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(esimOperationBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        SecurityViewModelFactory securityCodeDefinition = SecurityViewModelFactory.instance;
        StringQualifier securityCodeScope = scopeRegistry.getRootScopeQualifier();
        List securityCodeSecondaryTypes = CollectionsKt.emptyList();
        // SecurityCodeViewModel, SecurityViewModel and SecurityCodeViewModel2 each get a block of
        // their own, keyed by their own class.
        BeanDefinition securityCodeBean = new BeanDefinition(securityCodeScope, Reflection.getOrCreateKotlinClass(SecurityCodeViewModel.class), null, securityCodeDefinition, kind, securityCodeSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(securityCodeBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        LaunchViewModelFactory launchDefinition = LaunchViewModelFactory.instance;
        StringQualifier launchScope = scopeRegistry.getRootScopeQualifier();
        List launchSecondaryTypes = CollectionsKt.emptyList();
        // LaunchViewModel is indexed like the rest; nothing here runs the launch factory during
        // module loading.
        BeanDefinition launchBean = new BeanDefinition(launchScope, Reflection.getOrCreateKotlinClass(LaunchViewModel.class), null, launchDefinition, kind, launchSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(launchBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        LoginFormViewModelFactory loginFormDefinition = LoginFormViewModelFactory.instance;
        StringQualifier loginFormScope = scopeRegistry.getRootScopeQualifier();
        List loginFormSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition loginFormBean = new BeanDefinition(loginFormScope, Reflection.getOrCreateKotlinClass(FullScreenAdViewModel2.class), null, loginFormDefinition, kind, loginFormSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(loginFormBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MainViewModelFactory mainDefinition = MainViewModelFactory.instance;
        StringQualifier mainScope = scopeRegistry.getRootScopeQualifier();
        List mainSecondaryTypes = CollectionsKt.emptyList();
        // MainViewModel sits in the root scope like the rest, so it can be resolved from the root
        // scope; no scoped instance is kept for it.
        BeanDefinition mainBean = new BeanDefinition(mainScope, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, mainDefinition, kind, mainSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(mainBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MemberViewModelFactory memberDefinition = MemberViewModelFactory.INSTANCE;
        StringQualifier memberScope = scopeRegistry.getRootScopeQualifier();
        List memberSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition memberBean = new BeanDefinition(memberScope, Reflection.getOrCreateKotlinClass(MemberViewModel.class), null, memberDefinition, kind, memberSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(memberBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MsisdnFormViewModelFactory msisdnSettingDefinition = MsisdnFormViewModelFactory.INSTANCE;
        StringQualifier msisdnSettingScope = scopeRegistry.getRootScopeQualifier();
        List msisdnSettingSecondaryTypes = CollectionsKt.emptyList();
        // The key is MsisdnSettingViewModel.class, which is not the class passed in the block that
        // uses MsisdnSettingViewModelFactory above.
        BeanDefinition msisdnSettingBean = new BeanDefinition(msisdnSettingScope, Reflection.getOrCreateKotlinClass(MsisdnSettingViewModel.class), null, msisdnSettingDefinition, kind, msisdnSettingSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(msisdnSettingBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        ParkingFeeMainViewModelFactory parkingFeeMainDefinition = ParkingFeeMainViewModelFactory.INSTANCE;
        StringQualifier parkingFeeMainScope = scopeRegistry.getRootScopeQualifier();
        List parkingFeeMainSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition parkingFeeMainBean = new BeanDefinition(parkingFeeMainScope, Reflection.getOrCreateKotlinClass(ParkingFeeMainViewModel.class), null, parkingFeeMainDefinition, kind, parkingFeeMainSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(parkingFeeMainBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        ParkingFeeCommonViewModelFactory parkingFeeCommonDefinition = ParkingFeeCommonViewModelFactory.INSTANCE;
        StringQualifier parkingFeeCommonScope = scopeRegistry.getRootScopeQualifier();
        List parkingFeeCommonSecondaryTypes = CollectionsKt.emptyList();
        // The shared parkingFeeCollection view model is also a factory definition, so two lookups
        // give two separate objects rather than one shared instance.
        BeanDefinition parkingFeeCommonBean = new BeanDefinition(parkingFeeCommonScope, Reflection.getOrCreateKotlinClass(ParkingFeeCollectionViewModel.class), null, parkingFeeCommonDefinition, kind, parkingFeeCommonSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(parkingFeeCommonBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        PaymentHistoryViewModelFactory paymentHistoryDefinition = PaymentHistoryViewModelFactory.INSTANCE;
        StringQualifier paymentHistoryScope = scopeRegistry.getRootScopeQualifier();
        List paymentHistorySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition paymentHistoryBean = new BeanDefinition(paymentHistoryScope, Reflection.getOrCreateKotlinClass(PaymentHistoryViewModel.class), null, paymentHistoryDefinition, kind, paymentHistorySecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(paymentHistoryBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        NumberSecretViewModelFactory numberSecretDefinition = NumberSecretViewModelFactory.INSTANCE;
        StringQualifier numberSecretScope = scopeRegistry.getRootScopeQualifier();
        List numberSecretSecondaryTypes = CollectionsKt.emptyList();
        // From here the factories are read through INSTANCE fields; the field name depends on the
        // factory class and has no effect on registration.
        BeanDefinition numberSecretBean = new BeanDefinition(numberSecretScope, Reflection.getOrCreateKotlinClass(NumberSecretViewModel.class), null, numberSecretDefinition, kind, numberSecretSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(numberSecretBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        PinCodeViewModelFactory pinCodeDefinition = PinCodeViewModelFactory.INSTANCE;
        StringQualifier pinCodeScope = scopeRegistry.getRootScopeQualifier();
        List pinCodeSecondaryTypes = CollectionsKt.emptyList();
        // PincodeRedeemViewModel and VerifyNumberViewModel come from the same package but are
        // indexed under different keys.
        BeanDefinition pinCodeBean = new BeanDefinition(pinCodeScope, Reflection.getOrCreateKotlinClass(PincodeRedeemViewModel.class), null, pinCodeDefinition, kind, pinCodeSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(pinCodeBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        PinCodeDetailViewModelFactory pinCodeDetailDefinition = PinCodeDetailViewModelFactory.INSTANCE;
        StringQualifier pinCodeDetailScope = scopeRegistry.getRootScopeQualifier();
        List pinCodeDetailSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition pinCodeDetailBean = new BeanDefinition(pinCodeDetailScope, Reflection.getOrCreateKotlinClass(VerifyNumberViewModel.class), null, pinCodeDetailDefinition, kind, pinCodeDetailSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(pinCodeDetailBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MsisdnEditViewModelFactory msisdnEditDefinition = MsisdnEditViewModelFactory.INSTANCE;
        StringQualifier msisdnEditScope = scopeRegistry.getRootScopeQualifier();
        List msisdnEditSecondaryTypes = CollectionsKt.emptyList();
        // SmsServiceViewModel is the primary type here; the msisdnEdit names belong only to the
        // local variables.
        BeanDefinition msisdnEditBean = new BeanDefinition(msisdnEditScope, Reflection.getOrCreateKotlinClass(SmsServiceViewModel.class), null, msisdnEditDefinition, kind, msisdnEditSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(msisdnEditBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        RPlusViewModelFactory rPlusDefinition = RPlusViewModelFactory.INSTANCE;
        StringQualifier rPlusScope = scopeRegistry.getRootScopeQualifier();
        List rPlusSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition rPlusBean = new BeanDefinition(rPlusScope, Reflection.getOrCreateKotlinClass(RPlusViewModel.class), null, rPlusDefinition, kind, rPlusSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(rPlusBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        RoamingViewModelFactory roamingDefinition = RoamingViewModelFactory.INSTANCE;
        StringQualifier roamingScope = scopeRegistry.getRootScopeQualifier();
        List roamingSecondaryTypes = CollectionsKt.emptyList();
        // RoamingBannerViewModel is indexed with no secondary types, so only its own class
        // resolves it.
        BeanDefinition roamingBean = new BeanDefinition(roamingScope, Reflection.getOrCreateKotlinClass(RoamingBannerViewModel.class), null, roamingDefinition, kind, roamingSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(roamingBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        SecurityViewModelFactory2 securityDefinition = SecurityViewModelFactory2.INSTANCE;
        StringQualifier securityScope = scopeRegistry.getRootScopeQualifier();
        List securitySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition securityBean = new BeanDefinition(securityScope, Reflection.getOrCreateKotlinClass(SecurityViewModel.class), null, securityDefinition, kind, securitySecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(securityBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        SecurityContextViewModelFactory securityContextDefinition = SecurityContextViewModelFactory.INSTANCE;
        StringQualifier securityContextScope = scopeRegistry.getRootScopeQualifier();
        List securityContextSecondaryTypes = CollectionsKt.emptyList();
        // SecurityCodeViewModel2 is built by SecurityContextViewModelFactory, independently of the
        // factory that builds SecurityCodeViewModel.
        BeanDefinition securityContextBean = new BeanDefinition(securityContextScope, Reflection.getOrCreateKotlinClass(SecurityCodeViewModel2.class), null, securityContextDefinition, kind, securityContextSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(securityContextBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        MsisdnListViewModelFactory msisdnListDefinition = MsisdnListViewModelFactory.INSTANCE;
        StringQualifier msisdnListScope = scopeRegistry.getRootScopeQualifier();
        List msisdnListSecondaryTypes = CollectionsKt.emptyList();
        // VoLteViewModel is keyed under its own class despite the msisdnList locals.
        BeanDefinition msisdnListBean = new BeanDefinition(msisdnListScope, Reflection.getOrCreateKotlinClass(VoLteViewModel.class), null, msisdnListDefinition, kind, msisdnListSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(msisdnListBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        EsimViewModelFactory esimDefinition = EsimViewModelFactory.instance;
        StringQualifier esimScope = scopeRegistry.getRootScopeQualifier();
        List esimSecondaryTypes = CollectionsKt.emptyList();
        // EsimVerificationViewModel completes the service.esim registrations; EsimViewModelFactory
        // is read through its instance field.
        BeanDefinition esimBean = new BeanDefinition(esimScope, Reflection.getOrCreateKotlinClass(EsimVerificationViewModel.class), null, esimDefinition, kind, esimSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(esimBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        UnbilledViewModelFactory unbilledDefinition = UnbilledViewModelFactory.instance;
        StringQualifier unbilledScope = scopeRegistry.getRootScopeQualifier();
        List unbilledSecondaryTypes = CollectionsKt.emptyList();
        // The key is built from UnbilledViewModel.class with the null qualifier and the root
        // scope.
        BeanDefinition unbilledBean = new BeanDefinition(unbilledScope, Reflection.getOrCreateKotlinClass(UnbilledViewModel.class), null, unbilledDefinition, kind, unbilledSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(unbilledBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        ParkingFeeVerifyViewModelFactory parkingFeeVerifyDefinition = ParkingFeeVerifyViewModelFactory.instance;
        StringQualifier parkingFeeVerifyScope = scopeRegistry.getRootScopeQualifier();
        List parkingFeeVerifySecondaryTypes = CollectionsKt.emptyList();
        // ParkingVerifyViewModel is keyed by its class from the parkingFeeCollection verify
        // package, distinct from ParkingFeeViewModel above.
        BeanDefinition parkingFeeVerifyBean = new BeanDefinition(parkingFeeVerifyScope, Reflection.getOrCreateKotlinClass(ParkingVerifyViewModel.class), null, parkingFeeVerifyDefinition, kind, parkingFeeVerifySecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(parkingFeeVerifyBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);

        UnbilledHomeViewModelFactory unbilledHomeDefinition = UnbilledHomeViewModelFactory.instance;
        StringQualifier unbilledHomeScope = scopeRegistry.getRootScopeQualifier();
        List unbilledHomeSecondaryTypes = CollectionsKt.emptyList();
        // This last bean also names UnbilledViewModel.class, with UnbilledHomeViewModelFactory as
        // its definition. It therefore produces the same index key as the bean built from
        // UnbilledViewModelFactory.
        BeanDefinition unbilledHomeBean = new BeanDefinition(unbilledHomeScope, Reflection.getOrCreateKotlinClass(UnbilledViewModel.class), null, unbilledHomeDefinition, kind, unbilledHomeSecondaryTypes);
        instanceFactory = new FactoryInstanceFactory(unbilledHomeBean);
        module.indexPrimaryType(instanceFactory);
        new KoinDefinition(module, instanceFactory);
    }
}
