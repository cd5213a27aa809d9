/*
 * Shows ReverseBean cover images as tiles and reports a tile tap to the listener given at
 * construction, passing the bean and the bound position. onBindViewHolder uses a past-end
 * fallback: a position beyond the end shows the last bean, and an empty list binds nothing.
 * setListData swaps the list reference and rebinds every row.
 */
package privavo.com.android.vidlike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.ReverseBean;
import privavo.com.android.vidlike.utils.ImageLoader;

import java.util.List;

/**
 * 反转列表Adapter
 */
public class ReverseListAdapter extends RecyclerView.Adapter<ReverseListAdapter.ViewHolder> {
    private Context mContext;
    private List<ReverseBean> reverseItemBeanList;
    /**
     * May be null, in which case tile taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ReverseListAdapter(Context context, List<ReverseBean> list, OnItemClickListener onItemClickListener) {
        mContext = context;
        reverseItemBeanList = list;
        this.onItemClickListener = onItemClickListener;
    }

    public void setListData(List<ReverseBean> list) {
        reverseItemBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reverseItemBeanList == null ? 0 : reverseItemBeanList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        ReverseBean video = null;
        // With 2 beans, position 4 binds bean 1 while the click still reports position 4.
        if (position >= reverseItemBeanList.size()) {
            if (reverseItemBeanList.size() > 0) {
                video = reverseItemBeanList.get(reverseItemBeanList.size() - 1);
            }
        } else {
            video = reverseItemBeanList.get(position);
        }
        if (holder != null && video != null) {
            // The cast to Object selects the loader overload that takes an Object source for the
            // cover.
            ImageLoader.loadImage(holder.image_bg, (Object) video.getCover(), 3, R.mipmap.ae_place_roud);
            // The lambda needs an effectively final variable, and video is reassigned above, so it
            // is copied into a final local.
            final ReverseBean finalVideo = video;
            // Setting the listener on every bind replaces the previous one, so a recycled tile
            // reports its current bean.
            holder.mView.setOnClickListener((View v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(finalVideo, position);
                }
            });
        }


    }

    /**
     * Implemented by the screen that owns the list, to receive the tapped bean and its position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(ReverseBean video, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView image_play;
        ImageView image_bg;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            image_bg = view.findViewById(R.id.image_bg);
            image_play = view.findViewById(R.id.image_play);

        }
    }

}
