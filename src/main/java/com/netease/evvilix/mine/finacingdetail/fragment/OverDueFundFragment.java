/*
 * Shows a pull-to-refresh list of overdue fund records for the current partner over a date range,
 * with a total sum and a date-range picker. onCreateView builds the view once; init then sets a
 * default range covering the last 30 days and starts a refresh. The refresh listener calls
 * queryFinancingDetailInfo. Its response either fills overDueInfoList through setList or goes to
 * re-login, network-error or error-dialog handling. isLoading and queryGeneration together control
 * overlapping requests, and confirming a new range in the picker checks it, rewrites the shared
 * start and stop calendars and triggers a new refresh.
 */
package com.netease.evvilix.mine.finacingdetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.finacingdetail.adapter.OverDueFundAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.OverdueFundHeaderView;
import com.netease.evvilix.model.OverDueFundInfo;
import com.netease.evvilix.service.FundService;
import com.netease.evvilix.service.param.OverDueFundParam;
import com.netease.evvilix.service.response.OverDueFundResponse;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.ToastHelper;
import com.netease.evvilix.view.DatePickerDialog;
import com.netease.evvilix.view.LkDatePicker;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.ylzt.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OverDueFundFragment extends FinancingBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * SDF_SS and SDF_DD use the same dashed pattern: one builds the on-screen range label, the
     * other parses and checks picker input. SDF_D_O gives the compact form sent as request
     * parameters.
     */
    private static final SimpleDateFormat SDF_SS = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat SDF_DD = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat SDF_D_O = new SimpleDateFormat("yyyyMMdd");

    private View rootView;

    private ListView mListView;

    private View detailHeaderView;

    private OverdueFundHeaderView headerView;

    private LinearLayout layoutLoading;
    private LinearLayout layoutNetworkError;

    private RefreshView refreshView;
    private TextView tvTotalSum;
    private TextView tvTotalNum;
    private TextView tvQueryTime;
    private LinearLayout llPickTime;
    /**
     * Final and shared with the adapter, so rows are changed in place (cleared, then appended) and
     * the adapter is notified, never given a new list.
     */
    private final ArrayList<OverDueFundInfo> overDueInfoList = new ArrayList<>();

    private OverDueFundAdapter adapter;

    private FinancingDetailFooterView footerView;

    private boolean isLoading;

    private FundService tradeService;

    private ImageView ivGetHelp;

    private Calendar startDateCalendar;
    private Calendar stopDateCalendar;
    private View datePickerView;
    private DatePickerDialog timeDialog;
    private Button mBtnPikerTime;
    private LkDatePicker datePickerStart, datePickerStop;

    /**
     * Resolved once, when the fragment object is created. Every request, help link, login-cache
     * removal and account-change dialog uses this value, even if the selector's current partner
     * changes later.
     */
    private String mCurrentPartnerId = PartnerSelector.getInstance().resolveCurrentPartnerId();

    /**
     * Only changes the footer text in setList. It stays false for the default range and becomes
     * true once a picked range passes every check.
     */
    private boolean userChooseTheTime;//用户是否选择了时间
    private boolean hasGoToLogin = false;

    /**
     * Incremented for each request sent. A response is handled only if its captured number still
     * equals this field, so only the newest request's answer reaches the UI.
     */
    private int queryGeneration;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view hierarchy is built and wired only the first time. Later calls reuse it, keeping
        // the list contents and chosen range.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_financing_detail, container, false);
            bindViews(rootView);
            setListener();
            init();
        }

        // A reused root may still be attached to the container from an earlier call. A view can
        // have only one parent, and returning it while still attached would make the framework
        // throw when adding it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        addOnTouchListener(rootView);
        return rootView;
    }

    @Override
    protected void bindViews(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        refreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
        // The extra header is inflated without a parent and handed to the refresh view as a fixed
        // header. The OverdueFundHeaderView below is a separate header inside the ListView itself.
        detailHeaderView = View.inflate(mContext, R.layout.financing_detail_header, null);

        refreshView.setEnableRefresh(true);
        refreshView.addFixedExHeader(detailHeaderView);
        // Load-more is off because each query returns the whole range in one response. Only
        // pull-down refresh reloads.
        refreshView.setEnableLoadMore(false);

        layoutLoading = (LinearLayout) rootView.findViewById(R.id.layout_commen_loading);
        layoutNetworkError = (LinearLayout) rootView.findViewById(R.id.layout_commen_network_error);
        // The retry button in the error layout routes to onClick, which restarts the refresh.
        layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);

        headerView = new OverdueFundHeaderView(getActivity());
        mListView.addHeaderView(headerView);

        tvQueryTime = (TextView) rootView.findViewById(R.id.tv_query_time);
        tvTotalSum = (TextView) rootView.findViewById(R.id.tv_total_sum);
        llPickTime = (LinearLayout) rootView.findViewById(R.id.ll_pick_time);
        ivGetHelp = (ImageView) rootView.findViewById(R.id.iv_get_help);
        tvTotalNum = (TextView) rootView.findViewById(R.id.total_num_text);
        // The shared detail layout is reused here, so the total label is switched to the overdue
        // wording.
        tvTotalNum.setText(getResources().getText(R.string.total_over_due));
    }

    @Override
    protected void setListener() {
        ivGetHelp.setOnClickListener(this);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // This flag keeps queries from overlapping, except after a new range is confirmed,
                // when the superseded answer is dropped. Every handled response path clears it,
                // on success via setList.
                if (!isLoading) {
                    isLoading = true;
                    queryFinancingDetailInfo();
                }
            }
        });
    }

    @Override
    protected void init() {
        // Must come before any query: it creates the default calendars (today, and 30 days
        // earlier) that queryFinancingDetailInfo needs to be non-null.
        setQueryTime();
        userChooseTheTime = false;
        isLoading = false;
        mListView.setOnItemClickListener(this);
        footerView = new FinancingDetailFooterView(getActivity());
        mListView.addFooterView(footerView);
        adapter = new OverDueFundAdapter(getActivity(), overDueInfoList);
        mListView.setAdapter(adapter);
        // Until the first successful response, only the loading layout shows. The success path
        // makes the list visible, and the -100 path on an empty list shows the network-error
        // layout instead.
        refreshView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        // The refresh listener set in setListener is what actually sends the first query, so
        // setListener has to run before init.
        refreshView.startRefresh();
    }

    private void queryFinancingDetailInfo() {
        // Both calendars are normally set by setQueryTime. If either is missing, a toast asks the
        // user to choose a time and nothing is sent.
        if (startDateCalendar != null && stopDateCalendar != null) {
            if (tradeService == null) {
                tradeService = FundService.getInstance();
            }

            OverDueFundParam param = new OverDueFundParam();
            SDF_D_O.format(startDateCalendar.getTime());
            param.partnerId = mCurrentPartnerId;
            param.startDate = SDF_D_O.format(startDateCalendar.getTime());
            param.endDate = SDF_D_O.format(stopDateCalendar.getTime());

            // Captured per request. When a newer range is confirmed while this one is pending,
            // queryGeneration moves on and this response is dropped at the check below.
            final int generation = ++queryGeneration;
            tradeService.queryOverDueFund(param, new NPMService.NPMHttpServiceListener() {
                @Override
                public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                    if (generation != queryGeneration) {
                        return;
                    }
                    handleQueryResponse((OverDueFundResponse) response);
                }

                public void handleQueryResponse(OverDueFundResponse response) {
                    // Everything below runs only when checkState() reports true. If it does not,
                    // the response is ignored and isLoading is not cleared here.
                    if (checkState()) {
                        refreshView.finishRefresh();
                        layoutLoading.setVisibility(View.GONE);
                        if (response.isSuccess()) {
                            // Old rows are cleared only on success, so a failed refresh keeps the
                            // previous rows visible. setList then appends the new ones.
                            if (overDueInfoList != null) {
                                overDueInfoList.clear();
                            }
                            refreshView.setVisibility(View.VISIBLE);
                            layoutNetworkError.setVisibility(View.GONE);
                            setList(response.getRet().getList());
                            tvTotalSum.setText(response.getRet().getFundSum());

                        } else if (response.getRetCode() == 436) {
                            isLoading = false;
                            handleTokenInvailed();
                        } else if (response.getRetCode() == -100) {
                            showShortToast(R.string.retcode_0);
                            // The full-screen error layout is used only when there is nothing to
                            // show. If earlier rows exist, the toast alone reports the failure.
                            if (overDueInfoList.size() == 0) {
                                refreshView.setVisibility(View.GONE);
                                layoutNetworkError.setVisibility(View.VISIBLE);
                            }
                            isLoading = false;
                        } else {
                            localHandleError(response.getRetCode(), response.getRetDesc());
                            isLoading = false;
                        }
                    }
                }
            });

        } else {
            ToastHelper.showToast(getActivity(), getString(R.string.choose_time));
        }
    }

    /**
     * Removes the stored login for this partner, then, at most once until hasGoToLogin is reset,
     * registers a one-shot receiver and opens the trade-login page. Repeated failures while login
     * is pending only clear the stored login again.
     */
    private void handleTokenInvailed() {
        // 清除相应partner的登陆信息
        SettingsPreference.getInstance().removeTradeLoginPartner(mCurrentPartnerId);
        if (!hasGoToLogin) {
            hasGoToLogin = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.trade_login_status_change");
            filter.addAction("com.netease.ntespm.action.trade_login_cancel");
            tradeLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 登陆成功，交易密码可以了，重新请求交易账户信息
                    if ("com.netease.ntespm.action.trade_login_status_change".equals(intent.getAction())) {
                        // A login-success broadcast that arrives while a query is running starts
                        // nothing, and hasGoToLogin then stays true, so later failures will not
                        // reopen the login page.
                        if (!isLoading) {
                            isLoading = true;
                            hasGoToLogin = false;
                            queryFinancingDetailInfo();
                        }
                    }

                    // 交易密码取消操作
                    else if ("com.netease.ntespm.action.trade_login_cancel".equals(intent.getAction())) {
                        // Cancelling login closes the hosting activity instead of leaving an
                        // unusable list.
                        getActivity().finish();
                    }
                    // The receiver unregisters itself after either action, so each login attempt
                    // gets exactly one registration.
                    getActivity().unregisterReceiver(this);
                    tradeLoginReceiver = null;
                }
            };
            getActivity().registerReceiver(tradeLoginReceiver, filter);

            // 需要重新登陆，跳转到交易密码登陆界面
            PartnerSelector.getInstance().setCurrentPartnerId(mCurrentPartnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
        }
    }

    /**
     * 在基类处理过了登陆失效的特殊情况下， 特殊错误码需要在本地处理
     */
    private void localHandleError(int errorCode, String errorDesc) {
        // 处理通用错误码
        if (handleErrorRetCode(errorCode, errorDesc)) {
            return;
        }
        // 439交易账户 和 440资金账户 的错误码需要本地处理
        else if (errorCode == 439) {   // 请更换默认交易账户
            showChangeDefaultTradeDialog();
        } else if (errorCode == 440) { // 请更换默认资金账户
            showChangeDefaultFundDialog();
        } else {
            showErrorDialog(errorDesc);
        }
    }

    /**
     * A non-cancelable dialog whose "change now" button opens the fund-password change page for
     * mCurrentPartnerId. The cancel button only closes the dialog.
     */
    private void showChangeDefaultFundDialog() {
        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.change_default_fund_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setNegativeButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Bundle bundle = new Bundle();
                        bundle.putString("partnerId", mCurrentPartnerId);
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://changefundpass", bundle);
                    }
                }
                )
                .setPositiveButton(getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();

        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * 显示更换默认交易账户的提示框
     */
    private void showChangeDefaultTradeDialog() {
        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.change_default_trade_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setNegativeButton(getResources().getString(R.string.change_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Bundle bundle = new Bundle();
                        bundle.putString("partnerId", mCurrentPartnerId);
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", bundle);
                    }
                }
                ).setPositiveButton(getResources().getString(R.string.app_cancel), null).create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * The footer is removed and re-added so it stays after the newly appended rows. Its text says
     * the range was user-chosen or the recent-days default, following userChooseTheTime.
     */
    private void setList(List<OverDueFundInfo> overDueFundInfos) {
        mListView.removeFooterView(footerView);
        for (OverDueFundInfo overDueFundInfo : overDueFundInfos) {
            overDueInfoList.add(overDueFundInfo);
        }
        if (userChooseTheTime) {
            footerView.setTvShowMsg(getString(R.string.no_more_records_during_the_time));
            mListView.addFooterView(footerView);
        } else {
            footerView.setTvShowMsg(getString(R.string.no_more_records_recent_days));
            mListView.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        // Clearing the flag here is what lets the next pull-to-refresh start a query after a
        // successful load.
        isLoading = false;
    }

    /**
     * Only sets defaults when a calendar is null. For example, on first run stop is now and start
     * is 30 days earlier, both with the current time of day. It then writes the label as
     * start~stop in yyyy-MM-dd form, and is called again after a range is picked to refresh the
     * label.
     */
    private void setQueryTime() {
        if (stopDateCalendar == null) {
            long current = System.currentTimeMillis();
            stopDateCalendar = Calendar.getInstance();
            stopDateCalendar.setTimeInMillis(current);
        }

        if (startDateCalendar == null) {
            long current = System.currentTimeMillis();
            startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTimeInMillis(current);
            startDateCalendar.add(Calendar.DAY_OF_YEAR, -30);
        }
        String start = SDF_SS.format(new Date(startDateCalendar.getTimeInMillis()));
        String stop = SDF_SS.format(new Date(stopDateCalendar.getTimeInMillis()));
        tvQueryTime.setText(start + "~" + stop);
        // Both the label and its surrounding row open the range picker. Setting the listeners
        // again on later calls just replaces them with the same target.
        tvQueryTime.setOnClickListener(this);
        llPickTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three picker ids share one case, so tapping any of them opens the same date dialog.
        switch (view.getId()) {
            case R.id.iv_right_operator:
            case R.id.ll_pick_time:
            case R.id.tv_query_time:
                showTimePikerDialog();
                break;
            case R.id.iv_get_help:
                // The help page depends on the partner id. For any id other than the two checked,
                // tapping help does nothing.
                if("hht".equals(mCurrentPartnerId)){
                    LDAppContext.getInstance().getUIBusService().openUri("https://help.example/help/wapdetail/hhtothers?expandedItem=273161264",null);
                }else  if("pmec".equals(mCurrentPartnerId)){
                    LDAppContext.getInstance().getUIBusService().openUri("http://help.example/help/wapdetail/pmecothers?expandedItem=210960923",null);
                }

                break;
            case R.id.click_to_refresh:
                // Goes through the refresh listener, so it is ignored while isLoading is still
                // true.
                refreshView.startRefresh();
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Inflates a new picker view on every call and seeds it from the current range. Calendar
     * months start at zero, so one is added to match the picker. The confirm button's handler
     * closes the dialog only when the picked range passes every check.
     */
    private void showTimePikerDialog() {
        datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.date_piker_view, null);
        mBtnPikerTime = (Button) datePickerView.findViewById(R.id.tv_ok);
        datePickerStart = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_start);
        datePickerStop = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_stop);
        datePickerStart.setDate(startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH) + 1, startDateCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerStop.setDate(stopDateCalendar.get(Calendar.YEAR), stopDateCalendar.get(Calendar.MONTH) + 1, stopDateCalendar.get(Calendar.DAY_OF_MONTH));

        mBtnPikerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers' values are joined into yyyy-MM-dd strings and parsed back, so each
                // calendar below holds midnight of the chosen day.
                String startTime = datePickerStart.getYear() + "-" + datePickerStart.getMonthStr() + "-" + datePickerStart.getDayStr();
                String stopTime = datePickerStop.getYear() + "-" + datePickerStop.getMonthStr() + "-" + datePickerStop.getDayStr();
                Calendar calendarStart, calendarStop, calendarNow;
                try {
                    // 查询时间截止时间不能超过当天的时间
                    calendarStart = Calendar.getInstance();
                    calendarStart.setTime(SDF_DD.parse(startTime));
                    calendarStop = Calendar.getInstance();
                    calendarStop.setTime(SDF_DD.parse(stopTime));
                    calendarNow = Calendar.getInstance();
                    String nowTime = SDF_DD.format(new Date());
                    // Formatting and parsing today cuts it to midnight, so a stop date equal to
                    // today passes the after() test and only future days are rejected.
                    calendarNow.setTime(SDF_DD.parse(nowTime));
                    if (calendarStop.after(calendarNow)) {
                        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_stop_out_today))
                                .setPositiveButton(getString(R.string.app_ok), null).create();
                        customDialog.show();
                        return;
                    } else if (daysBetween(calendarNow.getTime(), calendarStart.getTime()) > 180) {
                        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity()).setMessage(getString(R.string.query_time_most_recent_days))
                                .setPositiveButton(getString(R.string.app_ok), null).create();
                        customDialog.show();
                        return;
                    } else {// 查询开始时间不能早于当天时间的前一年
                        // This changes calendarNow, so from here on it marks one year before
                        // today, not today.
                        calendarNow.add(Calendar.YEAR, -1);
                        //起始时间早于当前日期的前一年
                        if (calendarStart.before(calendarNow)) {
                            CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity())
                                    .setMessage(getString(R.string.query_time_out_one_year))
                                    .setPositiveButton(getString(R.string.app_ok), null)
                                    .create();
                            customDialog.show();
                            return;
                        }
                    }
                    //起始时间晚于截止时间
                    if (calendarStart.after(calendarStop)) {
                        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.query_time_start_after_stop))
                                .setPositiveButton(getString(R.string.app_ok), null).create();
                        customDialog.show();
                        return;
                    } else if (daysBetween(calendarStop.getTime(), calendarStart.getTime()) > 30) {// 查询的起始时间范围必须在30天以内
                        CustomAlertDialog customDialog = new CustomAlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.query_time_interval_overflow))
                                .setPositiveButton(getString(R.string.app_ok), null).create();
                        customDialog.show();
                        return;
                    }
                    userChooseTheTime = true;
                    // The existing calendars are updated rather than replaced, so setQueryTime
                    // keeps them and only rebuilds the label.
                    startDateCalendar.setTime(SDF_SS.parse(startTime));
                    stopDateCalendar.setTime(SDF_SS.parse(stopTime));
                    setQueryTime();
                    // Forces the new range through the onRefresh guard even if an older query is
                    // still running. Its answer is then discarded by the generation check.
                    isLoading = false;
                    refreshView.startRefresh();
                    timeDialog.dismiss();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        timeDialog = new DatePickerDialog.Builder(getActivity()).setView(datePickerView).create();
        timeDialog.setGravity(Gravity.BOTTOM);
        timeDialog.show();
    }

    //计算日期差
    private int daysBetween(Date now, Date returnDate) {
        Calendar cNow = Calendar.getInstance();
        Calendar cReturnDate = Calendar.getInstance();
        cNow.setTime(now);
        cReturnDate.setTime(returnDate);
        setTimeToMidnight(cNow);
        setTimeToMidnight(cReturnDate);
        long todayMs = cNow.getTimeInMillis();
        long returnMs = cReturnDate.getTimeInMillis();
        return millisecondsToDays(todayMs - returnMs);
    }

    /**
     * Hour, minute and second are zeroed. Milliseconds are left as they were, which does not
     * matter for the midnight-parsed dates passed in here.
     */
    private void setTimeToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    private int millisecondsToDays(long intervalMs) {
        // Divides by 86,400,000 ms per day and truncates toward zero, so a part day is dropped.
        // For example, 1.5 days' worth of milliseconds gives 1.
        return (int) (intervalMs / (1000 * 86400));
    }

}
