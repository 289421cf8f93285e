/*
 * Declares two Koin modules for the home feature: homeModule registers four repositories as
 * singletons, and homeViewModelModule registers the screen view models that consume them.
 * Definitions are resolved lazily. A missing dependency, such as the AUTH_CLIENT binding or the
 * dispatcher named "IODispatcher", fails only when a repository or view model is first requested,
 * not when the module loads. Both modules therefore have to start alongside the modules that
 * supply those qualified bindings and the plain types requested through get().
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.home.ui.categories.first.viewmodel.NewCategoryFirstViewModel
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.NewCategoriesSecondViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ResourcesViewModel
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.home.ui.contact.ContactViewModel
import com.selvario.home.ui.courses.CoursesViewModel
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import com.selvario.home.ui.fullphoto.FullPhotoViewModel
import com.selvario.home.ui.laws.LawsViewModel
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import com.selvario.home.ui.notice.NoticeViewModel
import com.selvario.home.ui.noticelist.NoticeListViewModel
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import com.selvario.home.ui.pdf.viewmodel.PDFViewModel
import com.selvario.home.ui.policies.PoliciesViewModel
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.home.ui.score.viewmodel.TestScoreViewModel
import com.selvario.home.ui.solution.viewmodel.SolutionViewModel
import com.selvario.home.ui.solutionlist.viewmodel.SolutionListViewModel
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.home.ui.test.viewmodel.ChapterTestViewModel
import com.selvario.home.ui.test.viewmodel.ExplanationViewModel
import com.selvario.home.ui.test.viewmodel.LiveTestViewModel
import com.selvario.home.ui.test.viewmodel.SubjectiveViewModel
import com.selvario.home.ui.test.viewmodel.TestInstructionViewModel
import com.selvario.home.ui.testlist.viewmodel.ChapterWiseTestViewModel
import com.selvario.home.ui.testlist.viewmodel.CompleteSetViewModel
import com.selvario.home.ui.testlist.viewmodel.SubjectiveWiseTestViewModel
import com.selvario.home.ui.testlist.viewmodel.TestListViewModel
import com.selvario.home.ui.transaction.TransactionViewModel
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import com.selvario.home.viewmodel.HomeViewModel
import com.selvario.network.di.AUTH_CLIENT
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each repository is built once per Koin container on first lookup and then shared by every view
 * model that asks for it, so any state a repository keeps is shared across screens.
 */
val homeModule = module {
    single {

        // Koin resolves each argument by the constructor parameter type at that position. The
        // first two use qualifiers, so they pick the authenticated client and the IO dispatcher
        // rather than a default binding of the same type. The plain get() calls take the
        // unqualified binding for their parameter types.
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

    // Unlike the other three repositories, this one takes the dispatcher as its third constructor
    // argument, so the named lookup sits last. The qualifier has to stay with whichever parameter
    // expects the dispatcher.
    single {
        HomeZoomLiveRepository(
            get(),
            get(),
            get(named("IODispatcher"))
        )
    }
}

// ==================== MODULE DEFINITION ====================
val homeViewModelModule = module {
    // viewModelOf resolves every constructor parameter with an unqualified get(). These view
    // models can therefore depend only on types bound without a qualifier, such as the
    // repositories above. A view model that needs the named dispatcher or a runtime argument must
    // use an explicit viewModel block instead.
    viewModelOf(::HomeViewModel)
    viewModelOf(::DashboardViewModel)
    viewModelOf(::CategoriesFirstViewModel)
    viewModelOf(::NewCategoryFirstViewModel)
    viewModelOf(::CategoriesSecondViewModel)
    viewModelOf(::CategoriesThirdViewModel)
    viewModelOf(::CategoriesFourthViewModel)
    // The saved state handle is passed in as the first parameter
    viewModel { (handle: SavedStateHandle) ->
        PDFViewModel(
            get(),
            get(named("IODispatcher")),
            get(),
            handle
        )
    }
    viewModelOf(::ProfileViewModel)
    viewModelOf(::PoliciesViewModel)
    viewModelOf(::LawsViewModel)
    viewModelOf(::CategoryWiseLawsViewModel)
    viewModelOf(::StoreViewModel)
    viewModelOf(::DescriptionViewModel)
    viewModelOf(::SelectPaymentViewModel)
    viewModelOf(::TestListViewModel)
    viewModelOf(::CoursesViewModel)
    viewModelOf(::TestInstructionViewModel)
    viewModelOf(::ChapterTestViewModel)
    viewModelOf(::TestScoreViewModel)
    viewModelOf(::ExplanationViewModel)
    viewModelOf(::SolutionListViewModel)
    viewModelOf(::SolutionViewModel)
    viewModelOf(::FullPhotoViewModel)
    viewModelOf(::StudyViewModel)
    viewModelOf(::TransactionViewModel)
    viewModelOf(::NewCategoriesSecondViewModel)
    viewModelOf(::ResourcesViewModel)
    viewModelOf(::ChapterWithVideosViewModel)
    viewModelOf(::ChaptersWithNotesViewModel)
    viewModelOf(::ChapterWithTestViewModel)
    viewModelOf(::NoticeViewModel)
    viewModelOf(::NoticeListViewModel)
    viewModelOf(::ChapterWiseTestViewModel)
    viewModelOf(::CompleteSetViewModel)
    viewModelOf(::SubjectiveWiseTestViewModel)
    viewModelOf(::LiveTestViewModel)
    viewModelOf(::ContactViewModel)
    // Like the PDFViewModel block, this definition mixes container lookups with a SavedStateHandle
    // that comes from the definition parameters rather than from the container. The caller must
    // supply it when requesting this view model. Here the IO dispatcher is the second constructor
    // argument.
    viewModel { (handle: SavedStateHandle) ->
        SubjectiveViewModel(
            get(),
            get(named("IODispatcher")),
            get(),
            get(),
            handle
        )
    }
    // Each view model registered here gets a new instance per owning screen, unlike the repository
    // singletons it receives. View-model state is therefore per screen, while repository state is
    // shared.
    viewModelOf(::ZoomLiveViewModel)
    viewModelOf(::DesktopLoginViewModel)
}
