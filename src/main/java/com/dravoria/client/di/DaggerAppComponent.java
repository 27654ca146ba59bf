/*
 * Builds the application's object graph by hand. The builder collects an Application and an
 * AppDevModule, and the constructor's initialize call creates one provider per dependency. Inject
 * methods then push those dependencies into the application and into each registered activity or
 * fragment. The repository, play system service, DevEnvManager and AppExecutors providers are
 * memoized, so each yields one shared instance per component, while every DevAppsViewModel request
 * builds a new one. Activities and fragments are injected through a DispatchingAndroidInjector
 * that maps each class to a provider of a nested factory; that factory creates a per-instance
 * subcomponent whose inject method fills the object's fields from the outer component's providers.
 */
package com.dravoria.client.di;

import android.app.Application;

import com.dravoria.client.MainActivity;
import com.dravoria.client.MainApplication;
import com.dravoria.client.MainApplication_MembersInjector;
import com.dravoria.client.about.AboutActivity;
import com.dravoria.client.about.AboutActivity_MembersInjector;
import com.dravoria.client.about.DaggerPreferenceFragmentCompat_MembersInjector;
import com.dravoria.client.about.DevSettingsActivity;
import com.dravoria.client.about.SettingsFragment;
import com.dravoria.client.about.SettingsFragment_MembersInjector;
import com.dravoria.client.dagger.DaggerCordovaActivity_MembersInjector;
import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.DevEnvRepositoryModule;
import com.dravoria.client.dev.data.source.DevEnvRepositoryModule_ProvideAppExecutorsFactory;
import com.dravoria.client.dev.data.source.DevEnvRepositoryModule_ProvidePlaySystemServiceFactory;
import com.dravoria.client.dev.data.source.local.AppDevModule;
import com.dravoria.client.dev.data.source.local.AppDevModule_ProviderDevAppRepositoryFactory;
import com.dravoria.client.dev.data.source.local.DevAppRepository;
import com.dravoria.client.dev.ui.AppDevActivity;
import com.dravoria.client.dev.ui.AppDevActivity_MembersInjector;
import com.dravoria.client.dev.ui.AppsMainFragment;
import com.dravoria.client.dev.ui.AppsMainFragment_MembersInjector;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.dev.ui.DevEnvManager;
import com.dravoria.client.dev.ui.DevEnvManager_Factory;
import com.dravoria.client.dev.ui.DevEnvModule_DevEnvFragment;
import com.dravoria.client.dev.ui.DevEnvModule_DevSettingsFragment;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.update.DownloadUpdateActivity_MembersInjector;
import com.dravoria.client.utils.AppExecutors;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the seven subcomponent factory providers below is keyed by its target class in the
   * injector map. Its get() returns a new stateless factory on every call, so nothing carries over
   * between injections.
   */
  private Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent.Factory>
      appDevActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent.Factory>
      devSettingsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AboutActivity.AboutActivitySubcomponent.Factory>
      aboutActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent.Factory>
      downloadUpdateActivitySubcomponentFactoryProvider;

  private Provider<DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent.Factory>
      appsMainFragmentSubcomponentFactoryProvider;

  private Provider<DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent.Factory>
      settingsFragmentSubcomponentFactoryProvider;

  /**
   * Memoized with DoubleCheck in initialize, so the application, the activities, the fragments and
   * every view model all receive the same DevAppRepository instance.
   */
  private Provider<DevAppRepository> providerDevAppRepositoryProvider;

  /**
   * Wraps the Application handed to the builder and returns that same object on every get().
   */
  private Provider<Application> applicationProvider;

  private Provider<PlaySystemService> providePlaySystemServiceProvider;

  /**
   * Built from the application, play system service and repository providers, so those three
   * fields must be assigned before this one in initialize.
   */
  private Provider<DevEnvManager> devEnvManagerProvider;

  private Provider<AppExecutors> provideAppExecutorsProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * required inputs were supplied.
   */
  private DaggerAppComponent(
      DevEnvRepositoryModule devEnvRepositoryModuleParam,
      Application applicationParam,
      AppDevModule appDevModuleParam) {
    initialize(devEnvRepositoryModuleParam, applicationParam, appDevModuleParam);
  }

  /**
   * Entry point for callers: application and appDevModule must both be set before build, or build
   * throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Seven entries, one per injectable activity or fragment class. The raw Provider casts are
    // needed because Provider is invariant: a provider of a specific subcomponent factory type is
    // not a Provider<AndroidInjector.Factory<?>> to the type checker.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(AppDevActivity.class, (Provider) appDevActivitySubcomponentFactoryProvider)
        .put(DevSettingsActivity.class, (Provider) devSettingsActivitySubcomponentFactoryProvider)
        .put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider)
        .put(DownloadUpdateActivity.class, (Provider) downloadUpdateActivitySubcomponentFactoryProvider)
        .put(AppsMainFragment.class, (Provider) appsMainFragmentSubcomponentFactoryProvider)
        .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Creates a new dispatcher, with a freshly built map, on every call. The string-keyed map is
   * empty, so lookup goes by the injected object's class alone, and a class absent from the class
   * map has no factory to dispatch to.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Not cached: each call constructs a separate DevAppsViewModel, so each injected object gets its
   * own view model, yet all of them share the single repository.
   */
  private DevAppsViewModel getDevAppsViewModel() {
    return new DevAppsViewModel(providerDevAppRepositoryProvider.get());
  }

  /**
   * Order matters only where one provider consumes another. devEnvManagerProvider reads three
   * provider fields, and they must already be set or it would capture nulls. The anonymous factory
   * providers are not invoked here, only later when a dispatcher looks them up.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DevEnvRepositoryModule devEnvRepositoryModuleParam,
      final Application applicationParam, final AppDevModule appDevModuleParam) {
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.appDevActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent.Factory get() {
        return new AppDevActivitySubcomponentFactory();
      }
    };
    this.devSettingsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent.Factory get() {
        return new DevSettingsActivitySubcomponentFactory();
      }
    };
    this.aboutActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AboutActivity.AboutActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AboutActivity.AboutActivitySubcomponent.Factory get() {
        return new AboutActivitySubcomponentFactory();
      }
    };
    this.downloadUpdateActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent.Factory get() {
        return new DownloadUpdateActivitySubcomponentFactory();
      }
    };
    this.appsMainFragmentSubcomponentFactoryProvider = new Provider<DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent.Factory>() {
      @Override
      public DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent.Factory get() {
        return new AppsMainFragmentSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    // DoubleCheck memoizes the first result, so the repository is created lazily on the first
    // get() and reused for the component's whole life.
    this.providerDevAppRepositoryProvider = DoubleCheck.provider(AppDevModule_ProviderDevAppRepositoryFactory.create());
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The module object created in build serves both this provider and the executors provider
    // below, so both provision calls go to the same module instance.
    this.providePlaySystemServiceProvider =
        DoubleCheck.provider(DevEnvRepositoryModule_ProvidePlaySystemServiceFactory.create(devEnvRepositoryModuleParam));
    // DoubleCheck ensures a single DevEnvManager is built on first use from the shared
    // application, play system service and repository.
    this.devEnvManagerProvider =
        DoubleCheck.provider(
            DevEnvManager_Factory.create((Provider) applicationProvider, providePlaySystemServiceProvider, providerDevAppRepositoryProvider));
    this.provideAppExecutorsProvider =
        DoubleCheck.provider(DevEnvRepositoryModule_ProvideAppExecutorsFactory.create(devEnvRepositoryModuleParam));
  }

  /**
   * Delegates to injectMainApplication and ignores its return value; the application is filled in
   * place.
   */
  @Override
  public void inject(MainApplication application) {
    injectMainApplication(application);
  }

  /**
   * The view model call comes before the repository injection, and it already forces the
   * repository's creation. The later repository injection therefore receives that same instance,
   * and the manager is created here if nothing has requested it yet.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    MainApplication_MembersInjector.injectViewModel(instance, getDevAppsViewModel());
    MainApplication_MembersInjector.injectMDevEnvManager(instance, devEnvManagerProvider.get());
    MainApplication_MembersInjector.injectRepository(instance, providerDevAppRepositoryProvider.get());
    return instance;
  }

  /**
   * Accumulates the two required inputs. DevEnvRepositoryModule has no setter and is always
   * created fresh by build.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppDevModule appDevModule;

    private Application application;

    @Override
    public Builder application(Application applicationParam) {
      // checkNotNull throws NullPointerException on a null argument, so the failure surfaces at
      // the setter call rather than later at build.
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public Builder appDevModule(AppDevModule appDevModuleParam) {
      this.appDevModule = Preconditions.checkNotNull(appDevModuleParam);
      return this;
    }

    @Override
    public AppComponent build() {
      // Each check throws IllegalStateException naming the missing type if its setter was never
      // called, so a component is never built half-configured.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(appDevModule, AppDevModule.class);
      return new DaggerAppComponent(
          new DevEnvRepositoryModule(), application, appDevModule);
    }
  }

  /**
   * Every factory below follows this shape: it rejects a null target with NullPointerException and
   * returns a new subcomponent per call, so each activity or fragment instance gets its own.
   */
  private final class MainActivitySubcomponentFactory
      implements ActivityBindingModule_MainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_MainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class AppDevActivitySubcomponentFactory
      implements ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent create(AppDevActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AppDevActivitySubcomponentImpl(arg0);
    }
  }

  private final class DevSettingsActivitySubcomponentFactory
      implements ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent create(
        DevSettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DevSettingsActivitySubcomponentImpl(arg0);
    }
  }

  private final class AboutActivitySubcomponentFactory
      implements ActivityBindingModule_AboutActivity.AboutActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_AboutActivity.AboutActivitySubcomponent create(AboutActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AboutActivitySubcomponentImpl(arg0);
    }
  }

  private final class DownloadUpdateActivitySubcomponentFactory
      implements ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent create(
        DownloadUpdateActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DownloadUpdateActivitySubcomponentImpl(arg0);
    }
  }

  private final class AppsMainFragmentSubcomponentFactory
      implements DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent.Factory {
    @Override
    public DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent create(AppsMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AppsMainFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SettingsFragmentSubcomponentFactory
      implements DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent create(
        SettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingsFragmentSubcomponentImpl(arg0);
    }
  }

  /**
   * Holds no state, because the constructor ignores its argument. Inject draws everything from the
   * outer component's fields through the inner-class reference.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBindingModule_MainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity arg0) { }
    /**
     * Builds the same seven-entry map as the outer component from the same shared provider fields.
     * Shadowing the outer method means this subcomponent's dispatcher is built from its own copy
     * of the map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
          .put(
              MainActivity.class,
              (Provider) mainActivitySubcomponentFactoryProvider)
          .put(
              AppDevActivity.class,
              (Provider) appDevActivitySubcomponentFactoryProvider)
          .put(
              DevSettingsActivity.class,
              (Provider) devSettingsActivitySubcomponentFactoryProvider)
          .put(
              AboutActivity.class,
              (Provider) aboutActivitySubcomponentFactoryProvider)
          .put(
              DownloadUpdateActivity.class,
              (Provider) downloadUpdateActivitySubcomponentFactoryProvider)
          .put(
              AppsMainFragment.class,
              (Provider) appsMainFragmentSubcomponentFactoryProvider)
          .put(
              SettingsFragment.class,
              (Provider) settingsFragmentSubcomponentFactoryProvider)
          .build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Only the dispatching injector is set, which lets objects this activity hosts be injected
     * through the same seven-class map.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Defines no dispatcher method of its own, so getDispatchingAndroidInjectorOfObject here
   * resolves to the outer component's method, which builds the identical map.
   */
  private final class AppDevActivitySubcomponentImpl
      implements ActivityBindingModule_AppDevActivity.AppDevActivitySubcomponent {
    private AppDevActivitySubcomponentImpl(AppDevActivity arg0) { }
    @Override
    public void inject(AppDevActivity arg0) {
      injectAppDevActivity(arg0);
    }

    /**
     * Sets the dispatcher first, then the shared repository, so this activity sees the same
     * repository as the application.
     */
    private AppDevActivity injectAppDevActivity(AppDevActivity instance) {
      DaggerCordovaActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AppDevActivity_MembersInjector.injectRepository(instance, providerDevAppRepositoryProvider.get());
      return instance;
    }
  }

  private final class DevSettingsActivitySubcomponentImpl
      implements ActivityBindingModule_AppDevSettingsActivity.DevSettingsActivitySubcomponent {
    private DevSettingsActivitySubcomponentImpl(DevSettingsActivity arg0) { }
    @Override
    public void inject(DevSettingsActivity arg0) {
      injectDevSettingsActivity(arg0);
    }

    /**
     * Needs nothing beyond the dispatcher; it falls back to the outer component's dispatcher
     * method.
     */
    private DevSettingsActivity injectDevSettingsActivity(DevSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class AboutActivitySubcomponentImpl
      implements ActivityBindingModule_AboutActivity.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivity arg0) { }
    @Override
    public void inject(AboutActivity arg0) {
      injectAboutActivity(arg0);
    }

    /**
     * Same as DevSettingsActivity plus the shared repository.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AboutActivity_MembersInjector.injectRepository(instance, providerDevAppRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Like MainActivitySubcomponentImpl, carries its own copy of the map and dispatcher methods
   * instead of using the outer ones.
   */
  private final class DownloadUpdateActivitySubcomponentImpl
      implements ActivityBindingModule_DownloadUpdateActivity.DownloadUpdateActivitySubcomponent {
    private DownloadUpdateActivitySubcomponentImpl(DownloadUpdateActivity arg0) { }
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
          .put(
              MainActivity.class,
              (Provider) mainActivitySubcomponentFactoryProvider)
          .put(
              AppDevActivity.class,
              (Provider) appDevActivitySubcomponentFactoryProvider)
          .put(
              DevSettingsActivity.class,
              (Provider) devSettingsActivitySubcomponentFactoryProvider)
          .put(
              AboutActivity.class,
              (Provider) aboutActivitySubcomponentFactoryProvider)
          .put(
              DownloadUpdateActivity.class,
              (Provider) downloadUpdateActivitySubcomponentFactoryProvider)
          .put(
              AppsMainFragment.class,
              (Provider) appsMainFragmentSubcomponentFactoryProvider)
          .put(
              SettingsFragment.class,
              (Provider) settingsFragmentSubcomponentFactoryProvider)
          .build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(DownloadUpdateActivity arg0) {
      injectDownloadUpdateActivity(arg0);
    }

    /**
     * Receives the shared DevEnvManager, AppExecutors and repository, plus a view model that is
     * new for this activity but wraps that same repository.
     */
    private DownloadUpdateActivity injectDownloadUpdateActivity(DownloadUpdateActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      DownloadUpdateActivity_MembersInjector.injectMDevEnvManager(instance, devEnvManagerProvider.get());
      DownloadUpdateActivity_MembersInjector.injectMDevAppsViewModel(instance, getDevAppsViewModel());
      DownloadUpdateActivity_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
      DownloadUpdateActivity_MembersInjector.injectRepository(instance, providerDevAppRepositoryProvider.get());
      return instance;
    }
  }

  private final class AppsMainFragmentSubcomponentImpl
      implements DevEnvModule_DevEnvFragment.AppsMainFragmentSubcomponent {
    private AppsMainFragmentSubcomponentImpl(AppsMainFragment arg0) { }
    @Override
    public void inject(AppsMainFragment arg0) {
      injectAppsMainFragment(arg0);
    }

    /**
     * Each fragment instance gets a new view model, so two AppsMainFragment instances never share
     * one, though both reach the same repository.
     */
    private AppsMainFragment injectAppsMainFragment(AppsMainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AppsMainFragment_MembersInjector.injectMDevAppsViewModel(instance, getDevAppsViewModel());
      return instance;
    }
  }

  private final class SettingsFragmentSubcomponentImpl
      implements DevEnvModule_DevSettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment arg0) { }
    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    /**
     * Follows the AppsMainFragment pattern through DaggerPreferenceFragmentCompat's members
     * injector, and the view model is again a fresh instance.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerPreferenceFragmentCompat_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SettingsFragment_MembersInjector.injectMDevAppsViewModel(instance, getDevAppsViewModel());
      return instance;
    }
  }
}
