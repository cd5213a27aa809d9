/*
 * Shows browsing-history entries as swipeable rows with a page title and a site icon, and passes
 * row actions outward. updateData supplies the entries, and onBindViewHolder fills each
 * HistoryItemHolder. For an entry whose icon has not been loaded yet, the bind starts a
 * DownloadImageTask through getImage. The task reads the icon from a per-host PNG in the app
 * cache, or fetches the site's favicon.ico and caches it, and falls back to defaultLinkIcon on
 * failure. Back on the main thread, the task shows the icon only if the view's tag still holds the
 * URL set at bind time. Delete and favourite taps go to the HistoryItemCallback, and a tap on the
 * row body opens BrowserActivity.
 */
package privavo.com.android.vidlike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.download.BrowserActivity;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.utils.LogUtils;
import privavo.com.android.vidlike.utils.AppDeviceUtil;
import privavo.com.android.vidlike.view.RoundAngleImageView;
import privavo.com.android.vidlike.view.SwipeMenuLayout;
import privavo.com.android.vidlike.view.HistoryItemCallback;
import privavo.com.android.vidlike.view.WebIconListener;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HistoryNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: it is created empty in the constructor and updateData replaces it only with a
     * non-empty list, so getItemCount can call size() without a check.
     */
    private List<HistoryRecordEntity> mHistoryList;
    private HistoryItemCallback callback;
    private Context context;
    /**
     * Fallback bitmap, loaded once per adapter and returned by every icon task whose URL parse,
     * fetch or decode fails.
     */
    private Bitmap defaultLinkIcon;

    public HistoryNewAdapter(Context context) {
        this.context = context;
        mHistoryList = new ArrayList<>();
        defaultLinkIcon = AppDeviceUtil.getDefaultLinkIcon(MyApp.getInstance().getResources());
    }

    /**
     * The previous list is cleared before it is replaced, so a caller still holding it sees it
     * emptied. The new list is kept by reference, not copied. When ObjectUtils.isNotEmpty rejects
     * the argument, the current rows stay but a full redraw is still requested.
     */
    public void updateData(List<HistoryRecordEntity> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            mHistoryList.clear();
            mHistoryList = list;
        }
        notifyDataSetChanged();
    }

    public void setCallback(HistoryItemCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_new, parent, false);
        return new HistoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception anywhere in the bind is printed and the rest of the bind is skipped, so the
        // row can keep text and listeners from the entry it showed before.
        try {
            if (ObjectUtils.isNotEmpty(mHistoryList)) {
                HistoryRecordEntity historyRecordEntity = mHistoryList.get(position);
                String title = historyRecordEntity.getTitle();
                String url = historyRecordEntity.getUrl();


                // The icon view is tagged with the URL it now shows, so a late icon for a row the
                // holder no longer shows is dropped (see onPostExecute).
                ((HistoryItemHolder) holder).history_icon_iv.setTag(url);
                // remark1 stays null until the icon of this entry has been loaded once
                if (historyRecordEntity.getRemark1() == null) {
                    // onPostExecute calls this listener after it has shown the padded icon.
                    // Writing "0" to remark1 then stops later binds of this entry from starting
                    // another task.
                    getImage(((HistoryItemHolder) holder).history_icon_iv, url, new WebIconListener() {
                        @Override
                        public void webIconEvent(int status, String url, Bitmap iconBitmap) {
                            com.blankj.utilcode.util.LogUtils.d("String +url:" + url);
                            ((HistoryItemHolder) holder).history_icon_iv.setImageBitmap(iconBitmap);
                            historyRecordEntity.setRemark1("0");
                        }
                    });
                }
                ((HistoryItemHolder) holder).page_title_tv.setText(title);
                ((HistoryItemHolder) holder).item_swipe_view.setSwipeEnable(true);

                ((HistoryItemHolder) holder).menu_del_iv.setOnClickListener(view -> {
                    ((HistoryItemHolder) holder).item_swipe_view.closeMenu();
                    // With no callback set, the tap only closes the swipe menu.
                    if (callback != null) {
                        callback.del(historyRecordEntity);
                    }
                });

                ((HistoryItemHolder) holder).menu_favorites_iv.setOnClickListener(view -> {
                    ((HistoryItemHolder) holder).item_swipe_view.closeMenu();
                    if (callback != null) {
                        callback.favorites(historyRecordEntity);
                    }
                });

                ((HistoryItemHolder) holder).item_content_ll.setOnClickListener(view -> {
                    // The URL is read from the entry when the row is tapped, not at bind time, and
                    // is sent under the "RESULT_URL" extra.
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("RESULT_URL", historyRecordEntity.getUrl());
                    context.startActivity(intent);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getImage(ImageView iconV, String urls, WebIconListener listener) {
        // An empty URL starts no task, so remark1 stays null and every bind of that entry comes
        // back here.
        if (!TextUtils.isEmpty(urls)) {
            new DownloadImageTask(iconV, urls, listener).execute(urls);
        }
    }

    private String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        if (domain == null) {
            return url;
        }

        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    private class HistoryItemHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout item_swipe_view;
        LinearLayout item_content_ll;
        RoundAngleImageView history_icon_iv;
        TextView page_title_tv;
        ImageView menu_favorites_iv;
        ImageView menu_del_iv;
        TextView tv_time;

        public HistoryItemHolder(View itemView) {
            super(itemView);
            item_swipe_view = itemView.findViewById(R.id.item_swipe_view);
            item_content_ll = itemView.findViewById(R.id.item_content_ll);
            history_icon_iv = itemView.findViewById(R.id.history_icon_iv);
            page_title_tv = itemView.findViewById(R.id.page_title_tv);
            menu_favorites_iv = itemView.findViewById(R.id.menu_favorites_iv);
            menu_del_iv = itemView.findViewById(R.id.menu_del_iv);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Runs the fetch off the main thread and delivers the result on it, to bmImage only while it
     * still shows the same URL. bmImage is the holder's view at the moment the task was created.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        String urls;
        WebIconListener listener;
        final ImageView bmImage;

        public DownloadImageTask(ImageView bmImage, String urls, WebIconListener listener) {
            this.bmImage = bmImage;
            this.urls = urls;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap icon = null;
            // Cache file name based on the hash of the host
            String domainName = String.valueOf(AppDeviceUtil.extractHost(urlDisplay).hashCode());
            // All URLs on one host share one cache file, so the first successful fetch for a host
            // serves every later row on it.
            File iconFile = new File(MyApp.getInstance().getCacheDir(), domainName + ".png");
            try {
                // The favicon address joins AppDeviceUtil.getUrlOrigin's result, the host from
                // getDomainName and "/favicon.ico". It is built before the cache check, so a
                // URISyntaxException gives the default icon even when a cached file exists.
                String faviconUrl = AppDeviceUtil.getUrlOrigin(urlDisplay) + getDomainName(urlDisplay) + "/favicon.ico";
                LogUtils.info("String +urldisplay:" + faviconUrl);
                if (!iconFile.exists()) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(faviconUrl).openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            icon = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        }

                        // Only a decoded bitmap is written back, re-encoded as PNG at quality 100.
                        // A failed or undecodable fetch leaves no file, so the next task for this
                        // host tries the network again.
                        if (icon != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(iconFile);
                            icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            com.blankj.utilcode.util.LogUtils.d("Downloaded: " + faviconUrl);
                        }
                    } catch (Exception e) {
                        // Connection and read errors land here with icon still null, and the null
                        // check after the outer try substitutes the default.
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } else {
                    // A cached file that fails to decode yields null and likewise ends as the
                    // default icon.
                    icon = BitmapFactory.decodeFile(iconFile.getPath());
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                icon = defaultLinkIcon;
            }
            if (icon == null) {
                icon = defaultLinkIcon;
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A holder rebound to another row meanwhile is left alone. The entry stays unmarked,
            // so its next bind loads the icon again.
            if (!urls.equals(bmImage.getTag())) {
                return;
            }
            // Padding is added here to every result, whether cached, downloaded or default,
            // because the cache file holds the bitmap as it was before padding.
            result = AppDeviceUtil.addBitmapPadding(result);
            bmImage.setImageBitmap(result);
            if (listener != null) {
                listener.webIconEvent(0, urls, result);
            }
        }
    }
}
