/*
 * Lists the saved favourites in a vertical list and opens a book's detail page on tap. The adapter
 * is made once with an empty list. It is refilled from ReadingRecords on every resume rather than
 * once in initData.
 */
package com.albevex.mhmh.mine

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineActivity
import com.albevex.mhmh.base.throttleClick
import com.albevex.mhmh.comic.ComicDetailActivity
import com.albevex.mhmh.comic.ReadingRecords
import com.albevex.mhmh.databinding.ActivityListBinding
import com.albevex.mhmh.find.FavoriteContinueAdapter

class FavoriteListActivity : EngineActivity<ActivityListBinding>(R.layout.activity_list) {

    private val favoriteAdapter = FavoriteContinueAdapter(mutableListOf()) { ComicDetailActivity.start(this, it) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteListActivity::class.java))
        }
    }

    override fun initView() {
        binding.ivBack.throttleClick { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // onResume runs after onCreate, so the adapter is attached before its first submitList.
        binding.rvList.adapter = favoriteAdapter
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloaded so a book un-favourited on the detail page leaves the list.
        favoriteAdapter.submitList(ReadingRecords.favorites(this))
    }
}
