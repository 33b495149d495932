/*
 * Lets the user pick a day from the current month or any of the previous twelve, using two
 * WheelPicker wheels side by side. The wider wheel lists the thirteen year-month labels, and the
 * narrower wheel lists the days of the chosen month. Each wheel change comes back through
 * onSelectionChanged, which parses the label into the year and 1-based month fields and reads the
 * day from the day wheel. A change on the month wheel also resizes the day list and moves its "今日"
 * label.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the selection listener of both wheels, so all state updates go through
 * onSelectionChanged.
 */
public class LkDatePicker extends LinearLayout implements WheelPicker.SelectionListener {

    private WheelPicker yearPicker;
    private WheelPicker dayPicker;

    private int year = 2015;
    private int month = 1; //  ==>  android的month从0开始, 我们这里从1开始
    private int day = 1;

    /**
     * Index 12 holds the current month and index 0 the same month one year earlier, each as a
     * "yyyy年MM月" label; onSelectionChanged parses the selected entry back into year and month.
     */
    private CharSequence[] yearMonthItems = new CharSequence[13];
    private Date today;
    private Date selectedDate;

    public LkDatePicker(Context context) {
        super(context);
        initView();
    }

    public LkDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        int padding = Tools.getPixelByDip(getContext(), 4);
        // Date's getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 to get a
        // calendar year and a 1-based month.
        today = new Date(System.currentTimeMillis());
        year = today.getYear() + 1900;
        month = today.getMonth() + 1;
        day = today.getDate();
        int[][] states = new int[1][1];
        int[] colors = new int[]{getResources().getColor(R.color.text_color_black)};

        ColorStateList colorStateList = new ColorStateList(states, colors);

        yearPicker = new WheelPicker(getContext());
        yearPicker.setTextColor(colorStateList);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // Weights 2 and 1 give the year-month wheel two thirds of the row and the day wheel one
        // third.
        layoutParams.weight = 2;
        yearPicker.setBackgroundResource(R.drawable.transparent);
        yearPicker.setMarkRes(R.drawable.date_piker_mark_bar);
        yearPicker.setSelectionListener(this);
        yearPicker.setLayoutParams(layoutParams);
        yearPicker.setItems(getYearAndMonthItems());
        yearPicker.setPadding(padding, padding, padding, padding);

        addView(yearPicker);

        dayPicker = new WheelPicker(getContext());
        dayPicker.setTextColor(colorStateList);
        dayPicker.setSelectionListener(this);
        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        dayPicker.setBackgroundResource(R.drawable.transparent);
        dayPicker.setMarkRes(R.drawable.date_piker_mark_bar);
        dayPicker.setLayoutParams(layoutParams);
        // The day list starts sized for the current month, because year and month still hold
        // today's values here.
        dayPicker.setItems(getDayItems(month));
        dayPicker.setPadding(padding, padding, padding, padding);

        addView(dayPicker);

        // Starts on index 0, the oldest month in the list, and on the first day.
        yearPicker.setSelection(0);
        dayPicker.setSelection(0);


    }

    public int getYear() {
        return year;
    }

    /**
     * Pads to two digits, so month 3 gives "03"; getDayStr does the same for the day.
     */
    public String getMonthStr() {
        return month < 10 ? "0" + month : "" + month;
    }

    public String getDayStr() {
        return day < 10 ? "0" + day : "" + day;
    }

    public void setDate(int year, int month, int day) {
        this.day = day;
        this.year = year;
        this.month = month;
        // item 12 is the current month, item 0 the same month one year earlier
        if (year == today.getYear() + 1900 || month != today.getMonth() + 1) {
            // For a month m and current month c this picks index (m - c + 11) % 12 + 1. With c =
            // 6, m = 3 gives 9 (March), m = 6 gives 12 and m = 7 gives 1. For m in 1..12 the
            // result stays in 1..12, so index 0 is only reached through the else branch.
            yearPicker.setSelection((month - (today.getMonth() + 1) + 11) % 12 + 1);
        }else {
            yearPicker.setSelection(0);
        }
        dayPicker.setSelection(day - 1);
    }

    private CharSequence[] getDayItems(int month) {
        // Labels are zero-padded with a 日 suffix, from "01日" up to the month's length.
        int days = getDaysInMonth(month);
        CharSequence[] items = new CharSequence[days];
        for (int i = 0; i < days; i++) {
            if (i + 1 < 10) {
                items[i] = "0" + (i + 1) + "日";
            } else {
                items[i] = (i + 1) + "日";
            }
        }
        return items;
    }

    private int getDaysInMonth(int month) {
        // Uses the year field with the 1-based month shifted to Calendar's 0-based months, so
        // February gets 28 or 29 entries depending on the stored year.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private CharSequence[] getYearAndMonthItems() {
        // Uses a fresh Calendar per step, stepping i months back from now and storing that month
        // at index 12 - i.
        for (int i = 0; i < 13; ++i) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -i);
            Date date = calendar.getTime();
            yearMonthItems[12 - i] = formatMonth(date);
        }
        return yearMonthItems;
    }

    /**
     * Edits the wheel's item list in place, and updateDayItems reuses it rather than rebuilding
     * it. The list never holds fewer than 28 days, so the labels added here are always two-digit
     * and need no padding.
     */
    private void updateDayItems(int month) {
        today = new Date(System.currentTimeMillis());
        selectedDate = new Date(year - 1900, month - 1, 1);
        int days = getDaysInMonth(month);
        List days1 = dayPicker.getItems();
        if (days1.size() > days) {
            while (days1.size() != days) {
                days1.remove(days1.size() - 1);
            }
        } else if (days1.size() < days) {
            while (days1.size() != days) {
                days1.add(days1.size() + 1 + "日");
            }
        }
        // If the chosen month is today's month, today's slot is relabelled "今日". Otherwise that
        // slot gets its normal number back if the marker is present.
        if (formatMonth(today).equalsIgnoreCase(formatMonth(selectedDate))) {
            days1.set(today.getDate() - 1, "今日");
        } else {
            if (days1.contains("今日")) {
                if (today.getDate() < 10) {
                    days1.set(today.getDate() - 1, "0" + today.getDate() + "日");
                } else {
                    days1.set(today.getDate() - 1, today.getDate() + "日");
                }
            }
        }
        // Clamps a selection past the new month's end, so moving from the 31st to a 30-day month
        // selects index 29; otherwise the current selection is applied again.
        if (dayPicker.getSelection() >= days) {
            dayPicker.setSelection(days - 1);
        } else {
            dayPicker.setSelection(dayPicker.getSelection());
        }
    }

    @Override
    public void onSelectionChanged(WheelPicker picker, int oldSelection) {
        // Skips callbacks that arrive while initView has built only the year-month wheel.
        if (yearPicker == null || dayPicker == null) {
            return;
        }
        String rawYear = yearMonthItems[yearPicker.getSelection()].toString();
        // The label layout "yyyy年MM月" puts the year in characters 0 to 3 and the month in 5 and 6.
        year = Integer.parseInt(rawYear.substring(0, 4));
        month = Integer.parseInt(rawYear.substring(5, 7));
        day = dayPicker.getSelection() + 1;

        // Only a year-month change resizes the day list; a day-wheel change just updates day
        // above.
        if (picker == this.yearPicker) {
            updateDayItems(month);
        }
    }

    private String formatMonth(Date date) {
        // Locale.US keeps the digits ASCII, so the labels parse with Integer.parseInt and compare
        // equal in updateDayItems.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月", Locale.US);
        return formatter.format(date);
    }

}
