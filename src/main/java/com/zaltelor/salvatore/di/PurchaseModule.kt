package com.zaltelor.salvatore.di

import androidx.annotation.Keep
import app.purchase.PurchaseManager
import org.koin.dsl.module

@Keep
val purchaseModule = module {
    // factory builds a new PurchaseManager on every injection. Nothing is shared between
    // callers.
    factory<PurchaseManager> { PurchaseManager() }
}
