package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navigation
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.Description
import com.selvario.home.Home
import com.selvario.home.HomeGraph
import com.selvario.home.NewCategoryFirst
import com.selvario.home.NewCategorySecond
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Policies
import com.selvario.home.SelectPayment
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

/**
 * Registers the home destinations as one nested graph keyed by HomeGraph, so the whole group can
 * be popped as a unit; navController is handed down so destinations can navigate onward.
 */
fun NavGraphBuilder.homeGraph(
    navController: NavController,
) {
    navigation<HomeGraph>( // Nested navigation graph
        startDestination = Home, // Starting point
        builder = { homeGraphBuilder(navController, this) },
    )
}


// Removes the whole home graph, itself included, from the back stack.
private fun homeGraphNavOptions(navOptionsBuilder: NavOptionsBuilder) =
    navOptionsBuilder.popUpTo(HomeGraph) { inclusive = true }

/**
 * Every navigateTo helper below goes through here, so changing defaultNavigateOptions changes all
 * home transitions at once. The route's type must be a destination in the current graph, or
 * navigate throws IllegalArgumentException.
 */
fun <T : Any> NavController.defaultNavigate(
    route: T,
) = navigate(route) { defaultNavigateOptions(this) }


private fun navigateToNewCategoryFirst(
    navController: NavController,
    pageTitle: String,
    subCoursesJson: String,
) = navController.defaultNavigate(NewCategoryFirst(pageTitle, subCoursesJson))

/**
 * All three arguments are Strings, so their order must follow NewCategorySecond's constructor.
 */
private fun navigateToNewCategorySecond(
    navController: NavController,
    courseId : String,
    subCourseId: String,
    title : String
) = navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, title))


private fun navigateToVideo(
    navController: NavController,
    id : String,
    videoUrl: String,
) = navController.defaultNavigate(Video(id, videoUrl))

private fun navigateToPdf(
    navController: NavController,
    pdfName : String,
    pdf : String
) = navController.defaultNavigate(PDF(pdfName, pdf))

private fun navigateToNotice(
    navController: NavController,
    title : String,
    image : String
) = navController.defaultNavigate(Notice(title, image))

private fun navigateToNoticeList(
    navController: NavController,
    title : String
) = navController.defaultNavigate(NoticeList(title))


private fun navigateToPolicies(
    navController: NavController,
    postId : Int
) = navController.defaultNavigate(Policies(postId))

private fun navigateToCategoryWiseLaws(
    navController: NavController,
    id : String,
    title: String
) = navController.defaultNavigate(CategoryWiseLaws(id, title))


/**
 * Six of the seven arguments are Strings passed by position, so swapping two, such as discPrice
 * and origPrice, still compiles; keep the order matching SelectPayment's constructor.
 */
private fun navigateToSelectPayment(
    navController: NavController,
    courseId : String,
    courseName : String ,
    period : String ,
    discPrice : String ,
    origPrice : String,
    description: String,
    isOnline: Boolean
) = navController.defaultNavigate(SelectPayment(courseId, courseName , period , discPrice, origPrice, description, isOnline))



private fun navigateToTestList(
    navController: NavController,
    courseId : String,
    courseName: String
) = navController.defaultNavigate(TestList(courseId, courseName))

private fun navigateToTestInstruction(
    navController: NavController,
    instruction: String
) = navController.defaultNavigate(TestInstruction(instruction))


/**
 * All six arguments are Strings passed by position, so a reordering still compiles; keep the order
 * matching ZOOMLive's constructor.
 */
private fun navigateToZoomLive(
    navController: NavController,
    liveId : String,
    courseId : String,
    sdkJWT : String,
    sessionId : String,
    sessionPwd : String,
    sessionName: String
) = navController.defaultNavigate(ZOOMLive( liveId , courseId, sdkJWT, sessionId, sessionPwd, sessionName))


private fun navigateToDescription(
    navController: NavController,
    description : String,
) = navController.defaultNavigate(Description(description))
