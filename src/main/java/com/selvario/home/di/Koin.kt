package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.pdf.viewmodel.PDFViewModel
import com.selvario.home.ui.test.viewmodel.SubjectiveViewModel
import com.selvario.network.di.AUTH_CLIENT
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each single is built once and shared; unqualified get() resolves by type, so arguments follow
 * constructor order.
 */
val homeModule = module {
    single {

        // AUTH_CLIENT and "IODispatcher" must match qualifiers declared in another module, or
        // resolution fails at runtime.
        HomeRepository(
            get(AUTH_CLIENT),
            get(named("IODispatcher")),
            get(),
            get(),
            get()
        )
    }

    single {
        ContentRepository(
            get(AUTH_CLIENT),
            get(named("IODispatcher")),
            get(),
            get()
        )
    }

    single {
        StoreRepository(
            get(AUTH_CLIENT),
            get(named("IODispatcher")),
            get(),
            get()
        )
    }

    single {
        HomeZoomLiveRepository(
            get(),
            get(),
            get(named("IODispatcher"))
        )
    }
}

val homeViewModelModule = module {
    // The saved state handle is passed in as the first parameter
    viewModel { (handle: SavedStateHandle) ->
        PDFViewModel(
            get(),
            get(named("IODispatcher")),
            get(),
            handle
        )
    }

    // Callers must supply the SavedStateHandle as a parameter when resolving; without it, creation
    // fails.
    viewModel { (handle: SavedStateHandle) ->
        SubjectiveViewModel(
            get(),
            get(named("IODispatcher")),
            get(),
            get(),
            handle
        )
    }
}
