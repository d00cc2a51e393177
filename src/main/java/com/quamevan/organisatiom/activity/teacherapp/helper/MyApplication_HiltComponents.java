/*
 * Declares the Dagger component tree that Hilt uses for this app: a singleton root,
 * activity-retained and service components below it, activity and view-model components below the
 * retained one, and fragment, view and view-with-fragment components further down. Each nested
 * builder module lists one child as a subcomponent and binds that child's Builder to the matching
 * Hilt builder interface, which is how a parent hands out its child. Bindings flow downward, so a
 * child can use its ancestors' modules. Activities and the fragment get their fields injected
 * through the injector interfaces their components implement.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.CanteenModule;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel_HiltModules;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.CanteenActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view.OfferFragment_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view.OfferViewModel_HiltModules;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.AccountListActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.MeetConfigurationActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.NewOnlineClassDashboardActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.TeamsConfigurationActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.ZoomConfigurationActivity_GeneratedInjector;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.ConfigAccountViewModel_HiltModules;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.OnlineClassViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {
  /**
   * Never instantiated; the class only groups its nested component and module types.
   */
  private MyApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CanteenModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Registers ServiceC as a child of SingletonC, the only component that installs this module.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds the concrete ServiceC.Builder to the generic ServiceComponentBuilder, so a request for
     * the generic type builds a ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(MyApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Registers ActivityRetainedC as a child of SingletonC.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets code that only knows ActivityRetainedComponentBuilder obtain this app's
     * ActivityRetainedC builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @Subcomponent(
      modules = {
          CanteenViewModel_HiltModules.KeyModule.class,
          ConfigAccountViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class,
          OfferViewModel_HiltModules.KeyModule.class,
          OnlineClassViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The builder that ActivityRetainedCBuilderModule exposes to the root as
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Registers ViewModelC as a child of ActivityRetainedC, because this module is installed there
   * rather than in ActivityC.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder to the generic ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(MyApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Registers ActivityC as a child of ActivityRetainedC, so activity bindings can use retained and
   * singleton bindings.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to the generic ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(MyApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Activity-level component. Each of the eight activity injector interfaces adds an inject method
   * for one activity class; an activity not in this list has no inject method here. It carries no
   * scope annotation, and its two builder modules make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements Homepage_GeneratedInjector,
      MainActivity_GeneratedInjector,
      CanteenActivity_GeneratedInjector,
      AccountListActivity_GeneratedInjector,
      MeetConfigurationActivity_GeneratedInjector,
      NewOnlineClassDashboardActivity_GeneratedInjector,
      TeamsConfigurationActivity_GeneratedInjector,
      ZoomConfigurationActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The builder reached through ActivityCBuilderModule's binding.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Registers FragmentC as a child of ActivityC.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to the generic FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(MyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Registers ViewC as a child of ActivityC, so plain views get activity bindings but nothing from
   * a fragment.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds ViewC.Builder to the generic ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(MyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Service component with no modules of its own, so a service sees only the bindings of
   * SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * The builder reached through ServiceCBuilderModule's binding.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * View-model component, built from ActivityRetainedC. The BindsModule entries supply the view
   * model bindings, and HiltViewModelFactory reads them through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          CanteenViewModel_HiltModules.BindsModule.class,
          ConfigAccountViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          OfferViewModel_HiltModules.BindsModule.class,
          OnlineClassViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The builder reached through ViewModelCBuilderModule's binding.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment component; OfferFragment is the only fragment with an injector here. Its one module
   * makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements OfferFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * The builder reached through FragmentCBuilderModule's binding.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component with no modules; it only has what ActivityC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * The builder reached through ViewCBuilderModule's binding.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * For views tied to a fragment; it adds no modules and inherits FragmentC's bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The builder reached through ViewWithFragmentCBuilderModule's binding.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Registers ViewWithFragmentC as a child of FragmentC, the only component that installs this
   * module.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC.Builder to the generic ViewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }
}
