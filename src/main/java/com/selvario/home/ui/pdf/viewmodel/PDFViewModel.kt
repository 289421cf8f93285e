/*
 * Loads one PDF named by the navigation route and exposes its bytes through pdfData. It prefers an
 * AES-encrypted copy in the app's files directory and otherwise fetches the bytes from
 * ContentRepository. Construction starts fetchPdf at once. downloadPDf later encrypts the bytes
 * held in pdfData and writes them under the same derived file name. Both paths report through one
 * CommonUiState flow, using isUiLoading for the load and isFileDownloading for the save.
 */
package com.selvario.home.ui.pdf.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.encrypter.aes.AesHelper
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.removeAllUnwanted
import com.selvario.home.PDF
import com.selvario.home.repository.ContentRepository
import com.selvario.localstorage.SLocalStoreRepository
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PDFViewModel(
    private val repository: ContentRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val localStorage: SLocalStoreRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Each profile value is read from local storage by key, and the four are collected eagerly.
     * Each stays null until its first emission arrives.
     */
    val fullName = localStorage.getData("name")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val email = localStorage.getData("email")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val studentId = localStorage.getData("studentId")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val phoneNumber = localStorage.getData("phoneNumber")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)



    /**
     * Decodes the typed PDF route from the saved state, so pdfUrl and pdfName are fixed for the
     * lifetime of this view model.
     */
    private val route: PDF = handle.toRoute<PDF>()
    val pdfUrl: String = route.pdfUrl
    val pdfName = route.pdfName
    /**
     * Holds plain, decrypted PDF bytes. It is null while loading, after a failed load and after
     * onCleared.
     */
    private val _pdfData = MutableStateFlow<ByteArray?>(null)
    val pdfData: StateFlow<ByteArray?> = _pdfData

    /**
     * Set true when a saved copy is found or after a successful write; downloadPDf checks it so it
     * does not write the file again.
     */
    val isDownloaded = mutableStateOf(false)

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()


    init {
        fetchPdf()
    }


    private fun fetchPdf() {
        // The cache file name comes from xorE(pdfUrl.removeAllUnwanted()); downloadPDf must build
        // the same name, or the saved copy will never be found here.
        val file = PlatformFile(
            FileKit.filesDir,
            xorE(pdfUrl.removeAllUnwanted())
        )

        // Runs on ioDispatcher because this block reads a file or fetches over the network.
        viewModelScope.launch(ioDispatcher) {
            _commonUiState.update {
                it.copy(
                    isUiLoading = true
                )
            }
            try {
                if (file.exists()) {
                    // Set before the file is read, so it stays true even if decryption then
                    // throws.
                    isDownloaded.value = true
                    val existingBytes = file.readBytes()
                    _pdfData.value = AesHelper.decrypt(existingBytes)
                } else {
                    _pdfData.value = repository.fetchSecurePdf(pdfUrl)
                }
                _commonUiState.update {
                    it.copy(
                        isUiLoading = false
                    )
                }
            } catch (e: Exception) {
                // When the saved copy can't be read or the fetch fails, pdfData stays null, and
                // downloadPDf then writes nothing; the failure is shown and loading ends.
                _pdfData.value = null
                _commonUiState.update { it.copy(isUiLoading = false, error = e.message) }
            }
        }
    }

    fun downloadPDf() {
        // Launched without a dispatcher, so the encryption and file write run on viewModelScope's
        // default dispatcher.
        viewModelScope.launch {
            _commonUiState.update {
                it.copy(
                    isFileDownloading = true
                )
            }
            // With no bytes loaded, the method only clears the flag and shows no message.
            if (pdfData.value != null) {
                if (isDownloaded.value) {
                    _commonUiState.update {
                        it.copy(
                            isFileDownloading = false,
                            error = "File is already Downloaded"
                        )
                    }
                    return@launch
                }
                try {

                    val file = PlatformFile(
                        FileKit.filesDir,
                        xorE(pdfUrl.removeAllUnwanted())
                    )
                    // Encrypts with the same helper that fetchPdf decrypts with, so the saved copy
                    // can be opened on a later visit.
                    val encryptBytes = AesHelper.encrypt(pdfData.value!!)
                    file.write(encryptBytes)
                    isDownloaded.value = true
                    _commonUiState.update {
                        it.copy(
                            isFileDownloading = false,
                            error = "File Downloaded Successfully"
                        )
                    }

                } catch (e: Exception) {
                    _commonUiState.update {
                        it.copy(
                            isFileDownloading = false,
                            error = "Error: ${e.message}"
                        )
                    }
                }

            } else {
                _commonUiState.update { it.copy(isFileDownloading = false) }
            }
        }

    }


    /**
     * Keeps the text after the last slash and cuts it at the first question mark, so
     * "a/b/c.pdf?x=1" gives "c.pdf". Text with no slash keeps everything before the question mark.
     */
    fun extractFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/").substringBefore("?")
    }

    override fun onCleared() {
        // Drops the reference to the byte array when the view model is cleared.
        _pdfData.value = null // Clear PDF data to free memory
        super.onCleared()
    }
    /**
     * Sets error back to null after the message has been shown.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
