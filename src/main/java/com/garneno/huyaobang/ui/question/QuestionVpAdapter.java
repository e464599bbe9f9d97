/*
 * Supplies one QuestionFragment page per question category to a ViewPager. Each page is built from
 * the category's id and titled with its name. The page count follows the list size, and a null
 * list gives no pages.
 */
package com.garneno.huyaobang.ui.question;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garneno.hybbase.bean.QuestionCategoryBean;

import java.util.List;

public class QuestionVpAdapter extends FragmentPagerAdapter {
    private List<QuestionCategoryBean.QuestionCategory> data;

    public QuestionVpAdapter(FragmentManager fm, List<QuestionCategoryBean.QuestionCategory> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return QuestionFragment.newInstance(data.get(position).getId());
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

}
