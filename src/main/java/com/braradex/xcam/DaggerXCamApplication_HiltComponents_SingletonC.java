/*
 * Wires the camera app's object graph with Dagger Hilt. One application-wide component builds the
 * shared network, database and device-manager objects, and nested components for activities,
 * fragments, views, services and view models hand those objects to Android classes. Control runs
 * downward: Builder.build creates SingletonCImpl, whose builders create ActivityRetainedCImpl,
 * then ActivityCImpl, then FragmentCImpl or ViewCImpl, and each child keeps references to its
 * ancestors so it can reach their providers. Shared objects sit in memoizing Provider fields,
 * which initialize fills before any lookup. In each component, a SwitchingProvider turns an
 * integer id into the code that builds one binding. Mavericks view models come from 31 assisted
 * factories in MavericksViewModelCImpl, while the plain Hilt view-model map stays empty.
 */
package com.braradex.xcam;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import coil.ImageLoader;

import com.airbnb.mvrx.MavericksViewModel;
import com.airbnb.mvrx.hilt.AssistedViewModelFactory;
import com.airbnb.mvrx.hilt.MavericksViewModelComponentBuilder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.braradex.app.account.activity.LoginActivity;
import com.braradex.app.account.activity.LoginActivity_MembersInjector;
import com.braradex.app.account.activity.LoginV2Activity;
import com.braradex.app.account.fragment.LoginFragment;
import com.braradex.app.account.fragment.LoginFragment_MembersInjector;
import com.braradex.app.account.vm.LoginState;
import com.braradex.app.account.vm.LoginViewModel;
import com.braradex.app.account.vm.PasswordViewModel;
import com.braradex.app.account.vm.RegisterOrResetState;
import com.braradex.app.account.vm.SendCodeState;
import com.braradex.app.account.vm.SendCodeViewModel;
import com.braradex.app.device.activity.DeviceBoundListActivity;
import com.braradex.app.device.activity.binding.AddDeviceFailedActivity;
import com.braradex.app.device.activity.binding.BindingDeviceQrDisplayActivity;
import com.braradex.app.device.activity.binding.BindingDeviceQrDisplayActivity_MembersInjector;
import com.braradex.app.device.activity.binding.BindingDeviceState;
import com.braradex.app.device.activity.binding.BindingDeviceViewModel;
import com.braradex.app.device.activity.binding.BindingDeviceWifiConfigureActivity;
import com.braradex.app.device.activity.binding.BindingResetActivity;
import com.braradex.app.device.activity.binding.ConnectActivity;
import com.braradex.app.device.activity.play.CameraPlayActivity;
import com.braradex.app.device.activity.play.CameraPlayActivity_MembersInjector;
import com.braradex.app.device.activity.play.PSPListActivity;
import com.braradex.app.device.activity.play.PSPListActivity_MembersInjector;
import com.braradex.app.device.activity.settings.AntiFlickerActivity;
import com.braradex.app.device.activity.settings.CameraSettingActivity;
import com.braradex.app.device.activity.settings.CruiseTrackActivity;
import com.braradex.app.device.activity.settings.CruiseTrackActivity_MembersInjector;
import com.braradex.app.device.activity.settings.DeviceInfoActivity;
import com.braradex.app.device.activity.settings.DeviceNetworkShowSettingActivity;
import com.braradex.app.device.activity.settings.DevicePictureSettingActivity;
import com.braradex.app.device.activity.settings.DeviceRebootActivity;
import com.braradex.app.device.activity.settings.DeviceRecordSettingActivity;
import com.braradex.app.device.activity.settings.DeviceRotateSettingActivity;
import com.braradex.app.device.activity.settings.DeviceRotateSettingV2Activity;
import com.braradex.app.device.activity.settings.DeviceSettingsActivity;
import com.braradex.app.device.activity.settings.DeviceUpdateNameActivity;
import com.braradex.app.device.di.DeviceModule;
import com.braradex.app.device.di.DeviceModule_ProvideDeviceFacadeManagerFactory;
import com.braradex.app.device.domain.AllPresetInstructionUseCase;
import com.braradex.app.device.domain.AllPresetInstructionV2UseCase;
import com.braradex.app.device.domain.CloudStoragePlaybackQueryUseCase;
import com.braradex.app.device.domain.DeletePresetPointUseCase;
import com.braradex.app.device.domain.DeletePresetPointV2UseCase;
import com.braradex.app.device.domain.DeviceBatteryQueryUseCase;
import com.braradex.app.device.domain.DeviceInfoListQueryUseCase;
import com.braradex.app.device.domain.DeviceInfoQueryUseCase;
import com.braradex.app.device.domain.DeviceOnceOnlineStatusUseCase;
import com.braradex.app.device.domain.DeviceOnlineStatusUseCase;
import com.braradex.app.device.domain.DeviceRenameUseCase;
import com.braradex.app.device.domain.DeviceServiceQueryUseCase;
import com.braradex.app.device.domain.DeviceSharingQRCreateCase;
import com.braradex.app.device.domain.DeviceSharingQueryUseCase;
import com.braradex.app.device.domain.DeviceSharingRemoveAccountUseCase;
import com.braradex.app.device.domain.DeviceSharingToAccountUseCase;
import com.braradex.app.device.domain.DeviceSimpleInfoUseCase;
import com.braradex.app.device.domain.DeviceThumbnailUseCase;
import com.braradex.app.device.domain.DeviceUnbindUseCase;
import com.braradex.app.device.domain.NetworkSpeedUseCase;
import com.braradex.app.device.domain.QueryPushSwitchUseCase;
import com.braradex.app.device.domain.ServiceUrlUseCase;
import com.braradex.app.device.domain.UpdatePresetPointV2UseCase;
import com.braradex.app.device.domain.UpdatePushSwitchUseCase;
import com.braradex.app.device.domain.ValueServiceOfDeviceUseCase;
import com.braradex.app.device.fragment.DeviceBoundDrawerFragment;
import com.braradex.app.device.fragment.DrawerMenuFragment;
import com.braradex.app.device.manager.DeviceGlobalManager;
import com.braradex.app.device.utils.NetworkSpeedUtil;
import com.braradex.app.device.vm.AlarmInsState;
import com.braradex.app.device.vm.AlarmInsViewModel;
import com.braradex.app.device.vm.BatteryManagementPlusState;
import com.braradex.app.device.vm.BatteryManagementViewModel;
import com.braradex.app.device.vm.CardPlayBackState;
import com.braradex.app.device.vm.CardPlayBackViewModel;
import com.braradex.app.device.vm.CloudPlayBackState;
import com.braradex.app.device.vm.CloudPlayBackViewModel;
import com.braradex.app.device.vm.ConnectState;
import com.braradex.app.device.vm.ConnectViewModel;
import com.braradex.app.device.vm.CruiseViewModel;
import com.braradex.app.device.vm.CruiseViewState;
import com.braradex.app.device.vm.DeviceBoundState;
import com.braradex.app.device.vm.DeviceBoundViewModel;
import com.braradex.app.device.vm.DeviceBoundViewModel_Factory;
import com.braradex.app.device.vm.DeviceBoundViewModel_MembersInjector;
import com.braradex.app.device.vm.DeviceControlState;
import com.braradex.app.device.vm.DeviceControlViewModel;
import com.braradex.app.device.vm.DeviceInfoState;
import com.braradex.app.device.vm.DeviceInfoViewModel;
import com.braradex.app.device.vm.DevicePlayState;
import com.braradex.app.device.vm.DevicePlayViewModel;
import com.braradex.app.device.vm.DeviceRecordState;
import com.braradex.app.device.vm.DeviceRecordViewModel;
import com.braradex.app.device.vm.DeviceRotateState;
import com.braradex.app.device.vm.DeviceRotateViewModel;
import com.braradex.app.device.vm.DeviceSettingsState;
import com.braradex.app.device.vm.DeviceSettingsViewModel;
import com.braradex.app.device.vm.DeviceShareState;
import com.braradex.app.device.vm.DeviceShareViewModel;
import com.braradex.app.device.vm.DeviceStorageState;
import com.braradex.app.device.vm.DeviceStorageViewModel;
import com.braradex.app.device.vm.LiveNetworkState;
import com.braradex.app.device.vm.LiveNetworkViewModel;
import com.braradex.app.device.vm.MotionDetectionState;
import com.braradex.app.device.vm.MotionDetectionViewModel;
import com.braradex.app.device.vm.NameConfigureState;
import com.braradex.app.device.vm.NameConfigureViewModel;
import com.braradex.app.device.vm.NightVisionPlusState;
import com.braradex.app.device.vm.NightVisionPlusViewModel;
import com.braradex.app.device.vm.NightVisionState;
import com.braradex.app.device.vm.NightVisionViewModel;
import com.braradex.app.device.vm.NotificationSettingState;
import com.braradex.app.device.vm.NotificationSettingViewModel;
import com.braradex.app.device.vm.PresetPointState;
import com.braradex.app.device.vm.PresetPointViewModel;
import com.braradex.app.device.vm.SpeakerVolumeState;
import com.braradex.app.device.vm.SpeakerVolumeViewModel;
import com.braradex.app.device.vm.WifiConfigureState;
import com.braradex.app.device.vm.WifiConfigureViewModel;
import com.braradex.app.message.activity.AlertMessageDetailActivity;
import com.braradex.app.message.domain.QueryMessageByDateUseCase;
import com.braradex.app.message.domain.QueryMessageCategoryUseCase;
import com.braradex.app.message.vm.AlertMessageDetailState;
import com.braradex.app.message.vm.AlertMessageDetailViewModel;
import com.braradex.app.message.vm.AlertMessageListState;
import com.braradex.app.message.vm.AlertMessageListViewModel;
import com.braradex.app.mine.MineFragment;
import com.braradex.app.mine.MineFragment_MembersInjector;
import com.braradex.app.mine.MineState;
import com.braradex.app.mine.MineViewModel;
import com.braradex.app.mine.setting.AppSettingActivity;
import com.braradex.app.mine.setting.AppSettingActivity_MembersInjector;
import com.braradex.app.mine.setting.SignOutActivity;
import com.braradex.app.mine.setting.SignOutActivity_MembersInjector;
import com.braradex.app.mine.setting.UserInfoActivity;
import com.braradex.app.mine.setting.UserInfoActivity_MembersInjector;
import com.braradex.core.common.dispatcher.di.DispatcherModule;
import com.braradex.core.common.dispatcher.di.DispatcherModule_ProvidesIODispatcherFactory;
import com.braradex.core.data.database.DaoModule;
import com.braradex.core.data.database.DaoModule_ProvidesDeviceAttrValueDaoFactory;
import com.braradex.core.data.database.DaoModule_ProvidesDeviceAttributeDaoFactory;
import com.braradex.core.data.database.DaoModule_ProvidesDeviceDaoFactory;
import com.braradex.core.data.database.DaoModule_ProvidesDeviceDaoWrapperFactory;
import com.braradex.core.data.database.DaoModule_ProvidesPspDaoFactory;
import com.braradex.core.data.database.DaoModule_ProvidesUserDaoFactory;
import com.braradex.core.data.database.DaoWrapper;
import com.braradex.core.data.database.DatabaseModule;
import com.braradex.core.data.database.DatabaseModule_ProvidesLatteDatabaseFactory;
import com.braradex.core.data.database.LatteDataBase;
import com.braradex.core.data.database.dao.DeviceAttrValueDao;
import com.braradex.core.data.database.dao.DeviceAttributeDao;
import com.braradex.core.data.database.dao.DeviceDao;
import com.braradex.core.data.database.dao.DevicePspDao;
import com.braradex.core.data.database.dao.UserDao;
import com.braradex.core.data.di.RepositoryModule;
import com.braradex.core.data.di.RepositoryModule_ProviderAccountRepositoryFactory;
import com.braradex.core.data.repository.AccountRepository;
import com.braradex.core.data.repository.TGServiceRepository;
import com.braradex.core.network.core.CustomServiceApi;
import com.braradex.core.network.core.TGServiceApi;
import com.braradex.core.network.core.YTAppLogApi;
import com.braradex.core.network.core.YTServiceApi;
import com.braradex.core.network.di.NetworkModule;
import com.braradex.core.network.di.NetworkModule_ProvideImageLoaderFactory;
import com.braradex.core.network.di.NetworkModule_ProvideJson$network_releaseFactory;
import com.braradex.core.network.di.NetworkModule_ProvideOkHttpClientFactory;
import com.braradex.core.network.di.NetworkModule_ProvideRetrofitFactory;
import com.braradex.core.network.di.NetworkModule_ProvideRetrofitForNewYTApiFactory;
import com.braradex.core.network.di.NetworkModule_ProvideRetrofitForYTApiFactory;
import com.braradex.core.network.repository.YTAccountRepository;
import com.braradex.core.network.repository.YTAppLogRepository;
import com.braradex.xcam.di.LatteModule;
import com.braradex.xcam.di.LatteModule_ProvidesContextFactory;
import com.braradex.xcam.push.CamPushMessageReceive;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the root builder and every component implementation as nested classes. The private
 * constructor means builder() is the only way in.
 */
public final class DaggerXCamApplication_HiltComponents_SingletonC {
  private DaggerXCamApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. Nothing is shared between builders until build() runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules for the root component. Only the application-context module is stored. Every
   * other setter only null-checks its argument and returns this, so passing those modules does not
   * change the graph.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to continue
     * while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      // A null argument throws NullPointerException, but a non-null one is dropped. The component
      // reaches this module's bindings through static factory methods such as
      // NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient, not through an instance.
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder deviceModule(DeviceModule deviceModule) {
      // Same contract as networkModule: null throws and anything else is ignored, because
      // DeviceModule's binding is reached through a static factory call in SingletonCImpl.
      Preconditions.checkNotNull(deviceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      // The IO dispatcher is obtained by calling
      // DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher() statically everywhere,
      // so the instance passed here is never read.
      Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      // The database binding uses DatabaseModule_ProvidesLatteDatabaseFactory statically. Only the
      // null check has an effect here.
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder daoModule(DaoModule daoModule) {
      // Every DAO lookup goes through static DaoModule factory methods, so this setter only guards
      // against null.
      Preconditions.checkNotNull(daoModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder latteModule(LatteModule latteModule) {
      // LatteModule's context binding is called statically from SingletonCImpl.context(), so the
      // module instance is not stored.
      Preconditions.checkNotNull(latteModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // The AccountRepository binding uses RepositoryModule_ProviderAccountRepositoryFactory
      // statically, so the argument is only null-checked.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // This module anchors every context-dependent object. SingletonCImpl reads it both for the
      // Application (through LatteModule) and for the raw Context used by the database and
      // WifiConfigureViewModel.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public XCamApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called. Each
      // successful build() returns an independent root whose caches are separate, so building
      // twice yields two OkHttpClient, database and DeviceGlobalManager instances.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Creates the component for a view inside a fragment. It captures the whole ancestor chain when
   * it is created, so the resulting component can reach singleton, retained, activity and fragment
   * bindings.
   */
  private static final class ViewWithFragmentCBuilder implements XCamApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected at once with NullPointerException, so the only way to reach build()
      // without a view is to skip this call.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was never called, before any component object
      // exists.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same shape as ViewWithFragmentCBuilder, but for views attached directly to an activity, so the
   * chain stops at ActivityCImpl.
   */
  private static final class ViewCBuilder implements XCamApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build() yields a new ViewCImpl that shares the same three ancestors passed in when
      // this builder was made.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Gathers the two inputs that Hilt requires for a view-model component. Both are mandatory, and
   * the builder keeps the activity-retained parent so view models are scoped below the retained
   * level, not the activity level.
   */
  private static final class ViewModelCBuilder implements XCamApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle is null-checked here and checked again in build(), so an omitted call and a
      // null argument fail differently: IllegalStateException versus NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.ViewModelC build() {
      // The checks run in order, so when both inputs are missing the error names SavedStateHandle
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Creates per-activity components. It is produced by
   * ActivityRetainedCImpl.activityComponentBuilder, so every activity component under one retained
   * component shares that parent.
   */
  private static final class ActivityCBuilder implements XCamApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new ActivityCImpl receives the same singleton and retained components, which lets its
      // child fragment and view builders pass the full chain down.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Creates fragment components and carries the activity component. Fragments under one activity
   * therefore resolve activity-level members through the same parent.
   */
  private static final class FragmentCBuilder implements XCamApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Service components hang directly off the singleton component and skip the retained and
   * activity levels. A service can therefore reach only application-wide bindings.
   */
  private static final class ServiceCBuilder implements XCamApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public XCamApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Takes no seed values. Each build() returns a new MavericksViewModelCImpl with its own 31
   * factory providers, so factories are cached per component instance, not app-wide.
   */
  private static final class MavericksViewModelCBuilder implements XCamApplication_HiltComponents.MavericksViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private MavericksViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public XCamApplication_HiltComponents.MavericksViewModelC build() {
      // The new component runs its initialize() inside the constructor, so its factory providers
      // are ready when this returns.
      return new MavericksViewModelCImpl(singletonCImpl);
    }
  }

  /**
   * Holds only ancestor references and declares no bindings of its own. Anything a fragment-hosted
   * view needs must come from the ancestors it was given.
   */
  private static final class ViewWithFragmentCImpl extends XCamApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Like ViewWithFragmentCImpl but without a fragment ancestor, so it can reach singleton,
   * retained and activity bindings only.
   */
  private static final class ViewCImpl extends XCamApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-view-model component built from a SavedStateHandle and a ViewModelLifecycle. Its only duty
   * here is to expose the Hilt view-model map.
   */
  private static final class ViewModelCImpl extends XCamApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Returns an empty map. A lookup by class name through this component finds nothing, and the
      // view models listed in this file are produced by MavericksViewModelCImpl instead.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>of();
    }
  }

  /**
   * Per-activity component. It performs field injection into activity classes and is the parent
   * for fragment and view components, passing itself as activityCImpl to their builders.
   */
  private static final class ActivityCImpl extends XCamApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the view-model key set with a new ViewModelCBuilder tied to this activity's
      // retained component. The key set is empty, so nothing is routed to the Hilt view-model map.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty, matching the empty map returned by ViewModelCImpl.getHiltViewModelMap.
      return ImmutableSet.<String>of();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on every call, so each view model built through it gets its own
      // ViewModelCImpl under the shared retained parent.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Every fragment component made here shares this activity component as parent, through the
      // self reference activityCImpl.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Does nothing. DeviceRebootActivity receives no members from this component, so the call
     * returns with the instance unchanged.
     */
    @Override
    public void injectDeviceRebootActivity(DeviceRebootActivity deviceRebootActivity) {
    }

    @Override
    public void injectAlertMessageDetailActivity(AlertMessageDetailActivity alertMessageDetailActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      // Delegates to injectSplashActivity2, which sets only the IO dispatcher field.
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectBindingResetActivity(BindingResetActivity bindingResetActivity) {
    }

    @Override
    public void injectDeviceSettingsActivity(DeviceSettingsActivity deviceSettingsActivity) {
    }

    @Override
    public void injectSignOutActivity(SignOutActivity signOutActivity) {
      // Delegates to the private helper so all four SignOutActivity fields are set in one place.
      injectSignOutActivity2(signOutActivity);
    }

    @Override
    public void injectAntiFlickerActivity(AntiFlickerActivity antiFlickerActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      // Delegates to injectLoginActivity2, which sets only io. LoginV2Activity, by contrast, gets
      // nothing from its inject method.
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectCruiseTrackActivity(CruiseTrackActivity cruiseTrackActivity) {
      injectCruiseTrackActivity2(cruiseTrackActivity);
    }

    @Override
    public void injectDeviceNetworkShowSettingActivity(DeviceNetworkShowSettingActivity deviceNetworkShowSettingActivity) {
    }

    @Override
    public void injectDeviceUpdateNameActivity(DeviceUpdateNameActivity deviceUpdateNameActivity) {
    }

    @Override
    public void injectCameraPlayActivity(CameraPlayActivity cameraPlayActivity) {
      // Routes to injectCameraPlayActivity2, which sets io and an app-log repository.
      injectCameraPlayActivity2(cameraPlayActivity);
    }

    @Override
    public void injectLoginV2Activity(LoginV2Activity loginV2Activity) {
    }

    @Override
    public void injectUserInfoActivity(UserInfoActivity userInfoActivity) {
      injectUserInfoActivity2(userInfoActivity);
    }

    @Override
    public void injectDevicePictureSettingActivity(DevicePictureSettingActivity devicePictureSettingActivity) {
    }

    @Override
    public void injectAddDeviceFailedActivity(AddDeviceFailedActivity addDeviceFailedActivity) {
    }

    /**
     * Does nothing. DeviceBoundListActivity receives no fields, and device-list data reaches that
     * screen through the Mavericks view models.
     */
    @Override
    public void injectDeviceBoundListActivity(DeviceBoundListActivity deviceBoundListActivity) {
    }

    @Override
    public void injectBindingDeviceQrDisplayActivity(BindingDeviceQrDisplayActivity bindingDeviceQrDisplayActivity) {
      // Delegates to the helper, which sets the field through injectIO; its capitalization differs
      // from the injectIo used by the other activities.
      injectBindingDeviceQrDisplayActivity2(bindingDeviceQrDisplayActivity);
    }

    @Override
    public void injectConnectActivity(ConnectActivity connectActivity) {
    }

    @Override
    public void injectDeviceRotateSettingV2Activity(
        DeviceRotateSettingV2Activity deviceRotateSettingV2Activity) {
    }

    @Override
    public void injectBindingDeviceWifiConfigureActivity(
        BindingDeviceWifiConfigureActivity bindingDeviceWifiConfigureActivity) {
    }

    @Override
    public void injectCameraSettingActivity(CameraSettingActivity cameraSettingActivity) {
    }

    @Override
    public void injectDeviceInfoActivity(DeviceInfoActivity deviceInfoActivity) {
    }

    @Override
    public void injectDeviceRotateSettingActivity(
        DeviceRotateSettingActivity deviceRotateSettingActivity) {
    }

    @Override
    public void injectAppSettingActivity(AppSettingActivity appSettingActivity) {
      // Delegates to injectAppSettingActivity2, which sets three fields.
      injectAppSettingActivity2(appSettingActivity);
    }

    @Override
    public void injectPSPListActivity(PSPListActivity pSPListActivity) {
      // Delegates to injectPSPListActivity2, the only activity helper here that constructs use
      // cases itself.
      injectPSPListActivity2(pSPListActivity);
    }

    @Override
    public void injectDeviceRecordSettingActivity(
        DeviceRecordSettingActivity deviceRecordSettingActivity) {
    }

    /**
     * Field injection runs after the activity has been constructed, so io is filled only when this
     * helper runs and stays unset in any code that runs earlier.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      // providesIODispatcher is called again for every injection instead of being cached by this
      // component. Whether callers share one dispatcher object depends on what that method
      // returns.
      SplashActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private SignOutActivity injectSignOutActivity2(SignOutActivity instance) {
      // Of the activity helpers, SignOutActivity receives the most fields. Reading
      // providerAccountRepositoryProvider below may, on first use, build the whole
      // AccountRepository, CustomServiceApi, Retrofit, OkHttpClient and Json chain.
      SignOutActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      // provideDeviceFacadeManagerProvider is double-checked, so this activity, AppSettingActivity
      // and the view models all receive the same DeviceGlobalManager instance.
      SignOutActivity_MembersInjector.injectDeviceManager(instance, singletonCImpl.provideDeviceFacadeManagerProvider.get());
      SignOutActivity_MembersInjector.injectCustomAccountRepository(instance, singletonCImpl.providerAccountRepositoryProvider.get());
      // deviceDao() asks DaoModule for a DAO from the cached database on each call. The first such
      // call anywhere opens the database through singleton id 6.
      SignOutActivity_MembersInjector.injectDeviceDao(instance, singletonCImpl.deviceDao());
      return instance;
    }

    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      LoginActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private CruiseTrackActivity injectCruiseTrackActivity2(CruiseTrackActivity instance) {
      CruiseTrackActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private CameraPlayActivity injectCameraPlayActivity2(CameraPlayActivity instance) {
      CameraPlayActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      // ytAppLogRepository() creates a new YTAppLogRepository for each injection, wrapping the one
      // shared YTAppLogApi.
      CameraPlayActivity_MembersInjector.injectYtAppLogRepository(instance, singletonCImpl.ytAppLogRepository());
      return instance;
    }

    private UserInfoActivity injectUserInfoActivity2(UserInfoActivity instance) {
      UserInfoActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      // UserInfoActivity gets the shared AccountRepository plus a UserDao from the same database
      // that supplies DeviceDao.
      UserInfoActivity_MembersInjector.injectCustomAccountRepository(instance, singletonCImpl.providerAccountRepositoryProvider.get());
      UserInfoActivity_MembersInjector.injectUserDao(instance, singletonCImpl.userDao());
      return instance;
    }

    private BindingDeviceQrDisplayActivity injectBindingDeviceQrDisplayActivity2(
        BindingDeviceQrDisplayActivity instance) {
      BindingDeviceQrDisplayActivity_MembersInjector.injectIO(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private AppSettingActivity injectAppSettingActivity2(AppSettingActivity instance) {
      // The field set by injectDeviceGlobalManager receives the same singleton that
      // SignOutActivity receives through injectDeviceManager.
      AppSettingActivity_MembersInjector.injectDeviceGlobalManager(instance, singletonCImpl.provideDeviceFacadeManagerProvider.get());
      AppSettingActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      AppSettingActivity_MembersInjector.injectCustomAccountRepository(instance, singletonCImpl.providerAccountRepositoryProvider.get());
      return instance;
    }

    private PSPListActivity injectPSPListActivity2(PSPListActivity instance) {
      // Both preset use cases are constructed with no arguments, so each PSPListActivity instance
      // owns separate copies. Unlike the V2 use cases built for PresetPointViewModel, these take
      // no DevicePspDao.
      PSPListActivity_MembersInjector.injectAllPresetInstruction(instance, new AllPresetInstructionUseCase());
      PSPListActivity_MembersInjector.injectDeletePresetInstruction(instance, new DeletePresetPointUseCase());
      PSPListActivity_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      // daoWrapper() combines three DAOs from the shared database into a new wrapper call each
      // time this activity is injected.
      PSPListActivity_MembersInjector.injectDaoWrapper(instance, singletonCImpl.daoWrapper());
      return instance;
    }
  }

  /**
   * Per-fragment component. It injects fields into fragments and creates view-with-fragment
   * components, passing itself as fragmentCImpl.
   */
  private static final class FragmentCImpl extends XCamApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so a fragment and its activity resolve view models
      // through the same retained component and the same empty key set.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each view-with-fragment component made here carries this fragment component plus its three
      // ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      // Routes to injectLoginFragment2, which sets only io.
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectDeviceBoundDrawerFragment(DeviceBoundDrawerFragment deviceBoundDrawerFragment) {
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
      injectMineFragment2(mineFragment);
    }

    @Override
    public void injectDrawerMenuFragment(DrawerMenuFragment drawerMenuFragment) {
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      // Uses the same static dispatcher lookup as the activities, so this fragment's io is
      // obtained the same way as LoginActivity's.
      LoginFragment_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private MineFragment injectMineFragment2(MineFragment instance) {
      // MineFragment needs only the DeviceDao, which comes from the same database singleton the
      // activities use.
      MineFragment_MembersInjector.injectDeviceDao(instance, singletonCImpl.deviceDao());
      return instance;
    }
  }

  /**
   * Activity-retained component, which in Hilt's design outlives configuration changes and sits
   * between the singleton and activity levels. It owns one ActivityRetainedLifecycle and passes
   * itself to every ActivityCBuilder it creates.
   */
  private static final class ActivityRetainedCImpl extends XCamApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize(), which the constructor calls, so it is set before any other code
     * can reach this component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Must run in the constructor so the provider exists before getActivityRetainedLifecycle can
      // be called.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck memoizes under a lock, so concurrent callers still see one lifecycle object
      // per retained component. Id 0 is the only id the switch below accepts.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through the module factory, and later calls return the
      // cached object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Maps an integer id to the construction code for one binding. Only id 0 exists here, and
     * every other id throws AssertionError carrying the id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The unchecked cast relies on id 0 being paired in initialize with the type argument
          // ActivityRetainedLifecycle. A mismatched pairing would compile but fail with
          // ClassCastException where the value is used.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Supplies Mavericks assisted view-model factories keyed by view-model class. Each factory takes
   * the initial state from Mavericks and fills the remaining constructor arguments from this
   * component and the singleton component.
   */
  private static final class MavericksViewModelCImpl extends XCamApplication_HiltComponents.MavericksViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final MavericksViewModelCImpl mavericksViewModelCImpl = this;

    /**
     * The factory provider fields follow the ids in initialize: factoryProvider holds id 0, and
     * each factoryProviderN holds id N minus 1, up to factoryProvider31 with id 30.
     */
    private Provider<SendCodeViewModel.Factory> factoryProvider;

    private Provider<PasswordViewModel.Factory> factoryProvider2;

    private Provider<LoginViewModel.Factory> factoryProvider3;

    private Provider<DeviceBoundViewModel.Factory> factoryProvider4;

    private Provider<BindingDeviceViewModel.Factory> factoryProvider5;

    private Provider<WifiConfigureViewModel.Factory> factoryProvider6;

    private Provider<NameConfigureViewModel.Factory> factoryProvider7;

    private Provider<DevicePlayViewModel.Factory> factoryProvider8;

    private Provider<DeviceSettingsViewModel.Factory> factoryProvider9;

    private Provider<DeviceRecordViewModel.Factory> factoryProvider10;

    private Provider<DeviceRotateViewModel.Factory> factoryProvider11;

    private Provider<LiveNetworkViewModel.Factory> factoryProvider12;

    private Provider<NightVisionViewModel.Factory> factoryProvider13;

    private Provider<NightVisionPlusViewModel.Factory> factoryProvider14;

    private Provider<MotionDetectionViewModel.Factory> factoryProvider15;

    private Provider<SpeakerVolumeViewModel.Factory> factoryProvider16;

    private Provider<DeviceStorageViewModel.Factory> factoryProvider17;

    private Provider<AlarmInsViewModel.Factory> factoryProvider18;

    private Provider<DeviceInfoViewModel.Factory> factoryProvider19;

    private Provider<CloudPlayBackViewModel.Factory> factoryProvider20;

    private Provider<CardPlayBackViewModel.Factory> factoryProvider21;

    private Provider<DeviceShareViewModel.Factory> factoryProvider22;

    private Provider<NotificationSettingViewModel.Factory> factoryProvider23;

    private Provider<DeviceControlViewModel.Factory> factoryProvider24;

    private Provider<CruiseViewModel.Factory> factoryProvider25;

    private Provider<PresetPointViewModel.Factory> factoryProvider26;

    private Provider<ConnectViewModel.Factory> factoryProvider27;

    private Provider<BatteryManagementViewModel.Factory> factoryProvider28;

    private Provider<AlertMessageListViewModel.Factory> factoryProvider29;

    private Provider<AlertMessageDetailViewModel.Factory> factoryProvider30;

    private Provider<MineViewModel.Factory> factoryProvider31;

    private MavericksViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs before the constructor returns, so getViewModelFactories never sees a null provider.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // SingleCheck caches the first value without locking, so a race can build an extra factory.
      // The factories made in SwitchingProvider capture only the two component references, so a
      // duplicate behaves the same as the first.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<SendCodeViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 0));
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<PasswordViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 1));
      this.factoryProvider3 = SingleCheck.provider(new SwitchingProvider<LoginViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 2));
      this.factoryProvider4 = SingleCheck.provider(new SwitchingProvider<DeviceBoundViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 3));
      this.factoryProvider5 = SingleCheck.provider(new SwitchingProvider<BindingDeviceViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 4));
      this.factoryProvider6 = SingleCheck.provider(new SwitchingProvider<WifiConfigureViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 5));
      this.factoryProvider7 = SingleCheck.provider(new SwitchingProvider<NameConfigureViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 6));
      this.factoryProvider8 = SingleCheck.provider(new SwitchingProvider<DevicePlayViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 7));
      this.factoryProvider9 = SingleCheck.provider(new SwitchingProvider<DeviceSettingsViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 8));
      this.factoryProvider10 = SingleCheck.provider(new SwitchingProvider<DeviceRecordViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 9));
      this.factoryProvider11 = SingleCheck.provider(new SwitchingProvider<DeviceRotateViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 10));
      this.factoryProvider12 = SingleCheck.provider(new SwitchingProvider<LiveNetworkViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 11));
      this.factoryProvider13 = SingleCheck.provider(new SwitchingProvider<NightVisionViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 12));
      this.factoryProvider14 = SingleCheck.provider(new SwitchingProvider<NightVisionPlusViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 13));
      this.factoryProvider15 = SingleCheck.provider(new SwitchingProvider<MotionDetectionViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 14));
      this.factoryProvider16 = SingleCheck.provider(new SwitchingProvider<SpeakerVolumeViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 15));
      this.factoryProvider17 = SingleCheck.provider(new SwitchingProvider<DeviceStorageViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 16));
      this.factoryProvider18 = SingleCheck.provider(new SwitchingProvider<AlarmInsViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 17));
      this.factoryProvider19 = SingleCheck.provider(new SwitchingProvider<DeviceInfoViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 18));
      this.factoryProvider20 = SingleCheck.provider(new SwitchingProvider<CloudPlayBackViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 19));
      this.factoryProvider21 = SingleCheck.provider(new SwitchingProvider<CardPlayBackViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 20));
      this.factoryProvider22 = SingleCheck.provider(new SwitchingProvider<DeviceShareViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 21));
      this.factoryProvider23 = SingleCheck.provider(new SwitchingProvider<NotificationSettingViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 22));
      this.factoryProvider24 = SingleCheck.provider(new SwitchingProvider<DeviceControlViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 23));
      this.factoryProvider25 = SingleCheck.provider(new SwitchingProvider<CruiseViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 24));
      this.factoryProvider26 = SingleCheck.provider(new SwitchingProvider<PresetPointViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 25));
      this.factoryProvider27 = SingleCheck.provider(new SwitchingProvider<ConnectViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 26));
      this.factoryProvider28 = SingleCheck.provider(new SwitchingProvider<BatteryManagementViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 27));
      this.factoryProvider29 = SingleCheck.provider(new SwitchingProvider<AlertMessageListViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 28));
      this.factoryProvider30 = SingleCheck.provider(new SwitchingProvider<AlertMessageDetailViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 29));
      // Id 30 is the last case in the switch. Adding a factory needs a new field, a line here with
      // the next id, a switch case and a map entry.
      this.factoryProvider31 = SingleCheck.provider(new SwitchingProvider<MineViewModel.Factory>(singletonCImpl, mavericksViewModelCImpl, 30));
    }

    @Override
    public Map<Class<? extends MavericksViewModel<?>>, AssistedViewModelFactory<?, ?>> getViewModelFactories() {
      // Builds a new map on every call and forces all 31 providers, so the factories are reused
      // but the map is not. The expected size of 31 is only a sizing hint, but
      // ImmutableMap.Builder.build() throws IllegalArgumentException if one view-model class is
      // put twice.
      return ImmutableMap.<Class<? extends MavericksViewModel<?>>, AssistedViewModelFactory<?, ?>>builderWithExpectedSize(31).put(SendCodeViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider.get()).put(PasswordViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider2.get()).put(LoginViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider3.get()).put(DeviceBoundViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider4.get()).put(BindingDeviceViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider5.get()).put(WifiConfigureViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider6.get()).put(NameConfigureViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider7.get()).put(DevicePlayViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider8.get()).put(DeviceSettingsViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider9.get()).put(DeviceRecordViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider10.get()).put(DeviceRotateViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider11.get()).put(LiveNetworkViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider12.get()).put(NightVisionViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider13.get()).put(NightVisionPlusViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider14.get()).put(MotionDetectionViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider15.get()).put(SpeakerVolumeViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider16.get()).put(DeviceStorageViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider17.get()).put(AlarmInsViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider18.get()).put(DeviceInfoViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider19.get()).put(CloudPlayBackViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider20.get()).put(CardPlayBackViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider21.get()).put(DeviceShareViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider22.get()).put(NotificationSettingViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider23.get()).put(DeviceControlViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider24.get()).put(CruiseViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider25.get()).put(PresetPointViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider26.get()).put(ConnectViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider27.get()).put(BatteryManagementViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider28.get()).put(AlertMessageListViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider29.get()).put(AlertMessageDetailViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider30.get()).put(MineViewModel.class, (AssistedViewModelFactory<?, ?>) factoryProvider31.get()).build();
    }

    /**
     * DeviceBoundViewModel_Factory has already run the constructor, so io is set only afterwards
     * and is unavailable during construction.
     */
    private DeviceBoundViewModel injectDeviceBoundViewModel(DeviceBoundViewModel instance) {
      DeviceBoundViewModel_MembersInjector.injectIo(instance, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
      return instance;
    }

    private TGServiceRepository tGServiceRepository() {
      // Builds a new TGServiceRepository on each call over the shared TGServiceApi.
      // serviceUrlUseCase and deviceSimpleInfoUseCase therefore each get their own repository
      // around the same API.
      return new TGServiceRepository(singletonCImpl.tGServiceApiProvider.get());
    }

    private ServiceUrlUseCase serviceUrlUseCase() {
      // Called once per DeviceBoundViewModel creation, so each view model gets a fresh
      // ServiceUrlUseCase.
      return new ServiceUrlUseCase(tGServiceRepository());
    }

    private DeviceSimpleInfoUseCase deviceSimpleInfoUseCase() {
      return new DeviceSimpleInfoUseCase(tGServiceRepository());
    }

    private NetworkSpeedUseCase networkSpeedUseCase() {
      // A new use case per call, wrapping the one NetworkSpeedUtil cached as singleton id 13.
      return new NetworkSpeedUseCase(singletonCImpl.networkSpeedUtilProvider.get());
    }

    private AllPresetInstructionV2UseCase allPresetInstructionV2UseCase() {
      // Each call fetches a DevicePspDao from the cached database through DaoModule.
      // PresetPointViewModel's three V2 use cases are built separately, each with its own lookup.
      return new AllPresetInstructionV2UseCase(singletonCImpl.devicePspDao());
    }

    private UpdatePresetPointV2UseCase updatePresetPointV2UseCase() {
      return new UpdatePresetPointV2UseCase(singletonCImpl.devicePspDao());
    }

    private DeletePresetPointV2UseCase deletePresetPointV2UseCase() {
      return new DeletePresetPointV2UseCase(singletonCImpl.devicePspDao());
    }

    /**
     * Ids 0 to 30 each return an anonymous factory whose create method builds one view model. The
     * switch runs once per id because of the SingleCheck wrapper, and create runs once per view
     * model requested.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final MavericksViewModelCImpl mavericksViewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, MavericksViewModelCImpl mavericksViewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.mavericksViewModelCImpl = mavericksViewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // An id outside 0 to 30 reaches the default branch and throws AssertionError with that id.
        switch (id) {
          case 0: // com.braradex.app.account.vm.SendCodeViewModel.Factory 
          return (T) new SendCodeViewModel.Factory() {
              @Override
              public SendCodeViewModel create(SendCodeState initialState) {
                // Each create call takes the current singletons and a new dispatcher lookup, so no
                // state is shared between SendCodeViewModel instances except through those
                // singletons.
                return new SendCodeViewModel(initialState, singletonCImpl.context(), singletonCImpl.providerAccountRepositoryProvider.get(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
              }
            };

          case 1: // com.braradex.app.account.vm.PasswordViewModel.Factory 
          return (T) new PasswordViewModel.Factory() {
              @Override
              public PasswordViewModel create(RegisterOrResetState initialState) {
                // Argument order differs from SendCodeViewModel: the repository comes before the
                // context here. The constructor is positional, so the order must match its
                // declaration.
                return new PasswordViewModel(initialState, singletonCImpl.providerAccountRepositoryProvider.get(), singletonCImpl.context());
              }
            };

          case 2: // com.braradex.app.account.vm.LoginViewModel.Factory 
          return (T) new LoginViewModel.Factory() {
              @Override
              public LoginViewModel create(LoginState initialState) {
                // LoginViewModel uses two account sources: the shared AccountRepository and a new
                // YTAccountRepository over the shared YTServiceApi.
                return new LoginViewModel(initialState, singletonCImpl.providerAccountRepositoryProvider.get(), singletonCImpl.context(), singletonCImpl.ytAccountRepository());
              }
            };

          case 3: // com.braradex.app.device.vm.DeviceBoundViewModel.Factory 
          return (T) new DeviceBoundViewModel.Factory() {
              @Override
              public DeviceBoundViewModel create(DeviceBoundState initialState) {
                // Builds the view model with thirteen positional arguments, then field-injects io.
                // Five use cases are new argument-free objects, two wrap separate
                // TGServiceRepository instances, and DeviceGlobalManager is the shared singleton.
                // The DAO wrapper, context and both YT repositories are obtained afresh for this
                // call.
                return mavericksViewModelCImpl.injectDeviceBoundViewModel(DeviceBoundViewModel_Factory.newInstance(initialState, new DeviceInfoListQueryUseCase(), new DeviceOnlineStatusUseCase(), new DeviceThumbnailUseCase(), new DeviceBatteryQueryUseCase(), mavericksViewModelCImpl.serviceUrlUseCase(), mavericksViewModelCImpl.deviceSimpleInfoUseCase(), new DeviceServiceQueryUseCase(), singletonCImpl.provideDeviceFacadeManagerProvider.get(), singletonCImpl.daoWrapper(), singletonCImpl.context(), singletonCImpl.ytAccountRepository(), singletonCImpl.ytAppLogRepository()));
              }
            };

          case 4: // com.braradex.app.device.activity.binding.BindingDeviceViewModel.Factory 
          return (T) new BindingDeviceViewModel.Factory() {
              @Override
              public BindingDeviceViewModel create(BindingDeviceState initialState) {
                // Needs only the state and the Application passed through LatteModule.
                return new BindingDeviceViewModel(initialState, singletonCImpl.context());
              }
            };

          case 5: // com.braradex.app.device.vm.WifiConfigureViewModel.Factory 
          return (T) new WifiConfigureViewModel.Factory() {
              @Override
              public WifiConfigureViewModel create(WifiConfigureState initialState) {
                // Uses the context straight from ApplicationContextModule, a separate binding from
                // the singletonCImpl.context() used by the other factories here.
                return new WifiConfigureViewModel(initialState, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              }
            };

          case 6: // com.braradex.app.device.vm.NameConfigureViewModel.Factory 
          return (T) new NameConfigureViewModel.Factory() {
              @Override
              public NameConfigureViewModel create(NameConfigureState initialState) {
                // Takes nothing but the initial state, so creating it touches no other binding.
                return new NameConfigureViewModel(initialState);
              }
            };

          case 7: // com.braradex.app.device.vm.DevicePlayViewModel.Factory 
          return (T) new DevicePlayViewModel.Factory() {
              @Override
              public DevicePlayViewModel create(DevicePlayState initialState) {
                // DeviceOnceOnlineStatusUseCase is constructed anew for each view model, while the
                // manager is the shared singleton.
                return new DevicePlayViewModel(initialState, singletonCImpl.provideDeviceFacadeManagerProvider.get(), new DeviceOnceOnlineStatusUseCase(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.daoWrapper());
              }
            };

          case 8: // com.braradex.app.device.vm.DeviceSettingsViewModel.Factory 
          return (T) new DeviceSettingsViewModel.Factory() {
              @Override
              public DeviceSettingsViewModel create(DeviceSettingsState initialState) {
                // Nine positional arguments. DeviceInfoQueryUseCase, DeviceUnbindUseCase and
                // DeviceOnceOnlineStatusUseCase are new per view model, and the manager is shared.
                return new DeviceSettingsViewModel(initialState, new DeviceInfoQueryUseCase(), new DeviceUnbindUseCase(), new DeviceOnceOnlineStatusUseCase(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.provideDeviceFacadeManagerProvider.get(), singletonCImpl.daoWrapper(), singletonCImpl.context(), singletonCImpl.ytAppLogRepository());
              }
            };

          case 9: // com.braradex.app.device.vm.DeviceRecordViewModel.Factory 
          return (T) new DeviceRecordViewModel.Factory() {
              @Override
              public DeviceRecordViewModel create(DeviceRecordState initialState) {
                // Only the DAO wrapper is needed, built from three DAO lookups on the cached
                // database.
                return new DeviceRecordViewModel(initialState, singletonCImpl.daoWrapper());
              }
            };

          case 10: // com.braradex.app.device.vm.DeviceRotateViewModel.Factory 
          return (T) new DeviceRotateViewModel.Factory() {
              @Override
              public DeviceRotateViewModel create(DeviceRotateState initialState) {
                return new DeviceRotateViewModel(initialState, singletonCImpl.context(), singletonCImpl.daoWrapper());
              }
            };

          case 11: // com.braradex.app.device.vm.LiveNetworkViewModel.Factory 
          return (T) new LiveNetworkViewModel.Factory() {
              @Override
              public LiveNetworkViewModel create(LiveNetworkState initialState) {
                // networkSpeedUseCase() gives each LiveNetworkViewModel its own use case around
                // the shared NetworkSpeedUtil.
                return new LiveNetworkViewModel(initialState, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), mavericksViewModelCImpl.networkSpeedUseCase());
              }
            };

          case 12: // com.braradex.app.device.vm.NightVisionViewModel.Factory 
          return (T) new NightVisionViewModel.Factory() {
              @Override
              public NightVisionViewModel create(NightVisionState initialState) {
                // The DAO wrapper comes before the context here, the reverse of
                // DeviceRotateViewModel's order.
                return new NightVisionViewModel(initialState, singletonCImpl.daoWrapper(), singletonCImpl.context());
              }
            };

          case 13: // com.braradex.app.device.vm.NightVisionPlusViewModel.Factory 
          return (T) new NightVisionPlusViewModel.Factory() {
              @Override
              public NightVisionPlusViewModel create(NightVisionPlusState initialState) {
                return new NightVisionPlusViewModel(initialState, singletonCImpl.daoWrapper());
              }
            };

          case 14: // com.braradex.app.device.vm.MotionDetectionViewModel.Factory 
          return (T) new MotionDetectionViewModel.Factory() {
              @Override
              public MotionDetectionViewModel create(MotionDetectionState initialState) {
                // Passes the dispatcher between the DAO wrapper and the context, matching this
                // constructor's positional order.
                return new MotionDetectionViewModel(initialState, singletonCImpl.daoWrapper(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.context());
              }
            };

          case 15: // com.braradex.app.device.vm.SpeakerVolumeViewModel.Factory 
          return (T) new SpeakerVolumeViewModel.Factory() {
              @Override
              public SpeakerVolumeViewModel create(SpeakerVolumeState initialState) {
                return new SpeakerVolumeViewModel(initialState, singletonCImpl.daoWrapper());
              }
            };

          case 16: // com.braradex.app.device.vm.DeviceStorageViewModel.Factory 
          return (T) new DeviceStorageViewModel.Factory() {
              @Override
              public DeviceStorageViewModel create(DeviceStorageState initialState) {
                // The DAO wrapper and dispatcher are looked up again for each new
                // DeviceStorageViewModel.
                return new DeviceStorageViewModel(initialState, singletonCImpl.daoWrapper(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
              }
            };

          case 17: // com.braradex.app.device.vm.AlarmInsViewModel.Factory 
          return (T) new AlarmInsViewModel.Factory() {
              @Override
              public AlarmInsViewModel create(AlarmInsState initialState) {
                return new AlarmInsViewModel(initialState, singletonCImpl.daoWrapper(), singletonCImpl.context(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
              }
            };

          case 18: // com.braradex.app.device.vm.DeviceInfoViewModel.Factory 
          return (T) new DeviceInfoViewModel.Factory() {
              @Override
              public DeviceInfoViewModel create(DeviceInfoState initialState) {
                // DeviceInfoQueryUseCase and DeviceRenameUseCase are new objects, separate from
                // those held by any DeviceSettingsViewModel.
                return new DeviceInfoViewModel(initialState, singletonCImpl.provideDeviceFacadeManagerProvider.get(), new DeviceInfoQueryUseCase(), new DeviceRenameUseCase(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.context(), singletonCImpl.daoWrapper());
              }
            };

          case 19: // com.braradex.app.device.vm.CloudPlayBackViewModel.Factory 
          return (T) new CloudPlayBackViewModel.Factory() {
              @Override
              public CloudPlayBackViewModel create(CloudPlayBackState initialState) {
                // Three message and playback use cases are constructed with no arguments,
                // alongside a new YTAppLogRepository over the shared log API.
                return new CloudPlayBackViewModel(initialState, singletonCImpl.context(), new CloudStoragePlaybackQueryUseCase(), new ValueServiceOfDeviceUseCase(), new QueryMessageCategoryUseCase(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.ytAppLogRepository());
              }
            };

          case 20: // com.braradex.app.device.vm.CardPlayBackViewModel.Factory 
          return (T) new CardPlayBackViewModel.Factory() {
              @Override
              public CardPlayBackViewModel create(CardPlayBackState initialState) {
                // QueryMessageCategoryUseCase is created per view model, just as it is for
                // CloudPlayBackViewModel and AlertMessageListViewModel.
                return new CardPlayBackViewModel(initialState, singletonCImpl.context(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), new QueryMessageCategoryUseCase());
              }
            };

          case 21: // com.braradex.app.device.vm.DeviceShareViewModel.Factory 
          return (T) new DeviceShareViewModel.Factory() {
              @Override
              public DeviceShareViewModel create(DeviceShareState initialState) {
                // The constructor is positional: three sharing use cases, then the shared account
                // repository, then the QR use case, then the context.
                return new DeviceShareViewModel(initialState, new DeviceSharingQueryUseCase(), new DeviceSharingToAccountUseCase(), new DeviceSharingRemoveAccountUseCase(), singletonCImpl.providerAccountRepositoryProvider.get(), new DeviceSharingQRCreateCase(), singletonCImpl.context());
              }
            };

          case 22: // com.braradex.app.device.vm.NotificationSettingViewModel.Factory 
          return (T) new NotificationSettingViewModel.Factory() {
              @Override
              public NotificationSettingViewModel create(NotificationSettingState initialState) {
                // Both push-switch use cases are argument-free and new per view model.
                return new NotificationSettingViewModel(initialState, new QueryPushSwitchUseCase(), new UpdatePushSwitchUseCase());
              }
            };

          case 23: // com.braradex.app.device.vm.DeviceControlViewModel.Factory 
          return (T) new DeviceControlViewModel.Factory() {
              @Override
              public DeviceControlViewModel create(DeviceControlState initialState) {
                // The manager, dispatcher, context, DAO wrapper, a new AllPresetInstructionUseCase
                // and a new app-log repository are passed in that order.
                return new DeviceControlViewModel(initialState, singletonCImpl.provideDeviceFacadeManagerProvider.get(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.context(), singletonCImpl.daoWrapper(), new AllPresetInstructionUseCase(), singletonCImpl.ytAppLogRepository());
              }
            };

          case 24: // com.braradex.app.device.vm.CruiseViewModel.Factory 
          return (T) new CruiseViewModel.Factory() {
              @Override
              public CruiseViewModel create(CruiseViewState initialState) {
                return new CruiseViewModel(initialState, DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.context());
              }
            };

          case 25: // com.braradex.app.device.vm.PresetPointViewModel.Factory 
          return (T) new PresetPointViewModel.Factory() {
              @Override
              public PresetPointViewModel create(PresetPointState initialState) {
                // The three V2 use cases are built separately, each with its own DevicePspDao
                // lookup from the shared database.
                return new PresetPointViewModel(initialState, mavericksViewModelCImpl.allPresetInstructionV2UseCase(), mavericksViewModelCImpl.updatePresetPointV2UseCase(), mavericksViewModelCImpl.deletePresetPointV2UseCase(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher());
              }
            };

          case 26: // com.braradex.app.device.vm.ConnectViewModel.Factory 
          return (T) new ConnectViewModel.Factory() {
              @Override
              public ConnectViewModel create(ConnectState initialState) {
                return new ConnectViewModel(initialState, singletonCImpl.context());
              }
            };

          case 27: // com.braradex.app.device.vm.BatteryManagementViewModel.Factory 
          return (T) new BatteryManagementViewModel.Factory() {
              @Override
              public BatteryManagementViewModel create(BatteryManagementPlusState initialState) {
                // The initial state type is BatteryManagementPlusState even though the view model
                // is BatteryManagementViewModel. The factory interface fixes which state type
                // create accepts.
                return new BatteryManagementViewModel(initialState, singletonCImpl.daoWrapper());
              }
            };

          case 28: // com.braradex.app.message.vm.AlertMessageListViewModel.Factory 
          return (T) new AlertMessageListViewModel.Factory() {
              @Override
              public AlertMessageListViewModel create(AlertMessageListState initialState) {
                // Combines the shared manager with two argument-free message query use cases and
                // the context.
                return new AlertMessageListViewModel(initialState, singletonCImpl.provideDeviceFacadeManagerProvider.get(), new QueryMessageCategoryUseCase(), new QueryMessageByDateUseCase(), singletonCImpl.context());
              }
            };

          case 29: // com.braradex.app.message.vm.AlertMessageDetailViewModel.Factory 
          return (T) new AlertMessageDetailViewModel.Factory() {
              @Override
              public AlertMessageDetailViewModel create(AlertMessageDetailState initialState) {
                return new AlertMessageDetailViewModel(initialState, singletonCImpl.context(), singletonCImpl.daoWrapper());
              }
            };

          case 30: // com.braradex.app.mine.MineViewModel.Factory 
          return (T) new MineViewModel.Factory() {
              @Override
              public MineViewModel create(MineState initialSate) {
                // The state parameter is passed straight through, followed by the two shared
                // singletons, a dispatcher and a UserDao.
                return new MineViewModel(initialSate, singletonCImpl.provideDeviceFacadeManagerProvider.get(), singletonCImpl.providerAccountRepositoryProvider.get(), DispatcherModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.userDao());
              }
            };

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component attached directly to the singleton component. It declares no bindings, so
   * services reach only what SingletonCImpl exposes.
   */
  private static final class ServiceCImpl extends XCamApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component. It owns the application-wide cached objects and creates builders for the
   * retained, service and Mavericks components. Fourteen providers are cached with DoubleCheck,
   * while the context, DAO and repository methods below call their factories again on every use.
   */
  private static final class SingletonCImpl extends XCamApplication_HiltComponents.SingletonC {
    /**
     * The only module instance the graph keeps. Both context bindings and the database derive from
     * it.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<ImageLoader> provideImageLoaderProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * One of three Retrofit bindings, told apart only by provider field and id: 3 here, 8 for
     * provideRetrofitForNewYTApiProvider, 11 for provideRetrofitForYTApiProvider. All three share
     * one OkHttpClient and one Json.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<CustomServiceApi> customServiceApiProvider;

    /**
     * Cached, so the database is opened at most once per root component, no matter how many DAO
     * lookups follow.
     */
    private Provider<LatteDataBase> providesLatteDatabaseProvider;

    private Provider<AccountRepository> providerAccountRepositoryProvider;

    private Provider<Json> provideJson$network_releaseProvider;

    private Provider<Retrofit> provideRetrofitForNewYTApiProvider;

    private Provider<YTAppLogApi> yTAppLogApiProvider;

    private Provider<YTServiceApi> yTServiceApiProvider;

    private Provider<Retrofit> provideRetrofitForYTApiProvider;

    private Provider<DeviceGlobalManager> provideDeviceFacadeManagerProvider;

    private Provider<TGServiceApi> tGServiceApiProvider;

    private Provider<NetworkSpeedUtil> networkSpeedUtilProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // initialize must assign every provider field before one is read. Because it runs in the
      // constructor, a SingletonCImpl is never handed out with null providers.
      initialize(applicationContextModuleParam);

    }

    private Context context() {
      // Passes the Application from ApplicationContextModule through LatteModule on every call.
      // Nothing is cached at this level.
      return LatteModule_ProvidesContextFactory.providesContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
    }

    private DeviceDao deviceDao() {
      // Each call asks DaoModule for a DAO from the cached database. The first call anywhere
      // triggers id 6 and opens the database.
      return DaoModule_ProvidesDeviceDaoFactory.providesDeviceDao(providesLatteDatabaseProvider.get());
    }

    private DeviceAttributeDao deviceAttributeDao() {
      return DaoModule_ProvidesDeviceAttributeDaoFactory.providesDeviceAttributeDao(providesLatteDatabaseProvider.get());
    }

    private DeviceAttrValueDao deviceAttrValueDao() {
      return DaoModule_ProvidesDeviceAttrValueDaoFactory.providesDeviceAttrValueDao(providesLatteDatabaseProvider.get());
    }

    private DaoWrapper daoWrapper() {
      // Each call runs three DAO lookups and hands them to DaoModule. With this component caching
      // nothing, two view models can each receive a wrapper from a separate call.
      return DaoModule_ProvidesDeviceDaoWrapperFactory.providesDeviceDaoWrapper(deviceDao(), deviceAttributeDao(), deviceAttrValueDao());
    }

    private DevicePspDao devicePspDao() {
      return DaoModule_ProvidesPspDaoFactory.providesPspDao(providesLatteDatabaseProvider.get());
    }

    private UserDao userDao() {
      return DaoModule_ProvidesUserDaoFactory.providesUserDao(providesLatteDatabaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Field order here differs from both id order and dependency order. This works because each
      // SwitchingProvider reads sibling fields only inside get(), after all fields are set. For
      // example, the first get() on providerAccountRepositoryProvider runs id 1, which reads id 2,
      // which reads id 3, which reads ids 4 and 7.
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ImageLoader>(singletonCImpl, 0));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.customServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<CustomServiceApi>(singletonCImpl, 2));
      this.providesLatteDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<LatteDataBase>(singletonCImpl, 6));
      this.providerAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(singletonCImpl, 1));
      this.provideJson$network_releaseProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 7));
      this.provideRetrofitForNewYTApiProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 8));
      this.yTAppLogApiProvider = DoubleCheck.provider(new SwitchingProvider<YTAppLogApi>(singletonCImpl, 9));
      this.yTServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<YTServiceApi>(singletonCImpl, 10));
      this.provideRetrofitForYTApiProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 11));
      this.provideDeviceFacadeManagerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceGlobalManager>(singletonCImpl, 12));
      this.tGServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<TGServiceApi>(singletonCImpl, 5));
      this.networkSpeedUtilProvider = DoubleCheck.provider(new SwitchingProvider<NetworkSpeedUtil>(singletonCImpl, 13));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no module adds a value, so Hilt keeps its default for the fragment getContext
      // behaviour.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public YTAppLogRepository ytAppLogRepository() {
      // Returns a new repository per call over the single cached YTAppLogApi, so only the API
      // object is shared.
      return new YTAppLogRepository(yTAppLogApiProvider.get());
    }

    @Override
    public YTAccountRepository ytAccountRepository() {
      // Returns a new YTAccountRepository per call. The YTServiceApi it wraps is cached and sits
      // on the Retrofit from id 11.
      return new YTAccountRepository(yTServiceApiProvider.get());
    }

    @Override
    public void injectXCamApplication(XCamApplication xCamApplication) {
      injectXCamApplication2(xCamApplication);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a builder whose build() makes a new retained component with its own
      // lifecycle provider.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public void injectCamPushMessageReceive(CamPushMessageReceive camPushMessageReceive) {
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components get only this root as parent.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public MavericksViewModelComponentBuilder mavericksViewModelComponentBuilder() {
      // Each builder creates a separate MavericksViewModelCImpl, so its 31 factory caches are not
      // shared with other such components.
      return new MavericksViewModelCBuilder(singletonCImpl);
    }

    private XCamApplication injectXCamApplication2(XCamApplication instance) {
      // Reading the ImageLoader here builds it, and the OkHttpClient behind it, whenever the
      // application is injected, before any screen needs the network.
      XCamApplication_MembersInjector.injectLoader(instance, provideImageLoaderProvider.get());
      return instance;
    }

    /**
     * Maps ids 0 to 13 to the construction code for each cached singleton. Sibling bindings are
     * read through singletonCImpl's provider fields, so dependencies are cached as well.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id outside 0 to 13 throws AssertionError with that id.
        switch (id) {
          case 0: // coil.ImageLoader 
          // Reads the OkHttpClient through its cached provider, so the image loader and all three
          // Retrofit instances share one client.
          return (T) NetworkModule_ProvideImageLoaderFactory.provideImageLoader(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.context());

          case 1: // com.braradex.core.data.repository.AccountRepository 
          // The repository gets CustomServiceApi from id 2 and the Application passed through
          // LatteModule.
          return (T) RepositoryModule_ProviderAccountRepositoryFactory.providerAccountRepository(singletonCImpl.customServiceApiProvider.get(), singletonCImpl.context());

          case 2: // com.braradex.core.network.core.CustomServiceApi 
          // CustomServiceApi and TGServiceApi in id 5 both wrap the same Retrofit from id 3.
          return (T) new CustomServiceApi(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // The Retrofit for id 3 combines the shared client with the shared Json from id 7. Ids 8
          // and 11 combine the same two through different module methods.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJson$network_releaseProvider.get());

          case 4: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          case 5: // com.braradex.core.network.core.TGServiceApi 
          return (T) new TGServiceApi(singletonCImpl.provideRetrofitProvider.get());

          case 6: // com.braradex.core.data.database.LatteDataBase 
          // The database is built from ApplicationContextModule's context, not from the
          // LatteModule path used by context().
          return (T) DatabaseModule_ProvidesLatteDatabaseFactory.providesLatteDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // kotlinx.serialization.json.Json 
          return (T) NetworkModule_ProvideJson$network_releaseFactory.provideJson$network_release();

          case 8: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitForNewYTApiFactory.provideRetrofitForNewYTApi(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJson$network_releaseProvider.get());

          case 9: // com.braradex.core.network.core.YTAppLogApi 
          // YTAppLogApi is the only binding built on the Retrofit from id 8.
          return (T) new YTAppLogApi(singletonCImpl.provideRetrofitForNewYTApiProvider.get());

          case 10: // com.braradex.core.network.core.YTServiceApi 
          // YTServiceApi uses the Retrofit from id 11, separate from the one behind
          // CustomServiceApi.
          return (T) new YTServiceApi(singletonCImpl.provideRetrofitForYTApiProvider.get());

          case 11: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitForYTApiFactory.provideRetrofitForYTApi(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideJson$network_releaseProvider.get());

          case 12: // com.braradex.app.device.manager.DeviceGlobalManager 
          // The manager has no dependencies. It is created on the first request and then reused by
          // activities and view models.
          return (T) DeviceModule_ProvideDeviceFacadeManagerFactory.provideDeviceFacadeManager();

          case 13: // com.braradex.app.device.utils.NetworkSpeedUtil 
          // Built with the Application passed through LatteModule, and shared by every
          // NetworkSpeedUseCase.
          return (T) new NetworkSpeedUtil(singletonCImpl.context());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Takes no seed values. Each build() yields a new ActivityRetainedCImpl whose constructor sets
   * up its lifecycle provider right away.
   */
  private static final class ActivityRetainedCBuilder implements XCamApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public XCamApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }
}
