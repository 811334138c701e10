/*
 * Shows a four-page pager of TabFragment instances, one for each tag string, with a radio group
 * choosing the page. initView sets the title and then builds the tabs. The radio listener and the
 * page list must agree on the same order of indexes 0 to 3.
 */
package com.evmeza.xiua.fragment

import android.os.Bundle
import com.evmeza.xiua.adapter.FragmentTabAdapter
import com.evmeza.xiua.base.BaseFragment
import com.beatgirl.papermore.R
import kotlinx.android.synthetic.main.fragment_tab3.*

class AvatarFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    private fun initTabs() {

        // Each radio id maps to one page index; the order must match the tags below.
        radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radio1 -> pager.currentItem = 0
                R.id.radio2 -> pager.currentItem = 1
                R.id.radio3 -> pager.currentItem = 2
                R.id.radio4 -> pager.currentItem = 3
                else -> {
                }
            }
        }


        val fragmentList = ArrayList<BaseFragment>()
        // Tag i becomes the "tag" argument of page i, so radio3 selects the page built with the
        // third tag.
        val tags = arrayOf("女生", "闺蜜", "个性", "文字")
        for (i in 0..3) {
            val tag = tags[i]
            val fragment = TabFragment()
            val bundle = Bundle()
            bundle.putString("tag", tag)
            fragment.arguments = bundle
            fragmentList.add(fragment)

        }
        val adapter = FragmentTabAdapter(childFragmentManager, fragmentList)
        pager.adapter = adapter
        // With 4 pages, a limit of 4 keeps every page alive once it has been created.
        pager.offscreenPageLimit = fragmentList.size
        pager.setSwipeable(false)
    }

    override fun initView() {
        super.initView()


        topBar.setTitle("头像")



        initTabs()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
