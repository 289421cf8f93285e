// Stand-in backend (see Server.kt): test lists, questions, scoring from the data file, solutions,
// re-attempts and subjective answer sheets.
package stubs.server

import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.content.StatusSubjectiveResponseWrapper
import com.selvario.models.content.StudyQuestionListResponseWrapper
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.StudyScoreResponseWrapper
import com.selvario.models.content.StudyTestResponseWrapper
import com.selvario.models.content.StudyTestResponseWrapperOnly
import com.selvario.models.content.TestStatusResponseWrapper
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.request.receiveMultipart
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.utils.io.toByteArray
import kotlinx.serialization.json.JsonObject

private fun questionsOf(testId: String?) = Db.questions.filter { it.s("testId") == testId }

/** The test of ?testId / the request, if this user may open it (free, or its package bought); answers 403/404 otherwise. */
private suspend fun ApplicationCall.openTest(userId: String, testId: String?): JsonObject? {
    val test = Db.tests.firstOrNull { it.s("_id") == testId } ?: run { fail(HttpStatusCode.NotFound, "No such test"); return null }
    if (test.b("isPaid") && !owns(userId, test)) { fail(HttpStatusCode.Forbidden, "Purchase the package to take this test"); return null }
    return test
}

/** Scores the answers against the data file: +positiveMarks for a right option, -negativeMarks for a wrong one. */
private fun score(userId: String, test: JsonObject, r: StudyScoreRequest): JsonObject {
    var correct = 0; var incorrect = 0; var unanswered = 0; var total = 0.0; var obtained = 0.0
    val rows = questionsOf(test.s("_id")).map { entry ->
        val q = entry.o("question")!!
        val given = r.solution?.firstOrNull { it.question == entry.s("_id") }
        val answer = given?.userAnswer?.takeIf { it.isNotEmpty() }
        total += q.n("positiveMarks")
        when (answer) {
            null -> unanswered++
            q.s("answer") -> { correct++; obtained += q.n("positiveMarks") }
            else -> { incorrect++; obtained -= q.n("negativeMarks") }
        }
        js(mapOf("_id" to entry.s("_id"), "question" to q.with("userAnswer" to (answer ?: "")), "userAnswer" to answer,
            "correctAnswer" to q.s("answer"), "skip" to (answer == null), "timeTaken" to (given?.timeTaken ?: 0).toString()))
    }
    val result = mapOf("noOfQuestions" to rows.size, "duration" to test.s("duration")?.toIntOrNull(), "correct" to correct,
        "incorrect" to incorrect, "unanswered" to unanswered, "totalMarks" to total, "totalMarksObtained" to obtained,
        "timeTaken" to r.totalTimeTaken)
    return js(mapOf("score" to result, "solutions" to rows)) as JsonObject
}

/** The attempt's score with the averages and lowest values over every user's attempt at the same test. */
private fun scoreWithStats(testId: String, attempt: JsonObject): Map<String, Any?> {
    val all = Db.attempts.filterKeys { it.endsWith(":$testId") }.values.map { it.o("score")!! }
    return attempt.o("score")!! + mapOf(
        "avrageMarks" to all.map { it.n("totalMarksObtained") }.average(), "lowestMarks" to all.minOf { it.n("totalMarksObtained") },
        "averageTime" to all.map { it.n("timeTaken") }.average(), "lowestTime" to all.minOf { it.n("timeTaken") }.toInt(),
    )
}

fun Route.testRoutes() {
    get("api/study/tests-list") {
        val u = call.user()?.s("_id") ?: return@get
        val rows = Db.tests.where(call, "testType" to "testType", "courseId" to "course", "subCourseId" to "subCourse",
            "subjectId" to "subject", "topicId" to "topic").map { testOf(u, it) }
            .filter { t -> when (call.q("isSubmitted")) { "1", "true" -> t.b("submitted"); "0", "false" -> !t.b("submitted"); else -> true } }
        call.ok<StudyTestResponseWrapperOnly>(mapOf("tests" to rows.page(call.qi("page"), call.qi("limit")).first))
    }
    get("api/study/tests") {
        val u = call.user()?.s("_id") ?: return@get
        val (rows, pages) = Db.tests.where(call, "testType" to "testType", "courseId" to "course", "subCourseId" to "subCourse",
            "subjectId" to "subject", "topicId" to "topic").map { testOf(u, it) }.page(call.qi("page"), call.qi("limit"))
        call.ok<StudyTestResponseWrapper>(rows, "Success", "currentPage" to (call.qi("page") ?: 1), "totalPages" to pages)
    }
    get("api/study/questions") {
        val u = call.user()?.s("_id") ?: return@get
        val test = call.openTest(u, call.q("testId")) ?: return@get
        call.ok<StudyQuestionListResponseWrapper>(questionsOf(test.s("_id")).take(call.qi("count") ?: Int.MAX_VALUE))
    }
    post("api/study/answers") {
        val u = call.user()?.s("_id") ?: return@post
        val r = call.receive<StudyScoreRequest>()
        val test = call.openTest(u, r.testId) ?: return@post
        val key = "$u:${r.testId}"
        // A call without answers asks for the score of the submission already made.
        if (!r.solution.isNullOrEmpty()) Db.attempts[key] = score(u, test, r)
        val attempt = Db.attempts[key] ?: return@post call.fail(HttpStatusCode.NotFound, "Test not submitted yet")
        call.ok<StudyScoreResponseWrapper>(scoreWithStats(r.testId, attempt), "Test submitted")
    }
    post("api/study/reset/answers") {
        val u = call.user()?.s("_id") ?: return@post
        val r = call.receive<StudyScoreRequest>()
        Db.attempts.remove("$u:${r.testId}")
        call.ok<StudyScoreResponseWrapper>(null, "Answers reset")
    }
    get("api/study/test-status") {
        val u = call.user()?.s("_id") ?: return@get
        val testId = call.q("testId")
        call.ok<TestStatusResponseWrapper>(mapOf("submitted" to (Db.attempts.containsKey("$u:$testId") || Db.subjective.containsKey("$u:$testId")), "questionCount" to questionsOf(testId).size))
    }
    get("api/study/view/solution") {
        val u = call.user()?.s("_id") ?: return@get
        val attempt = Db.attempts["$u:${call.q("testId")}"] ?: return@get call.fail(HttpStatusCode.NotFound, "Test not submitted yet")
        call.ok<StudyQuestionListResponseWrapper>(attempt["solutions"])
    }
    get("api/study/subjective/status") {
        val u = call.user()?.s("_id") ?: return@get
        val test = call.openTest(u, call.q("testId")) ?: return@get
        call.ok<StatusSubjectiveResponseWrapper>(mapOf("submissionStatus" to Db.subjective["$u:${test.s("_id")}"], "exist" to testOf(u, test)))
    }
    post("api/study/subjective/submit") {
        val u = call.user()?.s("_id") ?: return@post
        var testId: String? = null
        var pdf: ByteArray? = null
        call.receiveMultipart().forEachPart { part ->
            when (part) {
                is PartData.FileItem -> pdf = part.provider().toByteArray()
                is PartData.FormItem -> if (part.name == "testId") testId = part.value
                else -> {}
            }
            part.dispose()
        }
        val test = call.openTest(u, testId) ?: return@post
        if (pdf == null || !String(pdf!!.take(5).toByteArray()).startsWith("%PDF")) return@post call.fail(HttpStatusCode.BadRequest, "Answer must be a PDF")
        files["files/answers/$u-${test.s("_id")}.pdf"] = pdf!!
        Db.subjective["$u:${test.s("_id")}"] = "pending"
        call.respond(DefaultSuccessWrapper(200, "Answer submitted"))
    }
}
