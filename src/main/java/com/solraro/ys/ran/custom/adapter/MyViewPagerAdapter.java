/*
 * A FragmentPagerAdapter over two parallel lists, where position i is the i-th fragment added
 * together with its title.
 */
package com.solraro.ys.ran.custom.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments added in order, each with an optional tab title.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MyViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        addFragment("", fragment);
    }

    /**
     * Both lists grow in one step, so their indices stay aligned; a page added after the adapter
     * is attached needs notifyDataSetChanged before the pager shows it.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages added through the one-argument addFragment return an empty string.
        return titles.get(position);
    }
}
