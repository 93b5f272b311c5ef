/*
 * Registers each screen's view model with Koin. Every get() is filled by type from the definitions
 * in appModules, so a new constructor parameter needs a matching definition there, or creating
 * that view model fails at runtime. Each get() takes the next constructor parameter in order.
 */
package com.ixtalix.btgo.koin.module

import com.ixtalix.btgo.MainViewModel
import com.ixtalix.btgo.feature.ad.AdViewModel
import com.ixtalix.btgo.feature.auth.forgot.email.ForgotPasswordByEmailViewModel
import com.ixtalix.btgo.feature.auth.login.LoginViewModel
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailViewModel
import com.ixtalix.btgo.feature.home.HomeViewModel
import com.ixtalix.btgo.feature.home.douban.DoubanViewModel
import com.ixtalix.btgo.feature.pay.PayViewModel
import com.ixtalix.btgo.feature.pay_help.PayHelpViewModel
import com.ixtalix.btgo.feature.pay_qrcode.PayQrCodeViewModel
import com.ixtalix.btgo.feature.profile.ProfileViewModel
import com.ixtalix.btgo.feature.profile_about.ProfileAboutViewModel
import com.ixtalix.btgo.feature.promote.PromoteViewModel
import com.ixtalix.btgo.feature.search.SearchContainerViewModel
import com.ixtalix.btgo.feature.search.SearchViewModel
import com.ixtalix.btgo.feature.search_detail.SearchDetailViewModel
import com.ixtalix.btgo.feature.splash.SplashViewModel
import com.ixtalix.btgo.feature.webview.WebviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every view model a screen obtains; SearchViewModel also gets its SavedStateHandle.
 */
val viewModelModule = module {
    viewModel { MainViewModel(get(), get()) }
    viewModel { SplashViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get()) }
    viewModel { DoubanViewModel(get(), get(), get()) }
    viewModel { WebviewViewModel(get(), get()) }
    viewModel { SearchContainerViewModel(get(), get()) }
    // The SavedStateHandle is not looked up in the graph. The caller must pass it as a parameter,
    // and a request without it fails when this view model is created.
    viewModel { (handle: androidx.lifecycle.SavedStateHandle) -> SearchViewModel(get(), get(), get(), handle) }
    viewModel { SearchDetailViewModel(get(), get(), get()) }
    viewModel { ProfileViewModel(get(), get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { RegisterByEmailViewModel(get(), get()) }
    viewModel { ForgotPasswordByEmailViewModel(get(), get()) }
    viewModel { PayViewModel(get(), get(), get()) }
    viewModel { PayQrCodeViewModel(get(), get(), get()) }
    viewModel { PayHelpViewModel(get(), get(), get()) }
    viewModel { PromoteViewModel(get(), get()) }
    // Takes four dependencies, each resolved by type from appModules.
    viewModel { AdViewModel(get(), get(), get(), get()) }
    viewModel { ProfileAboutViewModel(get(), get()) }
}
