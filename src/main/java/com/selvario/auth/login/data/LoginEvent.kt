/*
 * Login screen actions as a sealed hierarchy: field edits, a login request and a show-password
 * reset.
 */
package com.selvario.auth.login.data

sealed class LoginEvent {
    data class UpdatePhoneNumber(val phoneNumber: String) : LoginEvent()
    data class UpdatePassword(val password: String) : LoginEvent()
    data object HitLogin : LoginEvent()
    data object ResetShowPassword : LoginEvent()
}
