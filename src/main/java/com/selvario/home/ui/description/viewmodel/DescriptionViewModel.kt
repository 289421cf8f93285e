/*
 * Backs a package description screen by reading a package id from the navigation route and
 * starting three concurrent requests: one checks whether the package is purchased, one loads the
 * course and top reviews, and one loads the FAQs. Each request collects a repository flow of
 * ResponseStatus and writes its results either into Compose State holders or into the shared
 * CommonUiState flow. Three completion flags, reset before every batch, let updateLoading clear
 * the loading and refreshing indicators only after all three requests have reported success or
 * error. clearError and showError let the screen reset the error, or set it together with the buy
 * button's disabled state.
 */
package com.selvario.home.ui.description.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Description
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.models.home.Course
import com.selvario.models.home.FaqListResponse
import com.selvario.models.home.TopReviews
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DescriptionViewModel(
    private val repository: StoreRepository,
    private val contentRepository: ContentRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route is decoded once from the saved-state arguments, so packageId stays fixed for the
     * life of this view model and every request uses it.
     */
    private val route = handle.toRoute<Description>()
    val packageId = route.packageId

    /**
     * Holds the loading, refreshing, primary button and error fields; every writer goes through
     * update with copy, so it changes only its own fields and keeps the rest.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()
    /**
     * Stays null until the description request succeeds with a non-empty course list, and then
     * holds only the first course.
     */
    private val _course = mutableStateOf<Course?>(null)
    val course: State<Course?>
        get() = _course

    /**
     * An empty or null reviews list never overwrites this value, so after a refresh the earlier
     * reviews remain.
     */
    private val _topReviews = mutableStateOf<List<TopReviews>?>(null)
    val topReviews: State<List<TopReviews>?>
        get() = _topReviews

    private val _faqList = mutableStateOf<List<FaqListResponse>?>(null)
    val faqList: State<List<FaqListResponse>?>
        get() = _faqList

    /**
     * Null until validation succeeds; an error response leaves the previous value in place.
     */
    var isPurchased = mutableStateOf<Boolean?>(null)


    init {
        // The full-screen loader is set before the requests start, and updateLoading clears it
        // later.
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    /**
     * Marks the reload as a refresh rather than a first load, then reruns the same three requests.
     */
    private fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        hitMainThings()
    }

    /**
     * One flag per request; each one is set on Success or Error, never on Loading.
     */
    private var gotResponseFromFirstPackage = false
    private var gotResponseFromPackageFAQ = false
    private var gotResponseFromValidatePackage = false


    private fun hitMainThings() {
        // Resetting the flags first makes a refresh wait for the new responses instead of counting
        // answers from the previous batch.
        gotResponseFromFirstPackage = false
        gotResponseFromPackageFAQ = false
        gotResponseFromValidatePackage = false
        validatePackage()
        getPackageFirstDescription()
        getPackageFAQ()
    }

    // Loaders are hidden only once all three requests have answered.
    private fun updateLoading() {
        // For example, if validation and FAQ have answered but the description is still loading,
        // the condition is false and both indicators stay on.
        if (gotResponseFromFirstPackage && gotResponseFromPackageFAQ && gotResponseFromValidatePackage)
            _commonUiState.update {
                it.copy(
                    isRefreshing = false,
                    isUiLoading = false
                )
            }
    }

    private fun validatePackage() {
        viewModelScope.launch {
            repository.validatePackage(packageId).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        // On failure the buy button is disabled, the error is shown, and
                        // isPurchased keeps its old value.
                        _commonUiState.update { state ->
                            state.copy(
                                isPrimaryButtonLoading = false,
                                isPrimaryButtonDisabled = true,
                                error = it.errorMessage
                            )
                        }
                        gotResponseFromValidatePackage = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = true,
                                isPrimaryButtonDisabled = false,
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        // Only an explicit true counts as purchased; null data or a null or false
                        // field enables the buy button.
                        if (it.data?.data?.isPurchased == true) {
                            _commonUiState.update { state ->
                                state.copy(isPrimaryButtonLoading = false, isPrimaryButtonDisabled = true)
                            }
                            isPurchased.value = true
                        } else {
                            _commonUiState.update { state ->
                                state.copy(isPrimaryButtonLoading = false, isPrimaryButtonDisabled = false)
                            }
                            isPurchased.value = false
                        }
                        gotResponseFromValidatePackage = true
                        updateLoading()
                    }
                }
            }
        }
    }

    private fun getPackageFirstDescription() {
        viewModelScope.launch {
            repository.getPackageFirstDescription(packageId).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage
                            )
                        }
                        gotResponseFromFirstPackage = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        // Only index 0 is kept when several courses are returned.
                        it.data?.data?.course?.let { list ->
                            if (list.isNotEmpty())
                                _course.value = list[0]
                        }
                        it.data?.data?.topReviews?.let { list ->
                            if (list.isNotEmpty()) {
                                _topReviews.value = list
                            }
                        }
                        gotResponseFromFirstPackage = true
                        updateLoading()
                    }
                }
            }
        }
    }

    private fun getPackageFAQ() {
        viewModelScope.launch {
            // FAQs come from the content repository rather than the store repository, but they are
            // still keyed by the same packageId.
            contentRepository.getFaqList(packageId).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage
                            )
                        }
                        gotResponseFromPackageFAQ = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // An empty FAQ list is ignored, so faqList stays null, or keeps its
                        // earlier list, and the screen can tell that there is no data.
                        it.data?.data?.let { list ->
                            if (list.isNotEmpty()) {
                                _faqList.value = list
                            }
                        }
                        gotResponseFromPackageFAQ = true
                        updateLoading()
                    }
                }
            }
        }
    }

    /**
     * Only the error is cleared, so any button state set by showError or by validation stays as it
     * is.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }

    /**
     * Passing disableBuy as false re-enables the buy button even when validation had disabled it
     * for a purchased package.
     */
    fun showError(error: String, disableBuy: Boolean) {
        _commonUiState.update {
            it.copy(
                isPrimaryButtonDisabled = disableBuy,
                error = error
            )
        }
    }

}
