/*
 * Supplies a dependency from koinScope, with the type fixed by caseIndex when the object is built.
 * Each invoke turns a Java class into a KClass and asks the scope for that type; nothing is cached
 * here, so every call goes to the scope again. Callers depend on the index-to-type mapping, so
 * changing a branch changes what every holder of that index receives.
 */
package app.dashboard

import app.analytics.AnalyticsTracker
import app.config.FirebaseConfigStore
import app.di.KoinScope
import app.location.LocationInteractor
import app.purchase.PurchaseManager
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/** Resolves from [koinScope] the dependency whose type is selected by [caseIndex]. */
class ServiceLocatorProvider(@JvmField val koinScope: KoinScope, @JvmField val caseIndex: Int) :
    Function0<Any?> {
    /**
     * Mapping by index: 1 and 3 give PurchaseManager, 2 gives AnalyticsTracker, 6 gives
     * LocationInteractor, and 0, 4, 5, 7, 8 and every other value, negatives included, give
     * FirebaseConfigStore.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val clazz: Class<*> = FirebaseConfigStore::class.java
                // Reflection.getOrCreateKotlinClass converts the Java class into the KClass that
                // the scope's get takes; only this type changes between branches, and the two
                // leading arguments stay null.
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            1 -> {
                val clazz: Class<*> = PurchaseManager::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            2 -> {
                val clazz: Class<*> = AnalyticsTracker::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            3 -> {
                val clazz: Class<*> = PurchaseManager::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            4 -> {
                val clazz: Class<*> = FirebaseConfigStore::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            5 -> {
                val clazz: Class<*> = FirebaseConfigStore::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            6 -> {
                val clazz: Class<*> = LocationInteractor::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            7 -> {
                val clazz: Class<*> = FirebaseConfigStore::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            8 -> {
                val clazz: Class<*> = FirebaseConfigStore::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }

            else -> {
                // An index with no branch of its own falls back to FirebaseConfigStore instead of
                // failing.
                val clazz: Class<*> = FirebaseConfigStore::class.java
                val beanType: KClass<*> = Reflection.getOrCreateKotlinClass(clazz)
                return koinScope.get(null, null, beanType)
            }
        }
    }
}
