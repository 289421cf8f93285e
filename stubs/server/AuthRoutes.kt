// Stand-in backend (see Server.kt): accounts, sign-in codes, tokens and sessions.
package stubs.server

import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.ErrorWrapper
import com.selvario.models.IpInfoData
import com.selvario.models.NumberCheckRequest
import com.selvario.models.NumberCheckResponseWrapper
import com.selvario.models.ResponseWrapper
import com.selvario.models.StatusResponseModel
import com.selvario.models.UserResponseModel
import com.selvario.models.Welcome
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.models.auth.login.LoginWithQRRequest
import com.selvario.models.auth.otp.RequestPasswordRequest
import com.selvario.models.auth.otp.SendOtpRequest
import com.selvario.models.auth.otp.SendOtpResponseWrapper
import com.selvario.models.auth.signup.AffilitiesResponseWrapper
import com.selvario.models.auth.signup.QualResponseWrapper
import com.selvario.models.auth.signup.RegResponseWrapper
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.home.UserProfileUpdateResponse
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
import java.util.concurrent.ConcurrentHashMap

internal class Session(val userId: String, val expires: Long)

internal val sessions = ConcurrentHashMap<String, Session>()
internal val refreshTokens = ConcurrentHashMap<String, String>()
private val otps = ConcurrentHashMap<String, String>()

internal fun issueTokens(userId: String): Map<String, String> {
    val token = hex(24)
    val refresh = hex(24)
    sessions[token] = Session(userId, System.currentTimeMillis() + TOKEN_TTL_MS)
    refreshTokens[refresh] = userId
    return mapOf("token" to token, "refreshToken" to refresh)
}

/** The signed-in user of a request (Authorization: Bearer <token>), or null. */
internal fun ApplicationCall.currentUser(): JsonObject? {
    val token = request.headers["Authorization"]?.removePrefix("Bearer ")?.trim() ?: return null
    val session = sessions[token]?.takeIf { it.expires > System.currentTimeMillis() } ?: return null
    return Db.users[session.userId]
}

/** The signed-in user, or answers 401 and returns null. */
internal suspend fun ApplicationCall.user(): JsonObject? =
    currentUser() ?: run { fail(HttpStatusCode.Unauthorized, "Unauthorized"); null }

internal fun findUser(mobile: String?) = Db.users.values.firstOrNull { it.s("mobile") == mobile }

/** The user as the app's LoginResponse: profile (no password), token and refresh token. */
internal fun loginData(user: JsonObject): Map<String, Any?> =
    mapOf("user" to JsonObject(user - "passwordHash").with("id" to user.s("_id"))) + issueTokens(user.s("_id")!!)

private fun otpOk(mobile: String?, otp: String?, consume: Boolean): Boolean {
    val ok = mobile != null && otp != null && otps[mobile] == otp
    if (ok && consume) otps.remove(mobile)
    return ok
}

private fun save(user: JsonObject) { Db.users[user.s("_id")!!] = user }

fun Route.authRoutes() {
    Db.list("tokens").forEach {
        sessions[it.s("token")!!] = Session(it.s("userId")!!, System.currentTimeMillis() + TOKEN_TTL_MS)
        refreshTokens[it.s("refreshToken")!!] = it.s("userId")!!
    }

    post("api/student/check") {
        val r = call.receive<NumberCheckRequest>()
        // Code 1: log in with the password; any other code sends the app to the OTP screen, where verify-otp's
        // Code 1 logs a registered number in with the OTP (an account without a password) and 0 goes on to sign-up.
        val user = findUser(r.mobile)
        val code = if (user?.s("passwordHash") != null) 1 else 0
        call.respond(NumberCheckResponseWrapper(200, code, if (user == null) "New number" else if (code == 1) "Registered number" else "Registered number: sign in with OTP"))
    }
    post("api/student/otp") {
        val r = call.receive<SendOtpRequest>()
        val code = (100000..999999).random().toString()
        otps[r.username1] = code
        println("[otp] ${r.dialcode} ${r.username1}: $code")
        call.ok<SendOtpResponseWrapper>(null, "OTP sent")
    }
    post("api/student/verify-otp") {
        val r = call.receive<LoginRequest>()
        if (!otpOk(r.mobile, r.otp, consume = false)) return@post call.fail(HttpStatusCode.BadRequest, "Invalid OTP")
        val exists = findUser(r.mobile) != null
        call.ok<LoginResponseWrapper>(null, "OTP verified", "Code" to if (exists) 1 else 0)
    }
    post("api/student/login") {
        val r = call.receive<LoginRequest>()
        val user = findUser(r.mobile) ?: return@post call.fail(HttpStatusCode.NotFound, "Number not registered")
        val ok = if (r.password != null) user.s("passwordHash") == sha256(r.password!!) else otpOk(r.mobile, r.otp, consume = true)
        if (!ok) return@post call.fail(HttpStatusCode.BadRequest, if (r.password != null) "Incorrect password" else "Invalid OTP")
        r.deviceToken?.let { save(user.with("deviceToken" to it)) }
        call.ok<LoginResponseWrapper>(loginData(Db.users[user.s("_id")]!!), "Login successful", "Code" to 1)
    }
    post("api/student/refresh-token") {
        val refresh = call.receive<Map<String, String>>()["refreshToken"]
        val userId = refresh?.let { refreshTokens.remove(it) }?.takeIf { Db.users.containsKey(it) }
            ?: return@post call.fail(HttpStatusCode.Unauthorized, "Unauthorized")
        call.respond(wrap<Welcome>(issueTokens(userId)))
    }
    post("api/student/register") {
        val f = mutableMapOf<String, String>()
        var image: ByteArray? = null
        call.receiveMultipart().forEachPart { part ->
            when (part) {
                is PartData.FileItem -> image = part.provider().toByteArray()
                is PartData.FormItem -> f[part.name ?: ""] = part.value
                else -> {}
            }
            part.dispose()
        }
        val error = when {
            findUser(f["mobile"]) != null -> "Number already registered"
            f["fullName"].isNullOrBlank() -> "Full name is required"
            (f["password"]?.length ?: 0) < 8 -> "Password must be at least 8 characters"
            f["password"] != f["rePassword"] -> "Passwords do not match"
            !otpOk(f["mobile"], f["otp"], consume = true) -> "Invalid OTP"
            else -> null
        }
        if (error != null) return@post call.fail(HttpStatusCode.BadRequest, error)
        val id = "u" + hex(6)
        image?.let { files["files/avatars/$id.jpg"] = it }
        val user = js(mapOf(
            "_id" to id, "fullName" to f["fullName"], "mobile" to f["mobile"], "dialcode" to f["dialcode"],
            "email" to f["email"], "gender" to f["gender"], "dob" to f["dob"], "deviceToken" to f["deviceToken"],
            "avatar" to image?.let { "${PUBLIC_URL}files/avatars/$id.jpg" },
            "address" to f["address"]?.let { mapOf("manualAdd" to it) },
            "qualification" to Db.list("qualifications").firstOrNull { it.s("_id") == f["qualification"] },
            "affiliates" to Db.list("affiliates").firstOrNull { it.s("_id") == f["affiliates"] },
            "prepareCourse" to Db.courses.firstOrNull()?.s("_id"), "prepareSubcourse" to Db.subCourses.firstOrNull()?.s("_id"),
            "passwordHash" to sha256(f["password"]!!),
        )) as JsonObject
        save(user)
        println("[server] registered ${f["mobile"]} as $id")
        call.ok<RegResponseWrapper>(loginData(user), "Registration successful", "Code" to 1)
    }
    post("api/student/forgot-reset-phone-password") {
        val r = call.receive<RequestPasswordRequest>()
        val user = findUser(r.mobile) ?: return@post call.fail(HttpStatusCode.NotFound, "Number not registered")
        if (r.password.length < 8) return@post call.fail(HttpStatusCode.BadRequest, "Password must be at least 8 characters")
        if (!otpOk(r.mobile, r.otp, consume = true)) return@post call.fail(HttpStatusCode.BadRequest, "Invalid OTP")
        save(user.with("passwordHash" to sha256(r.password)))
        call.respond(DefaultSuccessWrapper(200, "Password changed"))
    }
    get("json/") {
        // IP look-up stand-in (ipinfo shape) for the desktop QR login: the caller's address as this machine sees it.
        val ip = call.request.local.remoteAddress
        // The ipinfo service fills city, region, country, loc and postal from the public address,
        // but this stub leaves them empty and always sets org to "local".
        call.respond(J.decodeFromJsonElement(IpInfoData.serializer(), js(mapOf("ip" to ip, "hostname" to call.request.local.remoteHost,
            "city" to "", "region" to "", "country" to "", "loc" to "", "org" to "local", "postal" to "",
            "timezone" to java.util.TimeZone.getDefault().id))))
    }
    get("api/qualification/list") { call.ok<QualResponseWrapper>(Db.list("qualifications")) }
    get("api/qualification/list/affiliate") {
        call.ok<AffilitiesResponseWrapper>(Db.list("affiliates").filter { it.s("affiliatesFor") == call.q("qualification") })
    }

    // ----- signed-in calls -----
    val status: suspend io.ktor.server.routing.RoutingContext.() -> Unit = {
        call.user()?.let { call.respond(ResponseWrapper(200, "Active", StatusResponseModel("active", UserResponseModel(it.s("_id"))))) }
    }
    post("api/student/status/check", status)
    post("{batch}/student/eSara/v1/status", status)
    post("api/student/notification/refresh") {
        val user = call.user() ?: return@post
        save(user.with("deviceToken" to call.receive<Map<String, String>>()["deviceToken"]))
        call.respond(DefaultSuccessWrapper(200, "Token saved"))
    }
    post("api/student/update-data") {
        val user = call.user() ?: return@post
        save(user.with("academic" to J.encodeToJsonElement(UserProfileUpdateRequest.serializer(), call.receive<UserProfileUpdateRequest>())))
        call.respond(UserProfileUpdateResponse("Profile updated", true))
    }
    post("api/student/login/qr") {
        val user = call.user() ?: return@post
        val r = call.receive<LoginWithQRRequest>()
        val waiting = r.socketOn?.let { qrWaiting[it] } ?: return@post call.fail(HttpStatusCode.NotFound, "QR code expired")
        val reply = wrap<LoginResponseWrapper>(loginData(user), "Login successful", "Code" to 1)
        waiting.sendEvent("${r.socketOn}:fetchLogin", J.encodeToString(LoginResponseWrapper.serializer(), reply))
        qrWaiting.remove(r.socketOn)
        call.respond(DefaultSuccessWrapper(200, "Desktop logged in"))
    }
    post("api/student/logout") {
        call.user() ?: return@post
        sessions.remove(call.request.headers["Authorization"]!!.removePrefix("Bearer ").trim())
        call.respond(DefaultSuccessWrapper(200, "Logged out"))
    }
    post("api/student/delete-account") {
        val user = call.user() ?: return@post
        val id = user.s("_id")!!
        Db.users.remove(id)
        sessions.values.removeIf { it.userId == id }
        refreshTokens.values.removeIf { it == id }
        call.respond(ErrorWrapper(200, "Account deleted"))
    }
}
