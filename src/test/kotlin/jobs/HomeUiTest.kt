/*
 * Runs the real HomeScreen headless against the stub server's Db and records its navigation
 * callbacks instead of following them. Each test logs in first, then composes the screen inside
 * home, drives it, and at the end compares the recorded calls in order. setUp and restore put user
 * u1 into a known state before and after every test, so purchases and profile edits don't carry
 * over.
 */
package jobs

import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runDesktopComposeUiTest
import com.midalio.home.HomeScreen
import com.midalio.home.lawscategory.CategoryWiseLawsScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.setMain
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import stubs.server.Db
import stubs.server.markPurchased
import stubs.server.with
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * Bottom-bar tabs (with Support and Case Laws) and a dashboard package card's Buy Now / Continue Learning / card, driven on the app's own
 * HomeScreen (headless, Skiko software rendering) against the stand-in, with the callbacks the home graph hands it
 * recorded instead of navigated.
 */
@OptIn(ExperimentalTestApi::class)
class HomeUiTest : JobTest() {
    /**
     * Each entry is a tag ("chapters", "payment", "description", "pdf", "laws") followed by the
     * callback's arguments in the order it received them.
     */
    private val calls = mutableListOf<List<Any>>()

    /**
     * A snapshot of the seeded u1, taken when the class is constructed; restore writes it back so
     * the academic entry added in setUp is removed again.
     */
    private val user = Db.users.getValue("u1")

    /**
     * Lifecycle wants its observers added on Main's thread: the test's thread clicks, the event thread composes. The user
     * has sent the academic form (else the dashboard's dialog covers the screen) and owns no package, as seeded (other tests buy some).
     */
    @BeforeEach
    fun setUp() {
        // With Unconfined, work sent to Main runs at once on the thread that sends it, so no real
        // Main looper is needed.
        Dispatchers.setMain(Dispatchers.Unconfined)
        // u1 gets a university under "academic" so the dashboard opens without its form dialog.
        Db.users["u1"] = user.with("academic" to mapOf("university" to "Tribhuvan University"))
        // With no purchases, the Study tab shows its empty message and only markPurchased adds
        // packages.
        Db.purchases.remove("u1")
    }

    /**
     * Puts back the seeded user and clears purchases again, including any bought during the test.
     */
    @AfterEach
    fun restore() {
        Db.users["u1"] = user
        Db.purchases.remove("u1")
    }

    /**
     * A tall 1280x2400 window leaves room for the dashboard's cards to be laid out without
     * scrolling.
     */
    private fun home(test: DesktopComposeUiTest.() -> Unit) =
        runDesktopComposeUiTest(width = 1280, height = 2400) {
            setContent {
                HomeScreen(
                    goSecondScreen = { course, subCourse, title -> calls += listOf("chapters", course, subCourse, title) },
                    onBuyClicked = { id, name, price, valid, period, image, buy ->
                        calls += listOf("payment", id, name, price, valid, period, image, buy)
                    },
                    goDescriptionScreen = { calls += listOf("description", it) },
                    goPDFScreen = { name, url -> calls += listOf("pdf", name, url) },
                    goCategoryWiseLawsScreen = { id, title -> calls += listOf("laws", id, title) },
                )
            }
            // Runs after setContent, so the test body finds the composed nodes.
            test()
        }

    @Test
    fun `each bottom-bar item shows its own tab`() {
        // The session must exist before HomeScreen is composed, so the screen loads as this user.
        logIn("9800000003", "password123")
        home {
            shows("Purchased Packages")
            // Each pair is a tab and a text that tab shows. Store appears twice to check two of
            // its texts, and Home comes last to end where the test began.
            listOf(
                "Study" to "You have not bought any packages or is expired.",
                "Store" to "2 Packages",
                "Store" to "0% off", // the free package's discount pill
                "Test" to "Bar Council Exam",
                "Profile" to "Log Out",
                "Support" to "9800000099",
                "Case Laws" to "National Civil Code, 2017",
                "Home" to "Purchased Packages",
            ).forEach { (tab, only) ->
                onNode(hasText(tab) and isSelectable()).performClick()
                // The click is matched on selectable nodes only, so the same words elsewhere on
                // the screen are not clicked.
                shows(only)
                // Checks that the clicked item itself became the selected one.
                onNode(hasText(tab) and isSelectable()).assertIsSelected()
            }
        }
    }

    @Test
    fun `case laws open a category's list and a law's PDF`() {
        logIn("9800000003", "password123")
        home {
            // Opens the Case Laws tab through its selectable bottom-bar item.
            onNode(hasText("Case Laws") and isSelectable()).performClick()
            shows("Civil")
            // Index 1 is the second "View all" link. Its click should record ("laws", "lc2",
            // "Civil"), the first expected entry.
            onAllNodesWithText("View all")[1].performClick()
            // A law opened from the tab records a "pdf" call whose URL ends in files/laws/l1.pdf.
            onNodeWithText("Constitution of Nepal, 2015").performClick()
            waitForIdle()
        }
        // The laws callback only records and does not navigate, so a second session composes
        // CategoryWiseLawsScreen directly, using a view model built from the same id and title the
        // click recorded.
        runDesktopComposeUiTest(width = 1280, height = 1000) {
            setContent {
                CategoryWiseLawsScreen(get(route("categoryId" to "lc2", "categoryTitle" to "Civil")),
                    goPDFScreen = { name, url -> calls += listOf("pdf", name, url) })
            }
            shows("National Civil Code, 2017")
            onNodeWithText("Civil Procedure Code, 2017").performClick()
            waitForIdle()
        }
        // The order of entries matters: the two tab clicks come first, then the click on the
        // category screen.
        assertEquals<List<List<Any>>>(
            listOf(
                listOf("laws", "lc2", "Civil"),
                listOf("pdf", "Constitution of Nepal, 2015", "${Stand.serverUrl}files/laws/l1.pdf"),
                listOf("pdf", "Civil Procedure Code, 2017", "${Stand.serverUrl}files/laws/l4.pdf"),
            ), calls
        )
    }

    @Test
    fun `a package card goes to payment, chapters or its description`() {
        // u1 now owns p1, so its card shows Continue Learning, while the unowned p2 still shows
        // Buy Now.
        markPurchased("u1", "p1")
        logIn("9800000003", "password123")
        home {
            shows("Constitutional Law Complete")
            // hasAnyAncestor limits the button to the card that holds this title, since several
            // cards have their own Buy Now.
            onNode(hasText("Buy Now") and hasAnyAncestor(hasText("Constitutional Law Complete"))).performClick()
            onNode(hasText("Continue Learning") and hasAnyAncestor(hasText("Legal Reasoning Starter (Free)"))).performClick()
            // Clicking the title itself, rather than a button, records the "description" call.
            onNodeWithText("Constitutional Law Complete").performClick()
            waitForIdle()
        }
        // The payment entry holds id, name, price as a string ("1999.0"), validity "365", period
        // "days", an empty image and true.
        assertEquals<List<List<Any>>>(
            listOf(
                listOf("payment", "p2", "Constitutional Law Complete", "1999.0", "365", "days", "", true),
                listOf("chapters", "c1", "sc2", "Legal Reasoning"),
                listOf("description", "p2"),
            ), calls
        )
    }
}
