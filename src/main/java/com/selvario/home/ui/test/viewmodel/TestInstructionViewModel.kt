/*
 * Decodes a test description passed as a JSON string in the navigation route and, on creation,
 * asks the repository whether that test was already submitted. getSubmittedStatus and hitReattempt
 * each collect a repository flow of ResponseStatus and fold Loading, Error and Success into one
 * shared CommonUiState, chiefly the primary button's loading flag and an error text. isReAttempt
 * starts from the decoded data, is overwritten by the status response and is set false after a
 * reset succeeds. clearError and showToast write the same error field that these flows fill.
 */
package com.selvario.home.ui.test.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.TestInstruction
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.TestInformationData
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class TestInstructionViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
): ViewModel() {

    val route = handle.toRoute<TestInstruction>()

    val testInfo = route.testInformationData

    /**
     * Decoded eagerly during construction, so a malformed JSON string throws here and the view
     * model is never created; duration and numberOfQuestions are later mutated on this same
     * object.
     */
    val testInformationData = Json.decodeFromString<TestInformationData>(testInfo)

    /**
     * True only for a submitted test whose study value is exactly "study"; for example,
     * isSubmitted true with study "practice" gives false.
     */
    var isReAttempt = mutableStateOf(testInformationData.isSubmitted && testInformationData.study == "study")

    /**
     * Starts in the loading state so the primary button waits for the first status response.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState(isPrimaryButtonLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    init {
        getSubmittedStatus()
        // Normalize a missing or "null" duration to an empty string
        if (testInformationData.duration.isNullOrEmpty() || testInformationData.duration == "null"){
            testInformationData.duration = ""
        }
    }

    fun hitReattempt(){
        viewModelScope.launch {
            // The reset payload carries only the test id; the other fields are empty, zero or
            // false.
            val model = StudyScoreRequest(
                testId = testInformationData.testId,
                test = "",
                totalTimeTaken = 0,
                isCompleted = false,
                submitted = false
            )
           repository.resetAnswers(model).collect{ status ->
               when(status){
                   is ResponseStatus.Loading -> {
                       _commonUiState.update {
                           it.copy(isPrimaryButtonLoading = true)
                       }
                   }
                   is ResponseStatus.Error -> {
                       _commonUiState.update {
                           it.copy(
                               isPrimaryButtonLoading = false,
                               error = status.errorMessage
                           )
                       }
                   }
                   is ResponseStatus.Success -> {
                       isReAttempt.value = false
                       _commonUiState.update {
                           it.copy(
                               isPrimaryButtonLoading = false
                           )
                       }
                   }
               }
           }
        }
    }


    fun getSubmittedStatus(){
        viewModelScope.launch {
            repository.getTestStatus(testInformationData.testId).collect{ status ->
                when(status){
                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = true
                            )
                        }
                    }
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                                error = status.errorMessage
                            )
                        }                    }
                    is ResponseStatus.Success -> {
                        // A null body skips both updates and keeps the initial isReAttempt and
                        // question count, but loading is still cleared below.
                        status.data?.let { response ->
                            isReAttempt.value = response.data?.submitted == true
                            // A missing question count is stored as 0.
                            testInformationData.numberOfQuestions = response.data?.questionCount ?: 0
                        }
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Only the error is reset; the loading flag keeps its value.
     */
    fun clearError() = _commonUiState.update {
        it.copy(error = null)
    }

    /**
     * Toast text shares the error field, so clearError also clears it.
     */
    fun showToast(message: String) = _commonUiState.update {
        it.copy(error = message)
    }
}
