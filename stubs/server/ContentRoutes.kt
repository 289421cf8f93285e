// Stand-in backend (see Server.kt): home feed, courses → subjects → chapters, videos, notes, notices,
// laws, policies, live meetings.
package stubs.server

import com.selvario.models.content.ContentPackageResponseWrapper
import com.selvario.models.content.CourseResponseWrapper
import com.selvario.models.content.CourseWithContactResponseWrapper
import com.selvario.models.content.DynamicStreamingDetailsResponseWrapper
import com.selvario.models.content.NotesResponseWrapper
import com.selvario.models.content.ResourcesResponseWrapper
import com.selvario.models.content.SubCourseResponseWrapper
import com.selvario.models.content.VideosResponseWrapper
import com.selvario.models.content.ChapterListResponseWrapper
import com.selvario.models.content.CaseLawResponseWrapper
import com.selvario.models.content.LawResponseWrapper
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.NewSubjectResponseWrapper
import com.selvario.models.home.NoticeBoardResponseWrapper
import com.selvario.models.home.StudyListResponseWrapper
import com.selvario.models.home.SubjectResponseWrapper
import com.selvario.models.home.TermsResponseWrapper
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.models.zoom.ZoomSignatureResponseWrapper
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonObject

// ---------- ownership: a paid item is open to a user who bought a package holding its sub-course ----------
internal fun bought(userId: String): Set<String> = Db.purchases[userId] ?: emptySet()
internal fun packagesOf(subCourseId: String?) =
    Db.packages.filter { p -> p.arr("subCourseIds").any { (it as JsonObject).s("_id") == subCourseId } }
internal fun owns(userId: String, item: JsonObject) = packagesOf(item.s("subCourse")).any { it.s("_id") in bought(userId) }
internal fun withOwnership(userId: String, item: JsonObject) = item.with("isPurchased" to owns(userId, item))
internal fun pkg(userId: String, p: JsonObject) = p.with("isPurchased" to (p.s("_id") in bought(userId)))
internal fun testOf(userId: String, t: JsonObject) = withOwnership(userId, t).with(
    "submitted" to Db.attempts.containsKey("$userId:${t.s("_id")}"),
    "noOfQuestions" to Db.questions.count { it.s("testId") == t.s("_id") },
    "submissionStatus" to Db.subjective["$userId:${t.s("_id")}"],
)

/** Keeps the items whose field equals each query parameter that is given (query name to field name). */
internal fun List<JsonObject>.where(call: ApplicationCall, vararg byQuery: Pair<String, String>) =
    filter { item -> byQuery.all { (query, field) -> call.q(query)?.let { item.s(field) == it } ?: true } }

private val contentFilters = arrayOf("courseId" to "course", "subCourseId" to "subCourse", "subcourseId" to "subCourse",
    "subjectId" to "subject", "topicId" to "topic")

internal fun liveData(userId: String?): Map<String, Any?> = mapOf(
    "data" to Db.meetings,
    "liveTests" to Db.tests.filter { it.b("isLive") }.map { if (userId == null) it else testOf(userId, it) },
    "liveNotices" to Db.notices.filter { it.b("live") },
)

/**
 * Hides text the way the app's Stream.decryptString reads it back: with sp = (4th digit of q + 6th digit of r) / 2,
 * a filler goes before the characters at sp-1 and sp and before the rest from sp+1; each 3-character block
 * (base 256, first character highest) becomes m^e mod n with p = [e, n]. Null when p, q or r can't serve.
 */
internal fun hide(text: String, p: List<Long>?, q: String?, r: String?): List<Long>? {
    val sp = ((q?.getOrNull(3)?.digitToIntOrNull() ?: return null) + (r?.getOrNull(5)?.digitToIntOrNull() ?: return null)) / 2
    if (p == null || p.size < 2 || p[1] <= 256L * 256 * 256 || sp < 1 || sp + 1 > text.length) return null
    val m = text.substring(0, sp - 1) + "x" + text[sp - 1] + "x" + text[sp] + "x" + text.substring(sp + 1)
    return m.chunked(3).map { block ->
        java.math.BigInteger.valueOf(block.fold(0L) { acc, c -> acc * 256 + c.code })
            .modPow(java.math.BigInteger.valueOf(p[0]), java.math.BigInteger.valueOf(p[1])).toLong()
    }
}

internal fun meetingSignature(m: JsonObject) = sha256("${m.s("mtId")}:${m.s("mtpwd")}:$ADMIN_KEY")

fun Route.contentRoutes() {
    get("api/content/courses") { call.user() ?: return@get; call.ok<CourseResponseWrapper>(mapOf("course" to Db.courses)) }
    get("api/content/subcourses") {
        call.user() ?: return@get
        call.ok<SubCourseResponseWrapper>(Db.subCourses.filter { it.s("courseId") == call.q("courseId") }.map { sc ->
            fun count(list: List<JsonObject>) = list.count { it.s("subCourse") == sc.s("_id") }
            sc.with("videos" to count(Db.videos), "notes" to count(Db.notes), "tests" to count(Db.tests),
                "subjects" to Db.subjects.count { it.s("subCourseId") == sc.s("_id") })
        })
    }
    get("api/content/subject-list") {
        val u = call.user()?.s("_id") ?: return@get
        val (subjects, pages) = Db.subjects.where(call, "subcourseId" to "subCourseId").page(call.qi("page"), call.qi("limit"))
        val rows = subjects.map { s ->
            fun of(list: List<JsonObject>) = list.filter { it.s("subject") == s.s("_id") }.map { withOwnership(u, it) }
            s.with("videos" to of(Db.videos), "notes" to of(Db.notes), "tests" to of(Db.tests).map { testOf(u, it) })
        }
        call.ok<SubjectResponseWrapper>(mapOf("currentPage" to (call.qi("page") ?: 1), "totalPages" to pages, "subject" to rows))
    }
    get("api/content/topics") {
        call.user() ?: return@get
        val rows = Db.topics.filter { it.o("subjectId")?.s("_id") == call.q("subjectId") }
            .filter { t -> call.q("search")?.let { t.s("topicName")!!.contains(it, ignoreCase = true) } ?: true }
            .map { t -> t.with("video" to Db.videos.count { it.s("topic") == t.s("_id") },
                "notes" to Db.notes.count { it.s("topic") == t.s("_id") }, "test" to Db.tests.count { it.s("topic") == t.s("_id") }) }
        call.ok<ChapterListResponseWrapper>(mapOf("topic" to rows.page(call.qi("page"), call.qi("limit")).first))
    }
    get("api/study/notes-list") {
        val u = call.user()?.s("_id") ?: return@get
        val rows = Db.notes.where(call, *contentFilters).map { withOwnership(u, it) }
        call.ok<NotesResponseWrapper>(mapOf("notes" to rows.page(call.qi("page"), call.qi("limit")).first))
    }
    get("api/study/videos-list") {
        val u = call.user()?.s("_id") ?: return@get
        val rows = Db.videos.where(call, *contentFilters).map { withOwnership(u, it) }
        call.ok<VideosResponseWrapper>(mapOf("videos" to rows.page(call.qi("page"), call.qi("limit")).first))
    }
    get("api/study/subjectwise/content") {
        // One page of subjects of the sub-course, each holding its videos, notes or tests.
        val u = call.user()?.s("_id") ?: return@get
        val type = call.q("type") ?: "videos"
        val downloadable = call.q("isDownloadable") == "true"
        val items = when (type) { "notes" -> Db.notes; "tests" -> Db.tests.map { testOf(u, it) }; else -> Db.videos }
            .where(call, "courseId" to "course", "subcourseId" to "subCourse")
            .filter { !downloadable || it.b("isDownloadable") }.map { withOwnership(u, it) }
        val subjects = Db.subjects.filter { s -> items.any { it.s("subject") == s.s("_id") } }
        val (rows, pages) = subjects.page(call.qi("page"), call.qi("limit"))
        val data = rows.map { s -> s.with(type to items.filter { it.s("subject") == s.s("_id") }) }
        val extra = arrayOf("currentPage" to (call.qi("page") ?: 1), "totalPages" to pages)
        if (downloadable) call.ok<ResourcesResponseWrapper>(data, "Success", *extra) else call.ok<NewSubjectResponseWrapper>(data, "Success", *extra)
    }
    get("api/content/check-package") {
        call.user() ?: return@get
        val item = when (call.q("type")) { "note" -> Db.notes; "test" -> Db.tests; else -> Db.videos }.firstOrNull { it.s("_id") == call.q("id") }
            ?: return@get call.fail(HttpStatusCode.NotFound, "No such content")
        call.ok<ContentPackageResponseWrapper>(packagesOf(item.s("subCourse")).map { mapOf("containPackageId" to it.s("_id"), "price" to it.s("packagePrice")) })
    }
    post("api/study/play/dynamic/video") {
        val u = call.user()?.s("_id") ?: return@post
        val r = call.receive<VideoDetailsRequest>()
        val video = Db.videos.firstOrNull { it.s("_id") == r.videoId } ?: return@post call.fail(HttpStatusCode.NotFound, "No Video Found")
        if (video.b("isPaid") && !owns(u, video)) return@post call.fail(HttpStatusCode.Forbidden, "Purchase the package to watch this video")
        // payload.u is the stream type: "s-m" MP4 and "s-mu-n" plain HLS play t as it is; "s-mu-a" (AES-128 HLS,
        // IV in the playlist) and "s-mu-c" (clear-key HLS, key id x) also carry the hex key in w, hidden for the
        // app's key pair p = [e, n] and its numbers q, r (see hide). Files come from stubs/server/media.
        val type = video.s("stream") ?: "s-m"
        val keys = Db.obj("streamKeys").o(video.s("_id")!!)
        val key = keys?.s("key")?.let { hide(it, r.p, r.q, r.r) ?: return@post call.fail(HttpStatusCode.BadRequest, "Invalid key request") }
        val payload = mapOf("u" to type, "t" to "${PUBLIC_URL}media/${video.s("file")}", "w" to key, "x" to keys?.s("keyId"))
        call.ok<DynamicStreamingDetailsResponseWrapper>(mapOf("_id" to video.s("_id"), "videoTitle" to video.s("videoName"), "payload" to payload))
    }
    get("api/content/courses/list/with-contact") {
        call.user() ?: return@get
        val rows = Db.packages.filter { it.o("contact") != null }
            .map { mapOf("contactData" to it.o("contact"), "bannerImage" to it.s("bannerImage"), "packageName" to it.s("packageName")) }
        call.ok<CourseWithContactResponseWrapper>(mapOf("packagesWithUrls" to rows))
    }
    get("api/study/laws/list") {
        call.user() ?: return@get
        val (cats, pages) = Db.lawCategories.page(call.qi("page"), call.qi("limit"))
        val rows = cats.map { c -> mapOf("category" to c, "laws" to Db.laws.filter { it.s("categoryId") == c.s("_id") }) }
        call.ok<CaseLawResponseWrapper>(rows, "Success", "currentPage" to (call.qi("page") ?: 1), "totalPages" to pages)
    }
    get("api/study/laws/categorywise") {
        call.user() ?: return@get
        val (rows, pages) = Db.laws.filter { it.s("categoryId") == call.q("categoryId") }.page(call.qi("page"), call.qi("limit"))
        call.ok<LawResponseWrapper>(rows, "Success", "currentPage" to (call.qi("page") ?: 1), "totalPages" to pages)
    }
}

fun Route.homeRoutes() {
    get("api/home") {
        val user = call.user() ?: return@get
        val u = user.s("_id")!!
        // The dashboard opens a package's chapters under the user's own course, so it lists that course's packages only.
        val groups = Db.packages.filter { it.o("courseId")?.s("_id") == user.s("prepareCourse") }
            .groupBy { it.o("category") }.map { (c, ps) -> mapOf("category" to c, "packages" to ps.map { pkg(u, it) }) }
        call.ok<HomeResponseWrapper>(mapOf(
            "suggestedCourses" to Db.packages.filter { it.b("isSuggested") }.map { pkg(u, it) },
            "categoryPackages" to groups,
            "suggestedVideos" to Db.videos.filter { it.b("isSuggested") }.map { withOwnership(u, it) },
            "suggestedLaws" to Db.laws.take(5),
            "courses" to Db.courses,
            "meetings" to Db.meetings,
            "liveTests" to liveData(u)["liveTests"],
            "liveNotices" to liveData(u)["liveNotices"],
            "reviews" to Db.list("reviews"),
            "quoteOfTheDay" to Db.quotes,
            "shouldShowDialog" to (Db.users[u]?.o("academic") == null),
        ))
    }
    get("api/notice/board") {
        call.user() ?: return@get
        fun List<JsonObject>.ordered() = sortedBy { it.s("createdAt") }.let { if (call.q("order") == "asc") it else it.reversed() }
        call.ok<NoticeBoardResponseWrapper>(mapOf(
            "noticeList" to Db.notices.ordered().page(call.qi("page"), call.qi("limit")).first,
            "notification" to Db.notifications.ordered().page(call.qi("page"), call.qi("limit")).first,
        ))
    }
    get("api/cms") {
        val page = call.q("type")?.let { Db.obj("cms")[it] } ?: return@get call.fail(HttpStatusCode.NotFound, "No such page")
        call.ok<TermsResponseWrapper>(page)
    }
    get("api/study/packages") {
        val u = call.user()?.s("_id") ?: return@get
        val rows = Db.packages.filter { it.s("_id") in bought(u) }.map { mapOf("_id" to it.s("_id"), "packageId" to it) }
        call.ok<StudyListResponseWrapper>(rows.page(call.qi("page"), call.qi("limit")).first)
    }
    get("api/zoom/live-meetings") {
        val u = call.user()?.s("_id") ?: return@get
        call.respond(J.decodeFromJsonElement(ZoomListResponseWrapper.serializer(), js(mapOf("statusCode" to 200) + liveData(u))))
    }
    post("api/zoom/generate-signature") {
        call.user() ?: return@post
        val r = call.receive<Map<String, String>>()
        val m = Db.meetings.firstOrNull { it.s("mtId") == r["mtId"] } ?: return@post call.fail(HttpStatusCode.NotFound, "No such meeting")
        if (m.s("mtpwd") != r["mtpwd"]) return@post call.fail(HttpStatusCode.Forbidden, "Wrong meeting password")
        val sig = meetingSignature(m)
        call.ok<ZoomSignatureResponseWrapper>(mapOf("mtId" to m.s("mtId"), "mtpwd" to m.s("mtpwd"), "signature" to sig,
            "openUrl" to "${PUBLIC_URL}meeting/${m.s("mtId")}?signature=$sig"))
    }
}
