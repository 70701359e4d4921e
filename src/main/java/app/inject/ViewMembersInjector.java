/*
 * Fills the dependency fields of seventeen screen, receiver and service types from one
 * AppComponent, choosing the target type by an integer kind fixed at construction.
 * ViewMembersInjectorFactory builds one injector per instance and calls a tag overload that sets
 * the same kind the factory holds. injectMembers then casts the instance and assigns each field
 * from a component provider or helper. Kinds 0 to 15 have their own branches, and every other
 * value, including 16, falls to the TutorialPage2Fragment branch. The only state is kind and
 * component, so the only call order required is construction before injectMembers.
 */
package app.inject;

import app.ads.AdController;
import app.analytics.Analytics;
import app.injection.Injector;
import app.listeners.BaseBindingFragment;
import app.service.ServiceActionReceiver;
import mapping.IdCodes;
import app.tutorial.TutorialPage0Fragment;
import app.tutorial.TutorialPage1Fragment;
import app.tutorial.TutorialPage2Fragment;
import find.my.phone.by.clapping.view.DialogRatingFragment;
import find.my.phone.by.clapping.view.GameFragment;
import find.my.phone.by.clapping.view.InfoPSMFragment;
import find.my.phone.by.clapping.view.PrivacyPolicyFragment;
import find.my.phone.by.clapping.view.SettingsFragment;
import find.my.phone.by.clapping.view.SplashFragment;
import find.my.phone.by.clapping.view.StoreFragment;
import find.my.phone.by.clapping.view.activity.MainActivity;
import find.my.phone.by.clapping.view.content.ContentChooseFragment;
import find.my.phone.by.clapping.view.sale.SaleRewardFragment;
import find.my.phone.by.clapping.view.sale.SaleVipFirstFragment;
import find.my.phone.by.clapping.view.service.ServiceDetector;
import find.my.phone.by.clapping.view.tutorial.TutorialMainFragment;

/**
 * Members injector shared by all screens; {@code kind} selects which target type is injected.
 * The extra constructor parameters only tell the overloads apart.
 */
public final class ViewMembersInjector implements Injector {
    /**
     * Picks the branch in injectMembers. It is public and not final, so assigning it after
     * construction changes which type the next call casts to. Values 0 to 15 have their own cases;
     * any other value behaves like 16.
     */
    public int kind;
    /**
     * Read again on every injectMembers call, so providers are queried once per injection and not
     * once per injector.
     */
    public final AppComponent component;

    /**
     * Gives kind 0, the ContentChooseFragment branch.
     */
    public ViewMembersInjector(final AppComponent component) {
        this(component, 0, 0);
    }

    /**
     * A mismatched instance throws ClassCastException at the cast, before any field is set. A null
     * instance passes the cast and then throws NullPointerException at the first field assignment.
     * This happens after that assignment's provider call has already run, because Java evaluates
     * the right-hand side before the null check.
     */
    @Override
    public final void injectMembers(final Object instance) {
        switch (kind) {
            case 0: {
                // The ad controller goes into the field named contentAdapter, so field names do
                // not always follow provider names.
                final var target = (ContentChooseFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                target.contentAdapter = component.adControllerProvider.get();
                target.idCodes = component.idCodesProvider.get();
                target.screenNameMapping = component.screenNameMappingProvider.get();
                break;
            }
            case 1: {
                final var target = (DialogRatingFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.factory = AppComponent.createFactory(component);
                target.themePreferences = component.themePreferencesProvider.get();
                break;
            }
            case 2: {
                // Typed as BaseBindingFragment because the three fields set here are reachable
                // through that type. Every branch typed this way repeats the same three
                // assignments.
                final BaseBindingFragment target = (GameFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                // The ad manager is obtained but not stored on the fragment.
                component.adManagerProvider.get();
                break;
            }
            case 3: {
                final BaseBindingFragment target = (InfoPSMFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 4: {
                // MainActivity receives eight fields, the most of any branch. Its analytics value
                // goes into the field named analytica.
                final var target = (MainActivity) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.themePreferences = component.themePreferencesProvider.get();
                target.adManager = component.adManagerProvider.get();
                // adController is the activity's own view model, so it is not injected.
                target.analytica = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                target.screenNameMapping = component.screenNameMappingProvider.get();
                target.serviceManager = component.serviceManagerProvider.get();
                target.consentManager = component.consentManagerProvider.get();
                break;
            }
            case 5: {
                // The receiver gets no dispatching injector and no view model factory.
                // serviceUseCase is filled from the service preferences provider.
                final var target = (ServiceActionReceiver) instance;
                target.serviceUseCase = component.servicePreferencesProvider.get();
                break;
            }
            case 6: {
                final var target = (PrivacyPolicyFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                target.consentManager = component.consentManagerProvider.get();
                break;
            }
            case 7: {
                final var target = (SaleRewardFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                // This fragment keeps the view model factory under viewModelFactory rather than
                // factory.
                target.viewModelFactory = AppComponent.createFactory(component);
                target.themePreferences = component.themePreferencesProvider.get();
                break;
            }
            case 8: {
                final BaseBindingFragment target = (SaleVipFirstFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 9: {
                // ServiceDetector gets seven provider values and neither the dispatching injector
                // nor a view model factory.
                final var target = (ServiceDetector) instance;
                target.adController = component.adControllerProvider.get();
                target.detectorHelper = component.detectorHelperProvider.get();
                target.soundHelper = component.soundHelperProvider.get();
                target.repositoryHolder = component.repositoryHolderProvider.get();
                target.servicePreferences = component.servicePreferencesProvider.get();
                target.contentStore = component.contentStoreProvider.get();
                target.analytics = component.analyticsProvider.get();
                break;
            }
            case 10: {
                final var target = (SettingsFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                // The ad controller is stored under adHelper here.
                target.adHelper = component.adControllerProvider.get();
                // The ad manager is obtained but not stored on the fragment.
                component.adManagerProvider.get();
                break;
            }
            case 11: {
                final BaseBindingFragment target = (SplashFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 12: {
                final BaseBindingFragment target = (StoreFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 13: {
                final BaseBindingFragment target = (TutorialMainFragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 14: {
                final BaseBindingFragment target = (TutorialPage0Fragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            case 15: {
                final BaseBindingFragment target = (TutorialPage1Fragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
            // Handles kind 16 and every value outside 0 to 15. An unexpected kind therefore shows
            // up as a ClassCastException, unless the instance happens to be a
            // TutorialPage2Fragment.
            default: {
                final BaseBindingFragment target = (TutorialPage2Fragment) instance;
                target.androidInjector = component.getDispatchingInjector();
                target.analytics = component.analyticsProvider.get();
                target.factory = AppComponent.createFactory(component);
                break;
            }
        }
    }

    /**
     * The int argument is ignored and this overload always yields kind 1, the DialogRatingFragment
     * branch. The factory reaches it by passing a literal 0.
     */
    public ViewMembersInjector(final AppComponent component, final int marker) {
        this(component, 1, 0);
    }

    /**
     * All other constructors delegate here. kind is stored with no range check, and marker is
     * unused; it only keeps this signature apart from the two-argument int overload.
     */
    public ViewMembersInjector(final AppComponent component, final int kind, final int marker) {
        this.kind = kind;
        this.component = component;
    }

    /**
     * Each tag overload fixes one kind, and the tag value is never read. The factory passes null
     * cast to the tag type, so overload resolution alone picks the kind, here 3.
     */
    public ViewMembersInjector(final AppComponent component, final InfoPsmInjectorTag marker) {
        this(component, 3, 0);
    }

    public ViewMembersInjector(final AppComponent component, final StoreInjectorTag marker) {
        this(component, 12, 0);
    }

    public ViewMembersInjector(final AppComponent component, final TutorialPage1InjectorTag marker) {
        this(component, 15, 0);
    }

    public ViewMembersInjector(final AppComponent component, final TutorialPage2InjectorTag marker) {
        // Kind 16 has no explicit case and reaches the default branch.
        this(component, 16, 0);
    }

    public ViewMembersInjector(final AppComponent component, final SaleRewardInjectorTag marker) {
        this(component, 7, 0);
    }

    public ViewMembersInjector(final AppComponent component, final SaleVipFirstInjectorTag marker) {
        this(component, 8, 0);
    }

    public ViewMembersInjector(final AppComponent component, final PrivacyPolicyInjectorTag marker) {
        this(component, 6, 0);
    }

    public ViewMembersInjector(final AppComponent component, final SettingsInjectorTag marker) {
        this(component, 10, 0);
    }

    public ViewMembersInjector(final AppComponent component, final ServiceActionReceiverInjectorTag marker) {
        this(component, 5, 0);
    }

    public ViewMembersInjector(final AppComponent component, final TutorialMainInjectorTag marker) {
        this(component, 13, 0);
    }

    public ViewMembersInjector(final AppComponent component, final SplashInjectorTag marker) {
        this(component, 11, 0);
    }

    public ViewMembersInjector(final AppComponent component, final ServiceDetectorInjectorTag marker) {
        this(component, 9, 0);
    }

    public ViewMembersInjector(final AppComponent component, final TutorialPage0InjectorTag marker) {
        this(component, 14, 0);
    }

    public ViewMembersInjector(final AppComponent component, final MainActivityInjectorTag marker) {
        this(component, 4, 0);
    }

    /**
     * Any argument whose static type matches no tag overload lands here and gives kind 2, the
     * GameFragment branch. The factory reaches it with (Object) null.
     */
    public ViewMembersInjector(final AppComponent component, final Object marker) {
        this(component, 2, 0);
    }
}
