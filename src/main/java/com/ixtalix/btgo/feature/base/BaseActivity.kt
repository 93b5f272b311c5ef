package com.ixtalix.btgo.feature.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity的基类
 */
open class BaseActivity : AppCompatActivity()
