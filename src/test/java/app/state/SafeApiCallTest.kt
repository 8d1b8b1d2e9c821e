package app.state

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

// On Robolectric: the client's coroutines and OkHttp look for Android classes, which only the sandbox
// has. A plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeApiCallTest {
    @Test
    fun outcomesBecomeResultStates() = runBlocking {
        assertEquals(3, (safeApiCall { 3 } as SuccessState).data)
        val failure = safeApiCall<Int> { throw IOException("unreachable") }
        assertTrue(failure is FailureState)
        val exception = StatusException((failure as FailureState).error, failure.error.message)
        assertEquals(-1, exception.code)
        assertEquals("unreachable", exception.message)
        assertTrue(safeApiCall<Int> { throw NoContentException() } is NoOpState)
    }
}
