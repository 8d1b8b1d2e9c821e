package com.zaltelor.salvatore.di

import androidx.annotation.Keep
import app.coroutine.naming.ScopeDefinition
import app.paywall2.PaywallViewModel
import org.koin.dsl.module

@Keep
val purchaseModule = module {
    // factory builds a new PaywallViewModel on every injection; they all share coreModule's one
    // PurchaseManager.
    factory { ScopeDefinition(26)(this, it) as PaywallViewModel }
}
