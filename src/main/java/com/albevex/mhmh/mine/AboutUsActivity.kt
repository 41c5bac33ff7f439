/*
 * Shows the app name and installed version in the shared one-text layout, with a back control that
 * finishes the page.
 */
package com.albevex.mhmh.mine

import android.content.Context
import android.content.Intent
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.databinding.ActivityTextBinding

class AboutUsActivity : EngineActivity<ActivityTextBinding>(R.layout.activity_text) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    override fun initView() {
        binding.ivBack.throttleClick { finish() }
        // versionName comes from the installed package and can be null, in which case the text
        // reads "null".
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        binding.tvText.text = "${getString(R.string.app_name)}\n版本 $version"
    }

    override fun initData() {
    }
}
