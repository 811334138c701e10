/*
 * Fragment base that inflates getLayoutId and calls initView from onViewCreated. At that point the
 * view exists, so subclasses can look up views, including through synthetic properties.
 */
package com.evmeza.xiua.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of every page: inflates getLayoutId and runs initView once the view exists.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    open fun initView() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after the view is created, so getView and synthetic view lookups are valid
        // inside it.
        initView()
    }
}
