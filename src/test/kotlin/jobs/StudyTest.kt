/*
 * Tests the study screens' view models against the stub server. Each view model is built by get
 * from a route handle, and until polls a value until it is present or true. The main tests chain
 * screens as the app does: a list item becomes the info JSON, which feeds instructions, the test,
 * its score and its solutions. Other tests cover saved PDF notes, video stream types and paid
 * gates, and use Stand.serverUp and the files in FileKit's directory to create failures.
 */
package jobs

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.ScrollWheel
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.v2.runDesktopComposeUiTest
import androidx.compose.ui.unit.dp
import com.midalio.home.pdf.PDFScreen
import com.selvario.home.ui.pdf.viewmodel.PDFViewModel
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData
import com.selvario.video.viewmodel.NewVideoViewModel
import com.selvario.home.ui.score.viewmodel.TestScoreViewModel
import com.selvario.home.ui.solutionlist.viewmodel.SolutionListViewModel
import com.selvario.home.ui.test.viewmodel.ChapterTestViewModel
import com.selvario.home.ui.test.viewmodel.LiveTestViewModel
import com.selvario.home.ui.test.viewmodel.SubjectiveViewModel
import com.selvario.home.ui.test.viewmodel.TestInstructionViewModel
import com.selvario.home.ui.testlist.viewmodel.ChapterWiseTestViewModel
import com.selvario.home.ui.testlist.viewmodel.CompleteSetViewModel
import com.selvario.home.ui.testlist.viewmodel.SubjectiveWiseTestViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import com.selvario.common.handler.event.CommonNavigationEvent
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.absolutePath
import io.github.vinceglb.filekit.filesDir
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.setMain
import java.io.File
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Lesson video and its gate; PDF notes; test list, instructions, taking, score,
 * solutions; subjective test; chapter practice test. */
class StudyTest : JobTest() {
    /**
     * A shared handle for the three test-list view models, all listing course c1.
     */
    private val courseTests = route("courseId" to "c1", "courseName" to "Law Entrance")

    /** What a test list item hands on to the next screen, as ChapterWiseTestItemsContent builds it. */
    private fun info(item: StudyTestResponse) = Json.encodeToString(TestInformationData.serializer(), TestInformationData(
        numberOfQuestions = item.noOfQuestions ?: 0, isPurchase = item.isPurchased ?: false, isStart = item.isStart,
        duration = "${item.duration}", topicName = item.topic ?: "", testId = item.id!!, isSubmitted = item.submitted ?: false,
        study = "study", instruction = item.instruction, topicId = item.topic, title = item.title, subjectId = "",
        questionPdf = item.questionPdf, isLiveTest = item.isLive,
    ))

    /**
     * One PDF is fetched, saved, reopened from disk, then shown in PDFScreen and scrolled with the
     * wheel.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a note's PDF is fetched, saved encrypted, opened again from the saved copy and scrolled both ways`() {
        signedIn()
        val url = "${Stand.serverUrl}files/notes/n3.pdf"
        val first = get<PDFViewModel>(route("pdfName" to "n3", "pdfUrl" to url))
        // Waits until the fetched bytes arrive.
        val pdf = until { first.pdfData.value }
        // The first four bytes are the PDF signature, so the bytes shown are plain PDF.
        assertEquals("%PDF", pdf.decodeToString(0, 4))
        first.downloadPDf()
        // The success message arrives through the error field of the UI state.
        assertEquals("File Downloaded Successfully", until { first.commonUiState.value.error })
        val saved = savedCopy()
        // The saved file does not start with the signature, so it is not a raw copy of the bytes.
        assertFalse(saved.readBytes().decodeToString(0, 4) == "%PDF")

        val again = get<PDFViewModel>(route("pdfName" to "n3", "pdfUrl" to url))
        // A new view model for the same note gives back the same bytes from the saved copy and
        // marks the note as downloaded.
        assertContentEquals(pdf, until { again.pdfData.value })
        assertTrue(again.isDownloaded.value)
        again.downloadPDf()
        // A second download is refused with its own message.
        assertEquals("File is already Downloaded", until { again.commonUiState.value.error })

        // The wheel, a notch at a time, goes down to the last of the four pages and back up to the first.
        again.clearError()
        // PDFScreen needs Main, so Main is set to run work immediately on the thread that sends
        // it.
        Dispatchers.setMain(Dispatchers.Unconfined)
        runDesktopComposeUiTest(width = 600, height = 700) {
            setContent { PDFScreen(again) }
            // Gives the top of a page's node, or null when no node has that description, because
            // runCatching absorbs the failed lookup.
            fun top(page: Int) = runCatching { onNodeWithContentDescription("Page $page").getUnclippedBoundsInRoot().top }.getOrNull()
            // Scrolls up to 200 times and stops at the first time the condition holds; gives false
            // if it never does.
            fun wheel(notches: Float, until: () -> Boolean) = (1..200).any {
                onRoot().performMouseInput { moveTo(center); scroll(notches, ScrollWheel.Vertical) }
                waitForIdle()
                until()
            }
            // The end is reached when page 4 is present and page 3 is gone.
            assertTrue(wheel(3f) { top(4) != null && top(3) == null })
            // The start is reached when page 1's top is at or below 0; if page 1 is absent, -1dp
            // keeps the loop going.
            assertTrue(wheel(-1f) { (top(1) ?: (-1).dp) >= 0.dp })
        }
    }

    /**
     * The one non-empty file other than localstore.properties and "sr". single throws when there
     * is none or more than one, which fails the test.
     */
    private fun savedCopy() = File(FileKit.filesDir.absolutePath()).listFiles()!!
        .single { it.name != "localstore.properties" && it.isFile && it.readBytes().isNotEmpty() && it.name != "sr" }

    @Test
    fun `a damaged saved copy of a note ends loading with an error`() {
        signedIn()
        val note = route("pdfName" to "n3", "pdfUrl" to "${Stand.serverUrl}files/notes/n3.pdf")
        val first = get<PDFViewModel>(note)
        until { first.pdfData.value }
        first.downloadPDf()
        until { first.commonUiState.value.error }
        // Cuts the saved copy down to its first 8 bytes, so it can no longer be read.
        savedCopy().apply { writeBytes(readBytes().copyOf(8)) }

        val damaged = get<PDFViewModel>(note)
        // Loading must end with an error and no data, not stay loading.
        until { damaged.commonUiState.value.error }
        assertFalse(damaged.commonUiState.value.isUiLoading)
        assertNull(damaged.pdfData.value)
    }

    /**
     * The lesson id goes into the route twice: on its own, and inside a minimal VideosResponse
     * holding course, sub-course and subject.
     */
    private fun video(id: String, subCourse: String, subject: String) = get<NewVideoViewModel>(route(
        "videoId" to id, "videoDetails" to Json.encodeToString(VideosResponse.serializer(),
            VideosResponse(id = id, course = "c1", subCourse = subCourse, subject = subject)),
    ))

    @Test
    fun `free lessons stream by their type with the hidden key read back, a paid one is refused until bought`() {
        signedIn()
        // The stub server's stored stream keys, indexed by video id.
        val keys = stubs.server.Db.obj("streamKeys")
        // Gives null when the video or the field is missing.
        fun key(id: String, field: String) = keys[id]?.jsonObject?.get(field)?.jsonPrimitive?.content
        val plain = video("v4", "sc2", "s3")
        // v4 is the plain type with no keys.
        assertEquals(StreamingData("${Stand.serverUrl}media/hls-n.m3u8", StreamType.S3_M3U8_N), until { plain.youtubeVideoUrl.value })
        // The list holds every lesson with the same sub-course and subject, in order.
        assertEquals(listOf("v4", "v5", "v7"), until { plain.videoList.value }.map { it.id })
        val aes = video("v5", "sc2", "s3")
        // The AES type carries only a key, so the third argument is null.
        assertEquals(StreamingData("${Stand.serverUrl}media/hls-a.m3u8", StreamType.S3_M3U8_A, null, key("v5", "key")),
            until { aes.youtubeVideoUrl.value })
        val clearKey = video("v7", "sc2", "s3")
        // The clear-key type carries both keyId and key.
        assertEquals(StreamingData("${Stand.serverUrl}media/hls-c.m3u8", StreamType.S3_M3U8_C, key("v7", "keyId"), key("v7", "key")),
            until { clearKey.youtubeVideoUrl.value })

        val paid = video("v1", "sc1", "s1")
        // v1 belongs to an unbought package, so no stream is given, only the refusal message.
        assertEquals("Purchase the package to watch this video", until { paid.commonUiState.value.error })
    }

    @Test
    fun `a test is listed, taken, scored, its solutions shown, and re-attempted`() {
        signedIn()
        val subjective = get<SubjectiveWiseTestViewModel>(courseTests)
        // takeIf makes until wait past the empty list that is there before loading ends.
        assertEquals(listOf("ts3"), until { subjective.testPageState.value.items.takeIf { it.isNotEmpty() } }.map { it.id })
        val complete = get<CompleteSetViewModel>(courseTests)
        assertEquals(listOf("ts2"), until { complete.testPageState.value.items.takeIf { it.isNotEmpty() } }.map { it.id })
        val chapterWise = get<ChapterWiseTestViewModel>(courseTests)
        val item = until { chapterWise.testPageState.value.items.firstOrNull { it.id == "ts1" } }
        val testInfo = info(item)

        val instructions = get<TestInstructionViewModel>(route("testInformationData" to testInfo))
        // Instructions are ready once the primary button stops loading.
        until { !instructions.commonUiState.value.isPrimaryButtonLoading }
        // An untaken test is not yet offered as a re-attempt.
        assertFalse(instructions.isReAttempt.value)
        assertEquals(3, instructions.testInformationData.numberOfQuestions)

        val test = get<LiveTestViewModel>(route("testInformationData" to testInfo))
        val questions = until { test.chapterTestQuestionsBundle.value }
        assertEquals(3, questions.size)
        // The countdown's first value must be between 1 and 600, and the next line waits for it to
        // drop.
        val start = until { test.currentTime }
        assertTrue(start in 1..600)
        until { test.currentTime!! < start }
        // updateContent takes the question index, the chosen option's id and its position; the
        // wait holds until the answer is stored.
        fun answer(index: Int, option: Int) {
            test.updateContent(index, questions[index].question!!.options!![option].id!!, option)
            until { test.chapterTestQuestionsBundle.value!![index].userAnswer }
        }
        // Question 3 is left unanswered, which gives the 1 correct, 1 incorrect, 1 unanswered
        // checked below.
        answer(0, 1) // right
        answer(1, 1) // wrong
        // Listens before submitting, so the NavigateUp that the submit sends is caught; done.get()
        // then waits for it.
        val done = nextOf(test.responseEvent)
        test.getTestScore()
        assertEquals(CommonNavigationEvent.NavigateUp, done.get())

        val score = get<TestScoreViewModel>(route("testId" to "ts1", "topicId" to null, "cases" to "test", "isSubmitted" to true))
        val result = until { score.scoreResponse.value }
        assertEquals(listOf(1, 1, 1), listOf(result.correct, result.incorrect, result.unanswered))
        // One right, one wrong and one unanswered score 0.75 in total.
        assertEquals(0.75f, result.totalMarksObtained)

        val solutions = get<SolutionListViewModel>(route("testId" to "ts1"))
        val rows = until { solutions.chapterTestQuestionsBundle.value }
        assertEquals(listOf("ts1q1-o1", "ts1q2-o0", "ts1q3-o1"), rows.map { it.correctAnswer })
        // q2 chose o1 where o0 was correct, and the unanswered q3 has a null answer.
        assertEquals(listOf("ts1q1-o1", "ts1q2-o1", null), rows.map { it.userAnswer })

        // Reopening the instructions after a submission offers a re-attempt.
        val back = get<TestInstructionViewModel>(route("testInformationData" to testInfo))
        until { back.isReAttempt.value }
        // hitReattempt resets the test. A new view model then confirms the reset came from the
        // server and not just local state.
        back.hitReattempt()
        until { !back.isReAttempt.value }
        val fresh = get<TestInstructionViewModel>(route("testInformationData" to testInfo))
        until { !fresh.commonUiState.value.isPrimaryButtonLoading }
        assertFalse(fresh.isReAttempt.value)
    }

    @Test
    fun `test instructions stop loading when the test's status can't be had`() {
        signedIn()
        val list = get<ChapterWiseTestViewModel>(courseTests)
        val item = until { list.testPageState.value.items.firstOrNull { it.id == "ts1" } }
        // The server goes down after the list loads, so only the instructions' status request
        // fails.
        Stand.serverUp = false
        val instructions = get<TestInstructionViewModel>(route("testInformationData" to info(item)))
        until { instructions.commonUiState.value.error }
        // The failure must also stop the button's loading state.
        assertFalse(instructions.commonUiState.value.isPrimaryButtonLoading)
    }

    @Test
    fun `a chapter practice test is submitted and scored`() {
        signedIn()
        val live = get<ChapterWiseTestViewModel>(courseTests)
        val item = until { live.testPageState.value.items.firstOrNull { it.id == "ts4" } }
        val test = get<ChapterTestViewModel>(route("testInformationData" to info(item)))
        val questions = until { test.chapterTestQuestionsBundle.value }
        // At the last question isNext is false; one step back makes it true again.
        test.updateQuestionNumber(questions.lastIndex)
        assertEquals(questions.lastIndex to false, test.currentQuestionNumber.value to test.isNext.value)
        test.decrementQuestionNumber()
        assertTrue(test.isNext.value)
        questions.forEachIndexed { i, q ->
            val right = q.question!!.options!!.indexOfFirst { it.id == q.question!!.answer }
            test.updateContent(i, q.question!!.answer!!, right)
            until<String> { test.chapterTestQuestionsBundle.value!![i].userAnswer }
        }
        val done = nextOf(test.responseEvent)
        test.getTestScore()
        assertEquals(CommonNavigationEvent.NavigateUp, done.get())
        val score = get<TestScoreViewModel>(route("testId" to "ts4", "topicId" to null, "cases" to "test", "isSubmitted" to true))
        // Every question was answered correctly, and the score reports 2 correct.
        assertEquals(2, until { score.scoreResponse.value }.correct)
    }

    @Test
    fun `a paid test stays closed until its package is bought`() {
        signedIn()
        val complete = get<CompleteSetViewModel>(courseTests)
        val item = until { complete.testPageState.value.items.firstOrNull { it.id == "ts2" } }
        // ts2 is listed but not purchased.
        assertEquals(false, item.isPurchased)
        val test = get<LiveTestViewModel>(route("testInformationData" to info(item)))
        assertEquals("Purchase the package to take this test", until { test.commonUiState.value.error })
        // The refusal leaves no questions loaded.
        assertNull(test.chapterTestQuestionsBundle.value)
    }

    @Test
    fun `a subjective answer once sent shows as pending`() {
        signedIn()
        val list = get<SubjectiveWiseTestViewModel>(courseTests)
        val item = until { list.testPageState.value.items.firstOrNull() }
        val handle = route("testInformationData" to info(item))
        val vm = get<SubjectiveViewModel>(handle)
        // A minimal PDF written under Stand.root is uploaded as the answer.
        val pdf = File(Stand.root, "answer.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        vm.uploadPaper(PlatformFile(pdf))
        // The success message arrives through the error field.
        assertEquals("Answer submitted", until { vm.commonQuestionUiState.value.error })

        val reopened = get<SubjectiveViewModel>(handle)
        // A new view model sees the submission's status as "pending".
        until { reopened.testInformation.value.submissionStatus == "pending" }
        val instructions = get<TestInstructionViewModel>(handle)
        // The instructions for the same submitted subjective test offer a re-attempt.
        until { instructions.isReAttempt.value }
    }
}
