/*
 * Drives the auth view models through their events and checks three results: the navigation event
 * each emits, the error text in commonUiState and the session values written to store. Each flow
 * captures the next responseEvent with nextOf before it fires the action, then reads it. OTP flows
 * go through otpScreen, which takes the code from Stand.otpFor while the OTPViewModel is being
 * created.
 */
package jobs

import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.auth.otp.action.login.data.OTPLoginEvent
import com.selvario.auth.otp.action.login.viewmodel.LoginViewModel
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.auth.signup.data.SignUpEvent
import com.selvario.auth.signup.viewmodel.SignUpViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** Phone check, password login, OTP sign-up, OTP login, forgot password. */
class AuthTest : JobTest() {
    /** The OTP screen for [phone]: sending happens on creation; returns the code the stand-in printed. */
    private fun otpScreen(phone: String, reset: Boolean = false): Pair<LoginViewModel, String> {
        // One route handle serves both view models, so the login screen gets the phone and the
        // reset flag that the OTP screen was built with.
        val handle = route("phoneNumber" to phone, "isFromResetPassword" to reset)
        val code = Stand.otpFor(phone) { get<OTPViewModel>(handle) }
        return get<LoginViewModel>(handle) to code
    }

    private fun LoginViewModel.submit(otp: String): CommonNavigationEvent {
        onEvent(OTPLoginEvent.UpdateOTP(otp))
        // nextOf is taken before HitLogin, so the event that this login emits is the one returned.
        val next = nextOf(responseEvent)
        onEvent(OTPLoginEvent.HitLogin)
        return next.get()
    }

    @Test
    fun `registered number logs in with its password only`() {
        val vm = passwordScreen("9800000003", "wrong-password")
        vm.onEvent(LoginEvent.HitLogin)
        // A wrong password yields this error and writes no token.
        assertEquals("Incorrect password", until { vm.commonUiState.value.error })
        assertNull(store.getDataSync("token"))

        vm.onEvent(LoginEvent.UpdatePassword("password123"))
        val next = nextOf(vm.responseEvent)
        vm.onEvent(LoginEvent.HitLogin)
        assertEquals(CommonNavigationEvent.NavigateUpDirect, next.get())
        assertEquals("u1", store.getDataSync("studentId"))
        assertEquals("true", store.getDataSync("isLogin"))
        // The token is read through until rather than asserted directly, unlike studentId and
        // isLogin above.
        until { store.getDataSync("token") }
    }

    @Test
    fun `new number takes the sent code only, then registers and holds a session`() {
        val phone = "9811100001"
        val check = get<NumberCheckViewModel>()
        check.onEvent(LoginEvent.UpdatePhoneNumber(phone))
        val toOtp = nextOf(check.responseEvent)
        check.onEvent(LoginEvent.HitLogin)
        // An unregistered number moves on to the OTP screen with NavigateUp.
        assertEquals(CommonNavigationEvent.NavigateUp, toOtp.get())

        val (otp, code) = otpScreen(phone)
        // This is a code that is off by one and wrapped to six digits: "999999" becomes 0 and pads
        // to "000000", so it never equals the sent code.
        otp.onEvent(OTPLoginEvent.UpdateOTP(((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')))
        otp.onEvent(OTPLoginEvent.HitLogin)
        assertEquals("Invalid OTP", until { otp.commonUiState.value.error })
        assertEquals(CommonNavigationEvent.NavigateUp, otp.submit(code))

        // The sign-up screen opens with the phone and the code that was just verified.
        val form = get<SignUpViewModel>(route("phoneNumber" to phone, "otp" to code))
        form.onEvent(SignUpEvent.UpdateFullName("Gita Rai"))
        form.onEvent(SignUpEvent.UpdatePassword("gita12345"))
        form.onEvent(SignUpEvent.UpdateConfirmPassword("gita12346"))
        form.onEvent(SignUpEvent.HitSignUp)
        assertEquals("Password and confirm password does not match", until { form.commonUiState.value.error })
        // Without clearError the mismatch message would stay set, and the null check after the
        // successful sign-up would fail.
        form.clearError()

        form.onEvent(SignUpEvent.UpdateConfirmPassword("gita12345"))
        val done = nextOf(form.responseEvent)
        form.onEvent(SignUpEvent.HitSignUp)
        assertEquals(CommonNavigationEvent.NavigateUp, done.get())
        assertNull(form.commonUiState.value.error)
        // A new account stores its phone number and ends up holding a token.
        assertEquals(phone, store.getDataSync("phoneNumber"))
        until { store.getDataSync("token") }
    }

    @Test
    fun `registered number logs in with the sent code`() {
        val (otp, code) = otpScreen("9800000004")
        // OTP login for an existing account ends with NavigateUpDirect and sets the same session
        // keys as password login.
        assertEquals(CommonNavigationEvent.NavigateUpDirect, otp.submit(code))
        assertEquals("u2", store.getDataSync("studentId"))
        until { store.getDataSync("token") }
    }

    @Test
    fun `forgot password sets a new one that logs in`() {
        val phone = "9800000004"
        val (otp, code) = otpScreen(phone, reset = true)
        // In reset mode the verified code leads to NavigateUpThird and signs nobody in.
        assertEquals(CommonNavigationEvent.NavigateUpThird, otp.submit(code))
        assertNull(store.getDataSync("token"))

        val form = get<CreatePasswordViewModel>(route("dialCode" to "+977", "phoneNumber" to phone, "otp" to code))
        form.onEvent(SignUpEvent.UpdatePassword("short"))
        form.onEvent(SignUpEvent.HitSignUp)
        // "short" has 5 characters, under the 8 required.
        assertEquals("Password must be at least 8 characters", until { form.commonUiState.value.error })
        form.onEvent(SignUpEvent.UpdatePassword("ram-new-pass"))
        form.onEvent(SignUpEvent.UpdateConfirmPassword("ram-new-pass"))
        val done = nextOf(form.responseEvent)
        form.onEvent(SignUpEvent.HitSignUp)
        assertEquals(CommonNavigationEvent.NavigateUp, done.get())

        // The new password then logs in to the same account, u2, that OTP login reached.
        logIn(phone, "ram-new-pass")
        assertEquals("u2", store.getDataSync("studentId"))
    }
}
