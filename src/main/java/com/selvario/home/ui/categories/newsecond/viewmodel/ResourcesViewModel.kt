/*
 * Backs a screen that lists downloadable notes for one course and sub-course, looks up a content
 * package id on request, and saves note files to the device. Route arguments read from the saved
 * state fix which course is shown. Repository flows are collected on the IO dispatcher and folded
 * into three state flows: the note list with paging numbers, shared loading, refresh and error
 * flags, and a map of in-flight downloads keyed by note id. The first load starts from the init
 * block, and refresh reuses the same path. Messages for failures and for finished downloads both
 * go through the error field, which clearError resets.
 */
package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.removeAllUnwanted
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.ResourcesRoute
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.content.NotesResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.write
import io.github.vinceglb.filekit.dialogs.openFileSaver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ResourcesViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Decoded once, so courseId, subCourseId and pageTitle stay fixed for the life of this view
     * model.
     */
    private val route = handle.toRoute<ResourcesRoute>()

    val courseId = route.courseId
    val subCourseId = route.subCourseId
    val pageTitle = route.pageTitle

    /**
     * Holds the flattened note list, which is replaced whole on each successful load rather than
     * appended to.
     */
    private val _resourcesState = MutableStateFlow(PagingState<NotesResponse>())

    val resourcesState = _resourcesState.asStateFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())

    val commonUiState = _commonUiState.asStateFlow()

    /**
     * An entry exists only while that note's download coroutine runs, and its value stays at 0f in
     * the code shown.
     */
    private val _downloadProgress = MutableStateFlow<Map<String, Float>>(emptyMap())

    val downloadProgress = _downloadProgress.asStateFlow()

    /**
     * loadInitialData ignores Loading results, so the loading flag has to be raised here before
     * the first request.
     */
    init {
        _commonUiState.update {
            it.copy(
                isUiLoading = true
            )
        }
        loadInitialData()
    }

    val contentPackageId = mutableStateOf<String?>(null)

    /**
     * Goes through the same loading path as init but raises isRefreshing instead of isUiLoading;
     * both flags are cleared on either Success or Error.
     */
    fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        loadInitialData()
    }

    fun loadInitialData() {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getResources(
                courseId,
                subCourseId
            ).collect { result ->
                when (result) {
                    is ResponseStatus.Error -> _commonUiState.update {
                        // An error leaves the items already in resourcesState untouched.
                        it.copy(
                            error = result.errorMessage,
                            isUiLoading = false,
                            isRefreshing = false
                        )
                    }

                    is ResponseStatus.Loading -> Unit
                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                        // Missing page numbers default to 1, so a response without paging info
                        // reads as page 1 of 1.
                        _resourcesState.update {
                            it.copy(
                                // Each chapter's downloadable notes are listed one row each.
                                items = result.data?.data?.flatMap { it.notes ?: emptyList() } ?: emptyList(),
                                isLoading = false,
                                currentPage = result.data?.currentPage ?: 1,
                                totalPages = result.data?.totalPages ?: 1
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The result is published through contentPackageId rather than the state flows, while
     * isVerificationLoading tracks the request.
     */
    fun getContentPackageId(
        id: String,
        type: String,
    ) {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getContentPackageId(
                id,
                type
            ).collect { result ->
                when (result) {
                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(
                            isVerificationLoading = false,
                            error = result.errorMessage
                        )
                    }

                    is ResponseStatus.Loading -> _commonUiState.update {
                        it.copy(
                            isVerificationLoading = true
                        )
                    }

                    is ResponseStatus.Success -> {
                        // Takes the first entry's containPackageId; a null or empty list sets the
                        // value to null, so an id from an earlier lookup never remains.
                        result.data?.data?.takeIf { it.isNotEmpty() }.also {
                            contentPackageId.value = it?.get(0)?.containPackageId
                        } ?: run {
                            contentPackageId.value = null
                        }
                        _commonUiState.update {
                            it.copy(
                                isVerificationLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    fun downloadFile(note: NotesResponse) {
        // A note without a link or an id is skipped with no progress entry and no message.
        val url = note.notes ?: return
        val durationId = note.id ?: return // Get durationId from passed note

        // For example "notes/Week1.DOCX?v=2" gives "DOCX?v=2", then "DOCX", then "docx", which is
        // kept; a link with no dot, or a type such as "txt", falls back to "pdf".
        val extension =
            url.substringAfterLast(".").substringBefore("?").lowercase().takeIf { it in listOf(
                "pdf",
                "docx",
                "xlsx",
                "pptx"
            ) } ?: "pdf"

        viewModelScope.launch(provideIoDispatcher()) {
            try {
                // Activate Progress for this specific item
                _downloadProgress.update { it + (durationId to 0f) }

                val bytes = repository.downloadFile(url)

                // Save to internal cache
                val noUnwantedWord = url.removeAllUnwanted()
                val cacheFileName = xorE(noUnwantedWord)
                val cacheFile = PlatformFile(FileKit.filesDir, cacheFileName)
                cacheFile.write(bytes)

                // The save dialog runs on the main dispatcher, and the coroutine suspends here
                // until the user picks a location or dismisses it.
                withContext(Dispatchers.Main) {
                    val picked = FileKit.openFileSaver(
                        suggestedName = note.notesName ?: "resource",
                        extension = extension
                    )
                    picked?.write(bytes)

                    // A null pick means the dialog was dismissed; the message goes through error
                    // and the block returns before the success message.
                    if (picked == null) {
                        _commonUiState.update {
                            it.copy(
                                error = "Downloading cancelled"
                            )
                        }
                        return@withContext
                    }
                    picked.write(bytes)
                    _commonUiState.update {
                        it.copy(
                            error = "Downloaded successfully"
                        )
                    }
                }
            } catch (e: Exception) {
                _commonUiState.update {
                    it.copy(
                        error = "Download failed: ${e.message}"
                    )
                }
            } finally {
                // Always remove progress for this specific item
                _downloadProgress.update { it - durationId }
            }
        }
    }

    /**
     * Clears failure messages and download status messages alike, since both live in error.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(
                error = null
            )
        }
    }

}
