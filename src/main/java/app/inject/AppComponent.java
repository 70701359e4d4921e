/*
 * Builds the app's shared objects from one Context and hands them out through Provider fields.
 * Nothing is constructed until a get() asks for it. Each provider's lambda pulls its dependencies
 * from earlier providers; asking for analytics, for example, first builds the usage counter, the
 * version and the ad manager. Activities, fragments and services are filled through
 * getDispatchingInjector, whose bindings map each class to its members-injector factory. View
 * models come from createFactory, which routes each requested class to createViewModel.
 */
package app.inject;

import android.content.Context;
import android.media.AudioManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.admanager.AdManager;
import app.ads.AdController;
import app.ads.HomeViewModel;
import app.analytics.AppVersion;
import app.analytics.FirebaseEventTracker;
import app.detector.DetectorHelper;
import app.injection.DispatchingInjector;
import app.managers.ConsentManager;
import app.prefs.AppPreferences;
import app.prefs.ConsentDataStore;
import app.prefs.MusicSettingsStore;
import app.prefs.ServicePreferences;
import app.prefs.ThemePreferencesImpl;
import app.prefs.UsageCounter;
import app.resources.MusicResources;
import app.service.ServiceActionReceiver;
import app.service.ServiceManager;
import app.settings.AppSettings;
import app.settings.MainViewModel;
import app.settings.SettingsSource;
import app.settings.SettingsViewModel;
import app.settings.SharedViewModel;
import app.store.DataStoreRepository;
import app.store.Repositories;
import app.store.SettingsHolder;
import app.tutorial.TutorialPage0Fragment;
import app.tutorial.TutorialPage1Fragment;
import app.tutorial.TutorialPage2Fragment;
import ba.PrivacyPolicyViewModel;
import bindings.InjectorBindings;
import dagger.internal.DoubleCheck;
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
import mapping.IdCodes;
import mapping.ScreenNameMapping;
import rating.RatingViewModel;
import sound.DefaultSoundPlayer;
import store.StoreViewModel;

import javax.inject.Provider;

/**
 * The application's object graph, written by hand in the shape of a Dagger component: one of each
 * provided object (scoped providers), the members injectors by class, and the view-model factory.
 */
public final class AppComponent {
    /**
     * The application context when there is one, shared by every object built here.
     */
    public final Context context;

    /**
     * Each of these builds its object on the first get() and returns that same object afterwards.
     */
    public final Provider<ServicePreferences> servicePreferencesProvider;
    public final Provider<ThemePreferencesImpl> themePreferencesProvider;
    public final Provider<ConsentDataStore> mainDataStoreProvider;
    public final Provider<MusicSettingsStore> contentStoreProvider;
    public final Provider<AppPreferences> appPreferencesProvider;
    public final Provider<Repositories> repositoryHolderProvider;
    public final Provider<SettingsHolder> settingsHolderProvider;
    public final Provider<DataStoreRepository> contentRepositoryProvider;
    public final Provider<UsageCounter> usageCounterProvider;
    public final Provider<AppVersion> appVersionProvider;
    public final Provider<AdManager> adManagerProvider;
    public final Provider<FirebaseEventTracker> analyticsProvider;
    public final Provider<ScreenNameMapping> screenNameMappingProvider;
    public final Provider<IdCodes> idCodesProvider;
    public final Provider<ConsentManager> consentManagerProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<DetectorHelper> detectorHelperProvider;
    public final Provider<DefaultSoundPlayer> soundHelperProvider;
    /** Unscoped, like a view model: each get() makes a new controller. */
    public final Provider<AdController> adControllerProvider;

    /**
     * Reached only through getDispatchingInjector.
     */
    private final Provider<DispatchingInjector> dispatchingInjectorProvider;

    public AppComponent(Context context) {
        // The application context outlives activities, so the scoped objects built from it hold no
        // screen. The given context is kept only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Context ctx = this.context;
        // Order matters: each lambda reads only providers assigned above it, because Java rejects
        // a lambda that reads a blank final field before the field is assigned.
        servicePreferencesProvider = single(() -> new ServicePreferences(ctx));
        themePreferencesProvider = single(() -> new ThemePreferencesImpl(ctx));
        mainDataStoreProvider = single(() -> new ConsentDataStore(ctx));
        contentStoreProvider = single(() -> new MusicSettingsStore(ctx));
        // Because mainDataStoreProvider is scoped, AppPreferences, Repositories and SettingsHolder
        // all get the same ConsentDataStore object.
        appPreferencesProvider = single(() -> new AppPreferences(ctx, mainDataStoreProvider.get()));
        // MusicResources is created here rather than provided, so it exists only inside the one
        // Repositories object.
        repositoryHolderProvider = single(() -> new Repositories(
                appPreferencesProvider.get(), contentStoreProvider.get(), new MusicResources(), mainDataStoreProvider.get()));
        settingsHolderProvider = single(() -> new SettingsHolder(mainDataStoreProvider.get()));
        contentRepositoryProvider = single(() -> new DataStoreRepository(contentStoreProvider.get()));
        usageCounterProvider = single(() -> new UsageCounter(new AppSettings(ctx)));
        appVersionProvider = single(AppVersion::new);
        adManagerProvider = single(() -> new AdManager(ctx));
        // The tracker receives the same scoped AdManager that StoreViewModel gets, so both see one
        // ad-free flag and one banner.
        analyticsProvider = single(() -> new FirebaseEventTracker(
                ctx, usageCounterProvider.get(), appVersionProvider.get(), adManagerProvider.get()));
        screenNameMappingProvider = single(ScreenNameMapping::new);
        idCodesProvider = single(IdCodes::new);
        consentManagerProvider = single(() -> new ConsentManager(ctx));
        serviceManagerProvider = single(() -> new ServiceManager(servicePreferencesProvider.get()));
        detectorHelperProvider = single(DetectorHelper::new);
        soundHelperProvider = single(() -> new DefaultSoundPlayer(ctx, contentStoreProvider.get()));
        // Example: two requests for AdController give two controllers, yet both hold the same
        // scoped settings, analytics and repositories.
        adControllerProvider = () -> new AdController(
                settingsHolderProvider.get(), themePreferencesProvider.get(), screenNameMappingProvider.get(),
                analyticsProvider.get(), repositoryHolderProvider.get(), servicePreferencesProvider.get(),
                appVersionProvider.get());
        // Scoped, so injectorBindings runs once, on the first getDispatchingInjector call, when
        // every field above is already set.
        dispatchingInjectorProvider = single(() -> new DispatchingInjector(injectorBindings()));
    }

    /** A provider that makes its object once (a Dagger scoped provider). */
    private static <T> Provider<T> single(Provider<T> factory) {
        // DoubleCheck builds the object under a lock on the first get(), so concurrent first calls
        // from several threads still get one object.
        return DoubleCheck.provider(factory);
    }

    public DispatchingInjector getDispatchingInjector() {
        // Every caller gets the same injector, and with it the same bindings map.
        return dispatchingInjectorProvider.get();
    }

    /** The members-injector factory of each injected class, keyed by the class. */
    private InjectorBindings injectorBindings() {
        // The lambdas capture this component, so every injector factory reads the providers above.
        final AppComponent c = this;
        InjectorBindings bindings = new InjectorBindings();
        // Each entry stores a lambda, so a ViewMembersInjectorFactory is made only when that
        // lambda runs. The one-argument constructor belongs to ContentChooseFragment.
        bindings.put(ContentChooseFragment.class, () -> new ViewMembersInjectorFactory(c));
        // Each null is cast to a tag type, or here to Object, only so that its static type picks
        // which ViewMembersInjectorFactory constructor runs; the value itself carries nothing.
        bindings.put(DialogRatingFragment.class, () -> new ViewMembersInjectorFactory(c, (Object) null));
        bindings.put(GameFragment.class, () -> new ViewMembersInjectorFactory(c, (GameFactoryTag) null));
        bindings.put(InfoPSMFragment.class, () -> new ViewMembersInjectorFactory(c, (InfoPsmFactoryTag) null));
        bindings.put(MainActivity.class, () -> new ViewMembersInjectorFactory(c, (MainActivityFactoryTag) null));
        bindings.put(ServiceActionReceiver.class, () -> new ViewMembersInjectorFactory(c, (ServiceActionReceiverFactoryTag) null));
        bindings.put(PrivacyPolicyFragment.class, () -> new ViewMembersInjectorFactory(c, (PrivacyPolicyFactoryTag) null));
        bindings.put(SaleRewardFragment.class, () -> new ViewMembersInjectorFactory(c, (SaleRewardFactoryTag) null));
        bindings.put(SaleVipFirstFragment.class, () -> new ViewMembersInjectorFactory(c, (SaleVipFirstFactoryTag) null));
        bindings.put(ServiceDetector.class, () -> new ViewMembersInjectorFactory(c, (ServiceDetectorFactoryTag) null));
        bindings.put(SettingsFragment.class, () -> new ViewMembersInjectorFactory(c, (SettingsFactoryTag) null));
        bindings.put(SplashFragment.class, () -> new ViewMembersInjectorFactory(c, (SplashFactoryTag) null));
        bindings.put(StoreFragment.class, () -> new ViewMembersInjectorFactory(c, (StoreFactoryTag) null));
        bindings.put(TutorialMainFragment.class, () -> new ViewMembersInjectorFactory(c, (TutorialMainFactoryTag) null));
        bindings.put(TutorialPage0Fragment.class, () -> new ViewMembersInjectorFactory(c, (TutorialPage0FactoryTag) null));
        bindings.put(TutorialPage1Fragment.class, () -> new ViewMembersInjectorFactory(c, (TutorialPage1FactoryTag) null));
        bindings.put(TutorialPage2Fragment.class, () -> new ViewMembersInjectorFactory(c, (TutorialPage2FactoryTag) null));
        return bindings;
    }

    /** Creates a new view model of the class asked for. An unknown class throws. */
    private ViewModel createViewModel(Class<?> modelClass) {
        // Classes are compared with ==, so a subclass of a listed view model matches no branch and
        // reaches the exception.
        if (modelClass == AdController.class) {
            return adControllerProvider.get();
        } else if (modelClass == HomeViewModel.class) {
            return new HomeViewModel(settingsHolderProvider.get(), contentRepositoryProvider.get(),
                    usageCounterProvider.get(), repositoryHolderProvider.get(), analyticsProvider.get(),
                    servicePreferencesProvider.get(), idCodesProvider.get());
        } else if (modelClass == SettingsViewModel.class) {
            return new SettingsViewModel(repositoryHolderProvider.get(), settingsHolderProvider.get(),
                    servicePreferencesProvider.get(), usageCounterProvider.get(), themePreferencesProvider.get());
        } else if (modelClass == StoreViewModel.class) {
            return new StoreViewModel(repositoryHolderProvider.get(), adManagerProvider.get());
        } else if (modelClass == SharedViewModel.class) {
            return new SharedViewModel();
        } else if (modelClass == MainViewModel.class) {
            // The AudioManager is fetched from the system each time a MainViewModel is made,
            // rather than provided.
            return new MainViewModel((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        } else if (modelClass == SettingsSource.class) {
            return new SettingsSource(contentRepositoryProvider.get());
        } else if (modelClass == RatingViewModel.class) {
            return new RatingViewModel();
        } else if (modelClass == PrivacyPolicyViewModel.class) {
            // This view model receives its own new AdController, not one that an activity got from
            // this factory.
            return new PrivacyPolicyViewModel(adControllerProvider.get(), analyticsProvider.get());
        }
        // Any class without a branch here throws at the first screen that requests it.
        throw new IllegalArgumentException("Unknown view model class " + modelClass.getName());
    }

    /** The view-model factory of the screens: every view model the app asks for, by class. */
    public static ViewModelProvider.Factory createFactory(final AppComponent component) {
        // ViewModelProvider keeps each created model in its ViewModelStore, so create runs once
        // per store and class.
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Each branch returns an instance of exactly the requested class, which is what
                // makes this unchecked cast hold.
                return (T) component.createViewModel(modelClass);
            }
        };
    }
}
