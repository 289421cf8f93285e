/*
 * Registers both video view models in a Koin module; Koin resolves their constructor arguments
 * when creating them.
 */
package com.selvario.video.di

import com.selvario.video.viewmodel.NewVideoViewModel
import com.selvario.video.viewmodel.VideoViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val videoViewModelModule = module {
    viewModelOf(::VideoViewModel)
    viewModelOf(::NewVideoViewModel)
}
