package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

/** Composable lambdas made from restart-lambda classes. */
object ComposableLambdaFactory {
    /**
     * [block] as a composable lambda remembered in [composer] under [key]: recomposition of the
     * lambda's readers runs [block] again.
     */
    @Suppress("UNCHECKED_CAST")
    fun create(key: Int, block: Function2<Composer, Int, Unit>, composer: Composer): @Composable () -> Unit =
        composableLambda(composer, key, true, block) as @Composable () -> Unit
}
