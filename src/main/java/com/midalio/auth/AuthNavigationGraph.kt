/*
 * Registers the sign-in flow as a nested navigation graph that starts at Login, and connects each
 * screen's callbacks to one shared NavController. Moves within the flow go through
 * defaultNavigate, which avoids stacking a second copy of the same destination on top. Login, OTP
 * and Register can each leave for HomeGraph, and those exits remove the whole auth graph from the
 * back stack. CreatePasswordScreen's exit instead restarts the flow at Login.
 */
package com.midalio.auth

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import androidx.navigation.compose.composable
import com.midalio.auth.createpassword.CreatePasswordScreen
import com.midalio.auth.login.LoginScreen
import com.midalio.auth.otp.OTPScreen
import com.midalio.auth.register.RegisterScreen
import com.selvario.auth.AuthGraph
import com.selvario.auth.ChangePassword
import com.selvario.auth.Login
import com.selvario.auth.OTPVerify
import com.selvario.auth.Register
import com.selvario.home.HomeGraph

/**
 * The navigation graph for the authentication flow.
 * Utilizes Type Safe Navigation.
 */
fun NavGraphBuilder.authGraph(navController: NavController) {
    navigation<AuthGraph>(
        startDestination = Login,
    ) {
        composable<Login> {
            LoginScreen(
                goOTPScreen = { phoneNumber, isFromResetPassword ->
                    navController.defaultNavigate(
                        OTPVerify(phoneNumber = phoneNumber, isFromResetPassword = isFromResetPassword)
                    )
                },
                goHomeScreen = {
                    navController.navigate(HomeGraph) {
                        // Popping AuthGraph inclusively clears every auth destination, so pressing
                        // back on home leaves rather than returning to login.
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                }
            )
        }

        // This step has four exits: registration, home, password creation or back, and the screen
        // chooses which callback to call.
        composable<OTPVerify> {
            OTPScreen(
                goRegisterScreen = { phone, otp ->
                    navController.defaultNavigate(Register(phone, otp))
                },
                goHomeScreen = {
                    navController.navigate(HomeGraph) {
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
                goCreatePasswordScreen = { dial, phone, otp ->
                    navController.defaultNavigate(
                        ChangePassword(dial, phone, otp)
                    )
                },
                goSystemBack = {
                    navController.popBackStack()
                }
            )
        }

        composable<ChangePassword> {
            CreatePasswordScreen(
                goSystemBack = {
                    navController.popBackStack()
                },
                goAuthGraph = {
                    navController.navigate(AuthGraph) {
                        // Popping AuthGraph inclusively and then navigating to it rebuilds the
                        // flow at its Login start, dropping the OTP and password screens.
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                }
            )
        }

        composable<Register> {
            RegisterScreen(
                goHomeScreen = {
                    navController.navigate(HomeGraph) {
                        popUpTo(AuthGraph) { inclusive = true }
                    }
                },
                goSystemBack = {
                    navController.navigateUp()
                }
            )
        }
    }
}

/**
 * Custom navigate function for Navigation Component to prevent multiple backstack.
 */
fun <T : Any> NavController.defaultNavigate(route: T) {
    navigate(route) {
        // If this route is already on top of the stack, no duplicate is pushed, so repeated taps
        // add nothing.
        launchSingleTop = true
        // Restores any state saved earlier for this destination.
        restoreState = true
    }
}
