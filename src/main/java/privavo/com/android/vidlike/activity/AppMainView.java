/*
 * Contract the main activity fulfils so that others can switch tabs by fragment or by tag, read
 * the current fragment and reach each of the four tab fragments.
 */
package privavo.com.android.vidlike.activity;

import androidx.fragment.app.Fragment;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.brirator.common.ActivityView;

public interface AppMainView extends ActivityView {

    void onSelectFragment(Fragment fragment);

    void onSelectFragment(String TAG);

    Fragment getCurrentFragment();

    BaseFragmentTemp getHomeFragment();

    BaseFragmentTemp getMineFragment();

    BaseFragmentTemp getEditFragment();

    BaseFragmentTemp getWorksFragment();
}
