/*
 * Shows a partner's financing-fee records for a date range in a pull-to-refresh list, with a fixed
 * header showing the range and the total. The range defaults to the last 30 days. A refresh can
 * come from init, from the network-error retry, or from a confirmed date dialog; each runs
 * queryFinancingDetailInfo, which sends the range through FundService. The reply goes to
 * handleFinancingDetailResponse, which fills the list through setList or routes the error code to
 * re-login, the network-error view or a dialog. The isLoading flag and the queryGeneration counter
 * together keep one query live and drop late replies.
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
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.finacingdetail.adapter.FinancingInfoAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailHeaderView;
import com.netease.evvilix.model.FinancingInfo;
import com.netease.evvilix.service.FundService;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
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

public class MyFinancingDetailFragment extends FinancingBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Both dash-style formats share the pattern yyyy-MM-dd. The dash one parses picker text and
	 * today's date, and the display one formats the header label and sets the confirmed calendars.
	 */
	private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
	private static final SimpleDateFormat DASH_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
	
	/**
	 * Request form sent to the server: eight digits, year then month then day, with no separators.
	 */
	private static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat(
			"yyyyMMdd");
	
	private boolean isLoading;

	/**
	 * Range of the query. setQueryTime creates both calendars, and a confirmed dialog choice later
	 * overwrites them in place with setTime, so after init they are never null again.
	 */
	private Calendar startDateCalendar, stopDateCalendar;

	private View rootView;
	private TextView tvTotalSum;
	
	private View detailHeaderView;
	private ImageView ivGetHelp;
	private Button mBtnPikerTime;
	private View datePickerView;
	private LinearLayout llPickTime;
	private LkDatePicker datePickerStart;
	private LkDatePicker datePickerStop;

	/**
	 * Resolved once, when the fragment instance is created. Queries, the re-login path and the
	 * password dialogs all use this captured value, even if the selector's current partner changes
	 * later.
	 */
	private String mCurrentPartnerId = PartnerSelector.getInstance()
			.resolveCurrentPartnerId();

	// 查询
	private FundService tradeService;

	private TextView tvQueryTime;
	private TextView tvTotalNum;

	private ListView mListView;
	private LinearLayout layoutLoading;
	private LinearLayout layoutNetworkError;
	private RefreshView refreshView;

	private FinancingDetailHeaderView headerView;
	private FinancingDetailFooterView footerView;
	private FinancingInfoAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private final ArrayList<FinancingInfo> financingInfoList = new ArrayList<FinancingInfo>();
	/**
	 * False for the default 30-day window and true once the user confirms a range; setList uses it
	 * to pick the footer message.
	 */
	private boolean userChooseTheTime;
	private DatePickerDialog timeDialog;
	/**
	 * Stops a second receiver from being registered, or the login page from opening twice, while
	 * one login round trip is pending. The receiver resets it only when a login-success broadcast
	 * starts a new query.
	 */
	private boolean hasGoToLogin = false;
	/**
	 * Incremented for each query sent; see queryFinancingDetailInfo for how replies are matched
	 * against it.
	 */
	private int queryGeneration;

	@Override
	public void onClick(View v) {
		// The range label, the pick-time row and the right operator icon all open the same date
		// dialog. The retry control in the network-error layout restarts the pull-to-refresh,
		// which goes through onRefresh and its isLoading check.
		switch (v.getId()) {
		case R.id.ll_pick_time:
			showTimePikerDialog();
			break;
		case R.id.iv_right_operator:
			showTimePikerDialog();
			break;
		case R.id.tv_query_time:
			showTimePikerDialog();
			break;
		case R.id.iv_get_help:
			// 定向到帮助中心
			LDAppContext
					.getInstance()
					.getUIBusService()
					.openUri(
							"http://finance.example/help/wapdetail/others?expandedItem=1312971",
							null);
			break;
		case R.id.click_to_refresh:
			refreshView.startRefresh();
		}
	}

	/**
	 * Registered in init as the list's item listener, but taps on rows take no action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The hierarchy is inflated and wired only once and is kept in rootView. When the view is
		// recreated, bindViews, setListener and init do not run again, and the list keeps its
		// rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_financing_detail,
					container, false);
			bindViews(rootView);
			setListener();
			// init must come after the other two: it fills the range label and starts a refresh
			// whose listener setListener has just installed.
			init();
		}
		// A cached view still attached to its old parent would make the new container throw when
		// adding it, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		addOnTouchListener(rootView);
		return rootView;
	}

	/**
	 * 绑定控件
	 * 
	 * @param rootView
	 */
	@Override
	protected void bindViews(View rootView) {

		mListView = (ListView) rootView.findViewById(R.id.list_view);
		refreshView = (RefreshView) rootView.findViewById(R.id.refresh_view);
		// The header layout is inflated on its own and given to RefreshView as a fixed extra
		// header. Load-more is disabled, so the list changes only through refresh.
		detailHeaderView = View
				.inflate(mContext, R.layout.financing_detail_header, null);
		refreshView.setEnableRefresh(true);
		refreshView.addFixedExHeader(detailHeaderView);
		refreshView.setEnableLoadMore(false);

		layoutLoading = (LinearLayout) rootView.findViewById(R.id.layout_commen_loading);
		layoutNetworkError = (LinearLayout) rootView.findViewById(R.id.layout_commen_network_error);
		layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);
		headerView = new FinancingDetailHeaderView(getActivity());
		mListView.addHeaderView(headerView);

		tvQueryTime = (TextView) rootView.findViewById(R.id.tv_query_time);
		tvTotalSum = (TextView) rootView.findViewById(R.id.tv_total_sum);
		llPickTime = (LinearLayout) rootView.findViewById(R.id.ll_pick_time);
		ivGetHelp = (ImageView) rootView.findViewById(R.id.iv_get_help);
		tvTotalNum = (TextView) rootView
				.findViewById(R.id.total_num_text);
		tvTotalNum.setText(getResources().getText(R.string.total_financing_fee));

	}

	@Override
	protected void setListener() {
		ivGetHelp.setOnClickListener(this);
		// isLoading stops a second query while one is running, except after a new range is
		// confirmed; responses to superseded queries are dropped. Each response path clears it:
		// setList on success, the other branches directly.
		refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
					@Override
					public void onRefresh() {
						super.onRefresh();
						if (!isLoading) {
							isLoading = true;
							queryFinancingDetailInfo();
						}
					}
				});
	}

	@Override
	protected void init() {

		// Creates the default range before the query that startRefresh below triggers, since that
		// query needs both calendars.
		setQueryTime();
		userChooseTheTime = false;
		isLoading = false;

		mListView.setOnItemClickListener(this);

		
		// The footer is added before setAdapter, which older Android versions require for footers.
		// setList later removes it and adds it again after the rows.
		footerView = new FinancingDetailFooterView(getActivity());
		mListView.addFooterView(footerView);
		adapter = new FinancingInfoAdapter(getActivity(),
				financingInfoList);
		mListView.setAdapter(adapter);

		// At first only the loading layout is shown. The response handler hides it and reveals
		// either the list or the network-error layout.
		refreshView.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.VISIBLE);
		layoutNetworkError.setVisibility(View.GONE);

		// Triggers the refresh listener, which sets isLoading and sends the first query.
		refreshView.startRefresh();

	}

	/**
	 * 查询信息
	 */
	private void queryFinancingDetailInfo() {
		// Without both calendars no request is sent, and a toast asks the user to choose a time.
		if (startDateCalendar != null && stopDateCalendar != null) {

			if (tradeService == null) {
				tradeService = FundService.getInstance();
			}

			FinancingDetailParam param = new FinancingDetailParam();
			COMPACT_DATE_FORMAT.format(startDateCalendar.getTime());
			param.partnerId = mCurrentPartnerId;
			param.type = "1";
			// Only the day part of each calendar is sent; the time of day is dropped by the
			// format.
			param.startDate = COMPACT_DATE_FORMAT.format(startDateCalendar
					.getTime());
			param.endDate = COMPACT_DATE_FORMAT.format(stopDateCalendar
					.getTime());

			// Captures this query's number before sending. The callback compares it with the
			// field, which any later query will have incremented. So if a new range is confirmed
			// while an older query is still out, only the newest reply updates the list.
			final int generation = ++queryGeneration;
			tradeService.queryFinancingDetail(param,
					new NPMService.NPMHttpServiceListener() {
						@Override
						public void onServiceHttpRequestComplete(
								NPMServiceResponse response) {
							// A late reply returns here without touching the views or isLoading.
							// The newer query still in flight is the one whose reply will clear
							// isLoading.
							if (generation != queryGeneration) {
								return;
							}
							handleFinancingDetailResponse((FinancingDatailResponse) response);
						}
					});
		} else {
			ToastHelper.showToast(getActivity(), getString(R.string.choose_time));
		}
	}

	private void handleFinancingDetailResponse(
			FinancingDatailResponse response) {
		if (!checkState()) {
			return;
		}
		// Stops the refresh indicator and hides the initial loading layout for every outcome,
		// before branching on the result.
		refreshView.finishRefresh();
		layoutLoading.setVisibility(View.GONE);
		
		if (response.isSuccess()) {
			// Rows are replaced, not appended. Clearing here and adding in setList means each
			// successful reply shows exactly its own records.
			if (financingInfoList != null) {
				financingInfoList.clear();
			}
			refreshView.setVisibility(View.VISIBLE);
			layoutNetworkError.setVisibility(View.GONE);
			setList(response.getRet().getDetail());
			tvTotalSum.setText(response.getRet().getFinancingSum());
			
		} else if (response.getRetCode() == 436) {
			// Code 436 goes to handleTokenInvailed. isLoading is cleared first so that the
			// login-success receiver can start a new query.
			isLoading = false;
			handleTokenInvailed();
		} else if (response.getRetCode() == -100) {
			// Code -100 shows a toast. The network-error layout replaces the list only when no
			// rows are shown yet, so a failed refresh keeps earlier rows visible.
			showShortToast(R.string.retcode_0);
			if(financingInfoList.size() == 0) {
				refreshView.setVisibility(View.GONE);
				layoutNetworkError.setVisibility(View.VISIBLE);
			}
			isLoading = false;
		} else {
			localHandleError(response.getRetCode(), response.getRetDesc());
			isLoading = false;
		}
	}

	/**
	 * Removes the stored trade login for this partner. Then, once per pending round trip, it
	 * registers a one-shot receiver and opens the trade-login page.
	 */
	private void handleTokenInvailed() {
		SettingsPreference.getInstance().removeTradeLoginPartner(
				mCurrentPartnerId);
		if (!hasGoToLogin) {
			hasGoToLogin = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.ntespm.action.trade_login_status_change");
			filter.addAction("com.netease.ntespm.action.trade_login_cancel");
			// A login-success broadcast re-runs the query if none is in flight, and a cancel
			// broadcast finishes the host activity. Either action unregisters the receiver and
			// clears the field, so it handles one outcome only.
			tradeLoginReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if ("com.netease.ntespm.action.trade_login_status_change"
							.equals(intent.getAction())) {
						if (!isLoading) {
							isLoading = true;
							hasGoToLogin = false;
							queryFinancingDetailInfo();
						}
					} else {
						if ("com.netease.ntespm.action.trade_login_cancel"
								.equals(intent.getAction())) {
							getActivity().finish();
						}
					}
					getActivity().unregisterReceiver(this);
					tradeLoginReceiver = null;
				}
			};
			getActivity().registerReceiver(tradeLoginReceiver, filter);
			// Points the selector back at the captured partner before the login page opens, so the
			// selector holds the partner whose query failed.
			PartnerSelector.getInstance().setCurrentPartnerId(mCurrentPartnerId);
			LDAppContext
					.getInstance()
					.getUIBusService()
					.openUri(
							"ntesfa://tradeLogin",
							null);
		}
	}

	private void localHandleError(int retCode, String retDesc) {
		// 用户处理一些固定的错误码，或者需要特殊处理的
		if (handleErrorRetCode(retCode, retDesc)) {
			return;
		} else {
			// 需要修改默认交易密码
			if (retCode == 439) {
				showChangeDefaultTradeDialog();
				return;
			} else {
				// 需要修改默认资金密码
				if (retCode == 440) {
					showChangeDefaultFundDialog();
					return;
				}
				// 其他情况的错误
				showErrorDialog(retDesc);
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so only its buttons close it. The negative button, labelled
	 * change now, opens the fund-password page with the partner id in the bundle; the positive
	 * button, labelled cancel, does nothing.
	 */
	private void showChangeDefaultFundDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle(
						getResources().getString(
								R.string.change_default_fund_password))
				.setMessage(
						getResources().getString(
								R.string.change_default_fund_password_message))
				.setNegativeButton(
						getResources().getString(R.string.change_now),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Bundle bundle = new Bundle();
								bundle.putString("partnerId",
										mCurrentPartnerId);
								LDAppContext
										.getInstance()
										.getUIBusService()
										.openUri(
												"ntesfa://changefundpass",
												bundle);
							}
						})
				.setPositiveButton(
						getResources().getString(R.string.app_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.create();
		dialog.setCancelable(false);
		Monitor.showDialog(dialog);
	}

	/**
	 * 查询密码设置对话框
	 */
	private void showChangeDefaultTradeDialog() {
		// Same shape as the fund dialog: it cannot be cancelled, and its change-now button opens
		// the trade-password page with the partner id.
		CustomAlertDialog dialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle(
						getResources().getString(
								R.string.change_default_trade_password))
				.setMessage(
						getResources().getString(
								R.string.change_default_fund_password_message))
				.setNegativeButton(
						getResources().getString(R.string.change_now),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Bundle bundle = new Bundle();
								bundle.putString("partnerId",
										mCurrentPartnerId);
								LDAppContext
										.getInstance()
										.getUIBusService()
										.openUri(
												"ntesfa://tradechangetradepass",
												bundle);
							}
						})
				.setPositiveButton(
						getResources().getString(R.string.app_cancel), null)
				.create();
		dialog.setCancelable(false);
		Monitor.showDialog(dialog);
	}

	// 绘制资金信息项
	private void setList(List<FinancingInfo> selectRecords) {
		if (!checkState()) {
			return;
		}
		// The footer is taken off before rows are added and put back after them. Its message
		// depends on whether the range came from the user or is the default 30 days.
		mListView.removeFooterView(footerView);
		for (FinancingInfo info : selectRecords) {
			financingInfoList.add(info);
		}
		if (userChooseTheTime) {
			footerView.setTvShowMsg(getString(R.string.no_more_records_during_the_time));
			mListView.addFooterView(footerView);
		} else {
			footerView.setTvShowMsg(getString(R.string.no_more_records_recent_days));
			mListView.addFooterView(footerView);
		}
		// The adapter reads financingInfoList directly, so this call is what shows the new rows.
		// isLoading is then cleared so the next refresh can query.
		adapter.notifyDataSetChanged();
		isLoading = false;
	}

	/**
	 * 设置查询日期时间start
	 */
	private void setQueryTime() {
		// Each calendar is created only while null, so later calls, made after the dialog has set
		// new dates, just redraw the label. By default stop is now and start is 30 days earlier:
		// the 31st of a 31-day month gives a start on the 1st.
		if (stopDateCalendar == null) {
			long recordTime = System.currentTimeMillis();
			stopDateCalendar = Calendar.getInstance();
			stopDateCalendar.setTimeInMillis(recordTime);
		}
		
		if(startDateCalendar == null) {
			long recordTime = System.currentTimeMillis();
			startDateCalendar = Calendar.getInstance();
			startDateCalendar.setTimeInMillis(recordTime);
			startDateCalendar.add(Calendar.DAY_OF_YEAR, -30);
			
		}

		String startDate = DISPLAY_DATE_FORMAT.format(new Date(
				startDateCalendar.getTimeInMillis()));
		String endDate = DISPLAY_DATE_FORMAT.format(new Date(stopDateCalendar
				.getTimeInMillis()));
		// The label reads as start~end, with both dates in yyyy-MM-dd form.
		tvQueryTime.setText(startDate + "~" + endDate);

		tvQueryTime.setOnClickListener(this);
		llPickTime.setOnClickListener(this);

	}

	private void showTimePikerDialog() {
		// Each open builds a fresh picker view and dialog, preloaded with the current range.
		// Calendar months are 0-based, hence the +1 for the pickers.
		datePickerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.date_piker_view, null);

		mBtnPikerTime = (Button) datePickerView.findViewById(R.id.tv_ok);
		datePickerStart = (LkDatePicker) datePickerView
				.findViewById(R.id.lk_datePicker_start);
		datePickerStop = (LkDatePicker) datePickerView
				.findViewById(R.id.lk_datePicker_stop);
		datePickerStart.setDate(startDateCalendar.get(Calendar.YEAR),
				(startDateCalendar.get(Calendar.MONTH) + 1),
                startDateCalendar.get(Calendar.DAY_OF_MONTH));
		datePickerStop.setDate(stopDateCalendar.get(Calendar.YEAR),
				(stopDateCalendar.get(Calendar.MONTH) + 1),
                stopDateCalendar.get(Calendar.DAY_OF_MONTH));
		mBtnPikerTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker values are joined as year-month-day text and parsed back with the
				// dash format, which gives calendars set to midnight.
				String startTime = datePickerStart.getYear() + "-"
						+ datePickerStart.getMonthStr() + "-"
						+ datePickerStart.getDayStr();
				String stopTime = datePickerStop.getYear() + "-"
						+ datePickerStop.getMonthStr() + "-"
						+ datePickerStop.getDayStr();
				try {
					Calendar tempStartDateCalendar = Calendar.getInstance();
					tempStartDateCalendar.setTime(DASH_DATE_FORMAT
							.parse(startTime));
					Calendar tempStopCalendar = Calendar.getInstance();
					tempStopCalendar
							.setTime(DASH_DATE_FORMAT.parse(stopTime));
					// Today is formatted and parsed again so that it also falls at midnight,
					// letting after and before compare whole days only.
					Calendar currentCanlendar = Calendar.getInstance();
					String currentTime = DASH_DATE_FORMAT
							.format(new Date());
					currentCanlendar.setTime(DASH_DATE_FORMAT
							.parse(currentTime));

					// 判断 选取的结束时间是否大于今天的时间
					 if (tempStopCalendar.after(currentCanlendar)) {
						 Monitor.showDialog(new CustomAlertDialog.Builder(getActivity())
								 .setMessage(
										getString(R.string.query_time_stop_out_today))
								 .setPositiveButton(
										getString(R.string.app_ok),
										null).create());
					 } else { // 判断 查询的近期天数是否大于180天
						// daysBetween(today, start) is positive when start is in the past. A start
						// 181 days back gives 181 and is rejected; 180 days back passes.
						if(daysBetween(currentCanlendar.getTime(), tempStartDateCalendar.getTime()) > 180) {
							Monitor.showDialog(new CustomAlertDialog.Builder(
									getActivity())
									.setMessage(
											getString(R.string.query_time_most_recent_days))
									.setPositiveButton(
											getString(R.string.app_ok),
											null).create());
						} else {
							// 判断 查询 的时间 是否超过 一年
							currentCanlendar.add(Calendar.YEAR, -1);
							if (tempStartDateCalendar
									.before(currentCanlendar)) {
								Monitor.showDialog(new CustomAlertDialog.Builder(
										getActivity())
										.setMessage(
												getString(R.string.query_time_out_one_year))
										.setPositiveButton(
												getString(R.string.app_ok),
												null).create());
							} else { // 判断 开始时间是否大于结束时间
								// Only a start strictly after the stop is rejected; a start and
								// stop on the same day pass.
								if (tempStartDateCalendar
										.after(tempStopCalendar)) {
									Monitor.showDialog(new CustomAlertDialog.Builder(
											getActivity())
											.setMessage(
													getString(R.string.query_time_start_after_stop))
											.setPositiveButton(
													getString(R.string.app_ok),
													null).create());
								} else { // 判断 查询 的时间 间隔 大于 一个月
									 // The span is stop minus start in whole days. A start on the
									 // 1st and a stop on the 31st give 30 and are accepted; one
									 // more day gives 31 and is rejected.
									 if(daysBetween(tempStopCalendar.getTime(),tempStartDateCalendar.getTime()) > 30) {
										Monitor.showDialog(new CustomAlertDialog.Builder(
												getActivity())
												.setMessage(
														getString(R.string.query_time_interval_overflow))
												.setPositiveButton(
														getString(R.string.app_ok),
														null).create());
									 } else {
										 // Only a range that passes every check reaches here. The
										 // calendars are updated in place and the label is
										 // redrawn. isLoading is reset so the refresh sends a
										 // query even if an older one is outstanding, and that
										 // older reply then fails the generation check. Finally
										 // the dialog is closed.
										 userChooseTheTime = true;
										startDateCalendar.setTime(DISPLAY_DATE_FORMAT
												.parse(startTime));
										stopDateCalendar.setTime(DISPLAY_DATE_FORMAT
												.parse(stopTime));
										setQueryTime();
										isLoading = false;
										refreshView.startRefresh();
										Monitor.dismissDialog(timeDialog);
									}
								}
							}
						}
					}
				} catch (ParseException e) {
					// A parse failure leaves the range, the label and the dialog as they were.
					e.printStackTrace();
				}
			}
		});

		// The dialog is kept in timeDialog so that the confirm handler can dismiss it, and it is
		// anchored to the bottom of the screen.
		timeDialog = new DatePickerDialog.Builder(
				getActivity()).setView(datePickerView).create();
		timeDialog.setGravity(Gravity.BOTTOM);
		Monitor.showDialog(timeDialog);

	}
	
	/**
	 * 获取两个日期相差的天数
	 */  
	private int daysBetween(Date date1, Date date2) {  
	    // Returns date1 minus date2 in whole days, after zeroing the hour, minute and second of
	    // both; milliseconds are left as given.
	    Calendar cal = Calendar.getInstance();  
	    Calendar cal1 = Calendar.getInstance();  
	    cal.setTime(date1);  
	    cal1.setTime(date2);  
	    setTimeToMidnight(cal);  
	    setTimeToMidnight(cal1);  
	    long millisecondsDiff = cal.getTimeInMillis() - cal1.getTimeInMillis();  
	    return millisecondsToDays(millisecondsDiff);  
	}  
	
	private int millisecondsToDays(long intervalMs) {  
	    // A day is 1000 × 86400 = 86,400,000 ms, which fits in an int. The division runs in long
	    // and truncates toward zero, so 1.5 days counts as 1 and a negative difference stays
	    // negative.
	    return (int) (intervalMs / (1000 * 86400));  
	}
	
	private void setTimeToMidnight(Calendar calendar) {  
	    // HOUR_OF_DAY is the 24-hour field, so setting it to 0 means midnight whether the time was
	    // before or after noon.
	    calendar.set(Calendar.HOUR_OF_DAY, 0);  
	    calendar.set(Calendar.MINUTE, 0);  
	    calendar.set(Calendar.SECOND, 0);     
	}

}
