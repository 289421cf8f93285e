package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.description.DescriptionScreen
import com.midalio.home.lawscategory.CategoryWiseLawsScreen
import com.midalio.home.profile.ProfileScreen
import com.selvario.auth.AuthGraph
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.HomeGraph
import com.selvario.home.NewCategoryPdf
import com.selvario.home.NewCategorySecond
import com.selvario.home.PDF
import com.selvario.home.Policies
import com.selvario.home.Profile
import com.selvario.home.SelectPayment
import com.selvario.home.TransactionList
import com.selvario.home.Video

fun NavGraphBuilder.homeGraph(
    navController: NavController
) {

    composable<Description> {
        DescriptionScreen(
            isPurchased = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("paymentResult"),
            onSelectPaymentMethodClicked = { idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult ->
                paymentLambda(
                    navController, idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult
                )
            },
            onViewPdfClicked = { courseId, subCourseId, subCourseName ->
                categorySecondLambda(navController, courseId, subCourseId, subCourseName)
            },
            onPopBackClicked = { navController.navigateUp() }
        )
    }
}

@Composable
fun categoryWiseLawsScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    CategoryWiseLawsScreen(
        goPDFScreen = { pdfName, pdfUrl ->
            categoryPdfLambda(navController, pdfName, pdfUrl)
        },
        goSystemBack = { navController.navigateUp() }
    )
}

@Composable
fun profileScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    ProfileScreen(
        goAuthGraph = {
            navController.navigate(AuthGraph) {
                // Inclusive pop clears the whole home graph, so Back from the auth flow cannot
                // return to the profile.
                popUpTo(HomeGraph) { inclusive = true }
            }
        },
        goPoliciesScreen = { navController.defaultNavigate(Policies(it)) },
        goDesktopLoginScreen = { navController.defaultNavigate(DesktopLogin) },
        goTransactionListScreen = { navController.defaultNavigate(TransactionList) },
        goSystemBack = { navController.navigateUp() }
    )
}

/**
 * The subcourse name travels with the IDs so the next screen has it without looking it up.
 */
private fun categorySecondLambda(navController: NavController, courseId: String, subCourseId: String, subCourseName: String) {
    navController.defaultNavigate(
        NewCategorySecond(
            courseId = courseId, subCourseId = subCourseId, subCourseName = subCourseName
        )
    )
}

private fun paymentLambda(
    navController: NavController,
    idBuy: String,
    product: String,
    tempPrice: String,
    validity: String,
    period: String,
    description: String,
    shouldReturnToActivityResult: Boolean
) {
    // Maps Description's values onto payment fields: idBuy becomes productId, period becomes
    // productMonths and description becomes package_name.
    navController.defaultNavigate(
        SelectPayment(
            productId = idBuy,
            productName = product,
            productPrice = tempPrice,
            productValidity = validity,
            productMonths = period,
            package_name = description,
            shouldReturnToActivityResult = shouldReturnToActivityResult
        )
    )
}

// Opens the video and removes the current destination from the back stack.
private fun videoLambda(navController: NavController, id: String, video: String) {
    navController.navigate(
        Video(
            id = id, video = video
        )
    ) {
        // When there is no current route, return@navigate only ends this options block, so the
        // video still opens and nothing is popped.
        popUpTo(navController.currentBackStackEntry?.destination?.route ?: return@navigate) {
            inclusive = true
        }
    }
}

private fun pdfLambda(navController: NavController, pdfName: String, pdfUrl: String) {
    navController.defaultNavigate(
        PDF(
            pdfName = pdfName, pdfUrl = pdfUrl
        )
    )
}

private fun descriptionLambda(navController: NavController, packageId: String) {
    navController.defaultNavigate(
        Description(
            packageId = packageId
        )
    )
}

private fun categoryPdfLambda(navController: NavController, pdfName: String, pdfUrl: String) {
    // Arguments are positional with the URL first, the reverse of this function's parameter order;
    // swapping them would mix up name and URL.
    navController.defaultNavigate(NewCategoryPdf(pdfUrl, pdfName))
}
