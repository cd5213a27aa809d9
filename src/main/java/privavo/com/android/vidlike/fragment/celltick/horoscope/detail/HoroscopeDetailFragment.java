/*
 * Shows one sign's horoscope for one period and, under it, the first four promoted items as plain
 * text rows. The sign and period travel in the fragment arguments set by newInstance.
 * onViewCreated finds the views, attaches a new presenter, builds its API and starts both loads.
 * showHoroscope sets the title and text from the entity passed to it. The promoted page arrives
 * through the subscription kept in promotedTask, which onDestroyView disposes before it detaches
 * the presenter.
 */
package privavo.com.android.vidlike.fragment.celltick.horoscope.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.celltick.CTHoroscopeEntity;
import privavo.com.android.vidlike.entity.celltick.CTPromoteList;

import java.util.Map;

/**
 * One sign's horoscope for one period, with a page of promoted content under it.
 */
public class HoroscopeDetailFragment extends Fragment {

    private static final String ARG_SIGN = "sign";
    private static final String ARG_PERIOD = "period";

    private HoroscopeDetailPresenter presenter;
    private Disposable promotedTask;
    private TextView titleView;
    private TextView textView;
    private LinearLayout promotedLayout;

    /**
     * sign as the content API names it ("aries", ...), period "today" or "week".
     */
    public static HoroscopeDetailFragment newInstance(String sign, String period) {
        // Arguments in a Bundle survive re-creation of the fragment, which constructor fields
        // would not.
        Bundle args = new Bundle();
        args.putString(ARG_SIGN, sign);
        args.putString(ARG_PERIOD, period);
        HoroscopeDetailFragment fragment = new HoroscopeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horoscope_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_horoscope_title);
        textView = view.findViewById(R.id.tv_horoscope_text);
        promotedLayout = view.findViewById(R.id.ll_promoted);

        presenter = new HoroscopeDetailPresenter();
        // attachView and createService run first, as ContentPresenter asks of its views; getApi is
        // null until createService has built it.
        presenter.attachView(this);
        presenter.createService();
        // requireArguments throws if the fragment was made without arguments, so instances should
        // come from newInstance.
        presenter.loadHoroscope(requireArguments().getString(ARG_SIGN), requireArguments().getString(ARG_PERIOD));
        // Asks for page 1 with a page size of 4; an error leaves the promoted area empty.
        promotedTask = presenter.fetchPage(1, 4).subscribe(new Consumer<CTPromoteList>() {
            @Override
            public void accept(CTPromoteList promoteList) throws Exception {
                showPromoted(promoteList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // no promoted content then
            }
        });
    }

    public void showHoroscope(CTHoroscopeEntity horoscope) {
        titleView.setText(horoscope.getTitle());
        textView.setText(horoscope.getText());
    }

    private void showPromoted(CTPromoteList promoteList) {
        // Clears the earlier rows, so a second reply replaces them rather than adding to them.
        promotedLayout.removeAllViews();
        for (Object item : promoteList.getContent()) {
            // the items come as the JSON objects of the reply
            TextView itemView = new TextView(getContext());
            // Gson reads untyped JSON objects into maps, which is why the cast works; a missing
            // title prints as "null".
            itemView.setText(String.valueOf(((Map<?, ?>) item).get("title")));
            promotedLayout.addView(itemView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late reply from filling views that are gone; detachView then clears
        // the presenter's view.
        promotedTask.dispose();
        presenter.detachView();
    }
}
