package jobs

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runDesktopComposeUiTest
import com.midalio.home.HomeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.setMain
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import stubs.server.Db
import stubs.server.with
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * H1 bottom-bar tabs and H5 a dashboard package card's Buy Now / Continue Learning / card, driven on the app's own
 * HomeScreen (headless, Skiko software rendering) against the stand-in, with the callbacks the home graph hands it
 * recorded instead of navigated.
 */
@OptIn(ExperimentalTestApi::class)
class HomeUiTest : JobTest() {
    private val calls = mutableListOf<List<Any>>()

    private val user = Db.users.getValue("u1")
    private val bought = Db.purchases["u1"]

    /**
     * Lifecycle wants its observers added on Main's thread: the compose test's thread is the one composing. The user
     * has sent the academic form (else the dashboard's dialog covers the screen) and owns no package (other tests buy some).
     */
    @BeforeEach
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        Db.users["u1"] = user.with("academic" to mapOf("university" to "Tribhuvan University"))
        Db.purchases.remove("u1")
    }

    @AfterEach
    fun restore() {
        Db.users["u1"] = user
        if (bought == null) Db.purchases.remove("u1") else Db.purchases["u1"] = bought
    }

    private fun home(test: DesktopComposeUiTest.() -> Unit) =
        runDesktopComposeUiTest(width = 1280, height = 2400) {
            setContent {
                HomeScreen(
                    goSecondScreen = { course, subCourse, title -> calls += listOf("chapters", course, subCourse, title) },
                    onBuyClicked = { id, name, price, valid, period, image, buy ->
                        calls += listOf("payment", id, name, price, valid, period, image, buy)
                    },
                    goDescriptionScreen = { calls += listOf("description", it) },
                )
            }
            test()
        }

    private fun ComposeUiTest.shows(text: String) =
        waitUntil(text, 30_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `each bottom-bar item shows its own tab`() {
        logIn("9800000003", "password123")
        home {
            shows("Purchased Packages")
            listOf(
                "Study" to "You have not bought any packages or is expired.",
                "Store" to "2 Packages",
                "Test" to "Bar Council Exam",
                "Profile" to "Log Out",
                "Home" to "Purchased Packages",
            ).forEach { (tab, only) ->
                onNode(hasText(tab) and isSelectable()).performClick()
                shows(only)
            }
        }
    }

    @Test
    fun `a package card goes to payment, chapters or its description`() {
        Db.purchases["u1"] = mutableSetOf("p2")
        logIn("9800000003", "password123")
        home {
            shows("Bar Council Preparation")
            onNode(hasText("Buy Now") and hasAnyAncestor(hasText("Bar Council Preparation"))).performClick()
            onNode(hasText("Continue Learning") and hasAnyAncestor(hasText("Constitutional Law Complete"))).performClick()
            onNodeWithText("Bar Council Preparation").performClick()
            waitForIdle()
        }
        assertEquals<List<List<Any>>>(
            listOf(
                listOf("payment", "p3", "Bar Council Preparation", "3500.0", "365", "days", "", true),
                listOf("chapters", "c1", "sc1", "Constitutional Law"),
                listOf("description", "p3"),
            ), calls
        )
    }
}
