/*
 * Wraps the content and study endpoints of an HTTP API in cold flows of ResponseStatus values that
 * screens collect. Most public methods share one shape. Each emits Loading, then sends one request
 * through the shared apiClient using a relative path. It ends with either Success, holding the
 * body decoded into a wrapper model, or Error, holding a message that exceptionHandler builds from
 * the error body or from the thrown exception. Three readers (subcourses, chapter content and
 * laws) also AES-encrypt the raw reply with AesHelperNormal, write it to a file in
 * FileKit.filesDir, and read that file back when the request throws. Note lists are post-processed
 * to flag notes whose local file already exists, and three suspend helpers return bytes directly
 * with no flow or error wrapping.
 */
package com.selvario.home.repository

import com.midalio.getPlatform
import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.common.removeAllUnwanted
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.auth.signup.SubjectiveTestUploadRequest
import com.selvario.models.content.CaseLawResponseWrapper
import com.selvario.models.content.ChapterListResponseWrapper
import com.selvario.models.content.ContentPackageResponseWrapper
import com.selvario.models.content.CourseResponseWrapper
import com.selvario.models.content.CourseWithContactResponseWrapper
import com.selvario.models.content.DecryptVideoResponseWrapper
import com.selvario.models.content.DynamicStreamingDetailsResponseWrapper
import com.selvario.models.content.FaqListResponseWrapper
import com.selvario.models.content.LawResponseWrapper
import com.selvario.models.content.NotesResponseWrapper
import com.selvario.models.content.ResourcesResponseWrapper
import com.selvario.models.content.StatusSubjectiveResponseWrapper
import com.selvario.models.content.StudyQuestionListResponseWrapper
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.StudyScoreResponseWrapper
import com.selvario.models.content.StudyTestResponseWrapper
import com.selvario.models.content.StudyTestResponseWrapperOnly
import com.selvario.models.content.SubCourseResponseWrapper
import com.selvario.models.content.SubjectsListResponseWrapper
import com.selvario.models.content.TestStatusResponseWrapper
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.models.content.VideosResponseWrapper
import com.selvario.models.content.YoutubeStreamingDetailsResponseWrapper
import com.selvario.models.home.NewSubjectResponseWrapper
import com.selvario.models.home.SubjectResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.network.di.getJson
import com.selvario.network.di.json
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlin.text.decodeToString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds only constructor-injected vals and no mutable fields, so every call builds an independent
 * flow. Concurrent collections share nothing except the cache files in FileKit.filesDir. apiClient
 * must already be set up to resolve relative paths and decode JSON, because every method passes
 * bare paths and calls body<T>().
 */
class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler
) {

    // Loads the course list from the API and reports loading, then success or error.
    fun getCoursesList(): Flow<ResponseStatus<CourseResponseWrapper>> = flow<ResponseStatus<CourseResponseWrapper>> {
        // Loading is emitted before the try, so the collector sees it even when the request fails
        // at once.
        emit(ResponseStatus.Loading())
        try {
            // The path is relative, so it is resolved against the client's configured defaults.
            // body() below depends on the client's content negotiation to turn JSON into
            // CourseResponseWrapper.
            val result: HttpResponse = apiClient.get("api/content/courses")
            if (result.status.isSuccess()) {
                val response: CourseResponseWrapper = result.body()
                emit(ResponseStatus.Success(response))
            } else {
                // Only a reply with a non-2xx status reaches this branch. Its raw text, not a
                // decoded model, is handed to handleErrorResponse to build the message.
                val errorBody = result.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Network, timeout and decoding failures all land here, including a body() call that
            // fails on a 2xx reply. All of them become one Error.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Each collection of the returned cold flow sends a new request, and no result is cached here.
     */
    // Emits a loading state, then either the parsed success, an error built from the
    // response body, or an error built from a thrown exception, all on the IO dispatcher.
    fun getCoursesWithContactList(): Flow<ResponseStatus<CourseWithContactResponseWrapper>> = flow {

        emit(ResponseStatus.Loading())
        try {
            // The empty configuration block adds nothing, so the request is the bare path with no
            // query parameters.
            val response = apiClient.get("api/content/courses/list/with-contact") {
            }

            if (!response.status.isSuccess()) {
                // Parse error response
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                // Parse success response
                val responseBody = response.body<CourseWithContactResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Handle exception locally
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Each public method returns a cold flow that emits Loading first, then exactly one Success or
     * Error, and runs its work on ioDispatcher.
     */
    // Streams the subcourse list, trying the network first and falling back to a
    // locally cached, encrypted copy when the request fails.
    fun getSubCoursesList(courseId: String): Flow<ResponseStatus<SubCourseResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/content/subcourses") {
                // courseId is sent as a query parameter and is also part of the cache file name,
                // so each course keeps its own cached copy.
                parameter("courseId", courseId)
            }

            if (response.status.isSuccess()) {
                val responseBody = response.body<SubCourseResponseWrapper>()
                // Success is emitted before the cache write, so a slow or failing file write never
                // delays or changes what the collector already received.
                emit(ResponseStatus.Success(responseBody))

                // Caching failures are ignored; the fresh data has already been emitted.
                try {
                    // The cache name is a fixed prefix plus the raw courseId. For example,
                    // courseId 42 gives contentsubcourses42, and the fallback below rebuilds
                    // exactly this name.
                    val file = PlatformFile(FileKit.filesDir, "contentsubcourses" + courseId)
                    // bodyAsBytes reads the same reply again as its raw JSON bytes, which are
                    // encrypted whole. The fallback reverses this with decrypt and then parses the
                    // text, so both paths decode the same JSON.
                    val encryted = AesHelperNormal.encrypt(response.bodyAsBytes())
                    file.write(encryted)
                } catch (e: Exception) {
                }
            } else {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage = errorMessage))
            }
        } catch (e: Exception) {
            // Only a thrown exception leads here. A reply with an error status was already
            // reported above and never consults the cache.
            val file = PlatformFile(FileKit.filesDir, "contentsubcourses" + courseId)
            // With no cached file, the original exception decides the message. With one, the older
            // data is served as Success, so the screen can still show content when the network is
            // down.
            if (!file.exists()) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage = errorMessage))
            } else {
                try {
                    // getJson() supplies the decoder here, while the other two fallbacks use the
                    // shared json value. Either one must accept the wrapper shape that was cached.
                    val json = getJson()
                    // decrypt must receive exactly the bytes encrypt wrote. A damaged or partly
                    // written file throws and ends in the fixed error below.
                    val text = file.readBytes().let {
                        AesHelperNormal.decrypt(it)
                    }.decodeToString()
                    val cachedResponse =
                        json.decodeFromString<SubCourseResponseWrapper>(
                            string = text
                        )
                    emit(ResponseStatus.Success(cachedResponse))
                } catch (e: Exception) {
                    // A cache that cannot be decrypted or parsed gives a fixed message, which
                    // replaces the original network error.
                    emit(ResponseStatus.Error(errorMessage = "Something went wrong"))
                }


            }
        }
    }.flowOn(ioDispatcher)



    /**
     * Looks up subjects for a subcourse through the path held in apiRoutes. It emits Loading and
     * then exactly one Success or Error on ioDispatcher.
     */
    fun getSubjectsList(subCourseId : String): Flow<ResponseStatus<SubjectsListResponseWrapper>> =
        flow<ResponseStatus<SubjectsListResponseWrapper>> {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get(
                    apiRoutes.getSubjects
                ) {
                    // The query key is subcourseId with a lower-case c, the same spelling the
                    // content and subject-list requests use.
                    parameter("subcourseId", subCourseId)
                }

                if (response.status.isSuccess()) {
                    // body() takes SubjectsListResponseWrapper from the flow's declared element
                    // type, so no explicit type argument is needed.
                    emit(ResponseStatus.Success(response.body()))
                } else {
                    // Client errors show the body as-is, while every other failure goes through
                    // handleErrorResponse. For example, a 404 body reaches the collector
                    // unchanged, but a 500 or a 3xx body is parsed into a message first.
                    val errorMessage = if (response.status.value in 400..499) {
                        response.bodyAsText()
                    } else {
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    }

                    emit(ResponseStatus.Error(errorMessage = errorMessage))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage = errorMessage))
            }
        }.flowOn(ioDispatcher)

    /**
     * Sends a video id and its cipher to the server and decodes the server's reply. Nothing is
     * decrypted on the device in this method.
     */
    fun getDecryptedVideoUrl(
        videoCipher: String,
        videoId: String
    ): Flow<ResponseStatus<DecryptVideoResponseWrapper>> =
        flow<ResponseStatus<DecryptVideoResponseWrapper>> {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get(
                    apiRoutes.decryptVideoUrl
                ) {
                    // Both values are sent as query parameters, so they are carried in the request
                    // URL itself, not in a body.
                    parameter("videoId", videoId)
                    parameter("videoCipher", videoCipher)
                }

                if (response.status.isSuccess()) {
                    emit(ResponseStatus.Success(response.body()))
                } else {
                    // Uses the same split as getSubjectsList. A status from 400 to 499 uses the
                    // body text directly, and any other non-2xx status is passed through
                    // handleErrorResponse.
                    val errorMessage = if (response.status.value in 400..499) {
                        response.bodyAsText()
                    } else {
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    }

                    emit(ResponseStatus.Error(errorMessage = errorMessage))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage = errorMessage))
            }
        }.flowOn(ioDispatcher)

    // Emits Loading, then Success with the subject list or Error with a readable message.
    fun getSubjectList(
        courseId: String,
        subCourseId: String,
        page: Int = 1,
        limit: Int = 3,
    ): Flow<ResponseStatus<SubjectResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // prepareGet builds the statement and execute() sends it. The method is already GET
            // through prepareGet, so the assignment inside does not change the request.
            val response = apiClient.prepareGet {
                url("api/content/subject-list")

                method = HttpMethod.Get
                parameter("courseId",courseId)
                parameter("subcourseId",subCourseId)
                // page and limit default to 1 and 3, so a caller that omits them asks only for the
                // first three subjects.
                parameter("page",page)
                parameter("limit",limit)
            }.execute()

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<SubjectResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    // Loads a chapter's content and resources: asks the network first, caches the
    // encrypted reply as a file, and falls back to that cached file when the request fails.
    fun getChapterWithResource(
        courseId: String,
        subCourseId: String,
        type: String,
        page: Int = 1,
        limit: Int = 10
    ): Flow<ResponseStatus<NewSubjectResponseWrapper>> {
        // The cache name joins every argument with no separator. For example, courseId 5,
        // subCourseId 12, type notes, page 1 and limit 10 give c512notes110, so each type and page
        // is cached on its own.
        val filename = "c$courseId$subCourseId$type$page$limit"
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val res = apiClient.request {
                    url("api/study/subjectwise/content")
                    parameter("courseId", courseId)
                    parameter("subcourseId", subCourseId)
                    parameter("type", type)
                    // The platform name is sent with the query but is not part of the cache name,
                    // so a cache hit ignores it.
                    parameter("platform", getPlatform().name)
                    parameter("page", page)
                    parameter("limit", limit)
                    method = HttpMethod.Get
                }
                if (res.status.isSuccess()) {
                    val data = res.body<NewSubjectResponseWrapper>()
                    // Mark whether each note is already downloaded
                    if (type == "notes") {
                        // The flag is recomputed from the file system on each fetch rather than
                        // taken from the server. A note whose URL is null keeps whatever
                        // isDownloaded value it was decoded with.
                        data.data?.forEach {
                            it.notes?.forEach { notes ->
                                notes.notes?.let { noteUrl ->
                                    val noteFileName = xorE(noteUrl.removeAllUnwanted())
                                    // The local name is the note URL passed through
                                    // removeAllUnwanted and then xorE. getResources uses the same
                                    // derivation, so both methods agree on which notes count as
                                    // downloaded.
                                    val noteFile = PlatformFile(FileKit.filesDir, noteFileName)
                                    notes.isDownloaded = noteFile.exists()
                                }
                            }
                        }
                    }
                    // The marked objects are emitted, but the cache receives the server's
                    // unmodified bytes. As a result, the download flags are not stored and are
                    // marked again after a cache read.
                    emit(ResponseStatus.Success(data))
                    // Save the encrypted reply to the cache file
                    try {
                        val file = PlatformFile(FileKit.filesDir, filename)
                        val rawByteArray = res.bodyAsBytes() // raw bytes
                        val encrypted = AesHelperNormal.encrypt(rawByteArray) // encrypted bytes
                        file.write(encrypted) // write bytes
                    } catch (writeError: Exception) {
                        // A failed cache write does not affect the emitted result
                    }
                } else {
                    // Something went wrong from backend
                    val errString = res.bodyAsText()
                    val err = exceptionHandler.handleErrorResponse(errString)
                    emit(ResponseStatus.Error(err))
                }
            } catch (e: Exception) {
                // The same name is rebuilt from the same arguments, so a fallback only finds a
                // copy saved for an identical courseId, subCourseId, type, page and limit.
                val file = PlatformFile(FileKit.filesDir, filename)
                if (file.exists()) {
                    // Try to get data from the cache
                    try {
                        val encrypted = file.readBytes()
                        val decrypted = AesHelperNormal.decrypt(encrypted).decodeToString()
                        // The cached bytes are the server's reply unchanged, so the shared json
                        // instance decodes them just as body() decoded the live reply.
                        val data = json.decodeFromString<NewSubjectResponseWrapper>(decrypted)
                        // Mark whether each note is already downloaded
                        if (type == "notes") {
                            // Marking is repeated because the cache holds the server's reply, not
                            // the marked objects. Any file downloaded since that reply was saved
                            // is still detected.
                            data.data?.forEach {
                                it.notes?.forEach { notes ->
                                    notes.notes?.let { noteUrl ->
                                        val noteFileName = xorE(noteUrl.removeAllUnwanted())
                                        val noteFile = PlatformFile(FileKit.filesDir, noteFileName)
                                        notes.isDownloaded = noteFile.exists()
                                    }
                                }
                            }
                        }
                        emit(ResponseStatus.Success(data))
                    } catch (e: Exception) {
                        // A cache that fails to decrypt or parse gives a fixed message, which
                        // replaces the original request error.
                        emit(ResponseStatus.Error("Something went wrong"))
                    }
                } else {
                    // The request failed and there is no cached copy
                    val err = exceptionHandler.handleException(e)
                    emit(ResponseStatus.Error(err))
                }
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Requests downloadable notes for a subcourse from the same subject-wise content endpoint as
     * getChapterWithResource, with type fixed to notes and isDownloadable set. It flags notes
     * whose local file already exists. It keeps no cache, so a failed request always ends in
     * Error.
     */
    fun getResources(
        courseId: String,
        subCourseId: String,
        page: Int = 1,
        limit: Int = 20
    ): Flow<ResponseStatus<ResourcesResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.get("api/study/subjectwise/content") {
                parameter("courseId", courseId)
                parameter("subcourseId", subCourseId)
                parameter("type", "notes")
                // The Boolean is turned into the text true in the query string.
                parameter("isDownloadable", true)
                parameter("platform", getPlatform().name)
                parameter("page", page)
                parameter("limit", limit)
            }
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
                // return@flow ends the builder after the Error, so the decoding and marking below
                // never run for a failed reply.
                return@flow
            }

            val responseBody: ResourcesResponseWrapper = response.body()
            // Mark each note as downloaded when its local file already exists
            responseBody.data?.forEach { subject ->
                subject.notes?.forEach { notes ->
                    notes.notes?.let {
                        // The file name comes from the same derivation as in
                        // getChapterWithResource. A note whose URL is null keeps its decoded flag.
                        val fileName = xorE(it.removeAllUnwanted())
                        val file = PlatformFile(FileKit.filesDir, fileName)
                        notes.isDownloaded = file.exists()
                    }
                }
            }
            emit(ResponseStatus.Success(responseBody))

        } catch (exp: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(exp)))
        }

    }.flowOn(ioDispatcher)

    /**
     * Fetches any URL or relative path and returns the whole body as bytes. It runs in the
     * caller's coroutine context rather than on ioDispatcher. The status is not checked, so an
     * error reply's bytes come back as-is, and any exception reaches the caller.
     */
    suspend fun downloadFile(url: String): ByteArray = apiClient.get(url).readBytes()

    // Emits Loading, then Success or Error, running the request on the IO dispatcher.
    fun getChapterList(
        courseId: String?,
        subCourseId: String?,
        subjectId: String?,
        page: Int = 1,
        limit: Int = 18,
        search: String = "",
    ): Flow<ResponseStatus<ChapterListResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            // All three ids are nullable, and Ktor's parameter() skips a null value. An absent id
            // is therefore left out of the query rather than sent as the text null.
            val response = apiClient.get("api/content/topics") {
                parameter("courseId", courseId)
                parameter("subcourseId", subCourseId)
                parameter("subjectId", subjectId)
                parameter("page", page)
                parameter("limit", limit)
                // search defaults to an empty string, which is not null, so it is still sent as an
                // empty search parameter.
                parameter("search", search)
            }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                return@flow
            }

            val responseBody = response.body<ChapterListResponseWrapper>()

            emit(ResponseStatus.Success(responseBody))

        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Loads a page of notes filtered by any mix of topic, subject and subcourse. Filters left null
     * are dropped from the query by parameter(), so only courseId, isPaid, page and limit are
     * always present.
     */
    fun getNotes(
        courseId : String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        isPaid: String = "0",
        page : Int = 1,
        limit : Int = 9
    ): Flow<ResponseStatus<NotesResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/study/notes-list") {
                    parameter("topicId", topicId)
                    parameter("subjectId", subjectId)
                    // This endpoint uses the key subCourseId with an upper-case C, unlike the
                    // subcourseId spelling in the content endpoints. Keep each spelling as
                    // written.
                    parameter("subCourseId", subCourseId)
                    parameter("courseId", courseId)
                    // isPaid is a String defaulting to "0" and is sent exactly as given.
                    parameter("isPaid", isPaid)
                    parameter("page", page)
                    parameter("limit", limit)
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<NotesResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Fetches the paginated video list and turns the outcome into loading, success and error states.
    fun getVideos(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        isPaid: String = "0",
        page: Int = 1,
        limit: Int = 100
    ): Flow<ResponseStatus<VideosResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // limit defaults to 100, so a caller that omits it asks for up to 100 videos in a
            // single page. The notes and test lists default to 9.
            val response = apiClient.get("api/study/videos-list") {
                parameter("topicId", topicId)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("page", page)
                parameter("limit", limit)
            }

            if (response.status.isSuccess()) {
                val responseBody: VideosResponseWrapper = response.body()
                emit(
                    ResponseStatus.Success(
                        responseBody
                    )
                )
            } else {
                val msg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(msg))
            }
        } catch (e: Exception) {
            val errorResponse = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorResponse))
        }
    }.flowOn(ioDispatcher)

    /**
     * Lists tests from the tests-list endpoint with the same filter handling as getNotes, plus
     * testType and isSubmitted. testType defaults to "2" and isSubmitted to -1, and both are
     * always sent as given.
     */
    fun getTests(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        testType: String = "2",
        isPaid: String = "0",
        isSubmitted: Int = -1,
        page: Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<StudyTestResponseWrapperOnly>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get("api/study/tests-list") {
                parameter("topicId", topicId)
                parameter("testType", testType)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("isSubmitted", isSubmitted)
                parameter("page", page)
                parameter("limit", limit)
            }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                return@flow
            }

            val responseBody = response.body<StudyTestResponseWrapperOnly>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Downloads the bytes at fileName, which is used directly as the request URL or path. Like
     * downloadFile, it runs in the caller's context with no status check and no error handling,
     * and body<ByteArray>() returns the raw body bytes.
     */
    suspend fun fetchSecurePdf(fileName: String): ByteArray{
        val response = apiClient.get(fileName)
        return response.body<ByteArray>()
    }

    // Reads the key as a string of binary digits, eight digits per byte.
    suspend fun fetchSecureKey(path :String): ByteArray {
        val key = "V\u00c9\u00ae\u00bb5\u00dak\u2260_+m\u00ab\u222b\u00e42"
        // All whitespace is removed first, so spaced groups such as "01000001 01000010" parse the
        // same as one unbroken run of digits.
        val cleanBinaryString = key.replace("\\s".toRegex(), "")

        // Integer division drops any characters beyond the last full group of eight. For example,
        // 17 characters give two bytes and the final character is ignored, and fewer than 8 give
        // an empty array.
        val byteArray = ByteArray(cleanBinaryString.length / 8)
        for (i in byteArray.indices) {
            val byteString = cleanBinaryString.substring(i * 8, i * 8 + 8)
            // Each 8-character group is parsed in base 2 and narrowed to a signed byte: 01000001
            // gives 65, and 11111111 gives 255, stored as -1. A group containing anything other
            // than 0 and 1 makes toInt throw NumberFormatException, which is not caught here.
            byteArray[i] = byteString.toInt(2).toByte()
        }
        return byteArray

    }

    /**
     * Takes the same filters as getTests but calls the tests endpoint and decodes
     * StudyTestResponseWrapper. Here isPaid is an Int, sent as its number, for example 0.
     */
    fun getStudyTestList(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        testType: String = "2",
        isPaid: Int = 0,
        isSubmitted: Int = -1,
        page: Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<StudyTestResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/study/tests") {
                parameter("testType", testType)
                parameter("topicId", topicId)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("isSubmitted", isSubmitted)
                parameter("page", page)
                parameter("limit", limit)
            }
            if (!response.status.isSuccess()) {
                val cleanMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage = cleanMessage))
                return@flow
            }
            emit(ResponseStatus.Success(response.body<StudyTestResponseWrapper>()))
        } catch (e: Exception) {
            emit(
                ResponseStatus.Error(
                    errorMessage = exceptionHandler.handleException(e)
                )
            )
        }
    }.flowOn(ioDispatcher)

    // Chapter question list request: emits loading, then success or error states on the IO dispatcher.
    fun getChapterQuestionsList(
        testId: String, page: Int? = null, count: Int? = 200
    ): Flow<ResponseStatus<StudyQuestionListResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                // The path is passed as the named urlString argument, and the query is built in
                // the block below.
                val response: HttpResponse = apiClient.get(
                    urlString = "api/study/questions",
                ) {
                    parameter("testId", testId)
                    // page is added only when it is not null. count defaults to 200, and passing
                    // null leaves it out of the query entirely.
                    page?.let {
                        parameter("page", it)
                    }
                    count?.let {
                        parameter("count", it)
                    }
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<StudyQuestionListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)

    // Posts the study answers and emits loading, then success or error states.
    fun getStudyScore(
        yourScoreRequest: StudyScoreRequest
    ): Flow<ResponseStatus<StudyScoreResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse =
                apiClient.post("api/study/answers") { setBody(yourScoreRequest) }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                return@flow
            }

            val responseBody = response.body<StudyScoreResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))

        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Requests run on ioDispatcher through flowOn, while collectors keep their own context.
     */
    // Posts a request to reset study answers and emits loading, success or error states.
    fun resetAnswers(
        request: StudyScoreRequest
    ): Flow<ResponseStatus<StudyScoreResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // Uses the same request and reply types as getStudyScore, and only the path differs. A
            // success is decoded into the same score wrapper.
            val response = apiClient.post("api/study/reset/answers") {
                setBody(request)
            }

            if (response.status.isSuccess()) {
                val responseData: StudyScoreResponseWrapper = response.body<StudyScoreResponseWrapper>()
                emit(ResponseStatus.Success(responseData))
            } else {
                val errMsg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errMsg))
            }
        } catch (e: Exception) {
            val errMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errMsg))
        }
    }.flowOn(ioDispatcher)

    /**
     * Fetches the status of a test from the API and emits loading, success or error states.
     */
    fun getTestStatus(testId: String): Flow<ResponseStatus<TestStatusResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/study/test-status") {
                        // testId is the only query parameter, and the reply is decoded as
                        // TestStatusResponseWrapper.
                        parameter("testId", testId)
                    }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<TestStatusResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)

    // Loads the solution list for a test and reports loading, success or error.
    fun getQuestionSolutionList(testId: String): Flow<ResponseStatus<StudyQuestionListResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                // Decodes into the same wrapper type as getChapterQuestionsList but sends only
                // testId, with no page or count.
                val response: HttpResponse = apiClient.get("api/study/view/solution") {
                    parameter("testId", testId)
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<StudyQuestionListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Fetches a page of laws, emitting loading, success or error states, and falls back
    // to an encrypted local copy when the request fails.
    fun getLaws(
        page: Int,
        limit: Int
    ): Flow<ResponseStatus<CaseLawResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/study/laws/list") {
                // page and limit have no defaults here and also form the cache name. For example,
                // page 2 with limit 20 gives laws220, so each page size is cached separately.
                parameter("page", page)
                parameter("limit", limit)
            }
            if (response.status.isSuccess()) {
                val res = response.body<CaseLawResponseWrapper>()
                // Success is emitted before caching, so a failure to write the file cannot change
                // what the collector sees.
                emit(ResponseStatus.Success(res))
                try {
                    val file = PlatformFile(
                        FileKit.filesDir,
                        "laws${page}${limit}"
                    )
                    // The raw reply bytes, not the decoded object, are encrypted and stored,
                    // matching what the fallback below decrypts and parses.
                    val bytes = AesHelperNormal.encrypt(response.bodyAsBytes())
                    file.write(bytes)
                } catch (e: Exception) {
                    // Failing to cache the response is not reported
                }
            } else {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            val file = PlatformFile(
                FileKit.filesDir,
                "laws${page}${limit}"
            )
            // As with subcourses, only a thrown exception reaches the cache, and a reply with an
            // error status never does. With no file, the exception decides the message.
            if(!file.exists()) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }else {
                try {
                    val bytes = AesHelperNormal.decrypt(file.readBytes())
                    val res = json.decodeFromString<CaseLawResponseWrapper>(bytes.decodeToString())
                    emit(ResponseStatus.Success(res))
                } catch (e: Exception) {
                    emit(ResponseStatus.Error("Something went wrong"))
                }

            }
        }
    }.flowOn(ioDispatcher)

    /**
     * Pages through the laws of one category, with page 1 and limit 9 by default. Unlike getLaws
     * it writes no cache, so a failed request always ends in Error.
     */
    fun getCategoryWiseLaws(
        categoryId: String,
        page:Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<LawResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/study/laws/categorywise") {
                    parameter("categoryId", categoryId)
                    parameter("page", page)
                    parameter("limit", limit)
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    return@flow
                }
                val responseBody = response.body<LawResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Posts the video request as the body and decodes the YouTube streaming details. A non-2xx
     * reply ends the flow early with an Error.
     */
    fun getYoutubeStreamingDetails(request: VideoDetailsRequest): Flow<ResponseStatus<YoutubeStreamingDetailsResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/study/play/youtube/video") {
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error(errorMessage))
                    return@flow
                }

                val responseBody = response.body<YoutubeStreamingDetailsResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Fetches dynamic streaming details for a video and turns the outcome
    // into a flow of loading, success and error states.
    fun getDynamicStreamingDetails(request: VideoDetailsRequest): Flow<ResponseStatus<DynamicStreamingDetailsResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // Posts the same VideoDetailsRequest type as the YouTube and S3 variants. Only the
            // path and the decoded reply type differ.
            val response: HttpResponse = apiClient.post("api/study/play/dynamic/video") {
                setBody(request)
            }

            if (!response.status.isSuccess()) {
                val err = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(err)))
                return@flow
            }

            val body = response.body<DynamicStreamingDetailsResponseWrapper>()
            emit(ResponseStatus.Success(body))
        } catch (e: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)

    // Fetches S3 streaming details for a video and emits loading, success or error states.
    fun getS3StreamingDetails(request: VideoDetailsRequest):
            Flow<ResponseStatus<YoutubeStreamingDetailsResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                // The reply is decoded as YoutubeStreamingDetailsResponseWrapper, the same type
                // getYoutubeStreamingDetails uses, so this endpoint's JSON must fit that shape.
                val response: HttpResponse = apiClient.post("api/study/play/s3/video") {
                    setBody(request)
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage = errorMessage))
                    return@flow
                }

                val responseBody: YoutubeStreamingDetailsResponseWrapper = response.body()
                emit(ResponseStatus.Success(data = responseBody))
            } catch (e: Exception) {
                val finalMessage = exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(
                        errorMessage = finalMessage
                    )
                )
            }
        }.flowOn(ioDispatcher)

    /**
     * Fetches the subjective-test status for testId. also() only passes the computed message to
     * emit, so the flow still ends with exactly one Error or Success.
     */
    fun getSubjectiveStatus(testId : String): Flow<ResponseStatus<StatusSubjectiveResponseWrapper>> = flow {
        emit(ResponseStatus.Loading()) // Emit loading initially
        try {
            val response = apiClient.get("api/study/subjective/status") {
                parameter("testId", testId)
            }
            if (!response.status.isSuccess()) {
                val errorResponse = response.bodyAsText()
                exceptionHandler.handleErrorResponse(errorResponse).also {
                    emit(ResponseStatus.Error(it))
                }
                return@flow
            }
            val subjectiveData : StatusSubjectiveResponseWrapper = response.body()
            emit(ResponseStatus.Success(subjectiveData))
        } catch (e : Exception) {
            exceptionHandler.handleException(e).also { message ->
                emit(ResponseStatus.Error(message))
            }
        }
    }.flowOn(ioDispatcher) // Run network calls on IO thread

    // Streams loading, success and error states for the FAQ list on the IO dispatcher.
    fun getFaqList(packageId: String? = null): Flow<ResponseStatus<FaqListResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                // get with only a builder block takes its path from url() inside the block, unlike
                // the other calls that pass the path as an argument.
                val response = apiClient.get {
                    url("api/faq/list")
                    // packageId defaults to null, and parameter() skips null values, so a call
                    // without it sends no packageId at all.
                    parameter("packageId", packageId)
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<FaqListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }

        }.flowOn(ioDispatcher)

    // Checks whether a content package is available and emits loading, then success or error.
    fun getContentPackageId(id: String, type: String): Flow<ResponseStatus<ContentPackageResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.prepareGet {
                    url("api/content/check-package")
                    parameter("id", id)
                    parameter("type", type)
                    // Sends the platform name along with id and type, just as the chapter content
                    // and resource requests do.
                    parameter("platform", getPlatform().name)
                }.execute()

                if (response.status.isSuccess()){
                    val responseBody = response.body<ContentPackageResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                } else {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Sends a subjective test with its answer PDF and emits loading, success or error states.
    fun uploadSubjectiveTest(subjectiveTestRequest: SubjectiveTestUploadRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                // Sends a multipart form. submitFormWithBinaryData sets the multipart content type
                // and boundary, so none is set by hand.
                val response = apiClient.submitFormWithBinaryData(
                    url = "api/study/subjective/submit",
                    formData = formData {
                        // A null field is skipped, so a request without testId or without
                        // answerPdf sends a form that lacks that part.
                        subjectiveTestRequest.testId?.let { append("testId", it) }
                        // When a PDF is present, a text part named answerPdf holding the literal
                        // answerPdf.pdf is added first. The binary part below then goes under the
                        // same name, so the form carries both.
                        subjectiveTestRequest.answerPdf?.let { append("answerPdf", "answerPdf.pdf") }
                        subjectiveTestRequest.answerPdf?.let { pdf ->
                            append(
                                "answerPdf",
                                pdf,
                                headers = Headers.build {
                                    // This header gives the binary part the file name
                                    // answerPdf.pdf, while the part name comes from the append key
                                    // above.
                                    append(HttpHeaders.ContentDisposition, "filename=answerPdf.pdf")
                                }
                            )
                        }
                    }
                )

                if (!response.status.isSuccess()) {
                    emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(response.bodyAsText())))
                } else {
                    emit(ResponseStatus.Success(response.body<DefaultSuccessWrapper>()))
                }

            } catch (e: Exception) {
                emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
            }
        }.flowOn(ioDispatcher)
    }
}

// Paths of the two subject/video look-ups that have no literal path in their methods.
private object apiRoutes {
    /**
     * This is the same path as the literal in getSubjectList, so getSubjectsList and
     * getSubjectList reach one endpoint with different parameters and response types.
     */
    const val getSubjects = "api/content/subject-list"
    /**
     * Read only by getDecryptedVideoUrl.
     */
    const val decryptVideoUrl = "api/study/decrypt/video"
}
