/*
 * Sets up the profile screen's entry rows, where each throttled tap opens another screen with the
 * fragment's context and two rows load fixed pages in WebViewActivity; initData does nothing.
 */
package com.albevex.mhmh.mine

import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineFragment
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.databinding.FragmentMineBinding
import com.albevex.mhmh.splash.WebViewActivity

class MineFragment : EngineFragment<FragmentMineBinding>(R.layout.fragment_mine) {

    override fun initView() {

        binding.tvFavoriteMore.throttleClick { FavoriteListActivity.start(requireContext()) }

        // 点击阅读历史更多，跳转到完整阅读历史页面
        binding.tvHistoryMore.throttleClick { HistoryListActivity.start(requireContext()) }

        // 点击关于我们跳转到关于页面
        binding.rlAbout.throttleClick {
            AboutUsActivity.start(requireContext())
        }

        binding.rlMessage.throttleClick {
            ContactActivity.start(requireContext())
        }

        // 隐私协议
        binding.rlPrivacy.throttleClick {
            WebViewActivity.start(requireContext(), "https://www.comic-site.example/mhmh/privacy.html")
        }

        // 用户服务协议
        binding.rlClean.throttleClick {
            // Despite the rlClean name, this row opens the user service agreement page.
            WebViewActivity.start(requireContext(), "https://www.comic-site.example/mhmh/user.html")
        }
        // feedContainer is nullable in the binding, so the safe call skips clearing when the
        // layout has no such view.
        binding.feedContainer?.removeAllViews()
    }

    override fun initData() {
    }
}
