/*
 * Shows a list of image paths as zoomable pages and keeps one inflated page per position, so
 * swiping back reuses the view and its loaded image instead of inflating again. A tap on the photo
 * or elsewhere on the view sends message 1 to the handler given by the caller. For new data,
 * setList swaps the list and clearCacheView empties the cache and sets refresh, so a following
 * notifyDataSetChanged rebuilds every page. refresh is never cleared, so after the first
 * clearCacheView every later notifyDataSetChanged rebuilds all pages.
 */
package privavo.com.android.vidlike.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.ImageLoader;
import privavo.com.android.vidlike.utils.LogUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter{
    private List<String> images;
    private Context context;
    //为了不重复去创建View，我们在这里做了缓存处理
    private SparseArray<View> cacheView;
    private boolean refresh;
    private ViewGroup containerTemp;
    private Handler mHandler;
    public PhotoPagerAdapter(Context context, List<String> images, Handler handler) {
        this.context = context;
        this.images = images;
        this.mHandler = handler;
        // The cache is sized to the first list, so the constructor needs a non-null list.
        this.cacheView = new SparseArray<>(images.size());
    }

    public void setList(List<String> images){
        this.images = images;
    }

    public void clearCacheView(){
        if(cacheView != null){
            cacheView.clear();
        }
        refresh = true;
    }

    @Override
    public int getCount() {
        // The images list must be non-null, because the count is read from it directly.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container and stays in the cache for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if(containerTemp == null){
            containerTemp = container;
        }
        // A cached view can be added again only because destroyItem detached it; a view that still
        // has a parent would make addView throw.
        View view = cacheView.get(position);
        //当缓存中没有数据的时候，才去创建,并且添加到缓存中
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.layout_photo_view, container, false);
            // The tag records the position the page was built for.
            view.setTag(position);
            PhotoView photoView = view.findViewById(R.id.photoview);
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            RequestOptions options = new RequestOptions().fitCenter();
            ImageLoader.loadImage(photoView, images.get(position),options);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    LogUtils.warn("mPhotoView setOnPhotoTapListener: " + mHandler);
                    if(mHandler != null) {
                        // A null handler makes taps do nothing beyond logging.
                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    LogUtils.warn("mPhotoView setOnViewTapListener: " + mHandler);
                    if(mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            });
            cacheView.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // While refresh is set, every existing page is reported as gone so the pager destroys it
        // and asks for a fresh one.
        if(refresh) return PagerAdapter.POSITION_NONE;
        return super.getItemPosition(object);
    }
}
