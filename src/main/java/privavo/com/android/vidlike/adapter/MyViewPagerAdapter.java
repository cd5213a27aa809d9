/*
 * Supplies tab pages by pairing each fragment in a list with the title at the same index.
 * FragmentPagerAdapter asks getItem only for positions that have no fragment yet, and getPageTitle
 * indexes the titles by the same position, so the titles list must be at least as long as the
 * fragment list.
 */
package privavo.com.android.vidlike.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import java.util.List;

public class MyViewPagerAdapter<T extends BaseFragmentTemp> extends FragmentPagerAdapter {
    private List<T> mFragmentArrays;
    private List<String> mTabTitles;

    public MyViewPagerAdapter(FragmentManager fm, List<T> fragments,List<String> titles) {
        super(fm);
        mFragmentArrays = fragments;
        mTabTitles = titles;
    }

    @Override
    public T getItem(int position) {
        return mFragmentArrays.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return mFragmentArrays == null ? 0:mFragmentArrays.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles.get(position);
    }
}
