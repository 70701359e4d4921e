/*
 * Builds a ViewMembersInjector for one instance after checking that the instance has the type tied
 * to this factory's kind. The kind is fixed by a constructor, either as a number or through a tag
 * overload. create maps it to the injector constructor overload that sets the same kind, so the
 * injector's branch matches the type just checked. Each create call allocates a new injector that
 * shares this factory's component.
 */
package app.inject;

import app.injection.InjectorFactoryBase;
import app.service.ServiceActionReceiver;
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

import java.util.Objects;

/**
 * Creates the {@link ViewMembersInjector} matching {@code kind}; the instance passed in must be
 * non-null and of the expected type. The extra constructor parameters only tell the overloads apart.
 */
public final class ViewMembersInjectorFactory implements InjectorFactoryBase {
    /**
     * Uses the same numbering as ViewMembersInjector.kind and is read on every create call.
     * Because it is public and mutable, a change affects only injectors created afterwards.
     */
    public int kind;
    /**
     * Handed unchanged to every injector this factory creates.
     */
    public final AppComponent component;

    /**
     * Gives kind 0.
     */
    public ViewMembersInjectorFactory(final AppComponent component) {
        this(component, 0);
    }

    /**
     * The key is used only as a check. The cast throws ClassCastException for another type, and
     * requireNonNull throws NullPointerException for null. Each call returns a new injector whose
     * kind equals this factory's kind. For example, kind 3 returns an injector built with the InfoPsmInjectorTag
     * overload, which also sets kind 3.
     */
    @Override
    public final ViewMembersInjector create(final Object key) {
        switch (kind) {
            case 0: {
                Objects.requireNonNull((ContentChooseFragment) key);
                // The one-argument injector constructor delegates with kind 0, which matches
                // ContentChooseFragment.
                return new ViewMembersInjector(component);
            }
            case 1: {
                Objects.requireNonNull((DialogRatingFragment) key);
                // The literal 0 is ignored by the (component, int) injector overload, which sets
                // kind 1 to match DialogRatingFragment.
                return new ViewMembersInjector(component, 0);
            }
            case 2: {
                Objects.requireNonNull((GameFragment) key);
                // The (Object) cast is needed because an untyped null would fit every tag overload
                // and the call would be ambiguous. Typed as Object, only the catch-all overload
                // applies, giving kind 2.
                return new ViewMembersInjector(component, (Object) null);
            }
            case 3: {
                Objects.requireNonNull((InfoPSMFragment) key);
                return new ViewMembersInjector(component, (InfoPsmInjectorTag) null);
            }
            case 4: {
                Objects.requireNonNull((MainActivity) key);
                return new ViewMembersInjector(component, (MainActivityInjectorTag) null);
            }
            case 5: {
                Objects.requireNonNull((ServiceActionReceiver) key);
                return new ViewMembersInjector(component, (ServiceActionReceiverInjectorTag) null);
            }
            case 6: {
                Objects.requireNonNull((PrivacyPolicyFragment) key);
                return new ViewMembersInjector(component, (PrivacyPolicyInjectorTag) null);
            }
            case 7: {
                Objects.requireNonNull((SaleRewardFragment) key);
                return new ViewMembersInjector(component, (SaleRewardInjectorTag) null);
            }
            case 8: {
                Objects.requireNonNull((SaleVipFirstFragment) key);
                return new ViewMembersInjector(component, (SaleVipFirstInjectorTag) null);
            }
            case 9: {
                Objects.requireNonNull((ServiceDetector) key);
                return new ViewMembersInjector(component, (ServiceDetectorInjectorTag) null);
            }
            case 10: {
                Objects.requireNonNull((SettingsFragment) key);
                return new ViewMembersInjector(component, (SettingsInjectorTag) null);
            }
            case 11: {
                Objects.requireNonNull((SplashFragment) key);
                return new ViewMembersInjector(component, (SplashInjectorTag) null);
            }
            case 12: {
                Objects.requireNonNull((StoreFragment) key);
                return new ViewMembersInjector(component, (StoreInjectorTag) null);
            }
            case 13: {
                Objects.requireNonNull((TutorialMainFragment) key);
                return new ViewMembersInjector(component, (TutorialMainInjectorTag) null);
            }
            case 14: {
                Objects.requireNonNull((TutorialPage0Fragment) key);
                return new ViewMembersInjector(component, (TutorialPage0InjectorTag) null);
            }
            case 15: {
                Objects.requireNonNull((TutorialPage1Fragment) key);
                return new ViewMembersInjector(component, (TutorialPage1InjectorTag) null);
            }
            // Covers kind 16 and any unlisted value. Such a factory accepts only
            // TutorialPage2Fragment keys and returns a kind 16 injector, which the injector's
            // default branch handles.
            default: {
                Objects.requireNonNull((TutorialPage2Fragment) key);
                return new ViewMembersInjector(component, (TutorialPage2InjectorTag) null);
            }
        }
    }

    /**
     * Stores kind without validation; every tag overload delegates here.
     */
    public ViewMembersInjectorFactory(final AppComponent component, final int kind) {
        this.kind = kind;
        this.component = component;
    }

    /**
     * Tag types map differently here than in ViewMembersInjector. This GameFactoryTag overload yields
     * kind 2, while the injector's InfoPsmInjectorTag overload yields kind 3.
     */
    public ViewMembersInjectorFactory(final AppComponent component, final GameFactoryTag marker) {
        this(component, 2);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final PrivacyPolicyFactoryTag marker) {
        this(component, 6);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final TutorialPage2FactoryTag marker) {
        // Kind 16 is served by the default branch of create.
        this(component, 16);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final SettingsFactoryTag marker) {
        this(component, 10);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final ServiceActionReceiverFactoryTag marker) {
        this(component, 5);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final InfoPsmFactoryTag marker) {
        this(component, 3);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final StoreFactoryTag marker) {
        this(component, 12);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final TutorialMainFactoryTag marker) {
        this(component, 13);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final SaleVipFirstFactoryTag marker) {
        this(component, 8);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final ServiceDetectorFactoryTag marker) {
        this(component, 9);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final TutorialPage1FactoryTag marker) {
        this(component, 15);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final SaleRewardFactoryTag marker) {
        this(component, 7);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final MainActivityFactoryTag marker) {
        this(component, 4);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final SplashFactoryTag marker) {
        this(component, 11);
    }

    public ViewMembersInjectorFactory(final AppComponent component, final TutorialPage0FactoryTag marker) {
        this(component, 14);
    }

    /**
     * Catches arguments whose static type matches no tag overload and gives kind 1. The injector's
     * Object overload gives kind 2 instead, so the two catch-alls differ.
     */
    public ViewMembersInjectorFactory(final AppComponent component, final Object marker) {
        this(component, 1);
    }
}
