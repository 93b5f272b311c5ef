/*
 * Base fragment that takes a FragmentNavigation from its host activity, which gives subclasses
 * pushFragment and access to the FragNavController stack; the companion holds bundle keys shared
 * across fragments.
 */
package com.ixtalix.btgo.feature.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.FragNavController

abstract class BaseNavFragment : Fragment() {

    interface FragmentNavigation {
        fun pushFragment(fragment: Fragment, sharedElementList: List<Pair<View, String>>? = null)
        fun fragNavController(): FragNavController
    }

    /**
     * Set in onAttach only when the host implements FragmentNavigation; otherwise any use throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragmentNavigation: FragmentNavigation

    private var mInt: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Stays 0 when the fragment has no arguments.
            mInt = it.getInt(ARGS_INSTANCE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigation) {
            mFragmentNavigation = context
        }
    }

    companion object {
        const val ARGS_URL = "URL"
        const val ARGS_INSTANCE = "com.ncapdevi.sample.argsInstance"
        const val ARGS_KEYWORD = "ARGS_KEYWORD"
        const val ARGS_QRCODE_PAY_RESPONSE = "ARGS_QRCODE_PAY_RESPONSE"
        const val ARGS_PAY_TYPE = "ARGS_PAY_TYPE"
        const val ARGS_POP_TIMES = "ARGS_POP_TIMES"
        const val ARGS_SEARCH_RESULT = "ARGS_SEARCH_RESULT"
        const val ARGS_SEARCH_ENGINE = "ARGS_SEARCH_ENGINE"
    }
}
