/*
 * Declares empty, final, package-private classes that matter only as types. A parameter of one of
 * these types lets a call pick a constructor overload at compile time. The private constructors
 * mean no instance can ever exist, so null is the only value such an argument can carry, and
 * nothing can be read from it. Because the classes are package-private, only code in app.inject
 * can name them.
 */
package app.inject;

/*
 * Marker types: each is only a constructor-overload selector of ViewMembersInjector or
 * ViewMembersInjectorFactory, always passed as a null argument.
 */

final class StoreInjectorTag { private StoreInjectorTag() { } }

/**
 * The injector tags come first, each a distinct type. A null cast to one of them can never select
 * an overload declared for another tag.
 */
final class TutorialPage1InjectorTag { private TutorialPage1InjectorTag() { } }

final class TutorialPage2InjectorTag { private TutorialPage2InjectorTag() { } }

final class SaleRewardInjectorTag { private SaleRewardInjectorTag() { } }

final class SaleVipFirstInjectorTag { private SaleVipFirstInjectorTag() { } }

final class PrivacyPolicyInjectorTag { private PrivacyPolicyInjectorTag() { } }

final class SettingsInjectorTag { private SettingsInjectorTag() { } }

final class ServiceActionReceiverInjectorTag { private ServiceActionReceiverInjectorTag() { } }

final class TutorialMainInjectorTag { private TutorialMainInjectorTag() { } }

final class SplashInjectorTag { private SplashInjectorTag() { } }

final class ServiceDetectorInjectorTag { private ServiceDetectorInjectorTag() { } }

final class TutorialPage0InjectorTag { private TutorialPage0InjectorTag() { } }

final class MainActivityInjectorTag { private MainActivityInjectorTag() { } }

final class InfoPsmInjectorTag { private InfoPsmInjectorTag() { } }

/**
 * The factory tags follow. A screen's injector tag and its factory tag are separate types, so the
 * two overload families cannot be mixed up, even for the same screen.
 */
final class PrivacyPolicyFactoryTag { private PrivacyPolicyFactoryTag() { } }

final class TutorialPage2FactoryTag { private TutorialPage2FactoryTag() { } }

final class SettingsFactoryTag { private SettingsFactoryTag() { } }

final class ServiceActionReceiverFactoryTag { private ServiceActionReceiverFactoryTag() { } }

final class InfoPsmFactoryTag { private InfoPsmFactoryTag() { } }

final class StoreFactoryTag { private StoreFactoryTag() { } }

final class TutorialMainFactoryTag { private TutorialMainFactoryTag() { } }

final class SaleVipFirstFactoryTag { private SaleVipFirstFactoryTag() { } }

final class ServiceDetectorFactoryTag { private ServiceDetectorFactoryTag() { } }

final class TutorialPage1FactoryTag { private TutorialPage1FactoryTag() { } }

final class SaleRewardFactoryTag { private SaleRewardFactoryTag() { } }

final class MainActivityFactoryTag { private MainActivityFactoryTag() { } }

final class SplashFactoryTag { private SplashFactoryTag() { } }

final class TutorialPage0FactoryTag { private TutorialPage0FactoryTag() { } }

/**
 * Game has a factory tag but no injector tag, unlike every other screen named in this file.
 */
final class GameFactoryTag { private GameFactoryTag() { } }
