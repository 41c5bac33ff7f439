package com.albevex.mhmh.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.ParameterizedType

/**
 * Shows the layout, creates the binding B for it, then calls initView() and initData().
 */
abstract class EngineActivity<B : Any>(@LayoutRes contentLayoutId: Int) : FragmentActivity(contentLayoutId) {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingOf(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}

/**
 * Creates the binding named by the first type argument of this screen's superclass for the given root view.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B> Any.bindingOf(root: View): B {
    val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
    return type.getConstructor(View::class.java).newInstance(root)
}
