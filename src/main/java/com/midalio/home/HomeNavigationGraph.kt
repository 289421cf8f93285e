/*
 * Builds the nested HomeGraph navigation graph for Jetpack Compose Navigation: homeGraph registers
 * it with Home as the start destination, and homeGraphBuilder registers one composable destination
 * per type-safe route class. Screens never receive the NavController; they get plain callback
 * lambdas that turn the screen's values into a route object. That route goes to defaultNavigate,
 * which applies launchSingleTop and restoreState, or to navigate with a popUpTo rule where the
 * back stack must be trimmed. The single NavController passed to homeGraph is captured by all
 * these callbacks, so every navigation goes through it. The payment destination writes
 * "paymentResult" into the previous entry's SavedStateHandle, and Description reads that key from
 * its own entry.
 */
package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.midalio.home.categories.first.CategoryFirstScreen
import com.midalio.home.categories.first.NewCategoryFirstScreen
import com.midalio.home.categories.fourth.CategoryFourthScreen
import com.midalio.home.categories.newsecond.NewCategorySecondScreen
import com.midalio.home.categories.newsecond.ResourcesScreen
import com.midalio.home.categories.second.CategorySecondScreen
import com.midalio.home.categories.third.CategoryThirdScreen
import com.midalio.home.description.DescriptionScreen
import com.midalio.home.desktoplogin.DesktopLoginScreen
import com.midalio.home.fullphoto.FullPhotoScreen
import com.midalio.home.lawscategory.CategoryWiseLawsScreen
import com.midalio.home.notice.NoticeScreen
import com.midalio.home.noticelist.NoticeListScreen
import com.midalio.home.payment.SelectPaymentScreen
import com.midalio.home.pdf.PDFScreen
import com.midalio.home.policies.PoliciesScreen
import com.midalio.home.profile.ProfileScreen
import com.midalio.home.score.TestScoreScreen
import com.midalio.home.solution.SolutionScreen
import com.midalio.home.solutionlist.SolutionListScreen
import com.midalio.home.test.ChapterTestScreen
import com.midalio.home.test.LiveTestScreen
import com.midalio.home.test.SubjectiveTestScreen
import com.midalio.home.test.TestInstructionScreen
import com.midalio.home.test.explanation.ExplanationScreen
import com.midalio.home.testlist.TestListScreen
import com.midalio.home.transaction.TransactionListScreen
import com.midalio.home.video.NewVideoScreen
import com.midalio.home.zoom.ZoomLiveScreen
import com.selvario.auth.AuthGraph
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryFourth
import com.selvario.home.CategorySecond
import com.selvario.home.CategoryThird
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.ChapterTest
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Home
import com.selvario.home.HomeGraph
import com.selvario.home.LiveChapterTest
import com.selvario.home.NewCategoryFirst
import com.selvario.home.NewCategorySecond
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Policies
import com.selvario.home.Profile
import com.selvario.home.ResourcesRoute
import com.selvario.home.SelectPayment
import com.selvario.home.Solution
import com.selvario.home.SolutionList
import com.selvario.home.SubjectiveTest
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.TestScore
import com.selvario.home.TransactionList
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

/**
 * The navController passed in is the one every callback in this graph navigates with, so it must
 * be the controller that hosts this graph.
 */
fun NavGraphBuilder.homeGraph(
    navController: NavController,
) {
    // The builder lambda runs when the graph is built, so every home destination sits under
    // HomeGraph; popping HomeGraph inclusively, as homeGraphNavOptions and the profile logout do,
    // removes all of them at once.
    navigation<HomeGraph>( // Nested navigation graph
        startDestination = Home, // Starting point
        builder = { homeGraphBuilder(navController) },
    )
}


// Removes the whole home graph, itself included, from the back stack.
private fun homeGraphNavOptions(navOptionsBuilder: NavOptionsBuilder) =
    navOptionsBuilder.popUpTo(HomeGraph) { inclusive = true }

/**
 * Applies the shared options from defaultNavigateOptions. The route must be an instance of a route
 * class registered as a destination in this controller's graph, otherwise navigate throws
 * IllegalArgumentException.
 */
fun <T : Any> NavController.defaultNavigate(
    route: T,
) = navigate(route) { defaultNavigateOptions(this) }


/**
 * Builds NewCategoryFirst by position: pageTitle first, then the sub-course JSON string exactly as
 * the caller gives it.
 */
private fun navigateToNewCategoryFirst(
    navController: NavController,
    pageTitle: String,
    subCoursesJson: String,
) = navController.defaultNavigate(NewCategoryFirst(pageTitle, subCoursesJson))

/**
 * The third argument becomes NewCategorySecond's pageTitle, the same slot that
 * categorySecondLambda fills by name with the sub-course name.
 */
private fun navigateToNewCategorySecond(
    navController: NavController,
    courseId : String,
    subCourseId: String,
    title : String
) = navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, title))


/**
 * The second argument fills Video's videoDetails, as videoLambda shows by name; unlike
 * videoLambda, this keeps the current entry on the back stack.
 */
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

/**
 * Notice takes the title first and the image String second.
 */
private fun navigateToNotice(
    navController: NavController,
    title : String,
    image : String
) = navController.defaultNavigate(Notice(title, image))

private fun navigateToNoticeList(
    navController: NavController,
    title : String
) = navController.defaultNavigate(NoticeList(title))


/**
 * This is the only route here that takes an Int; it comes from HomeScreen's onPoliciesClick and
 * from the profile screen.
 */
private fun navigateToPolicies(
    navController: NavController,
    postId : Int
) = navController.defaultNavigate(Policies(postId))

/**
 * CategoryWiseLaws gets the law category id and title, in that order, by position.
 */
private fun navigateToCategoryWiseLaws(
    navController: NavController,
    id : String,
    title: String
) = navController.defaultNavigate(CategoryWiseLaws(id, title))


/**
 * Six of the seven arguments are Strings passed by position, so swapping two still compiles;
 * keep the order matching SelectPayment's constructor.
 */
private fun navigateToSelectPayment(
    navController: NavController,
    idBuy : String,
    product : String ,
    tempPrice : String ,
    validity : String ,
    period : String,
    description: String,
    shouldReturnToActivityResult: Boolean
) = navController.defaultNavigate(SelectPayment(idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult))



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
 * All six values are Strings passed by position into ZOOMLive, so their order must match that
 * class's constructor: liveId, courseId, sdkJWT, sessionId, sessionPwd, sessionName.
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


/**
 * Description's only argument is the package id, which descriptionLambda names packageId.
 */
private fun navigateToDescription(
    navController: NavController,
    description : String,
) = navController.defaultNavigate(Description(description))

// Registers a destination for each home screen.
private fun NavGraphBuilder.homeGraphBuilder(navController: NavController) {
    // This is the start destination; its content is built by homeGraphContent, which remembers
    // each callback.
    composable<Home> { backStackEntry ->
        homeGraphContent(navController, this, backStackEntry)
    }
    // The callbacks here are inline lambdas that navigate directly; back uses navigateUp, which
    // pops this entry.
    composable<CategoryFirst> {
        CategoryFirstScreen(
            goSecondScreen = { courseId, subCourseId, subCourseName ->
                navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, subCourseName))
            },
            goPDFScreen = { pdfName, pdfUrl -> navController.defaultNavigate(PDF(pdfName, pdfUrl)) },
            goTestInstructionScreen = { navController.defaultNavigate(TestInstruction(it)) },
            goDescriptionScreen = { packageId -> navController.defaultNavigate(Description(packageId)) },
            goVideoScreen = { id, video -> navController.defaultNavigate(Video(id, video)) },
            goSystemBack = {
                navController.navigateUp()
            }
        )
    }

    // Offers the same targets as CategoryFirst, plus ResourcesRoute, which takes the course id,
    // sub-course id and title that the screen hands back.
    composable<NewCategorySecond> {
        NewCategorySecondScreen(
            goPDFScreen = { pdfName, pdfUrl -> navController.defaultNavigate(PDF(pdfName, pdfUrl)) },
            goTestInstructionScreen = { navController.defaultNavigate(TestInstruction(it)) },
            goDescriptionScreen = { packageId -> navController.defaultNavigate(Description(packageId)) },
            goVideoScreen = { id, video -> navController.defaultNavigate(Video(id, video)) },
            goResourcesScreen = { courseId, subCourseId, title ->
                navController.defaultNavigate(
                    ResourcesRoute(
                        courseId,
                        subCourseId,
                        title
                    )
                )
            },
            goSystemBack = {
                navController.navigateUp()
            }
        )
    }
    // These destinations delegate to Composable functions that also receive the
    // AnimatedContentScope and the back-stack entry.
    composable<ResourcesRoute> { backStackEntry ->
        ResourcesDestination(navController, this, backStackEntry)
    }
    composable<NewCategoryFirst> { backStackEntry ->
        NewCategoryFirstDestination(navController, this, backStackEntry)
    }
    composable<CategorySecond> { backStackEntry ->
        CategorySecondDestination(navController, this, backStackEntry)
    }
    composable<CategoryThird> { backStackEntry ->
        categoryThirdDestination(navController, backStackEntry)
    }
    composable<CategoryFourth> { backStackEntry ->
        categoryFourthDestination(navController, backStackEntry)
    }
    composable<PDF> { backStackEntry ->
        pdfDestination(navController, backStackEntry)
    }
    composable<Policies> { backStackEntry ->
        policiesDestination(navController, backStackEntry)
    }
    composable<CategoryWiseLaws> {
        CategoryWiseLawsScreen(
            goPDFScreen = { pdfName, pdfUrl ->
                categoryPdfLambda(navController, pdfName, pdfUrl)
            },
            goSystemBack = { navController.navigateUp() }
        )
    }
    composable<Profile> {
        ProfileScreen(
            goAuthGraph = {
                navController.navigate(AuthGraph) {
                    // An inclusive popUpTo(HomeGraph) removes every home destination, this profile
                    // entry included, so Back from the auth graph cannot return here.
                    popUpTo(HomeGraph) { inclusive = true }
                }
            },
            goPoliciesScreen = { navController.defaultNavigate(Policies(it)) },
            goDesktopLoginScreen = { navController.defaultNavigate(DesktopLogin) },
            goTransactionListScreen = { navController.defaultNavigate(TransactionList) },
            goSystemBack = { navController.navigateUp() }
        )
    }
    composable<Description> {
        DescriptionScreen(
            isPurchased = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("paymentResult"),
            onBuyClicked = { idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult ->
                paymentLambda(
                    navController, idBuy, product, tempPrice, validity, period, description, shouldReturnToActivityResult
                )
            },
            goSecondScreen = { courseId, subCourseId, subCourseName ->
                categorySecondLambda(navController, courseId, subCourseId, subCourseName)
            },
            goSystemBack = { navController.navigateUp() }
        )
    }
    composable<Video> { backStackEntry ->
        newVideoDestination(navController, backStackEntry)
    }
    // SelectPayment reports its result to whichever entry lies directly beneath it; see
    // onPaymentResult.
    composable<SelectPayment> { backStackEntry ->
        paymentDestination(navController, backStackEntry)
    }
    composable<TestList> { backStackEntry ->
        testListDestination(navController, backStackEntry)
    }
    // These three pass a prebuilt content lambda from a factory function instead of a trailing
    // block; each factory captures navController once, while the graph is being built.
    composable<TestInstruction>(content = testInstructionContent(navController))
    composable<LiveChapterTest>(content = liveTestContent(navController))
    composable<SubjectiveTest>(content = subjectiveTestContent(navController))
    // Each of these helpers calls composable itself, registering one more destination on this
    // builder.
    chapterTestContent(navController)
    fullPhotoContent(navController)
    testScoreContent(navController)
    explanationContent(navController)
    solutionListContent(navController)
    composable<Solution> { backStackEntry ->
        solutionContent(navController, this, backStackEntry)
    }
    composable<TransactionList> { backStackEntry ->
        transactionListContent(navController, this, backStackEntry)
    }
    composable<Notice> { backStackEntry ->
        noticeContent(navController, this, backStackEntry)
    }
    composable<NoticeList> { backStackEntry ->
        noticeListContent(navController, this, backStackEntry)
    }
    composable<ZOOMLive> { backStackEntry ->
        zoomLiveContent(navController, this, backStackEntry)
    }
    composable<DesktopLogin> { backStackEntry ->
        desktopLoginContent(navController, this, backStackEntry)
    }
}

// The options every defaultNavigate call uses.
private fun defaultNavigateOptions(navOptionsBuilder: NavOptionsBuilder) = with(navOptionsBuilder) {
        // If the target route is already on top of the back stack, the existing entry is reused
        // instead of a second copy being pushed; for example, a quick double tap on a link yields
        // one entry.
        launchSingleTop = true
        // Restores any state that an earlier pop with saveState kept for this route; if nothing
        // was saved, the destination starts fresh.
        restoreState = true
}

// Content of the home route: each HomeScreen callback is remembered per controller
// and wired to its navigation action.
@Composable
private fun homeGraphContent(
    navController: NavController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Goes to the auth graph and, through homeGraphNavOptions, pops the whole home graph, so Back
    // from auth cannot return to Home.
    val onAuthClick = remember(navController) { { navController.navigate(AuthGraph) { homeGraphNavOptions(this) } } }
    val onProfileClick = remember(navController) { { navController.defaultNavigate(Profile) } }
    // Parameters a and b map in order to pageTitle and subCoursesJson of NewCategoryFirst.
    val onCategoryFirstClick = remember(navController) { { a: String, b: String -> navigateToNewCategoryFirst(navController, a, b) } }
    val onCategorySecondClick = remember(navController) { { a: String, b: String, c: String -> navigateToNewCategorySecond(navController, a, b, c) } }
    val onVideoClick = remember(navController) { { a: String, b: String -> navigateToVideo(navController, a, b) } }
    val onPdfClick = remember(navController) { { a: String, b: String -> navigateToPdf(navController, a, b) } }
    val onNoticeClick = remember(navController) { { a: String, b: String -> navigateToNotice(navController, a, b) } }
    val onNoticeListClick = remember(navController) { { a: String -> navigateToNoticeList(navController, a) } }
    val onDesktopLoginClick = remember(navController) { { navController.defaultNavigate(DesktopLogin) } }
    val onPoliciesClick = remember(navController) { { id: Int -> navigateToPolicies(navController, id) } }
    val onTransactionListClick = remember(navController) { { navController.defaultNavigate(TransactionList) } }
    val onCategoryWiseLawsClick = remember(navController) { { lawCategoryId: String, lawCategoryTitle: String -> navigateToCategoryWiseLaws(navController, lawCategoryId, lawCategoryTitle) } }
    // Parameters a to g are forwarded by position as idBuy, product, tempPrice, validity, period,
    // description and shouldReturnToActivityResult.
    val onSelectPaymentClick = remember(navController) { { a: String, b: String, c: String, d: String, e: String, f: String, g: Boolean -> navigateToSelectPayment(navController, a, b, c, d, e, f, g) } }
    val onTestListClick = remember(navController) { { a: String, b: String -> navigateToTestList(navController, a, b) } }
    val onTestInstructionClick = remember(navController) { { a: String -> navigateToTestInstruction(navController, a) } }
    // Parameters a to f become liveId, courseId, sdkJWT, sessionId, sessionPwd and sessionName, in
    // that order.
    val onZoomLiveClick = remember(navController) { { a: String, b: String, c: String, d: String, e: String, f: String -> navigateToZoomLive(navController, a, b, c, d, e, f) } }
    val onDescriptionClick = remember(navController) { { a: String -> navigateToDescription(navController, a) } }
    // All seventeen callbacks are passed by position, and several share a type, so a swapped order
    // still compiles. Category first, video, PDF, notice, laws and test list all take (String,
    // String) -> Unit, and auth, profile, desktop login and transactions all take () -> Unit. Keep
    // the order matching HomeScreen's parameter list.
    HomeScreen(
        onAuthClick,
        onProfileClick,
        onCategoryFirstClick,
        onCategorySecondClick,
        onVideoClick,
        onPdfClick,
        onNoticeClick,
        onNoticeListClick,
        onDesktopLoginClick,
        onPoliciesClick,
        onTransactionListClick,
        onCategoryWiseLawsClick,
        onSelectPaymentClick,
        onTestListClick,
        onTestInstructionClick,
        onZoomLiveClick,
        onDescriptionClick
    )
}

@Composable
private fun ResourcesDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Remembered, so ResourcesScreen receives the same callback instance across recompositions
    // while navController is unchanged.
    val onPackageClick =
        remember(navController) { { packageId: String -> navigateToDescription(navController, packageId) } }
    // navigateUp returns Boolean, so without the explicit () -> Unit type this remembered lambda
    // would be inferred as () -> Boolean.
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    ResourcesScreen(
        goDescriptionScreen = onPackageClick,
        goSystemBack = onBackClick
    )
}

@Composable
private fun NewCategoryFirstDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    // Opens NewCategorySecond with the sub-course name as its page title.
    val onSubCourseClick = remember(navController) {
        { courseId: String, subCourseId: String, subCourseName: String ->
            navigateToNewCategorySecond(navController, courseId, subCourseId, subCourseName)
        }
    }
    NewCategoryFirstScreen(
        goSystemBack = onBackClick,
        goSecondScreen = onSubCourseClick
    )
}

/**
 * This and the next three helpers serve CategorySecondDestination; each one passes the value the
 * screen hands back to defaultNavigate.
 */
private fun navigateToCategorySecondPdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun navigateToCategorySecondTest(
    navController: NavController,
    it: String,
) {
    navController.defaultNavigate(TestInstruction(it))
}

private fun navigateToCategorySecondDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

/**
 * CategoryThird takes the sub-course name last, after subjectId; all four Strings are positional.
 */
private fun navigateToCategoryThird(
    navController: NavController,
    courseId: String,
    subCourseId: String,
    subjectId: String,
    subCourseName: String,
) {
    navController.defaultNavigate(
        CategoryThird(courseId, subCourseId, subjectId, subCourseName)
    )
}

private fun navigateToCategorySecondVideo(
    navController: NavController,
    id: String,
    video: String,
) {
    navController.defaultNavigate(Video(id, video))
}

@Composable
private fun CategorySecondDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val onPdfClick =
        remember(navController) { { pdfName: String, pdfUrl: String -> navigateToCategorySecondPdf(navController, pdfName, pdfUrl) } }
    val onTestClick =
        remember(navController) { { it: String -> navigateToCategorySecondTest(navController, it) } }
    val onDescriptionClick =
        remember(navController) { { packageId: String -> navigateToCategorySecondDescription(navController, packageId) } }
    val onCategoryThirdClick =
        remember(navController) { { courseId: String, subCourseId: String, subjectId: String, subCourseName: String ->
            navigateToCategoryThird(navController, courseId, subCourseId, subjectId, subCourseName)
        } }
    val onVideoClick =
        remember(navController) { { id: String, video: String -> navigateToCategorySecondVideo(navController, id, video) } }
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    // goThirdScreen receives four Strings in the order that navigateToCategoryThird expects.
    CategorySecondScreen(
        goPDFScreen = onPdfClick,
        goTestInstructionScreen = onTestClick,
        goDescriptionScreen = onDescriptionClick,
        goThirdScreen = onCategoryThirdClick,
        goVideoScreen = onVideoClick,
        goSystemBack = onBackClick
    )
}

private fun navigateToCategoryFourthPdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun navigateToCategoryFourthTest(
    navController: NavController,
    it: String,
) {
    navController.defaultNavigate(TestInstruction(it))
}

private fun navigateToCategoryFourthDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

/**
 * Adds chapterId and chapterName to the three ids carried over from CategoryThird, all passed by
 * position into CategoryFourth.
 */
private fun navigateToCategoryFourth(
    navController: NavController,
    courseId: String,
    subCourseId: String,
    subjectId: String,
    chapterId: String,
    chapterName: String,
) {
    navController.defaultNavigate(
        CategoryFourth(courseId, subCourseId, subjectId, chapterId, chapterName)
    )
}

private fun navigateToCategoryFourthVideo(
    navController: NavController,
    id: String,
    video: String,
) {
    navController.defaultNavigate(Video(id, video))
}

@Composable
private fun AnimatedContentScope.categoryThirdDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // The callbacks here are created inline rather than remembered. PDF, test, description and
    // video go through the categoryFourth*Selected helpers, which categoryFourthDestination also
    // uses.
    CategoryThirdScreen(
        goPDFScreen = { pdfName, pdfUrl -> categoryFourthPdfSelected(navController, pdfName, pdfUrl) },
        goTestInstructionScreen = { categoryFourthTestSelected(navController, it) },
        goDescriptionScreen = { categoryFourthDescriptionSelected(navController, it) },
        goFourthScreen = { courseId, subCourseId, subjectId, chapterId, chapterName ->
            navigateToCategoryFourth(
                navController,
                courseId,
                subCourseId,
                subjectId,
                chapterId,
                chapterName
            )
        },
        goVideoScreen = { id, video -> categoryFourthVideoSelected(navController, id, video) },
        goSystemBack = { navController.navigateUp() }
    )
}

/**
 * Used by both the third and fourth category destinations.
 */
private fun categoryFourthPdfSelected(navController: NavController, pdfName: String, pdfUrl: String) {
    navController.defaultNavigate(route = PDF(pdfName = pdfName, pdfUrl = pdfUrl))
}

private fun categoryFourthTestSelected(navController: NavController, it: String) {
    navController.defaultNavigate(route = TestInstruction(it))
}

private fun categoryFourthDescriptionSelected(navController: NavController, it: String) {
    navController.defaultNavigate(route = Description(it))
}

private fun categoryFourthVideoSelected(navController: NavController, id: String, video: String) {
    // Maps id to videoId and video to videoDetails by name.
    navController.defaultNavigate(route = Video(videoId = id, videoDetails = video))
}

@Composable
private fun AnimatedContentScope.categoryFourthDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // This is the last level of the category screens: it has no further category callback, only
    // PDF, test, description, video and back.
    CategoryFourthScreen(
        goPDFScreen = { pdfName, pdfUrl -> categoryFourthPdfSelected(navController, pdfName, pdfUrl) },
        goTestInstructionScreen = { categoryFourthTestSelected(navController, it) },
        goDescriptionScreen = { categoryFourthDescriptionSelected(navController, it) },
        goVideoScreen = { id, video -> categoryFourthVideoSelected(navController, id, video) },
        goSystemBack = { navController.navigateUp() }
    )
}

@Composable
private fun AnimatedContentScope.pdfDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // The PDF viewer exposes only back; navigateUp pops this entry and returns to whichever screen
    // opened it.
    PDFScreen(
        goSystemBack = { navController.navigateUp() }
    )
}

@Composable
private fun AnimatedContentScope.policiesDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // The Policies route carries the post id; the screen here exposes only back.
    PoliciesScreen(
        goSystemBack = { navController.navigateUp() }
    )
}

private fun policiesPdfSelected(navController: NavController, pdfName: String, pdfUrl: String) {
    navController.defaultNavigate(route = PDF(pdfName = pdfName, pdfUrl = pdfUrl))
}

/**
 * The named pageTitle receives the sub-course name, the same slot as the third positional argument
 * in navigateToNewCategorySecond.
 */
private fun categorySecondLambda(navController: NavController, courseId: String, subCourseId: String, subCourseName: String) {
    navController.defaultNavigate(
        NewCategorySecond(
            courseId = courseId, subCourseId = subCourseId, pageTitle = subCourseName
        )
    )
}

/**
 * Unlike navigateToSelectPayment, this sets every SelectPayment property by name, so the order of
 * the parameters here cannot silently mismatch.
 */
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
    navController.defaultNavigate(
        SelectPayment(
            idBuy = idBuy,
            product = product,
            tempPrice = tempPrice,
            validity = validity,
            period = period,
            description = description,
            shouldReturnToActivityResult = shouldReturnToActivityResult
        )
    )
}

// Opens the video and removes the current destination from the back stack.
private fun videoLambda(navController: NavController, id: String, video: String) {
    // Calls navigate directly instead of defaultNavigate, so launchSingleTop and restoreState are
    // not applied; the popUpTo below replaces the current entry.
    navController.navigate(
        Video(
            videoId = id, videoDetails = video
        )
    ) {
        // Pops back to the current destination's route inclusively, which removes that entry. With
        // Home, Video(a) on the stack, refreshing to b leaves Home, Video(b). If the current entry
        // or its route is null, return@navigate leaves the options block early and navigation
        // proceeds with no pop.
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
    navController.defaultNavigate(PDF(pdfName = pdfName, pdfUrl = pdfUrl))
}

// Top-level functions of the home navigation graph: the composable destinations for the video,
// payment and test list screens, and the navigation helpers they use.
@Composable
private fun AnimatedContentScope.newVideoDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    // refreshVideoScreen switches to another video through videoLambda, so the video screen
    // replaces itself rather than stacking; PDF and description use defaultNavigate.
    NewVideoScreen(
        refreshVideoScreen = { id, video ->
            videoLambda(navController, id, video)
        },
        goPDFScreen = { pdfName, pdfUrl ->
            pdfLambda(navController, pdfName, pdfUrl)
        },
        goDescriptionScreen = { packageId ->
            descriptionLambda(navController, packageId)
        },
        goSystemBack = {
            navController.navigateUp()
        }
    )
}

/**
 * Sends the payment result back one screen by writing "paymentResult" to the previous entry's
 * SavedStateHandle, then popping. The write must come before navigateUp, while that entry is still
 * reachable as previousBackStackEntry.
 */
private fun onPaymentResult(
    navController: NavController,
    isPaymentSuccessed: Boolean?
) {
    // If there is no previous entry, the ?. call skips the write and only navigateUp runs; a null
    // result is stored as null.
    navController.previousBackStackEntry?.savedStateHandle?.set(
        "paymentResult",
        isPaymentSuccessed
    )

    navController.navigateUp()
}

@Composable
private fun AnimatedContentScope.paymentDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    // Inside this trailing lambda, it is the result the screen passes, a Boolean? as
    // onPaymentResult requires. It shadows the NavBackStackEntry parameter of the same name.
    SelectPaymentScreen {
        onPaymentResult(navController, it)
    }
}

private fun openTestInstruction(
    navController: NavController,
    it: String
) {
    navController.defaultNavigate(
        route = TestInstruction(
            testInformationData = it
        )
    )
}

private fun openDescription(
    navController: NavController,
    packageId: String
) {
    navController.defaultNavigate(Description(packageId))
}

@Composable
private fun AnimatedContentScope.testListDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    // In each callback below, it is the String the screen passes, which shadows the
    // NavBackStackEntry parameter of the same name.
    TestListScreen(
        onChapterTest = {
            openTestInstruction(navController, it)
        },
        onOpenDescription = {
            openDescription(navController, it)
        },
        onBackPress = {
            navController.navigateUp()
        }
    )
}

/**
 * Opens ChapterTest with the String that the instruction screen hands back.
 */
private fun openChapterTest(
    navController: NavController,
    it: String
) {
    // ChapterTest takes testInformationData, the same property name that TestInstruction uses.
    navController.defaultNavigate(
        route = ChapterTest(
            testInformationData = it
        )
    )
}

/**
 * Sets the shared inclusive flag, so the TestInstruction entry itself is removed along with
 * everything above it.
 */
private fun PopUpToBuilder.popUpToInclusive() {
    inclusive = true
}

/**
 * Pops back to TestInstruction inclusively. With Home, TestList, TestInstruction on the stack,
 * opening the live test leaves Home, TestList, LiveChapterTest.
 */
private fun NavOptionsBuilder.liveChapterTestOptions() {
    popUpTo<TestInstruction> {
        popUpToInclusive()
    }
}

/**
 * shouldClear chooses the back-stack rule. True removes TestInstruction, so Back from the live
 * test skips it; false uses defaultNavigate and keeps the instruction screen underneath.
 */
private fun openLiveChapterTest(
    navController: NavController,
    it: String,
    shouldClear: Boolean
) {
    if (shouldClear) {
        navController.navigate(
            route = LiveChapterTest(
                testInformationData = it,
            )
        ) {
            liveChapterTestOptions()
        }
    } else {
        navController.defaultNavigate(
            route = LiveChapterTest(
                testInformationData = it,
            )
        )
    }
}

/**
 * Sets only testId, topicId and isSubmitted, so TestScore's other properties take their declared
 * defaults. Named arguments make this call independent of the order of TestScore's constructor.
 */
private fun openTestScore(
    navController: NavController,
    testId: String,
    isSubmitted: Boolean,
    topicId: String?
) {
    navController.defaultNavigate(
        route = TestScore(
            testId = testId,
            topicId = topicId,
            isSubmitted = isSubmitted
        )
    )
}

private fun openSubjectiveTest(
    navController: NavController,
    it: String
) {
    navController.defaultNavigate(
        route = SubjectiveTest(
            it
        )
    )
}

// Route content for the test instruction, live test and subjective test screens,
// plus the helpers that navigate from the test screens.

private fun testInstructionContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TestInstructionScreen(
        goChapterTestScreen = { id: String -> openChapterTest(navController, id) },
        goLiveTestScreen = { id, shouldClear -> openLiveChapterTest(navController, id, shouldClear) },
        goScoreScreen = { testId, isAttempted, topicId -> openTestScore(navController, testId, isAttempted, topicId) },
        goSubjectiveTestScreen = { id -> openSubjectiveTest(navController, id) },
        goSystemBack = { navController.navigateUp() }
    )
}

/**
 * goScoreScreen receives nine values, but TestScore takes six, in a different order: testId,
 * topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper. testInstruction,
 * subjectId and topicName are not carried into the route.
 */
private fun liveTestContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LiveTestScreen(
        goScoreScreen = { testId, cases, isSubmitted, totalTime, topicId, studyQuestionListResponseWrapper, testInstruction, subjectId, topicName ->
            navController.navigate(TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)) {
                // Removes TestInstruction and everything above it, the live test included. Home,
                // TestList, TestInstruction, LiveChapterTest becomes Home, TestList, TestScore, so
                // Back from the score skips the finished test.
                popUpTo<TestInstruction> { inclusive = true }
            }
        },
        goExplanationScreen = { solution, media -> navController.defaultNavigate(Explanation(solution, media)) },
        goFullScreenPhoto = { url -> navController.defaultNavigate(FullPhoto(url)) },
        goSystemBack = { navController.navigateUp() }
    )
}

/**
 * The subjective test screen exposes only back.
 */
private fun subjectiveTestContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SubjectiveTestScreen(
        goSystemBack = { navController.navigateUp() }
    )
}

private fun NavController.navigateToExplanation(solution: String, media: String?) {
    defaultNavigate(Explanation(solution, media))
}

private fun NavController.navigateToFullPhoto(url: String) {
    defaultNavigate(FullPhoto(url))
}

/**
 * Uses the same positional mapping and TestInstruction pop as the live test's goScoreScreen.
 * testInstruction, subjectId and topicName are accepted but are not placed in the route.
 */
private fun NavController.navigateToTestScore(
    testId: String, cases: String, isSubmitted: Boolean, totalTime: Int?,
    topicId: String?, studyQuestionListResponseWrapper: String?,
    testInstruction: String, subjectId: String?, topicName: String?
) {
    navigate(
        TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)
    ) {
        popUpTo<TestInstruction> { inclusive = true }
    }
}

/**
 * Registers Explanation on the builder it extends; Explanation is reached from live tests, chapter
 * tests and solutions.
 */
private fun NavGraphBuilder.explanationContent(navController: NavController) {
    composable<Explanation> {
        ExplanationScreen(
            goSystemBacK = { navController.navigateUp() },
        )
    }
}

/**
 * FullPhoto is reached from live tests, chapter tests, solutions and notices.
 */
private fun NavGraphBuilder.fullPhotoContent(navController: NavController) {
    composable<FullPhoto> {
        FullPhotoScreen(
            goSystemBack = { navController.navigateUp() },
        )
    }
}

private fun NavGraphBuilder.solutionListContent(navController: NavController) {
    // Each solution item opens Solution with the String the list passes.
    composable<SolutionList> {
        SolutionListScreen(
            goSolution = { navController.defaultNavigate(Solution(it)) },
            goSystemBack = { navController.navigateUp() },
        )
    }
}

private fun NavGraphBuilder.testScoreContent(navController: NavController) {
    // From a score, the solution list opens with the String that TestScoreScreen passes to
    // goSolutionListScreen.
    composable<TestScore> {
        TestScoreScreen(
            goSolutionListScreen = { navController.defaultNavigate(SolutionList(it)) },
            goSystemBack = { navController.navigateUp() },
        )
    }
}

/**
 * goScoreScreen opens TestScore from the nine values the screen hands back, with the same
 * back-stack rule as completing a live test.
 */
private fun NavGraphBuilder.chapterTestContent(navController: NavController) {
    // Explanation uses defaultNavigate directly, while full photo goes through
    // navigateToFullPhoto; both apply the same options.
    composable<ChapterTest> {
        ChapterTestScreen(
            goExplanationScreen = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            goScoreScreen = { testId, cases, isSubmitted, totalTime, topicId,
                            studyQuestionListResponseWrapper, testInstruction, subjectId, topicName ->
                navController.navigateToTestScore(
                    testId,
                    cases,
                    isSubmitted,
                    totalTime,
                    topicId,
                    studyQuestionListResponseWrapper,
                    testInstruction,
                    subjectId,
                    topicName
                )
            },
            goFullScreenPhoto = { navController.navigateToFullPhoto(it) },
            goSystemBack = { navController.navigateUp() },
        )
    }
}

// ── Top-level route composables (each resolves its own ViewModel) ────────────

@Composable
private fun solutionContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Explanation and full photo go through the NavController extension helpers, which call
    // defaultNavigate.
    SolutionScreen(
        goExplanationScreen = { solution, media ->
            navController.navigateToExplanation(solution, media)
        },
        goFullScreenPhoto = { item ->
            navController.navigateToFullPhoto(item)
        },
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun transactionListContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Only back is exposed; navigateUp returns to Profile or Home, whichever opened the list.
    TransactionListScreen(
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun noticeContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Tapping a photo opens FullPhoto with the String the notice screen passes.
    NoticeScreen(
        goFullScreenPhoto = { photo ->
            navController.defaultNavigate(FullPhoto(photo))
        },
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun noticeListContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Opens Notice with the title and image from the list, in Notice's positional order.
    NoticeListScreen(
        goNoticeScreen = { title, image ->
            navController.defaultNavigate(Notice(title, image))
        },
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun zoomLiveContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Only navigateUp is wired here; ZOOMLive is opened from Home.
    ZoomLiveScreen(
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun desktopLoginContent(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Reached from Home and Profile; back pops this entry with navigateUp.
    DesktopLoginScreen(
        goSystemBack = { navController.navigateUp() }
    )
}
