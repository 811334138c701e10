/*
 * Pager adapter over a caller-supplied list of BaseFragment instances. The page count is the list
 * size, and each position returns the fragment stored at that index.
 */
package com.evmeza.xiua.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmeza.xiua.base.BaseFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public FragmentTabAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> list) {
        super(fm);
        this.fragments = list;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (null == fragments) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one. A position outside the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
