/*
 * Pager adapter for home banners that can loop without end. With two or more banners it reports a
 * huge page count and maps every page position back to a banner by remainder. Each page uses the
 * banner's own view when it has one. Otherwise it inflates an image item, loads the banner image
 * into it and wires a click that opens a web page or the member purchase screen. The page views
 * themselves serve as page keys and are added to and removed from the pager container.
 */
package com.evtaro.znqsy.module.main.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.evtaro.googleplay.module.main.member.GooglePlayMemberActivity;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.BannerListBean;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import com.brirator.common.ImageLoader;
import com.seldarel.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private ArrayList<BannerListBean> banners=new ArrayList<>();
    private Context context;

    public BannerAdapter(Context context) {
        this.context=context;
    }

    /**
     * Replaces the whole list and then refreshes the pager; an empty list makes getCount return 0.
     */
    public void setBanners(List<BannerListBean> list){
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ObjectUtils.isEmpty(banners))return 0;
        if (banners.size()==1)return 1;
        // Integer.MAX_VALUE pages let the user keep swiping without reaching an end, while a
        // single banner is shown once and not looped.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view==o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.e("==","destroyItem: "+position+" "+object);
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e("==","instantiateItem: "+position+" "+container);
        // The position is folded onto the list: with 3 banners, page 7 shows banner 7 % 3 = 1.
        View view=banners.get(position%banners.size()).getView();
        if (!ObjectUtils.isNotEmpty(view)){
            view = LayoutInflater.from(context).inflate(R.layout.item_banner_layout,container,false);
            ImageView imageView = view.findViewById(R.id.sdv_banner);
            ImageLoader.getInstance().newRequest(context)
                    .setUrl(banners.get(position%banners.size()).getImageUrl())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ObjectUtils.isNotEmpty(banners)){
                        // The index is recomputed at click time against the current list, so after
                        // setBanners it can point at a different banner than the one first drawn.
                        BannerListBean bannerListBean = banners.get(position % banners.size());
                        // Type 1 opens the link URL in the web screen. Type 2 acts only when the
                        // URL equals the goPayPage marker, and then opens the member screen. Other
                        // types do nothing, and each action logs its own analytics event.
                        if (bannerListBean.getLinkType()==1){
                            WebActivity.startActivity(context,bannerListBean.getLinkUrl());
                            AnalyticsUtil.logEvent(context,"appvideo_wm_02");
                        }else if (bannerListBean.getLinkType()==2&&bannerListBean.getLinkUrl().equals("goPayPage")){
                            GooglePlayMemberActivity.start(context);
                            AnalyticsUtil.logEvent(context,"appvideo_wm_03");
                        }
                    }

                }
            });
        }
        // A View can have only one parent, and a reused banner view may still sit in an earlier
        // container, so addView would throw without this removal.
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }
}
