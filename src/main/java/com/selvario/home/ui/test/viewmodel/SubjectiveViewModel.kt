/*
 * Runs a subjective test screen: it reads the test details from the navigation route, loads the
 * question and answer PDFs as bytes, runs an optional countdown, checks the submission status and
 * uploads an answer sheet. On construction, init turns the duration into milliseconds, asks the
 * server for the submission status and, on non-desktop platforms, fetches the question PDF, which
 * also restarts the countdown, plus the answer PDF when a URL is known. The status check can start
 * another answer fetch when the server reports an answer PDF. Progress, errors and server messages
 * go through two CommonUiState flows, and the question flow carries the status and upload states.
 */
package com.selvario.home.ui.test.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import norderio.videoplayer.util.isDesktop

import com.selvario.common.encrypter.aes.AesHelper
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.time.ITimer
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.SubjectiveTest
import com.selvario.home.repository.ContentRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.auth.signup.SubjectiveTestUploadRequest
import com.selvario.models.content.TestInformationData
import com.selvario.network.apiresult.ResponseStatus

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class SubjectiveViewModel(
    private val repository: ContentRepository, private val ioDispatcher: CoroutineDispatcher,
    private val timer: ITimer, private val localStorage: SLocalStoreRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route object is rebuilt from the SavedStateHandle, and its JSON string is parsed below,
     * so malformed JSON throws while the view model is being built.
     */
    val route = handle.toRoute<SubjectiveTest>()
    val testInfo = route.testInformationData
    val testInformationData =
        Json.decodeFromString(TestInformationData.serializer(), testInfo)

    /**
     * getSubmittedStatus and uploadPaper reassign fields on the object held here rather than
     * replacing the state's value.
     */
    val testInformation: MutableState<TestInformationData> = mutableStateOf(testInformationData)

    //timer
    private var _timerStartingValue: Long? = null
    private var isTimerStarted = false
    /**
     * Remaining time in whole seconds, or null when no countdown is showing.
     */
    var currentTime by mutableStateOf<Long?>(null)
        private set
    /**
     * Set to true only by the timer's onFinish callback.
     */
    var isFinished by mutableStateOf(false)
        private set

    var fileSelected: PlatformFile? by mutableStateOf(null)


    /**
     * Eagerly starts collecting at construction, so each value is null until local storage emits.
     */
    val fullName = localStorage.getData("name")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val email = localStorage.getData("email")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val studentId = localStorage.getData("studentId")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds the downloaded question PDF bytes, and is null before loading, after a failure and
     * after onCleared.
     */
    private val _questionPdfData = MutableStateFlow<ByteArray?>(null)
    val questionPdfData: StateFlow<ByteArray?> = _questionPdfData

    private val _answerPdfData = MutableStateFlow<ByteArray?>(null)
    val answerPdfData: StateFlow<ByteArray?> = _answerPdfData

    private val _commonQuestionUiState = MutableStateFlow(CommonUiState())
    val commonQuestionUiState: StateFlow<CommonUiState> = _commonQuestionUiState.asStateFlow()

    private val _commonAnswerUiState = MutableStateFlow(CommonUiState())
    val commonAnswerUiState: StateFlow<CommonUiState> = _commonAnswerUiState.asStateFlow()

    val isQuestionDownloaded = mutableStateOf(false)
    /**
     * Set to true only when an encrypted answer copy is found on disk.
     */
    val isAnswerDownloaded = mutableStateOf(false)

    val questionPdfUrl = testInformationData.questionPdf
    /**
     * A var because getSubmittedStatus swaps in the answer URL the server reports.
     */
    var answerPdfUrl = testInformationData.answerPdf

    init {
        // Duration is taken as seconds and stored in milliseconds: "600" becomes 600000, and a
        // non-numeric string makes toLong throw.
        _timerStartingValue = if (testInformationData.duration.isNullOrEmpty()) {
            null
        } else {
            testInformationData.duration.toLong() * 1000
        }

        getSubmittedStatus()

        // With no answer URL, the answer state stops loading at once, and desktop skips both
        // fetches.
        if (answerPdfUrl.isNullOrEmpty()) {
            _commonAnswerUiState.update { it.copy(isUiLoading = false) }
            if (!isDesktop()) {
                fetchQuestionPdf()
            }
        } else {
            if (!isDesktop()) {
                fetchQuestionPdf()
                fetchAnswerPdf()
            }
        }
    }

    private fun resetValues() {
        isTimerStarted = false
        currentTime = null
        isFinished = false
    }

    /**
     * Ticks every 1000 ms, and onTick truncates milliseconds to seconds, so 59999 shows as 59.
     */
    private fun startTimer() {
        if (_timerStartingValue != null) {
            timer.startTimer(_timerStartingValue!!, 1000L, onTick = { remainingTime ->
                currentTime = remainingTime / 1000
            }, onFinish = {
                isFinished = true
            })
        }
    }

    /**
     * Also clears the displayed time and the finished flag, so the screen shows no countdown.
     */
    fun stopTimer() {
        timer.stopTimer()
        currentTime = null
        isFinished = false
    }

    private fun fetchQuestionPdf() {
        // The download runs on ioDispatcher, while the nested launch uses viewModelScope's main
        // dispatcher for the timer's state writes. Each question fetch resets and restarts the
        // countdown.
        viewModelScope.launch(ioDispatcher) {
            _commonQuestionUiState.update { it.copy(isUiLoading = true) }
            try {
                viewModelScope.launch {
                    if (!testInformationData.duration.isNullOrEmpty()) {
                        resetValues()
                        startTimer()
                    }
                }
                // A null questionPdfUrl throws here, and the catch block turns it into an error
                // message like any failed download.
                _questionPdfData.value = repository.fetchSecurePdf(questionPdfUrl!!)
                _commonQuestionUiState.update { it.copy(isUiLoading = false) }
            } catch (e: Exception) {
                _questionPdfData.value = null
                _commonQuestionUiState.update { it.copy(isUiLoading = false, error = e.message ?: e.toString()) }
            }
        }
    }

    private fun fetchAnswerPdf() {
        // The local name is the URL's last path segment with its query removed, passed through
        // xorE and placed under FileKit.filesDir, so the same URL always maps to the same file.
        val file = PlatformFile(
            FileKit.filesDir, xorE(extractFileNameFromUrl(answerPdfUrl!!)).toString()
        )

        viewModelScope.launch(ioDispatcher) {
            _commonAnswerUiState.update { it.copy(isUiLoading = true) }

            try {
                // Use the locally stored encrypted copy when present
                if (file.exists()) {
                    isAnswerDownloaded.value = true
                    // The stored copy is read whole and decrypted with AesHelper before being
                    // exposed.
                    val encryptedBytes = file.readBytes()
                    val decryptedPdf = AesHelper.decrypt(encryptedBytes)
                    _answerPdfData.value = decryptedPdf
                } else {
                    // Download fresh PDF
                    _answerPdfData.value = repository.fetchSecurePdf(answerPdfUrl!!)
                }
                _commonAnswerUiState.update { it.copy(isUiLoading = false) }
            } catch (e: Exception) {
                _answerPdfData.value = null
                _commonAnswerUiState.update { it.copy(isUiLoading = false, error = e.message ?: e.toString()) }
            }
        }
    }

    fun extractFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/").substringBefore("?") // remove query params if any
    }

    /**
     * Drops the question bytes and stops the countdown when the view model is cleared.
     */
    override fun onCleared() {
        _questionPdfData.value = null
        super.onCleared()
        stopTimer()
    }

    /**
     * Only the question UI state is affected, so errors in the answer state stay set.
     */
    fun clearError() {
        _commonQuestionUiState.update { it.copy(error = null) }
    }

    fun showError(message: String) {
        _commonQuestionUiState.update { it.copy(error = message) }
    }

    /**
     * Loading and Error drive the primary button's spinner. Success copies the submission status
     * and answer PDF into testInformation, and a non-empty answer URL starts fetchAnswerPdf, which
     * can overlap a fetch already begun in init.
     */
    fun getSubmittedStatus() {
        viewModelScope.launch {
            repository.getSubjectiveStatus(testInformationData.testId).collect { response ->
                if (response is ResponseStatus.Loading) {
                    _commonQuestionUiState.update { it.copy(isPrimaryButtonLoading = true) }
                } else if (response is ResponseStatus.Error) {
                    _commonQuestionUiState.update { it.copy(isPrimaryButtonLoading = false, error = response.errorMessage) }
                } else if (response is ResponseStatus.Success) {
                    testInformation.value.submissionStatus = response.data?.data?.submissionStatus
                    testInformation.value.answerPdf = response.data?.data?.exist?.answerPdf
                    if(!response.data?.data?.exist?.answerPdf.isNullOrEmpty()) {
                        answerPdfUrl = response.data?.data?.exist?.answerPdf
                        fetchAnswerPdf()
                    }
                    _commonQuestionUiState.update { it.copy(isPrimaryButtonLoading = false) }
                }
            }
        }
    }

    /**
     * The whole selected file is read into memory as the request's answerPdf before the upload
     * flow is collected.
     */
    fun uploadPaper(file: PlatformFile) {
        viewModelScope.launch {
            val req = SubjectiveTestUploadRequest(
                testId = testInformationData.testId, answerPdf = file.readBytes()
            )
            repository.uploadSubjectiveTest(req).collect { response ->
                if (response is ResponseStatus.Loading) {
                    // The upload uses isVerificationLoading, so its spinner is separate from the
                    // status check's isPrimaryButtonLoading.
                    _commonQuestionUiState.update { it.copy(isVerificationLoading = true) }
                } else if (response is ResponseStatus.Error) {
                    _commonQuestionUiState.update { it.copy(isVerificationLoading = false, error = response.errorMessage) }
                } else if (response is ResponseStatus.Success) {
                    // The server's success message goes into error, so it reaches the same
                    // display as errors.
                    _commonQuestionUiState.update { it.copy(isVerificationLoading = false, error = response.data?.message) }
                    // Marks the test pending locally, without asking the server for the status
                    // again.
                    testInformation.value.submissionStatus = "pending"
                }
            }
        }
    }
}
