/*
 * Shows fixed contact text in the same text layout that AboutUsActivity uses, with a back control
 * that finishes the page. initData loads nothing, so the text is set once in initView.
 */
package com.albevex.mhmh.mine

import android.content.Context
import android.content.Intent
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.databinding.ActivityTextBinding

class ContactActivity : EngineActivity<ActivityTextBinding>(R.layout.activity_text) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ContactActivity::class.java))
        }
    }

    override fun initView() {
        binding.ivBack.throttleClick { finish() }
        binding.tvText.text = "联系我们\nsupport@comic-site.example"
    }

    override fun initData() {
    }
}
