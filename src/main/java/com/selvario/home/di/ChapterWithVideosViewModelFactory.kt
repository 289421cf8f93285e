/*
 * Builds a ChapterWithVideosViewModel for Koin by resolving its two dependencies from the given
 * scope in constructor order: the ContentRepository first, then the SavedStateHandle.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChapterWithVideosViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    ChapterWithVideosViewModel(
        s.get<ContentRepository>(),
        s.get<SavedStateHandle>()
    )
}
