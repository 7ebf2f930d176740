/*
 * Hosts the layout from ActivityOmggBinding, which is inflated lazily on first use in onCreate,
 * after light mode, screen security and edge-to-edge drawing are applied.
 */
package com.lornevel.presentation

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat

import com.lornevel.presentation.databinding.ActivityOmggBinding
import com.lornevel.presentation.feature.common.notification.NotificationUtils

class OmggActivity : AppCompatActivity() {
    private val binding: ActivityOmggBinding by lazy {
        ActivityOmggBinding.inflate(layoutInflater)
    }

    /** override methods **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 항상 라이트 모드 사용
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        setAppSecured()
        // Content draws behind the system bars, so views must pad themselves, for example with
        // Fragment.applyInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the background.
        NotificationUtils.closeOnCallNotification()
    }

    /** functional methods **/
    private fun setAppSecured() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}
