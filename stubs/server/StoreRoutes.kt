// Stand-in backend (see Server.kt): store, package details, payment (answers unpaid; a free package is
// enrolled on verification) and transactions. Only markPurchased (a test's own call) marks a paid package bought.
package stubs.server

import com.selvario.models.content.FaqListResponseWrapper
import com.selvario.models.description.ValidateResponseWrapper
import com.selvario.models.store.DirectPurchaseRequestModel
import com.selvario.models.store.EeswaInitiateRequestModel
import com.selvario.models.store.EsewaInitiateResponseWrapper
import com.selvario.models.store.EsewaPaymentVerificationRequestModel
import com.selvario.models.store.EsewaPaymentVerificationResponseWrapper
import com.selvario.models.store.PackageFirstDescriptionResponseWrapper
import com.selvario.models.store.PackageListResponseWrapper
import com.selvario.models.store.PackageWithCourseIDListResponseWrapper
import com.selvario.models.store.SearchSuggestionResponseWrapper
import com.selvario.models.store.TransactionResponseWrapper
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonObject

private fun price(p: JsonObject) = (p["packageDiscountPrice"]?.let { p.n("packageDiscountPrice") } ?: p.n("packagePrice"))

/** Records a completed purchase of [packageId] by [userId] and its transaction. */
fun markPurchased(userId: String, packageId: String, amount: Double? = null) {
    val p = Db.packages.first { it.s("_id") == packageId }
    Db.record(js(mapOf("id" to "tx" + hex(4), "transactionId" to hex(8), "studentId" to userId, "packageId" to packageId,
        "status" to "completed", "createdAt" to now(), "updatedAt" to now(),
        "valid_till" to java.time.LocalDate.now().plusDays(p.o("validity")?.n("valid")?.toLong()?.takeIf { it > 0 } ?: 365).toString(),
        "packageName" to p.s("packageName"), "packageBanner" to p.s("bannerImage"), "contentType" to p.s("contentType"),
        "actualTransactionAmount" to (amount ?: price(p)))) as JsonObject)
}

/** Payment verification: a free package is enrolled; the payment gateway stand-in reports every paid one unpaid. */
private suspend fun ApplicationCall.verify(userId: String, packageId: String?) {
    val p = Db.packages.firstOrNull { it.s("_id") == packageId } ?: return fail(HttpStatusCode.NotFound, "No such package")
    if (price(p) > 0.0) return fail(HttpStatusCode.PaymentRequired, "Payment not completed: the payment service reports this package unpaid")
    if (packageId !in bought(userId)) markPurchased(userId, packageId!!, 0.0)
    respond(EsewaPaymentVerificationResponseWrapper(200, "Package enrolled"))
}

fun Route.storeRoutes() {
    get("api/content/courses/list") {
        val u = call.user()?.s("_id") ?: return@get
        val sorted = Db.packages.sortedBy { it.s("createdAt") }.let { if (call.q("order") == "asc") it else it.reversed() }
        call.ok<PackageListResponseWrapper>(mapOf("courses" to sorted.map { pkg(u, it) }.page(call.qi("currentPage"), call.qi("limit")).first))
    }
    get("api/content/course/store") {
        val u = call.user()?.s("_id") ?: return@get
        val rows = Db.packages.filter { it.o("courseId")?.s("_id") == call.q("courseId") }.map { pkg(u, it) }
        call.ok<PackageWithCourseIDListResponseWrapper>(rows.page(call.qi("currentPage"), call.qi("limit")).first)
    }
    get("api/search/suggestion") {
        call.user() ?: return@get
        val q = call.q("query") ?: ""
        call.ok<SearchSuggestionResponseWrapper>(Db.packages.filter { it.s("packageName")!!.contains(q, ignoreCase = true) }
            .map { mapOf("textPackage" to it.s("packageName"), "isFromInternet" to false) })
    }
    get("api/content/allcourses/list") {
        val u = call.user()?.s("_id") ?: return@get
        val term = call.q("searchTerm") ?: ""
        val rows = Db.packages.filter { it.s("packageName")!!.contains(term, ignoreCase = true) || (it.s("description") ?: "").contains(term, ignoreCase = true) }
        call.ok<PackageListResponseWrapper>(mapOf("courses" to rows.map { pkg(u, it) }.page(call.qi("currentPage"), call.qi("limit")).first))
    }
    get("api/content/course") {
        val u = call.user()?.s("_id") ?: return@get
        val p = Db.packages.firstOrNull { it.s("_id") == call.q("packageId") } ?: return@get call.fail(HttpStatusCode.NotFound, "No such package")
        call.ok<PackageFirstDescriptionResponseWrapper>(mapOf("course" to listOf(pkg(u, p)), "topReviews" to Db.list("reviews")))
    }
    get("api/faq/list") {
        call.user() ?: return@get
        call.ok<FaqListResponseWrapper>(Db.packages.firstOrNull { it.s("_id") == call.q("packageId") }?.arr("faq") ?: Db.list("faq"))
    }
    get("api/transaction/validate") {
        val u = call.user()?.s("_id") ?: return@get
        call.ok<ValidateResponseWrapper>(mapOf("isPurchased" to (call.q("packageId") in bought(u))))
    }
    post("api/payment/esewa/initiate") {
        call.user() ?: return@post
        val r = call.receive<EeswaInitiateRequestModel>()
        val p = Db.packages.firstOrNull { it.s("_id") == r.packageId } ?: return@post call.fail(HttpStatusCode.NotFound, "No such package")
        if (r.packagePrice != null && r.packagePrice!!.toDouble() != price(p)) return@post call.fail(HttpStatusCode.BadRequest, "Price does not match")
        call.respond(EsewaInitiateResponseWrapper(200, "Payment initiated", r.clientId ?: hex(8)))
    }
    post("api/esewa/verification") {
        val u = call.user()?.s("_id") ?: return@post
        call.verify(u, call.receive<EsewaPaymentVerificationRequestModel>().productId)
    }
    post("api/payment/ios") {
        val u = call.user()?.s("_id") ?: return@post
        call.verify(u, call.receive<DirectPurchaseRequestModel>().productId)
    }
    get("api/transaction/list/mobile") {
        val u = call.user()?.s("_id") ?: return@get
        val (rows, pages) = Db.transactions.filter { it.s("studentId") == u }.reversed().page(call.qi("page"), call.qi("limit"))
        call.ok<TransactionResponseWrapper>(rows, "Success", "currentPage" to (call.qi("page") ?: 1), "totalPages" to pages)
    }
}
