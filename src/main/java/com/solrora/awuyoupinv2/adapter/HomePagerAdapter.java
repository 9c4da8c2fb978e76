/*
 * Supplies a ViewPager with fragments from its own list: setList appends fragments, clear empties
 * the list, and getCount and getItem read it by position. Each change calls notifyDataSetChanged.
 */
package com.solrora.awuyoupinv2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Appended to by setList, so two calls without clear in between give both sets of pages.
     */
    ArrayList<Fragment> localFrags = new ArrayList<>();
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return localFrags.size();
    }

    @Override
    public Fragment getItem(int position) {
       return localFrags.get(position);
    }

    public void setList(ArrayList<Fragment> fragments){
        localFrags.addAll(fragments);
        notifyDataSetChanged();
    }
    public void clear() {
        localFrags.clear();
        notifyDataSetChanged();
    }
}
