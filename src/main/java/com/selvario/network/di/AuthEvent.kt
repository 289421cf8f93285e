package com.selvario.network.di

/** What AuthManager tells the app's root about the session. */
sealed class AuthEvent {
    /** The backend refused the session and the refresh token could not renew it. */
    object Unauthorized : AuthEvent()
}
