package com.zaltelor.salvatore.di

import androidx.annotation.Keep
import app.billing.PurchaseViewModel
import org.koin.dsl.module

@Keep
val purchaseModule = module {
    // factory builds a new PurchaseViewModel on every injection. Nothing is shared between
    // callers.
    factory<PurchaseViewModel> { PurchaseViewModel() }
}
