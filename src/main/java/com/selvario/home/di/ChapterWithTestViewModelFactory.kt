/*
 * Supplies a ChapterWithTestViewModel, pulling the content repository and then the saved-state
 * handle from the passed scope.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWithTestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Each call constructs a new view model, and parameters passed by the caller play no part.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ChapterWithTestViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }

}
