package com.obtaren.qwnote.base.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the SDK's screens.
 */
open class QNBaseActivity : AppCompatActivity()
