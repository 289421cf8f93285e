/*
 * Checks how StatusViewModel.initializeApp routes at start-up for stored tokens, a down server and
 * refused sessions, and checks the connection banner in the composed App. Each case seeds the
 * store or the stub server's session maps, calls check() and polls status or AuthManager.authEvent
 * with until.
 */
package jobs

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.v2.runDesktopComposeUiTest
import com.midalio.App
import com.selvario.network.di.AuthEvent
import com.selvario.network.di.AuthManager
import com.selvario.status.StatusResponseEvent
import com.selvario.status.StatusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.setMain
import kotlin.test.Test
import kotlin.test.assertNotEquals
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** Start: the status check routes to home, login or no-internet; the app's connection banner; a refused session ends in login, and the next login stays. */
class StartTest : JobTest() {
    /**
     * Each call resolves a view model and starts its check at once, so every call is a separate
     * app start.
     */
    private fun check(): StatusViewModel = get<StatusViewModel>().also { it.initializeApp() }

    @Test
    fun `valid session goes home and keeps the student id the server names`() {
        // Only the token is stored, not studentId, so the u1 read below must come from the
        // server's answer.
        runBlocking { store.saveData("token", "test-token-u1") }
        val vm = check()
        until { vm.status.value == StatusResponseEvent.OnGoHomeScreen }
        assertEquals("u1", store.getDataSync("studentId"))
    }

    @Test
    fun `no session sends the app to login`() {
        val vm = check()
        until { AuthManager.authEvent.value == AuthEvent.Unauthorized }
        // Without a session the status stays null; the route to login shows only as the auth
        // event.
        assertNull(vm.status.value)
    }

    @Test
    fun `server down shows no-internet, unless a signed-in user has a stored status`() {
        Stand.serverUp = false
        val down = check()
        until { down.status.value == StatusResponseEvent.NoInternetConnectionScreen }

        Stand.serverUp = true
        // The online start runs first, so the offline start below finds a signed-in user whose
        // earlier check succeeded.
        signedIn()
        val online = check()
        until { online.status.value == StatusResponseEvent.OnGoHomeScreen }
        Stand.serverUp = false
        val offline = check()
        until { offline.status.value == StatusResponseEvent.OnGoHomeScreen }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the connection banner follows the server`() {
        // Main becomes Unconfined for the Compose test, and stopApp resets it afterwards.
        Dispatchers.setMain(Dispatchers.Unconfined)
        runDesktopComposeUiTest(width = 800, height = 600) {
            setContent { App() }
            Stand.serverUp = false
            shows("No Internet Connection")
            Stand.serverUp = true
            shows("Connected")
        }
    }

    @Test
    fun `a token the server refuses is renewed with the refresh token`() {
        runBlocking {
            store.saveData("token", "expired")
            store.saveData("refreshToken", "test-refresh-u1")
        }
        val vm = check()
        until { vm.status.value == StatusResponseEvent.OnGoHomeScreen }
        // A new token must have replaced the refused one, and no Unauthorized event may be raised.
        assertNotEquals("expired", store.getDataSync("token"))
        assertNull(AuthManager.authEvent.value)
    }

    @Test
    fun `a refused token with a refused refresh ends the session`() {
        runBlocking {
            store.saveData("token", "expired")
            store.saveData("refreshToken", "unknown")
        }
        val vm = check()
        until { AuthManager.authEvent.value == AuthEvent.Unauthorized }
        assertNull(vm.status.value)
    }

    @Test
    fun `a login after the session ended stays signed in`() {
        fun home() = check().let { vm -> until { vm.status.value == StatusResponseEvent.OnGoHomeScreen } }
        logIn("9800000003", "password123")
        home()
        // Removing the current token and refresh token from the stub server's maps makes both
        // refused, so the next start ends the session.
        stubs.server.sessions.remove(store.getDataSync("token"))
        stubs.server.refreshTokens.remove(store.getDataSync("refreshToken"))
        check()
        until { AuthManager.authEvent.value == AuthEvent.Unauthorized }
        // Clears the Unauthorized event, so the final assertion reflects only what happens after
        // the second login.
        runBlocking { AuthManager.reset() }
        logIn("9800000003", "password123")
        home()
        // A second start checks that the new session still holds, not only the first start after
        // login.
        home()
        assertNull(AuthManager.authEvent.value)
    }
}
