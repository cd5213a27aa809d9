/*
 * Generic RecyclerView adapter base that places an optional header view before the items in
 * listData and an optional footer view after them. Adapter positions are shifted by the header
 * count. getItemViewType, onCreateViewHolder and onBindViewHolder send header and footer positions
 * to SimpleViewHolder and pass data positions to the subclass hooks getViewType, getLayoutId,
 * createViewHolder, initData and initListener. The header and footer each take a full row in grid
 * and staggered layouts, and items can slide in the first time each position is bound.
 */
package privavo.com.android.vidlike.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import privavo.com.android.vidlike.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMultipleRecyclerAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {

    // The Create Mmember Variables.(创建变量)
    protected static final int TYPE_HEADER = 8917520;
    /**
     * View type values kept for the header, the footer and the default item. getItemViewType falls
     * back to TYPE_ITEM when getViewType returns zero or less, so subclass types need to be
     * positive and different from these values.
     */
    protected static final int TYPE_FOOTER = 8917521;
    protected static final int TYPE_ITEM = 8917522;

    /**
     * Held by reference: setData and the two-argument constructor keep the caller's list, and
     * appendData adds to it directly.
     */
    protected List<T> listData = new ArrayList<>();//需要展示的数据实体集合
    protected Context context;//上下文

    /**
     * At most one header and one footer are supported, and each counts as one position when set.
     */
    public View mHeaderView;//头部视图
    public View mFooterView;//尾部视图
    /**
     * Animation switch set by updateItems. lastAnimatedPosition holds the highest data position
     * already animated, so an item slides in only the first time its position is reached; setData
     * does not reset it.
     */
    private boolean animateItems = false;//是否加入动画

    /**
     * This Animation is Displays [第一次加载，走进动画]
     **/
    private int lastAnimatedPosition = -1;
    //是否开启嵌套
    protected boolean isInnerNesting = false;

    //点击事件
    public OnItemClickListener<T> onItemClickListener;
    //长按事件
    public OnItemLongClickListener<T> onItemLongClickListener;

    /**
     * 单击事件的回调接口
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    /**
     * 长按事件的回调接口
     *
     * @param <T>
     */
    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int position, T item);
    }

    /**
     * 初始化适配器的上下文
     *
     * @param context
     */
    public BaseMultipleRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 初始化适配器的上下文和数据
     *
     * @param context
     * @param listData
     */
    public BaseMultipleRecyclerAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * 获取数据集合
     *
     * @return
     */
    public List<T> getData() {
        return listData;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        // Replaces the reference and redraws everything, while the header and footer stay.
        this.listData = data;
        //刷新数据
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param data
     */
    public void appendData(List<T> data) {
        // Null or empty input is ignored, and a null list is replaced by a new ArrayList before
        // anything is added.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Insertion starts after the header and the existing items, ahead of any footer. For
        // example, with a header and 10 items, 3 new items are announced at positions 11 to 13.
        int oldItemCount = this.getRealItemCount() + getHeadViewSize();
        this.listData.addAll(data);
        notifyItemRangeInserted(oldItemCount, data.size());
    }

    /**
     * 交换位置
     *
     * @param fromPosition 被拖动的position
     * @param toPosition   目标position
     */
    public void swap(int fromPosition, int toPosition) {
        // The positions are adapter positions, so the header is taken off to reach listData.
        Collections.swap(listData, fromPosition - getHeadViewSize(), toPosition - getHeadViewSize());
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 动态的增加头部
     *
     * @param mHeaderView
     */
    public void addHeaderView(View mHeaderView) {
        // Only the field is set and no change is announced, so the shown list picks up the header
        // on the next full refresh, such as setData.
        this.mHeaderView = mHeaderView;
    }

    /**
     * 动态的增加底部
     *
     * @param mFooterView
     */
    public void addFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    /**
     * 设置单击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置长按事件
     *
     * @param onItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 设置是否是嵌套RecyclerView
     *
     * @param isInnerNesting
     */
    public void setInnerNesting(boolean isInnerNesting) {
        this.isInnerNesting = isInnerNesting;
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果类型是头部，并且头部视图不为空，则返回一个带有头部視圖的视图项
        if (viewType == TYPE_HEADER && mHeaderView != null) {
            // Header and footer views are wrapped as given, so one view instance serves its single
            // position.
            return (V) new SimpleViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER && mFooterView != null) {
            return (V) new SimpleViewHolder(mFooterView);
        }
        // Every other type goes to the subclass layout, including TYPE_HEADER or TYPE_FOOTER when
        // that view is null.
        return (V) onContentCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // 如果mHeaderView和mFooterView都为空，那么就有多少个data就
        // 有多少个item，否则，就+1或+2(存在一个，这个length + 1，存于两个则length + 2)
        int count = getRealItemCount();
        if (mHeaderView != null) {
            count += getHeadViewSize();
        }
        if (mFooterView != null) {
            count += getFooterViewSize();
        }
        return count;
    }

    protected int getRealItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Returns the same value as getHeadViewSize.
     */
    public int getHeaderItemCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * Takes a data position, not an adapter position; past the end, or when there is no list, it
     * returns null.
     */
    public T getItem(int position) {
        return listData != null && position < listData.size() ? listData.get(position) : null;
    }

    protected abstract int getViewType(int position);

    @Override
    public int getItemViewType(int position) {
        // 判断mHeaderView，如果mHeaderView不为空，而且item索引是0的话 则说明当前是
        //第一个item并且类型是header 返回TYPE_HEADER
        if (position < getHeadViewSize()) {
            return TYPE_HEADER;
        }
        // 判断mFooterView，如果mFooterView不为空，并且item位置是索引最大的一个，则表示最后一个是footer，返回
        //TYPE_FOOTER, 这里注意，因为mHeaderView和mFooterView都存在的时候，数据集合的长度是length + 2，即position索引从0到length+1，所以当
        //position索引为最后一个的时候是mFooterView（这里的最后一个是指索引最大的那个），当mFooterView为空的时候，数据集合长度是length + 1
        if (position >= getRealItemCount() + getHeadViewSize()) {
            return TYPE_FOOTER;
        }
        // getViewType receives the data position. For example, with a header, three items and a
        // footer, position 0 is TYPE_HEADER, positions 1 to 3 ask getViewType for 0 to 2, and
        // position 4 is TYPE_FOOTER.
        int type = getViewType(position - getHeadViewSize());
        return (type > 0) ? type : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Replaces any existing span lookup, so the header and footer fill all grid columns
            // while each item takes one. Only the layout manager present at attach time is set up
            // this way.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) ==
                            TYPE_FOOTER)
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 在 View加入到 Window时被调用 如你有必要对View特性进行重置比如透明度或 Scale 属性的动画，
     * 就可以在重写这个方法去实现
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(V holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            if (getItemViewType(position) == TYPE_HEADER ||
                    getItemViewType(position) == TYPE_FOOTER) {
                //设置 StaggeredGridLayoutManager 模式下，item 是否单独占据一行的间隔空间
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(final V viewHolder, int position) {

        // Header and footer holders are not bound here; their views show whatever the caller put
        // in them.
        if (mHeaderView != null && position < getHeadViewSize()) {
            return;
        }
        if (mFooterView != null && position >= getRealItemCount() + getHeadViewSize()) {
            return;
        }
        if (mHeaderView != null) {
            position = position - getHeadViewSize();
        }
        // pos is the data position at bind time. The click listeners capture it, while getItem is
        // read again when the click happens.
        final int pos = position;
        //初始化动画
        runEnterAnimation(viewHolder.itemView, pos);
        this.onRealBindViewHolder(viewHolder, pos, getItem(pos));

        // Listeners are attached only when they are set, so a rebind without listeners leaves any
        // listener from an earlier bind on a recycled view.
        if (onItemClickListener != null || onItemLongClickListener != null) {

            if (onItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(viewHolder.itemView, pos, getItem(pos));
                    }
                });
            }
            if (onItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClickListener.onItemLongClick(viewHolder.itemView, pos,
                                getItem(pos));
                    }
                });
            }
        }
    }

    /**
     * 在onCreteViewHolder中用来创建一个带有contentview的视图项
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected BaseViewHolder onContentCreateViewHolder(ViewGroup parent, int viewType) {
        // In nested mode the layout is inflated without a parent, so the root's layout attributes
        // get no parent-made params. Otherwise the parent supplies the params, and attachToRoot is
        // false so that RecyclerView does the attaching.
        return createViewHolder(isInnerNesting ? LayoutInflater.from(context).inflate(
                getLayoutId(viewType), null)
                : LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false),
                viewType);
    }

    /**
     * 根据viewType创建一个view来显示界面，子类需要重写实现
     *
     * @param view
     * @param viewType
     * @return
     */
    protected abstract V createViewHolder(View view, int viewType);

    /**
     * 子类在此实现
     *
     * @param viewType
     * @return
     */
    protected abstract int getLayoutId(int viewType);

    /**
     * 绑定数据并设置监听
     *
     * @param viewHolder
     * @param position
     * @param item
     */
    protected void onRealBindViewHolder(V viewHolder, final int position, T item) {
        // Data is bound before listeners, so initListener sees the view as initData left it.
        initData(viewHolder, position, item);
        initListener(viewHolder, position, item);
    }

    /**
     * 对item视图进行初始化操作,子类重写此方法
     *
     * @param viewHolder item视图
     * @param position   item在RecyclerView中的位置
     * @param data       item对应的Bean实体
     */
    protected abstract void initData(V viewHolder, int position, T data);

    /**
     * 对item视图设置监听事件,子类重写此方法
     *
     * @param viewHolder item视图
     * @param position   item在RecyclerView中的位置
     * @param data       item对应的Bean实体
     */
    protected abstract void initListener(V viewHolder, int position, T data);

    /**
     * 是否开启动画，进入动画
     *
     * @param animateItems
     */
    protected void updateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    /**
     * 进入动画
     *
     * @param view
     * @param position
     */
    private final void runEnterAnimation(View view, int position) {
        // Does nothing unless updateItems(true) was called.
        if (!animateItems || view == null) {
            return;
        }
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            startItemAnim(view);
        }
    }

    /**
     * 开始动画
     *
     * @param view
     */
    protected void startItemAnim(View view) {
        // Starts the view one screen height below its place and eases it back over 500 ms with a
        // decelerate factor of 3.
        view.setTranslationY(ScreenUtils.getScreenHeight());
        view.animate().translationY(0f).setInterpolator(new DecelerateInterpolator(3.f)).setDuration(500).start();
    }

    public int getHeadViewSize() {
        return mHeaderView == null ? 0 : 1;
    }

    public int getFooterViewSize() {
        return mFooterView == null ? 0 : 1;
    }

    /**
     * 移除头部
     */
    public void removeHeader() {
        if (mHeaderView == null) {
            return;
        }
        // The header is always adapter position 0, and its removal is announced before the field
        // is cleared.
        notifyItemRemoved(0);
        mHeaderView = null;
    }

    /**
     * 移除底部
     */
    public void removeFooter() {
        if (mFooterView == null) {
            return;
        }
        // The footer index is computed while the footer still counts, which gives the footer's own
        // position; clearing the field first would name the last item instead.
        notifyItemRemoved(getItemCount() - 1);
        mFooterView = null;
    }

    /**
     * Plain holder that wraps the header or footer view and has no extra fields.
     */
    public class SimpleViewHolder extends BaseViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
