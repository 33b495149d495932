/*
 * Shows one day of calendar events. Once the fragment is visible, lazyLoad binds the views;
 * loadDay then clears dayEvents, shows the loading view and asks the model for the yyyyMMdd key.
 * onSuccess, onFail and onSocket fill dayEvents, and showEvents rebuilds shownEvents from it,
 * which is the list EventAdapter reads. show keeps exactly one of four views visible. The filter
 * keys are read from SettingsPreference at creation and replaced through onFilterApplied.
 */
package com.netease.evvilix.homepage.news.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.homepage.news.contract.CalendarEventContract.CalendarModelContract.CalendarModelCallback;
import com.netease.evvilix.homepage.news.model.CalendarEventModel;
import com.netease.evvilix.model.HomePageCalendarNews;
import com.netease.pluginbasiclib.app.LazyLoadBaseFragment;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The financial calendar: one day's events (today first, the arrows step a day), updated by the
 * events pushed while the page is resumed, and narrowed by the filter chosen in
 * {@link CalendarFilterPopup}, which is remembered between visits.
 * <p>
 * Within each filter group (area, stars, type) an event must match one of the chosen keys; a
 * group with nothing chosen lets every event through.
 */
public class CalendarFragment extends LazyLoadBaseFragment implements View.OnClickListener, CalendarModelCallback,
        CalendarFilterPopup.FilterListener {

    /**
     * The model lives as long as the fragment: its callback is added in onCreate and removed in
     * onDestroy.
     */
    private final CalendarEventModel model = new CalendarEventModel();
    /** All events of the day shown, by time. */
    private final List<HomePageCalendarNews> dayEvents = new ArrayList<>();
    /** The events that pass the filter. */
    private final List<HomePageCalendarNews> shownEvents = new ArrayList<>();
    /**
     * Keys start with their group name ("mArea", "mWeight", "mType"), and inGroup finds a key's
     * group by that prefix.
     */
    private final List<String> filterKeys = new ArrayList<>();
    /**
     * Starts as today and is changed in place by the arrows. dayKey is derived from it, so every
     * day check compares against the day now shown.
     */
    private final Calendar day = Calendar.getInstance();

    /**
     * The inflated view is kept across onCreateView calls, so the bound views and loaded events
     * survive the pager recreating this page's view.
     */
    private View rootView;
    private TextView dateView;
    private ListView listView;
    private ViewGroup layoutNetworkError;
    private ViewGroup layoutLoading;
    private ViewGroup layoutEmpty;
    private EventAdapter adapter;
    private CalendarFilterPopup filterPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered before any request can be made, so no answer arrives with no
        // one listening.
        model.addCallBack(this);
        // The saved keys are used only when the saved flag says a filter is on.
        if (SettingsPreference.getInstance().isCalendarFiltered()) {
            filterKeys.addAll(SettingsPreference.getInstance().getCalendarFilteredWindowStatus());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
            // The view exists now, so lazyLoad is tried here; it returns early until the fragment
            // is also visible.
            isPrepared = true;
            lazyLoad();
        }
        // A view can have only one parent, so the kept view is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes are taken only while resumed, and the subscription is paused before super.onPause
        // runs.
        model.resumeSubscription();
    }

    @Override
    public void onPause() {
        model.pauseSubscription();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        model.removeCallBack(this);
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Loading needs three things: the views must exist, the page must be visible, and the load
        // must not have run already.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        bindViews(rootView);
        setListener();
        init();
        mHasLoadedOnce = true;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void bindViews(View view) {
        dateView = (TextView) view.findViewById(R.id.calendar_date);
        listView = (ListView) view.findViewById(R.id.calendar_list);
        layoutNetworkError = (ViewGroup) view.findViewById(R.id.layout_common_network_error);
        layoutLoading = (ViewGroup) view.findViewById(R.id.layout_common_loading);
        layoutEmpty = (ViewGroup) view.findViewById(R.id.layout_common_empty);
        adapter = new EventAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        rootView.findViewById(R.id.calendar_prev_day).setOnClickListener(this);
        rootView.findViewById(R.id.calendar_next_day).setOnClickListener(this);
        rootView.findViewById(R.id.calendar_filter).setOnClickListener(this);
        layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);
    }

    @Override
    protected void init() {
        loadDay();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_prev_day || id == R.id.calendar_next_day) {
            // Calendar carries across months and years, so stepping back from the first of a month
            // shows the last day of the month before.
            day.add(Calendar.DAY_OF_MONTH, id == R.id.calendar_prev_day ? -1 : 1);
            loadDay();
        } else if (id == R.id.calendar_filter) {
            if (filterPopup == null) {
                // The popup is built once and reused, so the choices made in it stay between
                // openings.
                filterPopup = new CalendarFilterPopup(getActivity());
                filterPopup.setListener(this);
            }
            filterPopup.showAt(v, 0);
        } else if (id == R.id.click_to_refresh) {
            loadDay();
        }
    }

    private void loadDay() {
        // The header uses the Chinese locale to name the weekday; dayKey uses Locale.US so its
        // digits stay plain ASCII.
        dateView.setText(new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(day.getTime()));
        // Events of the old day are dropped at once, so pushes that arrive for the new day never
        // mix with them.
        dayEvents.clear();
        show(layoutLoading);
        model.getCalendarNews(dayKey());
    }

    private String dayKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    @Override
    public void onSuccess(List<HomePageCalendarNews> list) {
        boolean empty = list == null || list.isEmpty();
        // A non-empty answer is kept only if its first event's date equals the current day key.
        // For example, if the user steps from day A to day B before A's answer arrives, A's list
        // fails the check. An empty answer has no date to check, so it is kept only while the
        // loading view still shows.
        if (empty ? layoutLoading.getVisibility() != View.VISIBLE : !dayKey().equals(list.get(0).getDate())) {
            return; // the answer for a day no longer shown, or an empty one once the day shown is answered
        }
        dayEvents.clear();
        if (list != null) {
            dayEvents.addAll(list);
        }
        showEvents();
    }

    @Override
    public void onFail(int code, String desc) {
        // The day is not checked here, so a failure shows the error view for whichever day is
        // current.
        dayEvents.clear();
        show(layoutNetworkError);
    }

    /** A pushed event of the day shown replaces the one with its id, or joins the day. */
    @Override
    public void onSocket(HomePageCalendarNews news) {
        // A null listView means the views are not bound yet; pushes arriving before the first
        // load, or for another day, are ignored.
        if (listView == null || !dayKey().equals(news.getDate())) {
            return;
        }
        for (int i = 0; i < dayEvents.size(); i++) {
            // At most one event is replaced, the first one with the same id; then the pushed event
            // is appended.
            if (dayEvents.get(i).getId() == news.getId()) {
                dayEvents.remove(i);
                break;
            }
        }
        dayEvents.add(news);
        // Events are ordered by the text of their time. This matches time order for times of equal
        // width with zero padding, such as "09:30" sorting before "10:00".
        Collections.sort(dayEvents, new Comparator<HomePageCalendarNews>() {
            @Override
            public int compare(HomePageCalendarNews a, HomePageCalendarNews b) {
                return String.valueOf(a.getTime()).compareTo(String.valueOf(b.getTime()));
            }
        });
        showEvents();
    }

    @Override
    public void onFilterApplied(boolean hasFilter, List<String> selectedKeys) {
        filterKeys.clear();
        if (hasFilter) {
            filterKeys.addAll(selectedKeys);
        }
        // While the loading or error view shows, the new keys are only stored, and they take
        // effect at the next showEvents.
        if (listView != null && layoutLoading.getVisibility() != View.VISIBLE
                && layoutNetworkError.getVisibility() != View.VISIBLE) {
            showEvents();
        }
    }

    /**
     * shownEvents is always rebuilt from dayEvents, so changing the filter never loses events of
     * the day.
     */
    private void showEvents() {
        shownEvents.clear();
        for (HomePageCalendarNews news : dayEvents) {
            if (passesFilter(news, filterKeys)) {
                shownEvents.add(news);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view also shows when the day has events but the filter lets none of them
        // through.
        show(shownEvents.isEmpty() ? layoutEmpty : listView);
    }

    /** Shows one of the list and the loading, error and empty views. */
    private void show(View view) {
        listView.setVisibility(view == listView ? View.VISIBLE : View.GONE);
        layoutLoading.setVisibility(view == layoutLoading ? View.VISIBLE : View.GONE);
        layoutNetworkError.setVisibility(view == layoutNetworkError ? View.VISIBLE : View.GONE);
        layoutEmpty.setVisibility(view == layoutEmpty ? View.VISIBLE : View.GONE);
    }

    private static boolean passesFilter(HomePageCalendarNews news, List<String> keys) {
        // A weight of 3 or more falls in the three-to-five-star key; for example, 4 gives
        // mWeightThreeToFiveStar and 2 gives mWeightOneToTwoStar.
        String weightKey = news.getWeight() >= 3 ? "mWeightThreeToFiveStar" : "mWeightOneToTwoStar";
        // Example: with keys {"mAreaX", "mWeightThreeToFiveStar"}, an event in area X with weight
        // 2 passes the area group. It fails the weight group, because that group has a chosen key
        // and mWeightOneToTwoStar is not it. The type group has nothing chosen, so it would let
        // the event through.
        return inGroup(keys, "mArea", "mArea" + news.getArea())
                && inGroup(keys, "mWeight", weightKey)
                && inGroup(keys, "mType", "mType" + news.getType());
    }

    /** Whether the key is chosen, or no key of its group is. */
    private static boolean inGroup(List<String> keys, String group, String key) {
        if (keys.contains(key)) {
            return true;
        }
        for (String chosen : keys) {
            // The group is matched by prefix, so "mWeightThreeToFiveStar" counts as a key of the
            // "mWeight" group.
            if (chosen.startsWith(group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The adapter reads shownEvents directly, so showEvents calls notifyDataSetChanged after each
     * rebuild.
     */
    private class EventAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownEvents.size();
        }

        @Override
        public Object getItem(int position) {
            return shownEvents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shownEvents.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field, including the visibility of the values line,
                // is set on each bind and no row keeps an old event's content.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar_event, parent, false);
            }
            HomePageCalendarNews news = shownEvents.get(position);
            ((TextView) convertView.findViewById(R.id.calendar_event_time)).setText(news.getTime());
            ((TextView) convertView.findViewById(R.id.calendar_event_area)).setText(news.getArea());
            ((TextView) convertView.findViewById(R.id.calendar_event_stars)).setText(stars(news.getWeight()));
            ((TextView) convertView.findViewById(R.id.calendar_event_title)).setText(news.getTitle());
            TextView values = (TextView) convertView.findViewById(R.id.calendar_event_values);
            // The values line is hidden only when previous, forecast and actual are all empty;
            // otherwise each missing value shows as "--".
            boolean hasValues = !TextUtils.isEmpty(news.getPrevious()) || !TextUtils.isEmpty(news.getForecast())
                    || !TextUtils.isEmpty(news.getActual());
            values.setVisibility(hasValues ? View.VISIBLE : View.GONE);
            values.setText(getString(R.string.news_calendar_values, text(news.getPrevious()),
                    text(news.getForecast()), text(news.getActual())));
            return convertView;
        }

        private String stars(int weight) {
            StringBuilder sb = new StringBuilder();
            // Fills one star per point of weight out of five: weight 3 gives ★★★☆☆, any weight
            // above 5 gives five filled stars, and 0 or less gives none.
            for (int i = 1; i <= 5; i++) {
                sb.append(i <= weight ? '★' : '☆');
            }
            return sb.toString();
        }

        private String text(String value) {
            return TextUtils.isEmpty(value) ? "--" : value;
        }
    }
}
