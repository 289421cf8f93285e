/*
 * Loads the store's course packages and search data from StoreRepository and exposes them, plus
 * shared loading, refresh and error flags, as state for the UI. Initial loading goes through
 * loadDataIfNeeded once, or through autoTrigger whenever the global store-refresh flag is set, and
 * both end in hitStore. hitStore groups the fetched packages by course into SuggestedPackages.
 * Search suggestions and results use the current searchTerm. Every request path clears the loading
 * flag in commonUiState when it finishes, and each error also stores a message until clearError is
 * called.
 */
package com.selvario.home.ui.store.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.components.filterchip.data.SChipData
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.models.content.CourseId
import com.selvario.models.home.Course
import com.selvario.models.home.SuggestedPackages
import com.selvario.models.store.SearchData
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreViewModel(private val repository: StoreRepository, private val contentRepository: ContentRepository) :
    ViewModel() {

    // State to hold common UI state like loading, error, etc.
    internal val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    // Expanded/collapsed state per item index
    val expandedStatesStore = mutableStateMapOf<Int, Boolean>()

    /**
     * Stays null until a store response brings a non-empty course list, and goes back to null when
     * a later response brings an empty or null one.
     */
    internal val _courses = MutableStateFlow<List<Course>?>(null)
    val courses: StateFlow<List<Course>?> = _courses

    /**
     * Holds one entry per distinct course id, built from the same response that fills _courses.
     */
    internal val _courseWithPackages = MutableStateFlow<List<SuggestedPackages>?>(null)
    val courseWithPackages: StateFlow<List<SuggestedPackages>?> = _courseWithPackages

    private val _otherCourses = mutableStateOf<List<Course>?>(null)
    val otherCourses: State<List<Course>?> = _otherCourses

    internal val _searchData = mutableStateOf<List<SearchData>?>(null)
    val searchData: State<List<SearchData>?> = _searchData

    internal val _searchResults = mutableStateOf<List<Course>?>(null)
    val searchResults: State<List<Course>?> = _searchResults

    internal val _homeCourses = mutableStateOf<List<CourseId>?>(null)
    val homeCourses: State<List<CourseId>?> = _homeCourses

    /**
     * Used as the query by both hitSearchSuggestion and hitSearch. Only this class can assign it.
     */
    var searchTerm by mutableStateOf("")
        private set

    /**
     * A plain list, not snapshot state, so adding items does not by itself cause recomposition.
     */
    val listOfCourses = mutableListOf<SChipData>()

    /**
     * Holds the id of the home course at the index last passed to updateCurrentlySelectedId, or
     * null if that list or entry was missing.
     */
    var currentlySelectedCourseID: String? = null

    var currentlySelectedIndex: Int? = null

    /**
     * Set before the request starts, so later calls skip loading even if that first request fails.
     */
    private var isDataLoaded = false

    init {
        // Clears any pending refresh request so that autoTrigger only reacts to requests raised
        // after this ViewModel exists.
        Trigger.shouldRefreshStore.value = false
    }

    fun loadDataIfNeeded() {
        if (!isDataLoaded) {
            isDataLoaded = true
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun toggleExpandedState(index: Int) {
        // The first toggle of an unseen index gives true, because a missing entry is read as
        // false.
        expandedStatesStore[index] = !(expandedStatesStore[index] ?: false)
    }

    fun autoTrigger() {
        if (Trigger.shouldRefreshStore.value) {
            // The flag is reset before the request, so one refresh request causes only one reload,
            // however often this is called.
            Trigger.shouldRefreshStore.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // Pull-to-refresh sets isRefreshing instead of isUiLoading, and hitStore clears both when
        // it finishes.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitStore()
    }


    private fun hitMainThings() {
        hitStore()
    }

    fun hitStore() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Always asks for the first page of up to 100 items in descending order, so items past
            // the first 100 are never loaded here.
            repository.store(currentPage = 1, order = "desc", limit = 100).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.let { data ->
                            // Group packages by their course id
                            val groupedCourses = data.courses?.groupBy { it.courseId?.id }
                            // Reads as "courses is not null and not empty". Only then are both
                            // lists replaced.
                            if (!data.courses.isNullOrEmpty() == true) {
                                _courses.value = data.courses

                                // For example, packages A(c1), B(c2) and C(c1) give two entries,
                                // c1 with [A, C] and c2 with [B]. Each takes its name and image
                                // from its first package, and the name falls back to "Unknown
                                // Course".
                                _courseWithPackages.value = groupedCourses?.map { (_, courses) ->
                                    SuggestedPackages(
                                        courseName = courses.firstOrNull()?.courseId?.courseName
                                            ?: "Unknown Course",
                                        packages = courses,
                                        image = courses.firstOrNull()?.courseId?.image
                                    )
                                }
                            } else {
                                _courses.value = null
                                _courseWithPackages.value = null
                            }

                        }
                        // Runs even when the payload is null, which clears the spinners and leaves
                        // the earlier lists in place.
                        _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                    }

                    is ResponseStatus.Error -> {
                        // Keeps the previously loaded lists and only records the message, which
                        // stays shown until clearError.
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false,
                                error = response.errorMessage
                            )
                        }
                    }

                }
            }
        }
    }

    fun hitSearchSuggestion() {
        viewModelScope.launch {
            // Runs on viewModelScope's default dispatcher, unlike hitStore, which switches to the
            // IO dispatcher.
            repository.searchSuggestion(searchTerm).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false
                            )
                        }
                        // A null payload leaves the previous suggestions in place instead of
                        // clearing them.
                        response.data?.data?.let { data -> _searchData.value = data }
                    }
                }
            }
        }
    }

    fun hitSearch() {
        viewModelScope.launch {
            repository.getCourseSearch(searchTerm, 1).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false
                            )
                        }
                        // Replaces earlier results even when the response's course list is null.
                        response.data?.data?.let { data -> _searchResults.value = data.courses }
                    }
                }
            }
        }
    }

    private fun loadCourses() {
        viewModelScope.launch {
            contentRepository.getCoursesList().collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false,
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        response.data?.data?.course?.let { courses ->
                            _homeCourses.value = courses
                            if (currentlySelectedIndex == null) currentlySelectedIndex = 0
                            courses.forEachIndexed { index, item ->
                                if (index == currentlySelectedIndex) currentlySelectedCourseID =
                                    item.id
                                item.courseName?.let { SChipData(it, true) }
                                    ?.let { listOfCourses.add(it) }
                            }
                            hitStore()
                        }
                    }
                }
            }
        }
    }

    fun updateCurrentlySelectedId(index: Int, shouldHitApi: Boolean = true) {
        // An index outside the list throws instead of returning null. The lookup gives null only
        // when the list itself or the entry at that index is null.
        currentlySelectedCourseID = _homeCourses.value?.get(index)?.id
        if(shouldHitApi) {
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitStore()
        }
    }

    // Clear the error message from the UI state
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
