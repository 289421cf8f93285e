// Stand-in for the app's backend (not the real one): a small Ktor server on localhost that serves the
// endpoints the app calls, with the app's own request/response models, from stubs/server/data.json.
// Sign-in codes are printed on this console (SMS stand-in); payment answers unpaid; a socket.io
// server (netty-socketio, Engine.IO v4) carries live meetings and QR logins.
package stubs.server

import com.selvario.models.ErrorWrapper
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondFile
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

internal val J = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true; isLenient = true }

private fun setting(prop: String, env: String, default: String) = System.getProperty(prop) ?: System.getenv(env) ?: default

internal val HTTP_PORT = setting("server.port", "SERVER_PORT", "8080").toInt()
internal val SOCKET_PORT = setting("server.socketPort", "SOCKET_PORT", "8081").toInt()
internal val PUBLIC_URL = setting("server.publicUrl", "SERVER_PUBLIC_URL", "http://127.0.0.1:$HTTP_PORT/")
internal val TOKEN_TTL_MS = setting("server.tokenTtl", "SERVER_TOKEN_TTL", "3600").toLong() * 1000
internal val ADMIN_KEY = setting("server.adminKey", "SERVER_ADMIN_KEY", hex(8))

/** The data file, read once ("{base}" = this server's URL, "{now±Nm}" = now ± N minutes); lists are copied into the mutable state below. */
internal object Db {
    private val root: JsonObject = J.parseToJsonElement(
        File(setting("server.data", "SERVER_DATA", "stubs/server/data.json")).readText().replace("{base}", PUBLIC_URL)
            .replace(Regex("""\{now([+-]\d+)m}""")) { java.time.Instant.now().plusSeconds(it.groupValues[1].toLong() * 60).toString() }
    ).jsonObject

    fun list(name: String): List<JsonObject> = root[name]?.jsonArray?.map { it.jsonObject } ?: emptyList()
    fun obj(name: String): JsonObject = root[name]?.jsonObject ?: JsonObject(emptyMap())

    val users = ConcurrentHashMap(list("users").associateBy { it.s("_id")!! })
    val courses = list("courses")
    val subCourses = list("subCourses")
    val subjects = list("subjects")
    val topics = list("topics")
    val packages = list("packages")
    val videos = list("videos")
    val notes = list("notes")
    val tests = list("tests")
    val questions = list("questions")
    val notices = list("notices")
    val notifications = list("notifications")
    val lawCategories = list("lawCategories")
    val laws = list("laws")
    val meetings = list("meetings")
    val quotes = list("quotes")

    /** Bought packages (userId -> packageIds) and the transactions that recorded them. */
    val purchases = ConcurrentHashMap<String, MutableSet<String>>()
    val transactions = java.util.Collections.synchronizedList(mutableListOf<JsonObject>())

    /** Test attempts and subjective submissions, keyed "userId:testId". */
    val attempts = ConcurrentHashMap<String, JsonObject>()
    val subjective = ConcurrentHashMap<String, String>()

    init {
        list("transactions").forEach { record(it) }
    }

    fun record(tx: JsonObject) {
        transactions += tx
        if (tx.s("status") == "completed") purchases.getOrPut(tx.s("studentId")!!) { mutableSetOf() } += tx.s("packageId")!!
    }
}

// ---------- JSON helpers ----------
internal fun JsonObject.s(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.b(key: String): Boolean = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
internal fun JsonObject.n(key: String): Double = (this[key] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull() ?: 0.0
internal fun JsonObject.o(key: String): JsonObject? = this[key] as? JsonObject
internal fun JsonObject.arr(key: String): List<JsonElement> = (this[key] as? JsonArray) ?: emptyList()
internal fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { it.first to js(it.second) })
internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is Iterable<*> -> JsonArray(v.map { js(it) })
    else -> error("not JSON: $v")
}

/** Builds the app's {statusCode, message, data, ...} wrapper and reads it back as the app model T, so every answer has the app's shape. */
internal inline fun <reified T> wrap(data: Any?, message: String = "Success", vararg extra: Pair<String, Any?>): T =
    J.decodeFromJsonElement<T>(js(mapOf("statusCode" to 200, "message" to message, "data" to data) + extra))

internal suspend inline fun <reified T : Any> ApplicationCall.ok(data: Any?, message: String = "Success", vararg extra: Pair<String, Any?>) =
    respond(wrap<T>(data, message, *extra))

internal suspend fun ApplicationCall.fail(status: HttpStatusCode, message: String) =
    respond(status, ErrorWrapper(status = status.value, message = message))

/** Slices one page (1-based) of a list; returns the items and the page count. */
internal fun <T> List<T>.page(page: Int?, limit: Int?): Pair<List<T>, Int> {
    val l = (limit ?: size).coerceAtLeast(1)
    val p = (page ?: 1).coerceAtLeast(1)
    return drop((p - 1) * l).take(l) to ((size + l - 1) / l).coerceAtLeast(1)
}

internal fun ApplicationCall.q(name: String): String? = request.queryParameters[name]?.takeIf { it.isNotEmpty() && it != "null" }
internal fun ApplicationCall.qi(name: String): Int? = q(name)?.toIntOrNull()

internal fun hex(bytes: Int): String = ByteArray(bytes).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
internal fun sha256(text: String): String = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
internal fun now(): String = java.time.Instant.now().toString()

// ---------- Files under files/: PDFs (notes, laws, notices, test papers) made at start, avatars, answer sheets ----------
internal val files = ConcurrentHashMap<String, ByteArray>()

/** Answers the stored file at [path] as [type], or 404. */
private suspend fun ApplicationCall.respondStored(path: String, type: ContentType) {
    val bytes = files[path]
    if (bytes == null) fail(HttpStatusCode.NotFound, "No such file") else respondBytes(bytes, type)
}

internal fun makePdf(title: String, text: String): ByteArray = PDDocument().use { doc ->
    // A form feed in the text starts a new page; a page holds at most 45 lines.
    val pages = "$title\n\n$text".split("\u000c")
        .flatMap { part -> part.split("\n").flatMap { it.chunked(90).ifEmpty { listOf("") } }.chunked(45) }
    pages.forEach { pageLines ->
        val page = PDPage().also { doc.addPage(it) }
        PDPageContentStream(doc, page).use { cs ->
            cs.beginText(); cs.setFont(PDType1Font.HELVETICA, 11f); cs.setLeading(15f); cs.newLineAtOffset(50f, 740f)
            pageLines.forEach { cs.showText(it.filter { c -> c.code in 32..126 }); cs.newLine() }
            cs.endText()
        }
    }
    ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
}

/** Every "…Pdf"/"notes"/"pdf" URL in the data that points at this server's files/ gets a generated PDF. */
private fun generatePdfs() {
    fun add(url: String?, title: String?, text: String?) {
        val path = url?.substringAfter(PUBLIC_URL, "")?.takeIf { it.startsWith("files/") } ?: return
        files[path] = makePdf(title ?: path, text ?: title ?: "")
    }
    Db.notes.forEach { add(it.s("notes"), it.s("notesName"), it.s("text")) }
    Db.videos.forEach { add(it.s("note"), it.s("videoName") + " Note", it.s("description")) }
    Db.laws.forEach { add(it.s("pdf"), it.s("title"), it.s("text")) }
    Db.notices.forEach { add(it.s("noticePDF"), it.s("title"), it.s("notice")) }
    Db.tests.forEach { add(it.s("questionPdf"), it.s("title"), it.s("instruction")) }
}

fun main() {
    generatePdfs()
    startSocketServer()
    println("[server] http on $PUBLIC_URL, socket.io on port $SOCKET_PORT")
    embeddedServer(CIO, port = HTTP_PORT, host = "127.0.0.1") {
        install(ContentNegotiation) { json(J) }
        routing {
            authRoutes()
            homeRoutes()
            contentRoutes()
            testRoutes()
            storeRoutes()
            get("files/{path...}") {
                val path = "files/" + call.parameters.getAll("path")!!.joinToString("/")
                call.respondStored(path, if (path.endsWith(".pdf")) ContentType.Application.Pdf else ContentType.Image.JPEG)
            }
            get("hjjggog/kkookojoihhbhgvguftdgtgfvf/web/viewer.html") {
                // The desktop PDF viewer page: answers the bytes of the PDF named by ?file, one of this server's files/ only.
                val path = call.q("file")?.takeIf { it.startsWith(PUBLIC_URL) }?.removePrefix(PUBLIC_URL)?.substringBefore('?')
                    ?: return@get call.fail(HttpStatusCode.Forbidden, "Only this server's files can be viewed")
                call.respondStored(path, ContentType.Application.Pdf)
            }
            get("media/{name}") {
                // Video files come from stubs/server/media: a 4-second test clip (lesson.mp4) and HLS copies of it made once with ffmpeg
                // (hls-n plain, hls-a AES-128 and hls-c clear-key; their keys are in data.json streamKeys, not served here).
                val file = File(setting("server.media", "SERVER_MEDIA", "stubs/server/media"), call.parameters["name"]!!.substringAfterLast('/'))
                if (file.isFile) call.respondFile(file) else call.fail(HttpStatusCode.NotFound, "No such video")
            }
            get("meeting/{id}") {
                val m = Db.meetings.firstOrNull { it.s("mtId") == call.parameters["id"] }
                if (m == null || call.q("signature") != meetingSignature(m)) call.fail(HttpStatusCode.Forbidden, "Invalid meeting link")
                else call.respondText("<html><body><h2>${m.s("topic")}</h2><p>Meeting ${m.s("mtId")} (local stand-in)</p></body></html>", ContentType.Text.Html)
            }
        }
    }.start(wait = true)
}
