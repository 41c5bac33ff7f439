package com.albevex.mhmh.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Inflates the layout, creates the binding B for it, then calls initView() and initData().
 */
abstract class EngineFragment<B : Any>(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    lateinit var binding: B

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bindingOf(view)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}
