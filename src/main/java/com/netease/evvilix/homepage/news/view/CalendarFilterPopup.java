/*
 * Shows a side popup of checkable calendar filters (eight areas, two star bands and three entry
 * types, plus an "only significance" switch) and saves and reports the chosen set when the popup
 * closes. The constructor inflates the layout, restores each box from SettingsPreference and wires
 * clicks. onClick only changes check states. applyFilter runs from the dismiss listener, so
 * confirming, touching outside and closing through showAt all commit the selection, but only while
 * the app is in the foreground. While the popup is open the activity window is dimmed, and
 * dismissing undims it.
 */
package com.netease.evvilix.homepage.news.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFilterPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;

    private Button resetButton;
    private Button confirmButton;
    /**
     * 中 美 欧 英 日 加 澳
     */
    private CheckedTextView china;
    private CheckedTextView america;
    private CheckedTextView europe;
    private CheckedTextView england;
    private CheckedTextView japan;
    private CheckedTextView canada;
    private CheckedTextView australia;
    private CheckedTextView switzerland;

    private CheckedTextView onlySignificanceView;
    private CheckedTextView oneToTwoStar;
    private CheckedTextView threeToFiveStar;

    private CheckedTextView typeData;
    private CheckedTextView typeEvent;
    private CheckedTextView typeHoliday;

    /**
     * filterIds, filterViews and filterKeys are parallel arrays: index i of each refers to the
     * same box (0–7 areas, 8–9 star bands, 10–12 types). Reordering one array without the others
     * breaks restoring, applying and the hard-coded indices in checkDefaultFilters and onClick.
     */
    private int[] filterIds = new int[]{R.id.china, R.id.america, R.id.europe, R.id.england, R.id.japan, R.id.canada,
        R.id.australia, R.id.switzerland, R.id.one_to_two_star, R.id.three_to_five_star, R.id.type_data, R.id.type_event,
        R.id.type_holiday};

    /**
     * This array is built while the named fields are still unassigned, so every slot starts null;
     * findViews fills the slots, and the rest of the class reaches the filter boxes only through
     * this array.
     */
    private CheckedTextView[] filterViews = new CheckedTextView[]{china, america, europe, england, japan, canada,
        australia, switzerland, oneToTwoStar, threeToFiveStar, typeData, typeEvent, typeHoliday};

    /**
     * These strings are what gets persisted and handed to the listener, and findViews matches the
     * stored strings against them to restore check states.
     */
    private String[] filterKeys = new String[]{"mArea中国", "mArea美国", "mArea欧元区",
        "mArea英国", "mArea日本", "mArea加拿大", "mArea澳大利亚", "mArea瑞士", "mWeightOneToTwoStar", "mWeightThreeToFiveStar", "mTypeFD",
        "mTypeFE", "mTypeVN"};

    private FilterListener listener;

    private Activity activity;

    /**
     * The same list instance is reused on every apply; it is cleared at the start of applyFilter.
     */
    private List<String> selectedKeys = new ArrayList<>();

    /**
     * applyFilter sets this when any box in filterViews is checked, area or not, and resets it to
     * false after reporting.
     */
    private boolean hasAreaSelected;

    /**
     * The order matters: findViews reads contentView, which initPopup creates, and bindListeners
     * needs the views that findViews looks up.
     */
    CalendarFilterPopup(Activity activity) {
        this.activity = activity;
        initPopup(activity);
        findViews(contentView);
        bindListeners();
    }

    void setListener(FilterListener listener) {
        this.listener = listener;
    }

    private void initPopup(Activity activity) {
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_calendar_filter, null);
        // The width is the screen width minus 38dp, matching the 38dp x offset in showAt. For
        // example, a 1080px screen at density 3 gives 1080 − 114 = 966px.
        this.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth() - Tools.getPixelByDip(this.activity, 38));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(contentView);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it, and that dismissal also commits the
        // filter.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.CalendarFilterPopWindowAnim);
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                // If the popup is dismissed while the app is not in the foreground, the stored
                // settings and the listener are left untouched.
                if (Tools.isAppOnForeground()) {
                    applyFilter();
                }
            }
        });
    }

    /**
     * Restores the persisted selection: keys with no matching box are ignored, and a null or empty
     * stored list leaves every box unchecked.
     */
    private void findViews(View contentView) {
        onlySignificanceView = (CheckedTextView) contentView.findViewById(R.id.only_significance);
        Map<String, CheckedTextView> map = new HashMap<>();
        for (int i = 0; i < filterIds.length; i++) {
            filterViews[i] = (CheckedTextView) contentView.findViewById(filterIds[i]);
            map.put(filterKeys[i], filterViews[i]);
        }
        List<String> statusList = SettingsPreference.getInstance().getCalendarFilteredWindowStatus();
        if (statusList != null && statusList.size() > 0) {
            for (int i = 0; i < statusList.size(); i++) {
                if (map.get(statusList.get(i)) != null) {
                    map.get(statusList.get(i)).setChecked(true);
                }
            }
        }
        if (SettingsPreference.getInstance().isCalendarOnlySignificance()) {
            onlySignificanceView.setChecked(true);
        }
        resetButton = (Button) contentView.findViewById(R.id.btn_reset);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
    }

    private void bindListeners() {
        onlySignificanceView.setOnClickListener(this);
        for (int i = 0; i < filterIds.length; i++) {
            filterViews[i].setOnClickListener(this);
        }
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * This only clears the boxes; nothing is saved or reported until the popup is dismissed.
     */
    private void resetFilter() {
        uncheckAll();
        onlySignificanceView.setChecked(false);
    }

    private void dismissPopup() {
        if (isShowing()) {
            // Dismissing fires the OnDismissListener set in initPopup, which restores the window
            // alpha and runs applyFilter.
            Monitor.dismissPopupWindow(this);
        }
    }

    private void uncheckAll() {
        hasAreaSelected = false;
        for (CheckedTextView checkedTextView : filterViews) {
            if (checkedTextView.isChecked()) {
                checkedTextView.setChecked(false);
            }
        }
    }

    /**
     * Preset used by "only significance": areas 0–4, the three-to-five-star band (9), data (10)
     * and event (11). Canada, Australia, Switzerland, one-to-two stars and holiday stay unchecked.
     */
    private void checkDefaultFilters() {
        filterViews[0].setChecked(true);
        filterViews[1].setChecked(true);
        filterViews[2].setChecked(true);
        filterViews[3].setChecked(true);
        filterViews[4].setChecked(true);

        filterViews[9].setChecked(true);
        filterViews[10].setChecked(true);
        filterViews[11].setChecked(true);
    }

    private void uncheckOnlySignificance() {
        if (onlySignificanceView.isChecked()) {
            onlySignificanceView.setChecked(false);
        }
    }

    /**
     * 应用过滤条件至数据源，并通知UI刷新
     */
    private void applyFilter() {
        // Walks the boxes in index order, so selectedKeys keeps filterKeys order. For example,
        // checking japan and type_event yields ["mArea日本", "mTypeFE"].
        selectedKeys.clear();
        if (filterViews != null && filterViews.length > 0) {
            for (int i = 0; i < filterViews.length; i++) {
                if (filterViews[i].isChecked()) {
                    selectedKeys.add(filterKeys[i]);
                    if (!hasAreaSelected) {
                        hasAreaSelected = true;
                    }
                }
            }
        }

        // 缓存用户设置
        SettingsPreference.getInstance().setCalendarFiltered(hasAreaSelected);
        SettingsPreference.getInstance().setCalendarFilteredWindowStatus(selectedKeys);
        SettingsPreference.getInstance().setCalendarOnlySignificance(onlySignificanceView.isChecked());

        // 将用户最后的选择传递给监听者
        if (listener != null) {
            // The listener receives the same list instance that the next applyFilter clears and
            // refills.
            listener.onFilterApplied(hasAreaSelected, selectedKeys);
        }

        // The flag is reset so that the next apply computes it from scratch.
        hasAreaSelected = false;
    }


    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is not handled, but onViewClickEnd is
        // still called, as on the normal path.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_reset: {
                resetFilter();
                break;
            }
            case R.id.only_significance:
                // Every box is cleared first. If the switch was off, it turns on together with the
                // default preset; if it was on, it turns off and leaves every box unchecked.
                uncheckAll();
                if (!onlySignificanceView.isChecked()) {
                    checkDefaultFilters();
                    onlySignificanceView.setChecked(true);
                } else {
                    onlySignificanceView.setChecked(false);
                }
                break;
            // Toggling any single filter also turns off "only significance", since the set may no
            // longer match the preset.
            case R.id.china: {
                filterViews[0].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.america: {
                filterViews[1].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.europe: {
                filterViews[2].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.england: {
                filterViews[3].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.japan: {
                filterViews[4].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.canada: {
                filterViews[5].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.australia: {
                filterViews[6].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.switzerland: {
                filterViews[7].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.one_to_two_star: {
                filterViews[8].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.three_to_five_star: {
                filterViews[9].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.type_data: {
                filterViews[10].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.type_event: {
                filterViews[11].toggle();
                uncheckOnlySignificance();
                break;
            }
            case R.id.type_holiday: {
                filterViews[12].toggle();
                uncheckOnlySignificance();
                break;
            }
            // Confirm only dismisses the popup; saving and notifying happen in the dismiss
            // listener.
            case R.id.btn_confirm: {
                dismissPopup();
                break;
            }
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Acts as a toggle: a second call while the popup is showing dismisses it, which also applies
     * the filter.
     */
    public void showAt(View anchor, int y) {
        if (!isShowing()) {
            setWindowAlpha(0.7f);
            Monitor.showAsDropDown(this,anchor, Tools.getPixelByDip(activity, 38), y);
        } else {
            Monitor.dismissPopupWindow(this);
        }
    }

    /**
     * An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value sets it. The attributes are
     * written back at the end so the change takes effect.
     */
    private void setWindowAlpha(float alpha) {
        final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * hasFilter is true when at least one key is selected; selectedKeys are filterKeys strings.
     */
    interface FilterListener {
        void onFilterApplied(boolean hasFilter, List<String> selectedKeys);
    }
}
