/*
 * Shows three ranking pages in a ViewPager2 with a TabLayout, plus a banner above them that shows
 * the selected tab's name and the cover and title of that page's first book. The start method
 * passes the tab index as an extra, and initView reads it back, builds the adapter and tabs, and
 * then selects that tab. The banner is refreshed in two ways: 500 ms after a page is selected, and
 * whenever a page's fragment reports that its data loaded while it is the visible page. Tab
 * styling is done by hand with custom views that a selection listener restyles.
 */
package com.albevex.mhmh.pai

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.google.android.material.tabs.TabLayoutMediator
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.comic.utils.ImageLoadUtil
import com.albevex.mhmh.databinding.ActivityPaiBinding

class PaiClassActivity : EngineActivity<ActivityPaiBinding>(R.layout.activity_pai) {
    
    private lateinit var paiPagerAdapter: PaiPagerAdapter
    /**
     * Starting tab index read from the intent; defaults to 0 when the extra is absent.
     */
    private var position = 0

    companion object {
        @JvmStatic
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, PaiClassActivity::class.java).apply {
                // The key "postion" must match the one read in initView, or the activity always
                // opens on the first tab.
                putExtra("postion", position)
            })
        }
    }

    /**
     * The order matters: the adapter is created before updateBannerForTab reads the lateinit
     * paiPagerAdapter, and the page and tab listeners exist before switchToTab so that they
     * restyle the tabs for the start position; the final direct call still sets the banner when no
     * page change is reported.
     */
    override fun initView() {
        position = intent.getIntExtra("postion", 0)
        // 设置状态栏样式
        statusBarColor(ContextCompat.getColor(this, android.R.color.white))
        darkMode(true)
        
        // 初始化Tab和ViewPager
        initTabLayoutAndViewPager()
        
        // 设置点击事件
        binding.ivBack.throttleClick {
            finish()
        }
        
        // 设置页面切换监听，同步更新Banner
        setupBannerListener()
        
        // 切换到指定的Tab
        switchToTab(position)
        
        // 初始化BannerRanking
        updateBannerForTab(position)
    }

    /**
     * attach() builds the tabs from the adapter, so setupCustomTabs must run after it; called
     * earlier, tabCount would be 0 and no custom views would be set.
     */
    private fun initTabLayoutAndViewPager() {
        // 初始化ViewPager2适配器
        paiPagerAdapter = PaiPagerAdapter(this)
        binding.vpContent.adapter = paiPagerAdapter
        
        // 关联TabLayout和ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.vpContent) { tab, position ->
            tab.text = paiPagerAdapter.getTabTitle(position)
        }.attach()
        
        // 设置Fragment数据加载完成监听器
        paiPagerAdapter.fragments.forEachIndexed { index, fragment ->
            fragment.setOnDataLoadedListener {
                // Every fragment reports its own load, so this check keeps a background page that
                // finishes loading from overwriting the banner of the page on screen.
                if (binding.vpContent.currentItem == index) {
                    updateBannerCover(fragment)
                }
            }
        }
        
        // 自定义Tab样式
        setupCustomTabs()
    }

    override fun initData() {
    }
    
    /**
     * 设置ViewPager页面切换监听，更新BannerRanking
     */
    private fun setupBannerListener() {
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Fires on swipes as well as on tab taps, because the mediator keeps the two in
                // sync.
                updateBannerForTab(position)
            }
        })
    }
    
    /**
     * 根据选中的Tab更新BannerRanking
     * @param position 选中的Tab索引
     */
    private fun updateBannerForTab(position: Int) {
        val tabNames = listOf("热门榜", "新作榜", "更新榜")
        // Out-of-range indexes fall back to the first name, e.g. position 5 shows "热门榜".
        val tabName = if (position < tabNames.size) tabNames[position] else "热门榜"
        
        // 更新Banner的Tab文字显示
        binding.bannerRanking.findViewById<android.widget.TextView>(R.id.tv_banner_button).text = tabName
        
        // 获取当前Tab对应的Fragment的第一本漫画数据并显示封面
        val currentFragment = paiPagerAdapter.getFragment(position)
        // getFragment returns null past the last page, and then only the banner text changes. If
        // the fragment's data has not arrived within the delay, updateBannerCover does nothing and
        // the data-loaded listener fills the banner in later.
        currentFragment?.let { fragment ->
            // 延迟500毫秒后更新封面
            binding.vpContent.postDelayed({
                updateBannerCover(fragment)
            }, 500)
        }
    }
    
    /**
     * 更新Banner封面和标题
     */
    private fun updateBannerCover(fragment: BasePaiFragment) {
        val firstBook = fragment.firstBook
        // With no book or an empty cover URL, the banner keeps whatever cover and title it showed
        // before.
        if (firstBook != null && firstBook.coverUrl.isNotEmpty()) {
            // 加载封面图片
            ImageLoadUtil.showImgWithDefault(
                binding.bannerRanking.findViewById(R.id.iv_banner_cover),
                firstBook.coverUrl
            )
            
            // 更新标题
            if (firstBook.name.isNotEmpty()) {
                // An empty name leaves the previous title beside the new cover.
                binding.bannerRanking.findViewById<android.widget.TextView>(R.id.tv_banner_title).text = firstBook.name
            }
        }
    }
    
    /**
     * 设置自定义TabLayout样式
     */
    private fun setupCustomTabs() {
        val tabLayout = binding.tabLayout
        
        // 获取LayoutInflater用于加载自定义布局
        val inflater = LayoutInflater.from(this)
        
        // 为每个Tab设置自定义视图
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.let { tabItem ->
                val tabText = tabItem.text?.toString() ?: ""
                
                // 加载自定义Tab布局
                val customTabView = inflater.inflate(R.layout.view_tab_text, tabLayout, false) as LinearLayout
                
                val tvTabText = customTabView.findViewById<android.widget.TextView>(R.id.tvTabText)
                val viewIndicator = customTabView.findViewById<View>(R.id.view)
                val llLayout = customTabView.findViewById<LinearLayout>(R.id.ll_layout)
                
                // 设置Tab文本
                tvTabText.text = tabText
                
                // 根据选中状态设置样式
                val isSelected = (i == 0) // 默认第一个选中
                // Only index 0 starts in the selected style; for any other start position,
                // switchToTab's select() makes the listener below restyle both tabs.
                applyTabStyle(tvTabText, viewIndicator, llLayout, isSelected)
                
                // 设置自定义视图到Tab
                tabItem.customView = customTabView
            }
        }
        
        // 添加Tab选中监听器
        tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                // The safe cast and the null checks skip styling for a tab that has no custom view
                // of this layout.
                val customView = tab.customView as? LinearLayout
                val tvText = customView?.findViewById<android.widget.TextView>(R.id.tvTabText)
                val viewIndicator = customView?.findViewById<View>(R.id.view)
                val llLayout = customView?.findViewById<LinearLayout>(R.id.ll_layout)
                
                if (tvText != null && viewIndicator != null && llLayout != null) {
                    applyTabStyle(tvText, viewIndicator, llLayout, true)
                }
            }
            
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                val customView = tab.customView as? LinearLayout
                val tvText = customView?.findViewById<android.widget.TextView>(R.id.tvTabText)
                val viewIndicator = customView?.findViewById<View>(R.id.view)
                val llLayout = customView?.findViewById<LinearLayout>(R.id.ll_layout)
                
                if (tvText != null && viewIndicator != null && llLayout != null) {
                    applyTabStyle(tvText, viewIndicator, llLayout, false)
                }
            }
            
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                // 不需要处理
            }
        })
    }
    
    /**
     * 应用Tab样式
     * @param textView 文字视图
     * @param indicator 指示器视图
     * @param container 容器视图
     * @param isSelected 是否选中
     */
    private fun applyTabStyle(
        textView: android.widget.TextView,
        indicator: View,
        container: LinearLayout,
        isSelected: Boolean
    ) {
        // Only the text weight, text colour and indicator visibility change; INVISIBLE keeps the
        // indicator's space, so the tab height does not jump.
        if (isSelected) {
            // 选中状态：橙色粗体文字，显示指示器
            textView.setTypeface(null, android.graphics.Typeface.BOLD)
            textView.setTextColor(Color.parseColor("#FF9500"))
            indicator.visibility = View.VISIBLE
        } else {
            // 未选中状态：灰色常规文字，隐藏指示器
            textView.setTypeface(null, android.graphics.Typeface.NORMAL)
            textView.setTextColor(Color.parseColor("#6B7280"))
            indicator.visibility = View.INVISIBLE
        }
    }

    /**
     * 切换到指定的Tab
     * @param position Tab的位置索引 (0=热门榜, 1=新作榜, 2=更新榜)
     */
    fun switchToTab(position: Int) {
        // Indexes outside 0 until tabCount are ignored and the current page stays, e.g. 3 with
        // three tabs.
        if (position >= 0 && position < binding.tabLayout.tabCount) {
            // false jumps to the page without the smooth-scroll animation.
            binding.vpContent.setCurrentItem(position, false)
            val tab = binding.tabLayout.getTabAt(position)
            // Selecting the tab as well keeps the tab strip and its custom styling in step with
            // the page.
            tab?.select()
        }
    }
}
