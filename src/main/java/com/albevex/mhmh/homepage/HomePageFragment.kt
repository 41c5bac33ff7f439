/*
 * Builds a comic home screen from one book list that BookCatalog loads in initData. That list
 * feeds a three-page auto-scrolling banner, a six-book recommend grid and three sections (recent
 * updates, a two-card featured row, a four-entry ranking), each filled by random selection. A
 * horizontal recent-read row comes instead from reading history stored in SharedPreferences, with
 * progress taken from cached chapter lists. Clicks in the lists open ComicDetailActivity, either
 * directly or, when SerialConfig.adFlag is 1, only after a dialog and a successful rewarded ad.
 * Adapters are created in initView before getRecommendData fills them, and the banner loop is
 * cancelled in onDestroyView.
 */
package com.albevex.mhmh.homepage

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.albevex.mhmh.R
import com.albevex.mhmh.ad.AdUtil
import com.albevex.mhmh.base.EngineFragment
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.comic.BannerViewPagerAdapter
import com.albevex.mhmh.comic.BookCatalog
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.RecommendBookAdapter
import com.albevex.mhmh.comic.bean.BookItemBean
import com.albevex.mhmh.comic.bean.ReadingHistoryItem
import com.albevex.mhmh.comic.utils.DisplayUtils
import com.albevex.mhmh.databinding.FragmentHomepageBinding
import com.albevex.mhmh.dial.CustomDialog
import com.albevex.mhmh.find.ClassActivity
import com.albevex.mhmh.pai.PaiClassActivity
import com.albevex.mhmh.splash.SerialConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    /**
     * Assigned in initBanner; getSeriesThumbnail notifies it whenever a banner cover changes.
     */
    private lateinit var bannerAdapter: BannerViewPagerAdapter

    /**
     * Holds at most three books, copied from the front of recommendBooks in initData. The
     * indicator, the page callback and the auto-scroll loop all read its size.
     */
    private val bannerBooks = mutableListOf<BookItemBean>()

    /**
     * Master list for every section except recent reads. Its books are changed in place when cover
     * URLs are set, and the sections then pick from it at random.
     */
    internal val recommendBooks = mutableListOf<BookItemBean>()
    private lateinit var recommendBookAdapter: RecommendBookAdapter

    private val recentUpdateItems = mutableListOf<RecentUpdateItem>()
    private lateinit var recentUpdateAdapter: RecentUpdateAdapter
    /**
     * Seeded with the current time, so picks, update times, view counts and ranking numbers differ
     * on each creation of the fragment.
     */
    private val randomGenerator = kotlin.random.Random(System.currentTimeMillis())
    /**
     * Starts empty. refreshFeaturedSections fills it through submitItems instead of a backing
     * field.
     */
    private lateinit var maleFeaturedAdapter: FeaturedCardAdapter
    private val recentReadItems = mutableListOf<RecentReadItem>()
    private lateinit var recentReadAdapter: RecentReadAdapter
    private val popularRankingItems = mutableListOf<PopularRankingItem>()
    private lateinit var popularRankingAdapter: PopularRankingAdapter

    /**
     * Handle of the running auto-scroll loop, or null when none runs. startBannerAutoScroll
     * cancels it before starting a new one.
     */
    private var bannerJob: kotlinx.coroutines.Job? = null
    /**
     * Banner page reduced modulo the banner size; onPageSelected sets it.
     */
    private var currentBannerIndex = 0

    /**
     * Every lateinit adapter must be assigned here before getRecommendData runs at the end,
     * because its refresh calls use each one.
     */
    override fun initView() {
        // 初始化Banner
        initBanner()
        
        // 初始化推荐书籍列表
        recommendBookAdapter = RecommendBookAdapter(recommendBooks) { book ->
            // 处理书籍点击事件
            Log.d("HomePageFragment", "点击了推荐书籍: ${book.name}")
            // With the flag at 1 the detail screen opens only from showPop's callback, so it waits
            // for a dialog confirm and a successful rewarded ad. With any other value it opens at
            // once. The four adapters below repeat this rule.
            if (SerialConfig.adFlag == 1) { // 广告标识，如果是1则显示弹窗
                showPop { ComicDetailActivity.start(requireContext(), book) }
            }else{
                ComicDetailActivity.start(requireContext(), book)
            }
        }
        recentUpdateAdapter = RecentUpdateAdapter(recentUpdateItems) { book ->
            if (SerialConfig.adFlag == 1) { // 广告标识，如果是1则显示弹窗
                showPop { ComicDetailActivity.start(requireContext(), book) }
            }else{
                ComicDetailActivity.start(requireContext(), book)
            }
        }
        maleFeaturedAdapter = FeaturedCardAdapter(mutableListOf()) { book ->
            if (SerialConfig.adFlag == 1) { // 广告标识，如果是1则显示弹窗
                showPop { ComicDetailActivity.start(requireContext(), book) }
            }else{
                ComicDetailActivity.start(requireContext(), book)
            }
        }
        recentReadAdapter = RecentReadAdapter(recentReadItems) { book ->
            if (SerialConfig.adFlag == 1) { // 广告标识，如果是1则显示弹窗
                showPop { ComicDetailActivity.start(requireContext(), book) }
            }else{
                ComicDetailActivity.start(requireContext(), book)
            }
        }
        popularRankingAdapter = PopularRankingAdapter(popularRankingItems) { book ->
            if (SerialConfig.adFlag == 1) { // 广告标识，如果是1则显示弹窗
                showPop { ComicDetailActivity.start(requireContext(), book) }
            }else{
                ComicDetailActivity.start(requireContext(), book)
            }
        }

        binding.rvRemBookList.apply {
            layoutManager = GridLayoutManager(context, 3) // 3列网格布局
            adapter = recommendBookAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 每行之间留出间距
                    outRect.bottom = DisplayUtils.dp2px(context, 10f).toInt()
                }
            })
        }

        binding.rvRecentUpdates.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recentUpdateAdapter
        }

        // Computed once and shared by the featured-grid and recent-read decorations below.
        val spacingPx = DisplayUtils.dp2px(requireContext(), 12f).toInt()

        binding.rvManBookList.apply {
            layoutManager = GridLayoutManager(context, 2) // 每行两个卡片
            adapter = maleFeaturedAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 两列卡片之间平分间距
                    val position = parent.getChildAdapterPosition(view)
                    // Even adapter positions sit in the left column and odd ones in the right.
                    // Each side gives half the spacing, so the gap between two cards totals
                    // spacingPx; with spacingPx 24, left card right=12 and right card left=12.
                    outRect.left = if (position % 2 == 0) 0 else spacingPx / 2
                    outRect.right = if (position % 2 == 0) spacingPx / 2 else 0
                }
            })
        }

        binding.rvRecentRead.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recentReadAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 除第一项外，每项左侧留出间距
                    if (parent.getChildAdapterPosition(view) > 0) {
                        // Position 0 gets no offset, so the row starts flush and only gaps between
                        // cards are added.
                        outRect.left = spacingPx
                    }
                }
            })
        }

        binding.rvPopularRanking.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = popularRankingAdapter
        }

        // Set click listeners for recommend section
        binding.tvRecommendMore.throttleClick {
            // Navigate to all recommended books page
            ClassActivity.start(requireActivity(),1)
        }

        // Set click listeners for recent updates section
        binding.tvNewMore.throttleClick {
            // Navigate to all recent updates page
            ClassActivity.start(requireActivity(),2)
        }

        // Set click listeners for male book section
        binding.tvManMore.throttleClick {
            // Navigate to all male books page
            ClassActivity.start(requireActivity(),0)
        }

        // Set click listeners for popular ranking section
        binding.tvRankingMore.throttleClick {
            // Navigate to all ranking page
            PaiClassActivity.start(requireActivity(),0)
        }

        // Runs last because it refreshes every adapter assigned above.
        getRecommendData()
    }


    /**
     * onConfirm runs only from the rewarded-ad success callback. Cancel, or an ad failure, closes
     * the flow without calling it.
     */
    private fun showPop(onConfirm: () -> Unit = {}) {
        val dialog = CustomDialog(
            requireContext(),
            R.style.customDialog,
            R.layout.medium_pop_with_title
        )
        dialog.show()

        val btnCancel = dialog.findViewById<TextView>(R.id.cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.ok)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)

        // 设置透明背景，显示圆角效果
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置标题和内容
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "系统提示"
        tvContent.text = "观看1次广告解锁此漫画"
        btnConfirm.text = "确定"
        btnCancel.text = "取消"

        btnConfirm.setOnClickListener {
            // The dialog is dismissed before the ad is requested, so it is gone whichever way the
            // ad ends.
            dialog.dismiss()
            // 请求激励广告，成功后执行回调
            AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                override fun onSuccess() {
                    onConfirm()
                }

                // Left empty, so a failed ad leaves the user on this screen without opening the
                // book.
                override fun onFailure() {

                }
            })
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }



    /**
     * Sets the adapter, then the page callback, then loads data, so the first indicator update and
     * auto-scroll have an adapter in place.
     */
    private fun initBanner() {
        // Banner clicks open the detail screen directly, with no adFlag check.
        bannerAdapter = BannerViewPagerAdapter(bannerBooks) { drawable,book ->
            ComicDetailActivity.start(requireActivity(),book)
        }
        
        binding.vpBanner.apply {
            adapter = bannerAdapter
        }
        
        // 设置页面变化监听
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Guards the modulo below against division by zero when no banner books exist.
                if (bannerBooks.isNotEmpty()) {
                    // Maps the pager position onto a banner book index; with 3 books, position 4
                    // gives index 1.
                    currentBannerIndex = position % bannerBooks.size
                    updateIndicator(currentBannerIndex)
                }
            }
        })
        
        // 加载Banner数据
        getBannerData()
    }

    /**
     * Collects banner ids, then on the main thread sets each cover, highlights indicator 0 and
     * starts the auto-scroll loop.
     */
    private fun getBannerData() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val seriesIds = bannerBooks.map { it.id }
                withContext(Dispatchers.Main) {
                    seriesIds.forEach { getSeriesDetail(it) }
                    updateIndicator(0)
                    startBannerAutoScroll()
                }
            }
        }
    }

    /**
     * Builds the cover URL from the id alone, with no network call, and writes it into each
     * matching banner book. It notifies the adapter once per match.
     */
    fun getSeriesThumbnail(seriesId: String) {
        val coverUrl = "https://media.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置封面URL: $coverUrl for seriesId: $seriesId")
        for (book in bannerBooks) {
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新书籍 ${book.name} 的封面URL: $coverUrl")
                bannerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Launches on the main dispatcher, so the cover write and adapter notify run on the UI thread.
     */
    fun getSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            getSeriesThumbnail(seriesId)
        }
    }
    
    /**
     * Exactly three indicator views exist, matching the take(3) in initData. With 2 banner books
     * the third view is GONE. The one at position is drawn opaque and the others at half alpha.
     */
    private fun updateIndicator(position: Int) {
        val indicators = listOf(binding.indicator1, binding.indicator2, binding.indicator3)
        
        indicators.forEachIndexed { index, view ->
            if (index < bannerBooks.size) {
                view.visibility = View.VISIBLE
                if (index == position) {
                    view.setBackgroundResource(R.drawable.circle_7d_r7)
                    view.alpha = 1.0f
                } else {
                    view.setBackgroundResource(R.drawable.circle_white_r7)
                    view.alpha = 0.5f
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }
    
    /**
     * Stopping first keeps one loop at a time, even if this is called again.
     */
    private fun startBannerAutoScroll() {
        stopBannerAutoScroll()
        
        bannerJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(3000) // 每3秒滚动一次
                if (bannerBooks.isNotEmpty()) {
                    // Advances one page every 3 seconds from the current item. The page callback
                    // then updates the indicator.
                    val nextPosition = binding.vpBanner.currentItem + 1
                    binding.vpBanner.setCurrentItem(nextPosition, true)
                }
            }
        }
    }
    
    private fun stopBannerAutoScroll() {
        bannerJob?.cancel()
        bannerJob = null
    }
    
    /**
     * Re-reads history on each resume, so books read elsewhere show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshRecentReads()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the loop, which reads binding, once the view is gone.
        stopBannerAutoScroll()
    }

    override fun initData() {
        // recommendBooks is only added to here, never cleared first.
        recommendBooks.addAll(BookCatalog.books(requireContext()))
        // The banner gets the first three books in catalog order, or fewer if the catalog is
        // shorter.
        bannerBooks.addAll(recommendBooks.take(3))
    }

    /**
     * Sets the recommend covers first, then refreshes the grid and forces a fresh pick in the
     * three random sections.
     */
    private fun getRecommendData() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val seriesIds = recommendBooks.map { it.id }
                withContext(Dispatchers.Main) {
                    seriesIds.forEach { getRecommendSeriesDetail(it) }
                    refreshRecommendBooks()
                    refreshRecentUpdates(true)
                    refreshFeaturedSections(true)
                    refreshPopularRanking(true)
                }
            }
        }
    }

    /**
     * Same as getSeriesThumbnail, but over recommendBooks and notifying the recommend adapter.
     */
    fun getRecommendSeriesThumbnail(seriesId: String) {
        val coverUrl = "https://media.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")
        for (book in recommendBooks) {
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                recommendBookAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getRecommendSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            getRecommendSeriesThumbnail(seriesId)
        }
    }

    /**
     * Reselects when forced or when nothing has been shown yet. Otherwise it keeps the current
     * books and only refreshes their data.
     */
    fun refreshRecentUpdates(forceNewSelection: Boolean = false) {
        if (recommendBooks.isEmpty()) {
            return
        }
        val shouldReselect = forceNewSelection || recentUpdateItems.isEmpty()
        val items = if (shouldReselect) {
            // Picks three random books, or all of them if fewer than three exist.
            recommendBooks.shuffled(randomGenerator).take(3).map { createRecentUpdateItem(it) }
        } else {
            // 保留已有条目，仅同步最新书籍数据
            recentUpdateItems.map { item ->
                val latestBook = recommendBooks.firstOrNull { it.id == item.book.id } ?: item.book
                // An empty string always fails toFloatOrNull, so each refresh gives a new random
                // view count. copy keeps the earlier update text.
                val viewDesc = buildViewDesc("")
                item.copy(book = latestBook, chapterTitle = "第${latestBook.viewCount}话", viewDesc = viewDesc)
            }
        }
        recentUpdateAdapter.submitList(items)
    }

    private fun createRecentUpdateItem(book: BookItemBean): RecentUpdateItem {
        // The chapter title and view text both come from viewCount; the update text is random.
        return RecentUpdateItem(book, "第${book.viewCount}话", buildUpdateDesc(), buildViewDesc(book.viewCount))
    }

    /**
     * Even odds between hours 1 to 9 and days 1 to 2, since nextInt excludes its upper bound.
     */
    private fun buildUpdateDesc(): String {
        return if (randomGenerator.nextBoolean()) {
            "更新于${randomGenerator.nextInt(1, 10)}小时前"
        } else {
            "更新于${randomGenerator.nextInt(1, 3)}天前"
        }
    }

    /**
     * A number without the suffix gets it added: "3.2" gives "3.2万". Text already containing 万 is
     * returned trimmed as is. Anything unparsable, "" included, becomes a random value in [15,
     * 35), for example 22.47 gives "22.5万". The decimal separator follows the device locale.
     */
    private fun buildViewDesc(raw: String): String {
        var text = raw.trim()
        val value = text.toFloatOrNull()
            ?: (randomGenerator.nextInt(15, 35) + randomGenerator.nextDouble()).toFloat()
        if (!text.contains("万")) {
            text = String.format(Locale.getDefault(), "%.1f万", value)
        }
        return text
    }

    fun refreshFeaturedSections(forceNewSelection: Boolean = false) {
        if (recommendBooks.isEmpty()) {
            return
        }
        // Keeps catalog order only when not forced and fewer than 4 books exist; otherwise
        // shuffles. Either way the first two are shown.
        val pool = if (!forceNewSelection && recommendBooks.size < 4) recommendBooks
        else recommendBooks.shuffled(randomGenerator)
        val maleBooks = pool.take(2)
        maleFeaturedAdapter.submitItems(maleBooks)
    }

    private fun refreshRecommendBooks() {
        if (recommendBooks.isEmpty()) {
            return
        }
        // Shows six random books, or all if fewer exist, without changing recommendBooks' order.
        val books = recommendBooks.shuffled(randomGenerator).take(6)
        recommendBookAdapter.updateData(books)
    }

    /**
     * Reads history each call and toggles the empty placeholder against the list.
     */
    fun refreshRecentReads(forceNewSelection: Boolean = false) {
        val historyBooks = getHistoryBooks()
        if (historyBooks.isEmpty()) {
            recentReadAdapter.submitList(emptyList())
            binding.llRecentReadEmpty.visibility = View.VISIBLE
            binding.rvRecentRead.visibility = View.GONE
            return
        }
        binding.llRecentReadEmpty.visibility = View.GONE
        binding.rvRecentRead.visibility = View.VISIBLE
        // Shows the first five history entries in stored order. Each becomes a minimal book built
        // from its id, name and cover, paired with a progress percentage.
        val items = historyBooks.take(5).map { item ->
            val book = BookItemBean(
                item.bookId, item.bookName, item.bookName, "",
                item.coverUrl, "", false, emptyList()
            )
            val progress = getReadProgress(item.bookId)
            RecentReadItem(book, progress)
        }
        recentReadAdapter.submitList(items)
    }

    /**
     * Progress is read from two preference files: the cached chapter list for the series and the
     * saved current chapter id. A missing value, a chapter not in the list, or any parse exception
     * gives 0.
     */
    private fun getReadProgress(bookId: String): Int {
        try {
            val progressPrefs = requireContext().getSharedPreferences("reading_progress", Context.MODE_PRIVATE)
            val chapterJson = requireContext().getSharedPreferences("chapter_list_cache", Context.MODE_PRIVATE)
                .getString("series_$bookId", null)
            if (chapterJson != null) {
                val type = object : TypeToken<List<ChapterInfo>>() {}.type
                val chapters: List<ChapterInfo> = Gson().fromJson(chapterJson, type)
                val currentChapterId = progressPrefs.getString("book_$bookId", null)
                if (currentChapterId != null && chapters.isNotEmpty()) {
                    val index = chapters.indexOfFirst { it.id == currentChapterId }
                    if (index >= 0) {
                        // 按已读章节占总章节的百分比计算进度
                        return ((index + 1) * 100 / chapters.size).coerceIn(0, 100)
                    }
                    return 0
                }
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * With no books, shows the empty placeholder and clears the list. Otherwise it ranks four
     * books, shuffled when forced or on first fill.
     */
    fun refreshPopularRanking(forceNewSelection: Boolean = false) {
        if (recommendBooks.isEmpty()) {
            popularRankingAdapter.submitList(emptyList())
            binding.llPopularRankingEmpty.visibility = View.VISIBLE
            binding.rvPopularRanking.visibility = View.GONE
            return
        }
        binding.llPopularRankingEmpty.visibility = View.GONE
        binding.rvPopularRanking.visibility = View.VISIBLE
        val shouldReselect = forceNewSelection || popularRankingItems.isEmpty()
        val source = if (shouldReselect) recommendBooks.shuffled(randomGenerator) else recommendBooks
        // Ranks 1 to 3 get fixed heat, comment and score strings. Rank 4 gets random ones: heat
        // and comments in 1000 to 4999, score in [8.0, 9.0) with one decimal.
        val items = source.take(4).mapIndexed { index, book ->
            val rank = index + 1
            val heat = when (rank) {
                1 -> "1.2亿"
                2 -> "9800万"
                3 -> "8500万"
                else -> "${randomGenerator.nextInt(1000, 5000)}万"
            }
            val comments = when (rank) {
                1 -> "9.8k"
                2 -> "8.5k"
                3 -> "7.2k"
                else -> randomGenerator.nextInt(1000, 5000).toString()
            }
            val score = when (rank) {
                1 -> "9.5"
                2 -> "9.3"
                3 -> "9.1"
                else -> String.format(Locale.getDefault(), "%.1f", randomGenerator.nextDouble(8.0, 9.0))
            }
            PopularRankingItem(book, rank, heat, comments, score)
        }
        popularRankingAdapter.submitList(items)
    }

    /**
     * A missing or empty value or a parse exception all give an empty list, which
     * refreshRecentReads shows as the empty state.
     */
    private fun getHistoryBooks(): List<ReadingHistoryItem> {
        return try {
            val json = requireContext().getSharedPreferences("reading_history", Context.MODE_PRIVATE)
                .getString("history_list", null)
            if (json.isNullOrEmpty()) {
                emptyList()
            } else {
                val type = object : TypeToken<List<ReadingHistoryItem>>() {}.type
                Gson().fromJson(json, type)
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Gson target for the cached chapter list; only id is compared when locating the current
     * chapter.
     */
    private data class ChapterInfo(val id: String, val number: String)
}
