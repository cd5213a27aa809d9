/*
 * Shows the user's drafts on two swipeable pages, a video fragment and an image fragment, in a
 * ViewPager linked to a TabLayout. After setupWithViewPager builds the tabs, each tab gets a
 * custom view with a title and an icon, and a tab listener swaps icons between the unselected and
 * selected arrays as the selection moves. The indicator colour comes from the stored
 * "dark_night_mode" flag, and the indicator margins are changed through reflection once the tabs
 * exist. The fragments, titles and both icon arrays are parallel: index i in each must describe
 * the same page.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseThemeActivity;
import privavo.com.android.vidlike.utils.PreferencesManager;

import com.google.android.material.tabs.TabLayout;
import com.brirator.common.LifecycleHost;
import com.seldarel.commonlib.base.viewModel.BaseFragment;

import java.lang.reflect.Field;

public class DraftActivity extends BaseThemeActivity<DraftPresenter> implements View.OnClickListener, DraftView {
    
    private static String logTag = "OverSeaLog_DraftActivity";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The pager adapter hands out these two instances, so tab position 0 is the video page and 1
     * is the image page.
     */
    private BaseFragment[] fragments = {new VideoDraftFragment(), new ImageDraftFragment()};
    /**
     * Indexed like fragments. setTabSelected and setTabUnselected also search this array by tab
     * text to find an index, so the titles must stay distinct.
     */
    private String[] titles = {"视频", "图片"};
    // 处于未选中的图片
    private int[] unselectedIcons = {R.mipmap.icon_tab_draft_video_night_unselector, R.mipmap.icon_tab_draft_image_night_unselector};
    // 处于选中的图片
    private int[] selectedIcons = {R.mipmap.icon_tab_draft_video_dark_selector, R.mipmap.icon_tab_draft_image_dark_selector};


    @Override
    protected LifecycleHost createPresenter() {
        // The presenter is built with this activity as its view.
        return new DraftPresenter(this);
    }


    /**
     * The tab selected when the screen opens, and the only tab whose icon starts in the selected
     * state. It is read only in findViews.
     */
    private int selectedIndex = 0;

    @Override
    protected void findViews() {
        // A click on the back icon reaches onClick, which finishes the activity.
        findViewById(R.id.iv_left_icon).setOnClickListener(this);
        ((TextView) findViewById(com.vidbody.video.videodownloader.download.R.id.tv_title_middle)).setText(R.string.edit_draft);

        tabLayout = findViewById(R.id.tabs);

        PreferencesManager manager = PreferencesManager.getInstance(this);
        // The flag defaults to false when it is unset. true gives a white indicator and false a
        // black one.
        boolean isDarkNightMode = manager.getBoolean("dark_night_mode", false);
        if (isDarkNightMode) {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.black));
        }

        viewPager = findViewById(R.id.viewpager);
        // The task is posted so it runs after findViews returns. By then setupWithViewPager has
        // created the tab views whose layout params it replaces.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicatorMargins(tabLayout, 70, 70);
            }
        });
        // getItem returns the stored instances, so each page keeps the same fragment object for
        // the life of this activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // This call rebuilds the tabs from getPageTitle, so the custom views below have to be
        // attached after it.
        tabLayout.setupWithViewPager(viewPager);

        // 设置第一个 tab 被选中
        tabLayout.getTabAt(selectedIndex).select();

        // 设置tab上的view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The view is inflated without a parent because the tab becomes its container once
            // setCustomView runs.
            View v = LayoutInflater.from(this).inflate(R.layout.items_draft_video_image, null);
            LinearLayout tab = v.findViewById(R.id.item_view);
            TextView textView = v.findViewById(R.id.item_text);
            ImageView imageView = v.findViewById(R.id.item_img);

            textView.setText(titles[i]);
            // Every tab starts with its unselected icon.
            imageView.setImageResource(unselectedIcons[i]);

            // The tab listener is attached only further down, so the initial selection never
            // reaches onTabSelected and its icon has to be set here.
            if (i == selectedIndex) {
                imageView.setImageResource(selectedIcons[i]);
            }
            tabLayout.getTabAt(i).setCustomView(v);
        }

        // Selection updates the icons and moves the pager to the tab's position. Reselecting a tab
        // does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Reads the title text from the tab's custom view and looks it up in titles to pick the
     * selected icon. If no title matches, the icon is left unchanged. The tab must already have a
     * custom view.
     */
    private void setTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView title = view.findViewById(R.id.item_text);
        ImageView imageView = view.findViewById(R.id.item_img);
        String select = title.getText().toString();

        /*
        对比选中的title，切换imageView
         */
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(select)) {
                imageView.setImageResource(selectedIcons[i]);
            }
        }
    }

    /**
     * Mirror of setTabSelected that restores the unselected icon for the matching title.
     */
    private void setTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView title = view.findViewById(R.id.item_text);
        ImageView imageView = view.findViewById(R.id.item_img);
        String select = title.getText().toString();

        /*
        对比选中的title，切换imageView
         */
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(select)) {
                imageView.setImageResource(unselectedIcons[i]);
            }
        }
    }

    /**
     * TabLayout设置Indicator的margin属性
     */
    public void setIndicatorMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        // getDeclaredField looks only at fields declared by the exact runtime class, so the lookup
        // relies on the layout being a plain TabLayout that holds a "slidingTabIndicator" field.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels using the system display metrics and truncates the result. For
        // example, 70 dip at density 2.0 becomes 140 px of margin on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip evenly among the tabs, and each tab is inset
            // by the computed left and right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_draft;
    }

    @Override
    protected void setupView() {
        imitateStatusBar();
    }

    @Override
    protected void setListeners() {

    }


    /**
     * Only the back icon is handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_icon) {
            finish();
        }
    }


}
