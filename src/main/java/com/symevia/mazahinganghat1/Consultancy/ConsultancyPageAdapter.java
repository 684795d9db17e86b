/*
 * Supplies the two consultancy tabs: page 0 is an EducationFragment and any other page is an
 * AskQuestionFragment, each titled from a fixed array.
 */
package com.symevia.mazahinganghat1.Consultancy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.symevia.mazahinganghat1.Consultancy.Education.EducationFragment;
import com.symevia.mazahinganghat1.Consultancy.Questions.AskQuestionFragment;

public class ConsultancyPageAdapter extends FragmentPagerAdapter {
    /**
     * Must match the length of tabTitles, because getPageTitle indexes it directly.
     */
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"Education", "Questions"};
    private int position = 0;
    private Context context;

    public ConsultancyPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int page) {
        // FragmentPagerAdapter calls this only when it holds no fragment for that page yet.
        if(page == 0) return new EducationFragment();
        else return new AskQuestionFragment();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
