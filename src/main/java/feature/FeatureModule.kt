package feature

import app.ads.AdHolder
import app.coroutine.naming.ScopeDefinition
import org.koin.dsl.module

/** The screens' feature classes: the interstitial ads. */
val featureModule = module {
    // One holder, so an ad loaded for one screen shows on the next.
    single { ScopeDefinition(10)(this, it) as AdHolder }
}
