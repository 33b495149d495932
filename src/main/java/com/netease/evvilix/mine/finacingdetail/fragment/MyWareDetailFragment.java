/*
 * Shows one partner's ware detail records for a chosen date range in a pull-to-refresh list, with
 * a total sum shown above the rows. init sets a default range covering the last 30 days and starts
 * a refresh. The refresh listener then calls queryFinancingDetailInfo, and a successful response
 * refills the shared financingInfoList through setList. The date picker checks a new range, stores
 * it in the two calendars and restarts the refresh. isLoading and queryGeneration decide which
 * query runs and which answer is shown, while return code 436 sends the user to trade login and
 * reruns the query afterwards.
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

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.finacingdetail.adapter.FinancingDetailAdapter;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailFooterView;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.WareDetailHeaderView;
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

/**
 * 我的理财产品详情界面
 */
public class MyWareDetailFragment extends FinancingBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Kept across onCreateView calls, so views are bound and init runs only on the first
	 * inflation.
	 */
	private View rootView;
	/**
	 * Inflated without a parent in bindViews and pinned above the refresh area as a fixed header.
	 */
	private View detailHeaderView;
	// 查询时间
	private TextView tvQueryTime;
	// 总支出
	private TextView tvTotalSum;
	// 弹出时间对话框
	private LinearLayout llPickTime;
	// 弹出帮助界面
	private ImageView ivGetHelp;
	private RefreshView refreshView;
	/**
	 * The two calendars hold the query range. setQueryTime fills them only while they are null,
	 * with the start at now minus 30 days and the stop at now, so a range confirmed in the picker
	 * is kept on later calls.
	 */
	private Calendar startDateCalendar;
	private Calendar stopDateCalendar;
	private ListView mListView;
	private View datePickerView;
	private LkDatePicker datePickerStart;
	private LkDatePicker datePickerStop;
	private Button mBtnPikerTime;
	private LinearLayout layoutLoading;
	private LinearLayout layoutNetworkError;
	private TextView tvTotalNum;

	/**
	 * The picker dialog shown last; its confirm button dismisses it only when the chosen range
	 * passes every check.
	 */
	private DatePickerDialog timeDialog;
	private boolean isLoading;
	private FinancingDetailFooterView footerView;
	/**
	 * Backing list shared with the adapter; a successful response clears it and setList refills
	 * it, so the adapter has to be notified after each change.
	 */
	private final ArrayList<FinancingInfo> financingInfoList = new ArrayList<FinancingInfo>();
	private FinancingDetailAdapter adapter;
	/**
	 * Stays false until a range is confirmed in the picker, and selects which end-of-list message
	 * the footer shows.
	 */
	private boolean userChooseTheTime;

	/**
	 * Resolved once when the fragment is created, then used for each query, for removing the
	 * stored login on code 436 and in the password-change bundles.
	 */
	private String mCurrentPartnerId = PartnerSelector.getInstance().resolveCurrentPartnerId();
	private static final SimpleDateFormat SDF_SS = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Same dash pattern as SDF_SS; this one parses and formats the dates inside the picker checks,
	 * while SDF_SS builds the label and stores the confirmed range.
	 */
	private static final SimpleDateFormat SDF_DD = new SimpleDateFormat("yyyy-MM-dd");

	// fixed format for api
	private static final SimpleDateFormat SDF_D_O = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Fetched lazily on the first query.
	 */
	private FundService tradeService;
	private WareDetailHeaderView headerView;

	// 避免Trade用户长时间未操作，导致多个界面token同时失效，从而回到登录界面的。
	private boolean hasGoToLogin = false;
	/**
	 * Raised by every query and captured by its callback, so only the newest request's answer
	 * reaches the UI. For example, query 1 is sent, then a new range sends query 2; a late reply
	 * to query 1 sees 1 != 2 and returns.
	 */
	private int queryGeneration;

	@Override
	public void onClick(View v) {
		// The retry button on the error layout restarts the refresh, the help icon opens the help
		// page through the UI bus, and the three range views open the date picker.
		switch (v.getId()) {
		case R.id.click_to_refresh:
			refreshView.startRefresh();
			break;
		case R.id.iv_get_help:
			LDAppContext.getInstance().getUIBusService().openUri("http://finance-help.example/help/wapdetail/others?expandedItem=1312971", null);
			break;

		case R.id.tv_query_time:
			showTimePikerDialog();
			break;
		case R.id.iv_right_operator:
			showTimePikerDialog();
			break;

		case R.id.ll_pick_time:
			showTimePikerDialog();
			break;
		}
	}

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
		// A view can only have one parent, so on later calls the cached rootView is detached from
		// its old parent before it is returned again.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_financing_detail, container, false);
			bindViews(rootView);
			setListener();
			init();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		addOnTouchListener(rootView);
		return rootView;
	}

	@Override
	protected void bindViews(View view) {
		mListView = (ListView) view.findViewById(R.id.list_view);
		refreshView = (RefreshView) view.findViewById(R.id.refresh_view);
		detailHeaderView = View.inflate(mContext, R.layout.financing_detail_header, null);
		// Load-more is turned off, so only pull-to-refresh issues queries from this view.
		refreshView.setEnableRefresh(true);
		refreshView.addFixedExHeader(detailHeaderView);
		refreshView.setEnableLoadMore(false);

		layoutLoading = (LinearLayout) view.findViewById(R.id.layout_commen_loading);
		layoutNetworkError = (LinearLayout) view.findViewById(R.id.layout_commen_network_error);
		// The retry button lives inside the error layout and is routed to onClick, which starts a
		// new refresh.
		layoutNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);

		headerView = new WareDetailHeaderView(getActivity());
		mListView.addHeaderView(headerView);

		tvQueryTime = (TextView) view.findViewById(R.id.tv_query_time);
		tvTotalSum = (TextView) view.findViewById(R.id.tv_total_sum);
		llPickTime = (LinearLayout) view.findViewById(R.id.ll_pick_time);
		ivGetHelp = (ImageView) view.findViewById(R.id.iv_get_help);
		tvTotalNum = (TextView)view.findViewById(R.id.total_num_text);
		tvTotalNum.setText(getResources().getText(R.string.total_ware_fee));
	}

	@Override
	protected void setListener() {
		ivGetHelp.setOnClickListener(this);
		refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh() {
				super.onRefresh();
				// isLoading keeps pull-to-refresh from starting a second query while one is in
				// flight, except after a new range is confirmed, when the superseded answer is
				// dropped; each response branch, or setList on success, sets it back to false.
				if (!isLoading) {
					isLoading = true;
					queryFinancingDetailInfo();
				}
			}
		});
	}

	@Override
	protected void init() {
		// Must run before startRefresh so both calendars are set; otherwise the first query would
		// stop at the choose-time toast.
		setQueryTime();
		userChooseTheTime = false;
		isLoading = false;
		mListView.setOnItemClickListener(this);
		footerView = new FinancingDetailFooterView(getActivity());
		mListView.addFooterView(footerView);

		adapter = new FinancingDetailAdapter(getActivity(), financingInfoList);
		mListView.setAdapter(adapter);
		// Only the loading layout shows until the first answer arrives; the success branch then
		// reveals the refresh view.
		refreshView.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.VISIBLE);
		layoutNetworkError.setVisibility(View.GONE);
		// The first request goes out through the onRefresh listener set in setListener.
		refreshView.startRefresh();
	}

	private void queryFinancingDetailInfo() {
		// Without a full range no request is sent, and a toast asks the user to pick a time.
		if (startDateCalendar == null || stopDateCalendar == null) {
			ToastHelper.showToast(getActivity(), getString(R.string.choose_time));
			return;
		}
		if (tradeService == null) {
			tradeService = FundService.getInstance();
		}
		FinancingDetailParam param = new FinancingDetailParam();
		SDF_D_O.format(startDateCalendar.getTime());
		param.partnerId = mCurrentPartnerId;
		// type is sent as the same fixed value on every request from this screen.
		param.type = "2";
		// The service takes the compact yyyyMMdd pattern, while the on-screen label uses dashes.
		param.startDate = SDF_D_O.format(startDateCalendar.getTime());
		param.endDate = SDF_D_O.format(stopDateCalendar.getTime());
		final int generation = ++queryGeneration;
		tradeService.queryFinancingDetail(param,
				new NPMService.NPMHttpServiceListener() {
					@Override
					public void onServiceHttpRequestComplete(
							NPMServiceResponse response) {
						if (generation != queryGeneration) {
							return;
						}
						handleFinancingDetailResponse((FinancingDatailResponse) response);
					}

					public void handleFinancingDetailResponse(FinancingDatailResponse response) {
						// Every UI update is gated on checkState() from the base class.
						if (checkState()) {
							refreshView.finishRefresh();
							layoutLoading.setVisibility(View.GONE);
							// On success the rows are replaced rather than appended, so the list
							// shows only the latest range; setList resets isLoading.
							if (response.isSuccess()) {
								if (financingInfoList != null) {
									financingInfoList.clear();
								}
								refreshView.setVisibility(View.VISIBLE);
								layoutNetworkError.setVisibility(View.GONE);
								setList(response.getRet().getDetail());
								tvTotalSum.setText(response.getRet().getFinancingSum());
							} else if (response.getRetCode() == 436) {
								isLoading = false;
								// 需要重新登录
								handleTokenInvailed();
							} else if (response.getRetCode() == -100) {
								showShortToast(R.string.retcode_0);
								if (financingInfoList.size() == 0) {
									refreshView.setVisibility(View.GONE);
									layoutNetworkError.setVisibility(View.VISIBLE);
								}
								isLoading = false;
							} else {
								// Any other code goes to localHandleError, then isLoading is
								// cleared so pull-to-refresh can retry.
								localHandleError(response.getRetCode(), response.getRetDesc());
								isLoading = false;
							}
						}
					}
				});
	}

	private void handleTokenInvailed() {
		// The stored login for this partner is removed on every expiry. hasGoToLogin lets only one
		// receiver and one login screen open until a success broadcast clears the flag.
		SettingsPreference.getInstance().removeTradeLoginPartner(mCurrentPartnerId);
		if(!hasGoToLogin) {
			hasGoToLogin = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.netease.ntespm.action.trade_login_status_change");
			filter.addAction("com.netease.ntespm.action.trade_login_cancel");
			tradeLoginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// On login success the query reruns if none is in flight; on cancel the host
					// activity closes. Either way the receiver unregisters itself after the first
					// broadcast it handles.
					if ("com.netease.ntespm.action.trade_login_status_change".equals(intent.getAction())) {
						if(!isLoading) {
							isLoading = true;
							hasGoToLogin = false;
							queryFinancingDetailInfo();
						}
					} else if ("com.netease.ntespm.action.trade_login_cancel".equals(intent.getAction())) {
						getActivity().finish();
					}
					getActivity().unregisterReceiver(this);
					tradeLoginReceiver = null;
				}
			};
			getActivity().registerReceiver(tradeLoginReceiver, filter);
			// The current partner is set before the login page opens, so login applies to the same
			// partner this screen queries.
			PartnerSelector.getInstance().setCurrentPartnerId(mCurrentPartnerId);
			LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
		}

	}

	/**
	 * handle error return
	 */
	private void localHandleError(int retCode, String retDesc) {
		// handleErrorRetCode from the base class gets the first chance, and a true result ends
		// handling here. Otherwise 439 opens the trade-password dialog, 440 the fund-password
		// dialog, and any other code shows retDesc in a plain error dialog.
		if (handleErrorRetCode(retCode, retDesc)) {

		} else if (retCode == 439) {

			showChangeDefaultTradeDialog();
		} else if (retCode == 440) {
			showChangeDefaultFundDialog();
		} else {
			showErrorDialog(retDesc);
		}
	}

	/**
	 * 修改默认资金密码弹窗
	 */
	private void showChangeDefaultFundDialog() {
		// The dialog can't be dismissed by back or outside taps. "Change now" opens the
		// fund-password page with the partner id in a bundle, and cancel only closes the dialog.
		CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.change_default_fund_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setNegativeButton(getResources().getString(R.string.change_now),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                    int i) {
                                Bundle bundle=new Bundle();
								bundle.putString("partnerId",mCurrentPartnerId);
								LDAppContext.getInstance().getUIBusService().openUri("ntesfa://changefundpass", bundle);
                            }
                        }).setPositiveButton(getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
		customAlertDialog.setCancelable(false);
		customAlertDialog.show();
	}

	/**
	 * 修改默认交易密码弹窗
	 */
	private void showChangeDefaultTradeDialog() {
		// Built like the fund-password dialog, but the confirm button opens the trade-password
		// page.
		CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getActivity())
				.setTitle(getResources().getString(R.string.change_default_trade_password))
                .setMessage(getResources().getString(R.string.change_default_fund_password_message))
                .setNegativeButton(getResources().getString(R.string.change_now),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                    int i) {
                            Bundle bundle=new Bundle();
                            bundle.putString("partnerId",mCurrentPartnerId);
							LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", bundle);
                            }
                        }).setPositiveButton(getResources().getString(R.string.app_cancel), null).create();
		customAlertDialog.setCancelable(false);
		customAlertDialog.show();
	}

	private void setList(List<FinancingInfo> list) {
		// The footer is removed before rows are added and added back afterwards, so it always sits
		// below the new rows. Its text shows whether the user picked a range or the default recent
		// days are shown.
		mListView.removeFooterView(footerView);
		for (FinancingInfo info : list) {
			financingInfoList.add(info);
		}
		if (userChooseTheTime) {
			footerView.setTvShowMsg(getString(R.string.no_more_records_during_the_time));
			mListView.addFooterView(footerView);
		} else {
			footerView.setTvShowMsg(getString(R.string.no_more_records_recent_days));
			mListView.addFooterView(footerView);
		}
		adapter.notifyDataSetChanged();
		// This is where a successful query releases the isLoading guard.
		isLoading = false;
	}

	private void setQueryTime() {
		// Only null calendars are filled, so after a confirmed range this call just rewrites the
		// "start~stop" label.
		if (stopDateCalendar == null) {
			long now = System.currentTimeMillis();
			stopDateCalendar = Calendar.getInstance();
			stopDateCalendar.setTimeInMillis(now);
		}

		if (startDateCalendar == null) {
			long now = System.currentTimeMillis();
			startDateCalendar = Calendar.getInstance();
			startDateCalendar.setTimeInMillis(now);
			// The default start is 30 days before now, which matches the 30-day limit the picker
			// checks.
			startDateCalendar.add(Calendar.DAY_OF_YEAR, -30);
		}

		// set text
		String textDemo_start = SDF_SS.format(new Date(startDateCalendar.getTimeInMillis()));
		String textDemo_stop = SDF_SS.format(new Date(stopDateCalendar.getTimeInMillis()));
		tvQueryTime.setText(textDemo_start + "~" + textDemo_stop);
		tvQueryTime.setOnClickListener(this);
		llPickTime.setOnClickListener(this);
	}

	private void showTimePikerDialog() {

		// A fresh picker view and dialog are built on every call and seeded from the current
		// range. Calendar months count from 0, so the +1 gives the picker months 1 to 12.
		datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.date_piker_view, null);
		mBtnPikerTime = (Button) datePickerView.findViewById(R.id.tv_ok);
		datePickerStart = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_start);
		datePickerStop = (LkDatePicker) datePickerView.findViewById(R.id.lk_datePicker_stop);

		datePickerStart.setDate(startDateCalendar.get(Calendar.YEAR),
				startDateCalendar.get(Calendar.MONTH) + 1, startDateCalendar.get(Calendar.DATE));
		datePickerStop.setDate(stopDateCalendar.get(Calendar.YEAR),
				stopDateCalendar.get(Calendar.MONTH) + 1, stopDateCalendar.get(Calendar.DATE));

		mBtnPikerTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picker values are joined with dashes and parsed back with SDF_DD; a
				// ParseException is only printed and leaves the dialog open.
				String startTimeString = datePickerStart.getYear() + "-"
						+ datePickerStart.getMonthStr() + "-" + datePickerStart.getDayStr();
				String stopTimeString = datePickerStop.getYear() + "-"
						+ datePickerStop.getMonthStr() + "-" + datePickerStop.getDayStr();
				try {
					Calendar startDate = Calendar.getInstance();
					startDate.setTime(SDF_DD.parse(startTimeString));
					Calendar stopDate = Calendar.getInstance();
					stopDate.setTime(SDF_DD.parse(stopTimeString));
					// Formatting and parsing today drops the time of day, so a stop date of today
					// passes the after() check.
					Calendar nowDate = Calendar.getInstance();
					String nowString = SDF_DD.format(new Date());
					nowDate.setTime(SDF_DD.parse(nowString));
					// 查询日期大于今天
					if (stopDate.after(nowDate)) {
						CustomAlertDialog setAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_stop_out_today))
								.setPositiveButton(
										getString(R.string.app_ok),
										null).create();
						setAlertDialog.show();
						return;
					} else {
						// With the times cut to midnight, a start 181 days before today gives 181
						// and is rejected, while 180 days is accepted.
						int val = daysBetween(nowDate.getTime(), startDate.getTime());
						// 起始日时间距离当前时间超过180天
						if (val > 180) {
							CustomAlertDialog setAlertDialog = new CustomAlertDialog.Builder(getActivity())
									.setMessage(getString(R.string.query_time_most_recent_days))
									.setPositiveButton(
											getString(R.string.app_ok),
											null).create();
							setAlertDialog.show();
							return;
						}
					}
					// nowDate is moved back one year, and any start before that point is rejected.
					nowDate.add(Calendar.YEAR, -1);

					if (startDate.before(nowDate)) {
						CustomAlertDialog setAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_out_one_year))
								.setPositiveButton(
										getString(R.string.app_ok),
										null).create();
						setAlertDialog.show();
						return;
					}
					// The start must not follow the stop, and the span may be at most 30 days. For
					// example, the 1st to the 31st of a month gives 30 and passes, while the 1st
					// to the 32nd day gives 31 and is rejected.
					if (startDate.after(stopDate)) {
						CustomAlertDialog setAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_start_after_stop))
								.setPositiveButton(
										getString(R.string.app_ok),
										null).create();
						setAlertDialog.show();
						return;
					}
					// stopDate - startDate 大于30天
					if (daysBetween(stopDate.getTime(),startDate.getTime()) > 30) {
						CustomAlertDialog setAlertDialog = new CustomAlertDialog.Builder(getActivity())
								.setMessage(getString(R.string.query_time_interval_overflow))
								.setPositiveButton(
										getString(R.string.app_ok),
										null).create();
						setAlertDialog.show();
						return;
					}
					// The range is stored only after every check passes. isLoading is cleared so
					// the onRefresh guard lets the new query through, and an older in-flight
					// answer is then dropped by queryGeneration.
					userChooseTheTime = true;
					startDateCalendar.setTime(SDF_SS.parse(startTimeString));
					stopDateCalendar.setTime(SDF_SS.parse(stopTimeString));
					setQueryTime();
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

	/**
	 * 两个时间相差距离多少天
	 *
	 * @param one 时间参数 1：
	 * @param two 时间参数 2：
	 * @return 相差天数
	 */
	private int daysBetween(Date one, Date two) {
		// Hour, minute and second of both times are zeroed, the second is subtracted from the
		// first, and whole days are counted by integer division. The result is positive when one
		// is later than two.
		Calendar firstCalendar = Calendar.getInstance();
		Calendar secondCalendar = Calendar.getInstance();
		firstCalendar.setTime(one);
		secondCalendar.setTime(two);
		setTimeToMidnight(firstCalendar);
		setTimeToMidnight(secondCalendar);
		long msD = firstCalendar.getTimeInMillis() - secondCalendar.getTimeInMillis();
		return millisecondsToDays(msD);

	}

	private int millisecondsToDays(long intetval) {
		// 1000 * 86400 = 86,400,000 still fits in an int, and division truncates toward zero, so a
		// 36-hour gap counts as 1 day.
		return (int) (intetval / (1000 * 86400));
	}

	private void setTimeToMidnight(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}

}
