/*
 * Each top-level getter lets this package use a one-instance event class by its bare name, as if
 * it were an object. Every read fetches the static instance anew, so these properties keep no
 * state of their own.
 */
package app.ads

import app.event.ExitScreenEvent as ExitScreenEventClass
import app.event.SaleVipFirstToGameScreen as SaleVipFirstToGameScreenClass
import app.event.ShowRewardedAd as ShowRewardedAdClass
import app.event.SplashToGameScreen as SplashToGameScreenClass
import app.event.SplashToPrivacyPolicyScreen as SplashToPrivacyPolicyScreenClass
import app.event.SplashToSaleVipFirstScreen as SplashToSaleVipFirstScreenClass

/*
 * The one-instance events as this package's code names them: each stands for its class's shared
 * instance (the Java classes keep it in the static field instance).
 */

internal val ExitScreenEvent: ExitScreenEventClass get() = ExitScreenEventClass.instance

/**
 * The import aliases with the Class suffix free the bare names for these properties, while each
 * property's type is still the event class itself.
 */
internal val SaleVipFirstToGameScreen: SaleVipFirstToGameScreenClass get() = SaleVipFirstToGameScreenClass.instance

internal val ShowRewardedAd: ShowRewardedAdClass get() = ShowRewardedAdClass.instance

internal val SplashToGameScreen: SplashToGameScreenClass get() = SplashToGameScreenClass.instance

internal val SplashToPrivacyPolicyScreen: SplashToPrivacyPolicyScreenClass get() = SplashToPrivacyPolicyScreenClass.instance

internal val SplashToSaleVipFirstScreen: SplashToSaleVipFirstScreenClass get() = SplashToSaleVipFirstScreenClass.instance
