/*
 * Checks each home-area view model against the records seeded in stubs.server. Each test signs in,
 * creates the view model with get (route supplies its navigation arguments) and reads its state
 * through until. It then compares ids, titles and error text with the seeded data. Some tests
 * change server state first, with markPurchased or a payment, and some read the stored user record
 * or the session keys afterwards. The desktop QR test runs a second client over LoginSocketManager
 * and waits on its login flow from another coroutine.
 */
package jobs

import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ResourcesViewModel
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import com.selvario.home.ui.laws.LawsViewModel
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import com.selvario.home.ui.noticelist.NoticeListViewModel
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.home.ui.transaction.TransactionViewModel
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.home.ui.policies.PoliciesViewModel
import com.selvario.home.ui.contact.ContactViewModel
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.home.viewmodel.HomeViewModel
import com.selvario.network.di.AuthEvent
import com.selvario.network.di.AuthManager
import com.selvario.status.StatusViewModel
import kotlinx.coroutines.flow.first
import com.selvario.auth.repository.AuthLiveRepository
import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import com.selvario.models.DesktopQrData
import com.selvario.network.di.json
import com.selvario.network.socket.LoginSocketManager
import io.ktor.util.encodeBase64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Dashboard, academic form, live class; chapters and their purchase lock; description and payment; study tab and
 * transactions; store; contact, policies; profile and log out; notices; laws; resources; desktop QR approval. */
class HomeTest : JobTest() {
    @Test
    fun `dashboard loads the feed, and the academic form is sent`() {
        signedIn()
        get<HomeViewModel>()
        val vm = get<DashboardViewModel>()
        // Loading must end before the plain reads below; only the socket-fed live list is awaited
        // on its own.
        until { !vm.commonUiState.value.isUiLoading }
        assertEquals(listOf("ts4"), until { vm.zoomListFromSocket.value }.liveTests?.map { it.id })
        assertNull(vm.commonUiState.value.error)
        assertEquals(listOf("v1", "v4"), vm.suggestedVideos.value?.map { it.id })
        // The packages of all category groups are flattened into a set, so neither group order nor
        // package order matters.
        assertEquals(setOf("p1", "p2"), vm.categoryPackages.value.flatMap { g -> g.packages!!.map { it.id } }.toSet())
        assertEquals(listOf("nt1", "nt2"), vm.noticeBoardResponse.value?.map { it.id })
        assertEquals(2, vm.zoomMeetingsResult.value.size)
        assertEquals(listOf("ts4"), vm.liveTestsResult.value.map { it.id })

        // The dialog is opened by hand so that its closing after submitData shows the send has
        // finished.
        vm.shouldShowDialog.value = true
        vm.onUniversityChanged("Tribhuvan University")
        vm.onPassedYearChanged("Not completed yet")
        vm.submitData()
        until { !vm.shouldShowDialog.value }
        assertNull(vm.commonUiState.value.error)
        // The sent form is read back from the user's academic entry in the server's Db.
        val sent = stubs.server.Db.users["u1"]!!["academic"]!!.jsonObject
        assertEquals("Tribhuvan University", sent["university"]?.jsonPrimitive?.content)
        // A missing rollNumber key maps to JsonNull as well, so both an absent field and an
        // explicit null pass.
        assertEquals(JsonNull, sent["rollNumber"] ?: JsonNull)
    }

    @Test
    fun `profile shows the signed-in user, and log out ends the session`() {
        logIn("9800000003", "password123")
        val vm = get<ProfileViewModel>(route())
        assertEquals("Sita Sharma", runBlocking { vm.fullName.first { it != null } })
        val out = nextOf(vm.responseEvent)
        vm.signOut()
        assertEquals(CommonNavigationEvent.NavigateUp, out.get())
        assertNull(store.getDataSync("token"))
        assertNull(store.getDataSync("isLogin"))
        // Starting the app again after sign-out, with no token, ends in the Unauthorized auth
        // event.
        get<StatusViewModel>().initializeApp()
        until { AuthManager.authEvent.value == AuthEvent.Unauthorized }
    }

    @Test
    fun `notice board lists the notices`() {
        signedIn()
        val vm = get<NoticeListViewModel>(route("title" to "Notice Board"))
        assertEquals(listOf("nt1", "nt2"), until { vm.noticeBoardResponse.value }.map { it.id })
        // With the notice board title only the notice list is filled, and notificationResponse
        // stays null.
        assertNull(vm.notificationResponse.value)
    }

    @Test
    fun `laws come by category`() {
        signedIn()
        val all = get<LawsViewModel>()
        // takeIf turns a still-empty list into null, so an empty list is treated as no result yet.
        val groups = until { all.lawsPagingState.value.items.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("lc1", "lc2"), groups.map { it.category?.id })
        val civil = get<CategoryWiseLawsViewModel>(route("categoryId" to "lc2", "categoryTitle" to "Civil"))
        assertEquals(listOf("l3", "l4"), until { civil.lawsPagingState.value.items.takeIf { it.isNotEmpty() } }.map { it.id })
    }

    @Test
    fun `a bought package shows in the study tab and in transactions`() {
        // The purchase is recorded before sign-in, so the study tab and transactions load with it.
        stubs.server.markPurchased("u1", "p3")
        signedIn()
        val study = get<StudyViewModel>()
        assertTrue("p3" in until { study.getPackages().value }.map { it.packageId?.id })
        val vm = get<TransactionViewModel>()
        val rows = until { vm.transactionPagingState.value.items.takeIf { it.isNotEmpty() } }
        assertEquals("Bar Council Preparation", rows.first().packageName)
    }

    @Test
    fun `the store groups packages by course`() {
        signedIn()
        val vm = get<StoreViewModel>()
        vm.loadDataIfNeeded()
        val groups = until { vm.courseWithPackages.value }
        // Map equality ignores key order, but each package list must keep the server's order, p2
        // before p1.
        assertEquals(mapOf("Law Entrance" to listOf("p2", "p1"), "Bar Council Exam" to listOf("p3")),
            groups.associate { g -> g.courseName to g.packages!!.map { it.id } })
    }

    @Test
    fun `a live class opens by its link only with the right password`() {
        signedIn()
        get<HomeViewModel>()
        val vm = get<DashboardViewModel>()
        vm.generateMeetingSignature("88812345678", "wrong")
        assertEquals("Wrong meeting password", until { vm.commonUiState.value.error })
        // clearError empties the wrong-password message so it cannot linger into the check after
        // the correct attempt.
        vm.clearError()
        vm.generateMeetingSignature("88812345678", "law123")
        val link = until { vm.currentLiveGoData.value?.redirectUrl }
        // The redirect link is the server URL, then the meeting path with the meeting id, then a
        // signature parameter.
        assertTrue(link.startsWith("${Stand.serverUrl}meeting/88812345678?signature="))
    }

    @Test
    fun `chapters list a package's videos, locked until bought, and name the package that opens them`() {
        signedIn()
        val vm = get<ChapterWithVideosViewModel>(route("courseId" to "c1", "subCourseId" to "sc1", "pageTitle" to "Constitutional Law"))
        val subjects = until { vm.chapterWithVideoPageState.value.items.takeIf { it.isNotEmpty() } }
        val videos = subjects.flatMap { it.videos.orEmpty() }
        assertTrue(videos.isNotEmpty())
        // No listed video counts as purchased for this user.
        assertTrue(videos.none { it.isPurchased })
        vm.getContentPackageId(videos.first().id!!, "video")
        // Asking for the first video's package returns p2, the package that unlocks it.
        assertEquals("p2", until { vm.contentPackageId.value })
    }

    @Test
    fun `resources list only the downloadable notes`() {
        signedIn()
        val vm = get<ResourcesViewModel>(route("courseId" to "c1", "subCourseId" to "sc2", "pageTitle" to "Legal Reasoning"))
        assertEquals(listOf("n3"), until { vm.resourcesState.value.items.takeIf { it.isNotEmpty() } }.map { it.id })
    }

    @Test
    fun `policies and contact pages show their text`() {
        signedIn()
        // Type 2 selects the terms page, and its title is set at once, before the text loads.
        val terms = get<PoliciesViewModel>(route("type" to 2))
        assertEquals("Terms and Conditions", terms.title.value)
        assertTrue(until { terms.termsResponse.value?.description }.startsWith("One account per student"))
        val contact = get<ContactViewModel>()
        val rows = until { contact.courses.value?.packagesWithUrls }
        // Contact rows keep the package order, and the first row carries the seeded mobile number.
        assertEquals(listOf("Constitutional Law Complete", "Bar Council Preparation"), rows.map { it.packageName })
        assertEquals("9800000099", rows.first().contactData?.mobile)
    }

    @Test
    fun `a scanned desktop QR signs that desktop in, an unknown one is refused`() {
        signedIn()
        // The same process plays the desktop, whose socket is connected before it asks to be
        // signed in.
        val desktop = get<LoginSocketManager>().apply { connectSocket("") {} }
        // nanoTime gives each run a fresh socket id, so a request from an earlier run cannot be
        // matched.
        val socketOn = "desk-" + System.nanoTime()
        // The desktop's wait for a non-null login runs on Dispatchers.Default, so the test thread
        // stays free to scan while it waits.
        val login = CoroutineScope(Dispatchers.Default).async { get<AuthLiveRepository>().getLoginLive(socketOn).first { it != null } }
        Thread.sleep(500) // the desktop's request reaches the socket server
        fun scan(id: String): DesktopLoginViewModel = get<DesktopLoginViewModel>().apply {
            // The QR text is the DesktopQrData JSON, encrypted with AesHelperNormal and
            // Base64-encoded, which is the form hitLoginWithQR reads from scannedText.
            scannedText = runBlocking {
                AesHelperNormal.encrypt(json.encodeToString(DesktopQrData.serializer(), DesktopQrData("127.0.0.1", id)).encodeToByteArray())
            }.encodeBase64()
            hitLoginWithQR()
        }
        val stranger = scan("unknown")
        // An id that no desktop has asked for is refused as expired.
        assertEquals("QR code expired", until { stranger.commonUiState.value.error })
        val phone = scan(socketOn)
        // Success is reported as a message through the same error field.
        assertEquals("Desktop logged in", until { phone.commonUiState.value.error })
        // The desktop side receives the phone's user, u1, through its login flow.
        assertEquals("u1", login.get()?.data?.user?.id)
        desktop.disconnect()
    }

    private fun description(id: String): DescriptionViewModel {
        val vm = get<DescriptionViewModel>(route("packageId" to id))
        // Waiting for loading to end lets callers read the course, the FAQs and the purchase state
        // directly.
        until { !vm.commonUiState.value.isUiLoading }
        return vm
    }

    /**
     * Opens the payment screen for a package and verifies at once. Price "0" sends the amount
     * "0.0" and the description "freee", while any other price sends the package's own id.
     */
    private fun pay(id: String, price: String) = get<SelectPaymentViewModel>(route(
        "idBuy" to id, "product" to id, "tempPrice" to price, "validity" to "365", "period" to "days",
        "description" to if (price == "0") "freee" else id, "shouldReturnToActivityResult" to false,
    )).also { it.verificationEsewaPaymentSystem(id, "$price.0", "") }

    @Test
    fun `a free package is enrolled on verification`() {
        signedIn()
        val free = description("p1")
        assertEquals("Legal Reasoning Starter (Free)", free.course.value?.packageName)
        assertEquals(2, free.faqList.value?.size)
        assertEquals(false, free.isPurchased.value)
        val enrol = pay("p1", "0")
        until { enrol.isPaymentVerified.value }
        assertNull(enrol.commonUiState.value.error)
        // A fresh description screen for p1 now reports it purchased, where the one read before
        // payment did not.
        assertEquals(true, description("p1").isPurchased.value)
    }
}
