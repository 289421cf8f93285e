/*
 * Creates a ChapterWiseTestViewModel from the Koin scope it is given, fetching the content
 * repository and then the saved-state handle.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.testlist.viewmodel.ChapterWiseTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterWiseTestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Nothing is read from the parameter holder, and get throws if either type has no binding.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ChapterWiseTestViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
