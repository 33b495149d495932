/*
 * Shows one trading partner's fund summary, with net assets, margin, returns, the day's profit,
 * trade counts and fees, and links onward to the transfer, detail and description pages. onCreate
 * builds the toolbar, binds views and sets listeners; each onResume re-reads the partner id from
 * the intent, updates PartnerSelector, broadcasts a partner change, tailors labels and visible
 * rows to that partner, and starts a refresh. A refresh asks the presenter for data, which comes
 * back through setFundInfo or handleError, and both close the refresh. Every method first checks
 * the static patch field and, when it claims the call, forwards to it instead of running the body.
 */
package com.netease.evvilix.mine.partnerfundinfo.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.finacingdetail.financingdetailview.FinancingDetailActivity;
import com.netease.evvilix.mine.partnerfundinfo.contract.FundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.presenter.PartnerFundInfoPresenter;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.view.RoundProgressBar;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Arith;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 各合作机构资金信息页
 */
@RequiresPresenter(PartnerFundInfoPresenter.class)
public class PartnerFundActivity extends EVVILIXBaseActivity<PartnerFundInfoPresenter> implements View.OnClickListener, FundInfoContract.FundInfoView {
    //热修复补丁分发
    static LedeIncementalChange $ledeIncementalChange;
    //更新日期
    private TextView tvDate;
    //资产净值
    private TextView tvAssetNetValue;
    //维持保证金
    private TextView tvMaintenanceMargin;
    //资产回报率
    private TextView tvAssetReturnValue;
    // 资产回报描述
    private TextView tvAssetReturnDesc;
    //净可用保证金
    private TextView tvBailMoney;

    /**
     * Label for the frozen delivery margin. Only the hht branch of initViewBasePartnerId sets it
     * and its value to VISIBLE.
     */
    private TextView tvFrozenDeliveryMarginDesc;
    //足额担保可用资金
    private TextView tvEnableMoney;
    //交割冻结保证金
    private TextView tvFrozenDeliveryMargin;
    //维持保证金
    private TextView tvMaintenanceMarginDesc;
    //足额担保可用
    private TextView tvBailMoneyDesc;
    //保证金占资产净值百分比
    private TextView tvPerMaintenanceMargin;
    //可用资金占资产净值百分比
    private TextView tvPerEnableMoney;
    //当日盈亏
    private TextView tvTodayProfit;
    //成交笔数
    private TextView tvDealCount;
    //成交总额
    private TextView tvDealTotalValue;
    //履约保证金
    private TextView tvPgHoldEtValue;
    //财务费用title
    private TextView tvfinanfeeTitle;
    //财务费用1的描述
    private TextView tvfinanfee1Text;
    //支付机构费用1
    private TextView tvfinanfee1;
    //分割线
    private View tvfinanfee1Divider;
    //支付机构费用2
    private TextView tvfinanfee2;
    //结算手续费
    private TextView tvTotalFee;
    //按钮
    private TextView btnFundInOut;
    //进度圈
    private RoundProgressBar progressBar;

    //下拉刷新
    private RefreshView refreshView;

    //当前的partnerID
    private String currentPartnerId;
    //成交笔数
    private View llDealCount;
    //分割线
    private View tvDealCountDivider;
    //成交总额
    private View llDealTotalValue;
    //分割线
    private View tvDealTotalValueDivider;
    //结算手续费
    private View llTotalFee;
    //支付机构费用2
    private View llfinanfee2;

    //进度加载区域
    private RelativeLayout layoutProgressArea;
    //数据显示区域
    private LinearLayout layoutDataArea;
    //网络错误提示对话框
    private Dialog networkDialog;

    //是否已跳转到登录
    private boolean hasGoToLogin = false;

    /**
     * The order matters: setListener attaches listeners to refreshView and btnFundInOut, so
     * bindViews must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same guard opens every method here: when the patch field is set and isNeedPatch
        // claims this method id, accessDispatch runs in place of the body below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_partner_fund);
            createToolbar();
            bindViews();
            setListener();
        }
    }

    /**
     * Because the partner setup and date run on every resume, returning from login, transfer or
     * detail pages re-applies them and reloads the figures.
     */
    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
        } else {
            super.onResume();
            // init must come before the refresh so that currentPartnerId is set before any data
            // request uses it.
            init();
            //进入自动刷新
            refreshView.startRefresh();
        }
    }

    /**
     * The loading dialog is dismissed before the base teardown so it isn't left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726);
        } else {
            hideLoading();
            super.onDestroy();
        }
    }

    /**
     * Looks up every view the partner setup and setFundInfo write to. Those methods assume this
     * has run, because they use the fields without null checks.
     */
    @Override
    protected void bindViews() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
        } else {
            refreshView = (RefreshView) findViewById(R.id.refresh_view);
            // Pull-down refresh is on and load-more is off, so the page is a single refreshable
            // summary.
            refreshView.setEnableRefresh(true);
            refreshView.setEnableLoadMore(false);
            tvDate = (TextView) findViewById(R.id.tv_date);
            tvAssetNetValue = (TextView) findViewById(R.id.tv_asset_net_value);
            tvMaintenanceMargin = (TextView) findViewById(R.id.tv_maintenance_margin);
            tvAssetReturnValue = (TextView) findViewById(R.id.tv_asset_return_value);
            tvAssetReturnDesc = (TextView) findViewById(R.id.tv_asset_return_value_desc);
            tvBailMoney = (TextView) findViewById(R.id.tv_bail_money);
            tvEnableMoney = (TextView) findViewById(R.id.tv_enable_money);
            tvPerMaintenanceMargin = (TextView) findViewById(R.id.tv_per_maintenance_margin);
            tvPerEnableMoney = (TextView) findViewById(R.id.tv_per_enable_money);
            tvTodayProfit = (TextView) findViewById(R.id.tv_today_profit);
            tvDealCount = (TextView) findViewById(R.id.tv_deal_count);
            tvDealTotalValue = (TextView) findViewById(R.id.tv_deal_total_value);
            // The field is declared as a TextView. The cast to Button still fits, since Button
            // extends TextView and only the click listener and the view itself are used.
            btnFundInOut = (Button) findViewById(R.id.btn_fund_in_out);
            progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
            tvMaintenanceMarginDesc = (TextView) findViewById(R.id.tv_maintenance_margin_desc);
            tvBailMoneyDesc = (TextView) findViewById(R.id.tv_bail_money_desc);
            tvFrozenDeliveryMarginDesc = (TextView) findViewById(R.id.tv_frozen_delivery_margin_desc);
            tvFrozenDeliveryMargin = (TextView) findViewById(R.id.tv_frozen_delivery_margin);
            //履约保证金
            tvPgHoldEtValue = (TextView) findViewById(R.id.tv_pg_hold_et_value);

            // Row containers and their dividers are kept separately from the value TextViews so
            // that whole rows can be hidden per partner.
            llDealCount = findViewById(R.id.ll_count);
            tvDealCountDivider = findViewById(R.id.divider_count);

            llDealTotalValue = findViewById(R.id.ll_deal_value);
            tvDealTotalValueDivider = findViewById(R.id.divider_deal_value);

            llTotalFee = findViewById(R.id.ll_total_fee);
            tvTotalFee = (TextView) findViewById(R.id.tv_total_fee);

            // The fee title, first fee label and divider are relabelled or hidden for pmec and
            // hht. The second fee row is hidden for them.
            tvfinanfeeTitle = (TextView) findViewById(R.id.tv_finanfee);
            tvfinanfee1Text = (TextView) findViewById(R.id.tv_finanfee_1_text);
            tvfinanfee1Divider = findViewById(R.id.divider_finanfee);
            tvfinanfee1 = (TextView) findViewById(R.id.tv_finanfee_1);
            llfinanfee2 = findViewById(R.id.ll_finanfee_2);
            tvfinanfee2 = (TextView) findViewById(R.id.tv_finanfee_2);

            //初始化两个布局
            layoutProgressArea = (RelativeLayout) findViewById(R.id.layout_progress_area);
            layoutDataArea = (LinearLayout) findViewById(R.id.layout_data_area);
        }
    }

    /**
     * The title starts blank. initViewBasePartnerId sets it only for the four known partner ids,
     * so any other id keeps an empty title.
     */
    @Override
    protected void createToolbar() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723356186, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1723356186);
        } else {
            super.createToolbar();
            getToolbar().setTitle("");
            getToolbar().inflateMenu(R.menu.menu_fund_info);
            // Only menu_desc does anything, but every item click returns true, so all menu clicks
            // count as handled.
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -220250869, new Object[]{menuItem})) {
                        return (Boolean) $ledeIncementalChange.accessDispatch(this, -220250869, menuItem);
                    }
                    switch (menuItem.getItemId()) {
                        case R.id.menu_desc:
                            goToFundDesc();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Both the transfer button and the "more info" text route to this activity's onClick. The
     * refresh listener starts the data request.
     */
    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
        } else {
            btnFundInOut.setOnClickListener(this);
            findViewById(R.id.tv_more_info).setOnClickListener(this);
            //下拉刷新监听
            refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -909395325, new Object[0])) {
                        $ledeIncementalChange.accessDispatch(this, -909395325);
                    } else {
                        // The adapter's own onRefresh runs first, then the fund request for the
                        // current partner.
                        super.onRefresh();
                        getPartnerFundInfo();
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Delegates to the base class's loading dialog. onDestroy also calls it.
     */
    @Override
    public void hideLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1360743135);
        } else {
            dismissLoadingDialog();
        }

    }

    /**
     * 根据合作机构的id,初始化view
     *
     * @param id 合作机构id
     */
    public void initViewBasePartnerId(String id) {
        // Only hides views or changes text and never restores them. That is harmless on repeated
        // calls because the id comes from the same intent each time.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1099221714, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, -1099221714, id);
        } else {
            // njs keeps the layout's default rows and labels and only gets its own title.
            if ("njs".equals(id)) {
                getToolbar().setTitle(R.string.fragment_mine_njs_fund);
            } else if ("sge".equals(id)) {
                // sge hides the fee title and fee sections, the total-fee row and the divider
                // above it, and relabels the return as total profit and loss.
                getToolbar().setTitle(R.string.fragment_mine_sge_fund);//不显示结算手续费和财务费用
                tvDealTotalValueDivider.setVisibility(View.GONE);
                llTotalFee.setVisibility(View.GONE);
                findViewById(R.id.ll_finanfee_title).setVisibility(View.GONE);
                findViewById(R.id.ll_finanfee).setVisibility(View.GONE);
                tvAssetReturnDesc.setText(getResources().getString(R.string.total_profit_and_loss));
            } else if ("pmec".equals(id)) {
                // pmec hides the deal count and deal total rows and their dividers, shows a single
                // relabelled fee, and renames the margin, return and bail labels.
                getToolbar().setTitle(R.string.fragment_mine_pmec_fund);
                llDealCount.setVisibility(View.GONE);
                tvDealCountDivider.setVisibility(View.GONE);
                llDealTotalValue.setVisibility(View.GONE);
                tvDealTotalValueDivider.setVisibility(View.GONE);
                tvfinanfeeTitle.setText(getResources().getString(R.string.finanfee_pmec_title));
                tvfinanfee1Text.setText(getResources().getString(R.string.finanfee_pmec));
                llfinanfee2.setVisibility(View.GONE);
                tvfinanfee1Divider.setVisibility(View.GONE);
                tvMaintenanceMarginDesc.setText(getResources().getString(R.string.money_for_performance_guarantee));
                tvAssetReturnDesc.setText(getResources().getString(R.string.total_profit_and_loss));
                tvPgHoldEtValue.setText(getResources().getString(R.string.money_for_performance_guarantee));
                tvBailMoneyDesc.setText(getResources().getString(R.string.money_for_freeze));
            } else if ("hht".equals(id)) {
                // hht follows the pmec layout with its own label strings, calls the return
                // floating profit and loss, and is the only partner that shows the frozen delivery
                // margin pair.
                getToolbar().setTitle(R.string.fragment_mine_hht_fund);
                llDealCount.setVisibility(View.GONE);
                tvDealCountDivider.setVisibility(View.GONE);
                llDealTotalValue.setVisibility(View.GONE);
                tvDealTotalValueDivider.setVisibility(View.GONE);
                //财务费用按照PMEC的形式展示
                tvfinanfeeTitle.setText(getResources().getString(R.string.finanfee_pmec_title));
                tvfinanfee1Text.setText(getResources().getString(R.string.finanfee_pmec));
                llfinanfee2.setVisibility(View.GONE);
                tvfinanfee1Divider.setVisibility(View.GONE);
                tvMaintenanceMarginDesc.setText(getResources().getString(R.string.money_for_performance_guarantee_hht));
                tvAssetReturnDesc.setText(getResources().getString(R.string.floating_profit_and_loss));
                tvPgHoldEtValue.setText(getResources().getString(R.string.money_for_performance_guarantee_hht));
                tvBailMoneyDesc.setText(getResources().getString(R.string.money_for_freeze_hht));
                tvFrozenDeliveryMarginDesc.setVisibility(View.VISIBLE);
                tvFrozenDeliveryMargin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the intent has no extras, currentPartnerId keeps its previous value, which is null on
     * first entry. That null is then passed to the selector, the partner setup and the requests.
     */
    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                currentPartnerId = bundle.getString("partner_id");
            }
            //传入跳转数据前设置当前合作机构
            PartnerSelector.getInstance().setCurrentPartnerId(currentPartnerId);
            //切partnerId
            changePartnerId();
            //初始化view
            initViewBasePartnerId(currentPartnerId);
            // The date is the device's current date, not a date from the server data.
            initDate();
        }
    }

    /**
     * 合作机构变化通知
     */
    private void changePartnerId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1497905466, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1497905466);
        } else {
            Intent intent = new Intent("com.netease.ntespm.action.trade_login_status_change");
            Bundle bundle = new Bundle();
            bundle.putString("trade_login_status_change_type", "change_partner");
            intent.putExtras(bundle);
            LDAppContext.getInstance().getContext()
                    .sendBroadcast(intent);
        }
    }

    /**
     * Formats today's date as four-digit year, two-digit month and two-digit day separated by
     * slashes. Locale.US keeps the digits and separators fixed whatever the device locale is.
     */
    private void initDate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -236542363, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -236542363);
        } else {
            Date date = Calendar.getInstance().getTime();
            String dateStr = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
            tvDate.setText(dateStr);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
        } else {
            // When Monitor.onViewClick returns true, the click is closed with onViewClickEnd and
            // not handled. Every other path also reaches onViewClickEnd at the end.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }

            switch (v.getId()) {
                case R.id.tv_more_info:
                    //跳转到财务明细界面
                    if ("njs".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_NJS","更多");
                    }else if ("sge".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_SGE","更多");
                    }else if ("pmec".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_PMEC","更多");
                    }else if ("hht".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_HHT","更多");
                    }
                    // Opens the financing detail page without passing the partner id. The selector
                    // was already set in init.
                    startActivity(FinancingDetailActivity.class);
                    break;
                case R.id.btn_fund_in_out:
                    //跳转到转账页面
                    if ("njs".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_NJS","转入转出资金");
                        Galaxy.doEvent("TRANSFER_NJS","进入转账页");
                    }else if ("sge".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_SGE","转入转出资金");
                        Galaxy.doEvent("TRANSFER_SGE","进入转账页");
                    }else if ("pmec".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_PMEC","转入转出资金");
                        Galaxy.doEvent("TRANSFER_PMEC","进入转账页");
                    }else if ("hht".equals(currentPartnerId)){
                        Galaxy.doEvent("FUND_HHT","转入转出资金");
                        Galaxy.doEvent("TRANSFER_HHT","进入转账页");
                    }
                    // Opens the trade tab's transfer section through the UI bus with
                    // currentPartnerId appended as a query value. If the id is null, the literal
                    // "null" is appended.
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + currentPartnerId, null);
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * 前往资金说明页面
     */
    private void goToFundDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1992857184, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1992857184);
        } else {
            if ("njs".equals(currentPartnerId)) {
                Galaxy.doEvent("FUND_NJS", "说明");
            } else if ("sge".equals(currentPartnerId)) {
                Galaxy.doEvent("FUND_SGE", "说明");
            } else if ("pmec".equals(currentPartnerId)) {
                Galaxy.doEvent("FUND_PMEC", "说明");
            } else if ("hht".equals(currentPartnerId)) {
                Galaxy.doEvent("FUND_HHT", "说明");
            }
            Bundle bundle = new Bundle();
            bundle.putString("news_contents", "");
            bundle.putString("news_title", "");
            bundle.putString("news_share_title", "");
            bundle.putBoolean("news_share", false);
            bundle.putBoolean("isCanFinish", true);
            // Calls equals on currentPartnerId itself, unlike the null-tolerant checks above, so
            // this part needs a non-null id.
            if (currentPartnerId.equals("njs")) {
                LDAppContext.getInstance().getUIBusService().openUri("http://assets.example/t/asset/spec/njs", null);
            } else if (currentPartnerId.equals("sge")) {
                LDAppContext.getInstance().getUIBusService().openUri("http://assets.example/t/asset/spec/sge", null);
            } else if (currentPartnerId.equals("pmec")) {
                LDAppContext.getInstance().getUIBusService().openUri("http://assets.example/t/asset/spec/pmec", null);
            } else if (currentPartnerId.equals("hht")) {
                LDAppContext.getInstance().getUIBusService().openUri("http://assets.example/t/asset/spec/hht", null);
            }
        }
    }


    @Override
    public void setFundInfo(FundInfoContract.FundInfoData mFundInfoData) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1463946678, new Object[]{mFundInfoData})) {
            $ledeIncementalChange.accessDispatch(this, -1463946678, mFundInfoData);
        } else {
            refreshView.finishRefresh();//设置完成之后关闭刷新
            //资产净值
            tvAssetNetValue.setText(getString(R.string.money_amount, mFundInfoData.getAssetNetValue()));
            //维持保证金
            tvMaintenanceMargin.setText(mFundInfoData.getMaintenanceMargin());
            //资产回报
            if (Double.parseDouble(mFundInfoData.getAssetReturnValue()) > 0) {
                tvAssetReturnValue.setText("+" + mFundInfoData.getAssetReturnValue());
            } else {
                tvAssetReturnValue.setText(mFundInfoData.getAssetReturnValue());
            }
            //净可用
            tvBailMoney.setText(mFundInfoData.getBailMoney());

            //冻结交割保证金
            if (TextUtils.isEmpty(mFundInfoData.getFrozenDeliveryMargin())) {
                tvFrozenDeliveryMargin.setText("0.00");
            } else {
                tvFrozenDeliveryMargin.setText(mFundInfoData.getFrozenDeliveryMargin());
            }
            //可用资金
            tvEnableMoney.setText(getTextAbove0(mFundInfoData.getEnableMoney()));
            layoutProgressArea.setVisibility(View.GONE);
            // The two shares and the margin ring follow the percent state the presenter worked out.
            FundInfoContract.FundInfoData.PercentState state = mFundInfoData.getPercentState();
            // NORMAL takes the presenter's percentages. ENABLEZERO gives margin 100 and enable 0,
            // MARGINZERO gives margin 0 and enable 100, and any other state gives 0 for both.
            double marginPer = state == FundInfoContract.FundInfoData.PercentState.NORMAL ? mFundInfoData.getMarginPercent() : state == FundInfoContract.FundInfoData.PercentState.ENABLEZERO ? 100 : 0;
            double enablePer = state == FundInfoContract.FundInfoData.PercentState.NORMAL ? mFundInfoData.getEnablePercent() : state == FundInfoContract.FundInfoData.PercentState.MARGINZERO ? 100 : 0;
            // Two decimals with a literal percent sign, e.g. 37.5 becomes "37.50%". Locale.US
            // keeps the decimal point a dot.
            tvPerMaintenanceMargin.setText(String.format(Locale.US, "%.2f%%", marginPer));
            tvPerEnableMoney.setText(String.format(Locale.US, "%.2f%%", enablePer));
            // The ring animates only the margin share, from 0 to marginPer over 600 ms, in the
            // margin ring colour.
            doPerAnim(marginPer, R.color.fund_margin_ring, 600);

            //显示内容页
            layoutDataArea.setPadding(0, 0, Tools.getPixelByDip(PartnerFundActivity.this, 15), 0);

            //R.id.ll_total_fee
            tvTotalFee.setText(Tools.isEmpty(mFundInfoData.getTotalFee()) ? "结算中 请稍候" : getString(R.string.money_amount, Arith.getFormatDoubleString(mFundInfoData.getTotalFee())));
            // An empty profit shows a grey "settling" text. pmec uses a literal string and the
            // other partners use the isCalculating resource.
            if (TextUtils.isEmpty(mFundInfoData.getTodayProfit())) {
                if ("pmec".equals(currentPartnerId)) {
                    tvTodayProfit.setText("结算中 请稍候");
                } else {
                    tvTodayProfit.setText(R.string.isCalculating);
                }
                tvTodayProfit.setTextColor(getResources().getColor(R.color.color_std_light_grey));
            } else {
                // The profit must parse as a number. Positive values get a plus sign and the
                // notice colour, negative values are green, and zero is black.
                if (Double.parseDouble(mFundInfoData.getTodayProfit()) > 0) {
                    tvTodayProfit.setText(getString(R.string.money_amount, "+" + mFundInfoData.getTodayProfit()));
                    tvTodayProfit.setTextColor(getResources().getColor(R.color.top_notice_text_color));
                } else if (Double.parseDouble(mFundInfoData.getTodayProfit()) < 0) {
                    tvTodayProfit.setText(getString(R.string.money_amount, mFundInfoData.getTodayProfit()));
                    tvTodayProfit.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    tvTodayProfit.setText(getString(R.string.money_amount, mFundInfoData.getTodayProfit()));
                    tvTodayProfit.setTextColor(getResources().getColor(R.color.text_color_black));
                }
            }
            tvDealCount.setText(getString(R.string.deal_amount, mFundInfoData.getDealCount()));
            tvDealTotalValue.setText(getString(R.string.money_amount, mFundInfoData.getDealTotalValue()));
            // pmec and hht fill the single fee row from FinanceFee1. Other partners fill the first
            // row from PaymentFee1 and the second from FinanceFee2.
            if ("pmec".equals(currentPartnerId)) {
                if (Tools.isEmpty(mFundInfoData.getFinanceFee1())) {
                    tvfinanfee1.setText("结算中 请稍候");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_light_grey));
                } else {
                    // A filled fee is formatted by Arith with a 元 suffix in black. An empty fee
                    // shows the grey "settling" text.
                    tvfinanfee1.setText(Arith.getFormatDoubleString(mFundInfoData.getFinanceFee1()) + "元");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_black));
                }
            } else if ("hht".equals(currentPartnerId)) {
                if (Tools.isEmpty(mFundInfoData.getFinanceFee1())) {
                    tvfinanfee1.setText("结算中 请稍候");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_light_grey));
                } else {
                    tvfinanfee1.setText(Arith.getFormatDoubleString(mFundInfoData.getFinanceFee1()) + "元");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_black));
                }
            } else {
                if (Tools.isEmpty(mFundInfoData.getPaymentFee1())) {
                    tvfinanfee1.setText("结算中 请稍候");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_light_grey));
                } else {
                    tvfinanfee1.setText(Arith.getFormatDoubleString(mFundInfoData.getPaymentFee1()) + "元");
                    tvfinanfee1.setTextColor(getResources().getColor(R.color.color_std_black));
                }

                if (Tools.isEmpty(mFundInfoData.getFinanceFee2())) {
                    tvfinanfee2.setText("结算中 请稍候");
                    tvfinanfee2.setTextColor(getResources().getColor(R.color.color_std_light_grey));
                } else {
                    tvfinanfee2.setText(Arith.getFormatDoubleString(mFundInfoData.getFinanceFee2()) + "元");
                    tvfinanfee2.setTextColor(getResources().getColor(R.color.color_std_black));
                }
            }
        }
    }

    @Override
    public void handleError(int errorCode, String errorMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 937534822, new Object[]{new Integer(errorCode), errorMessage})) {
            $ledeIncementalChange.accessDispatch(this, 937534822, new Integer(errorCode), errorMessage);
        } else {
            refreshView.finishRefresh();
            // For 436, the stored trade login for this partner is dropped each time. The login
            // flow itself starts only once while hasGoToLogin is true, which stops repeated errors
            // from stacking login pages and receivers.
            if (errorCode == 436) {
                //移除该合作机构的交易登录记录
                SettingsPreference.getInstance().removeTradeLoginPartner(currentPartnerId);
                if (!hasGoToLogin) {
                    hasGoToLogin = true;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.netease.ntespm.action.trade_login_status_change");
                    filter.addAction("com.netease.ntespm.action.trade_login_cancel");
                    // The receiver is registered before login opens so that it can catch that
                    // page's outcome broadcasts.
                    registerReceiver(
                            new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
                                        $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
                                    } else {
                                        if ("com.netease.ntespm.action.trade_login_status_change".equals(intent.getAction())) {
                                            String partner = intent.getStringExtra("com.netease.ntespm.action.trade_login_status_change_partnerid");
                                            // A status change for another partner returns early
                                            // and leaves the receiver registered. A match clears
                                            // the flag and requests the data again.
                                            if (currentPartnerId.equals(partner)) {
                                                hasGoToLogin = false;
                                                getPartnerFundInfo();
                                            } else {
                                                return;
                                            }
                                        } else if ("com.netease.ntespm.action.trade_login_cancel".equals(intent.getAction())) {
                                            // A cancelled login closes this page, since its data
                                            // can't be loaded without it.
                                            finish();
                                        }
                                        // The receiver unregisters itself after a status change
                                        // for this page's partner or a login cancel, so it
                                        // handles a single login outcome.
                                        unregisterReceiver(this);
                                    }
                                }
                            }, filter);
                    //传入跳转数据前设置当前合作机构
                    PartnerSelector.getInstance().setCurrentPartnerId(currentPartnerId);
                    LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", null);
                }
            } else {
                // A new dialog is built only when none is showing, so repeated errors during one
                // refresh show one dialog.
                if (networkDialog == null || !networkDialog.isShowing()) {
                    CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(this);
                    networkDialog = new Dialog(this);
                    // The server message is shown only for codes 401, 411, 437 and 500, and only
                    // when it is non-empty. Every other case shows the generic network error
                    // string.
                    if ((errorCode == 401 || errorCode == 411 || errorCode == 437 || errorCode == 500)
                            && !TextUtils.isEmpty(errorMessage)) {
                        customBuilder.setMessage(errorMessage);
                    } else {
                        customBuilder.setMessage(R.string.networkError);
                    }
                    customBuilder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                        $ledeIncementalChange.accessDispatch(this, 2118725709, dialog, new Integer(which));
                                    } else {
                                        Monitor.onDialogClick(dialog, which);
                                        // OK closes the activity, and the dialog can't be
                                        // cancelled by back or an outside touch, so the user must
                                        // leave the page.
                                        finish();
                                        Monitor.onDialogClickEnd(null, 0);
                                    }
                                }
                            });
                    networkDialog = customBuilder.create();
                    networkDialog.setCanceledOnTouchOutside(false);
                    networkDialog.setCancelable(false);
                    Monitor.showDialog(networkDialog);
                }
            }
        }
    }

    /**
     * 进度动画
     *
     * @param maintenanceMarginPer 目标进度
     * @param colorId              进度圈颜色资源id
     * @param startTime            动画时长
     */
    private void doPerAnim(final double maintenanceMarginPer, int colorId, int startTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -917727212, new Object[]{new Double(maintenanceMarginPer), new Integer(colorId), new Integer(startTime)})) {
            $ledeIncementalChange.accessDispatch(this, -917727212, new Double(maintenanceMarginPer), new Integer(colorId), new Integer(startTime));
        } else {
            progressBar.setCircleProgressColor(getResources().getColor(colorId));
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
            animator.setDuration(startTime);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{valueAnimator})) {
                        $ledeIncementalChange.accessDispatch(this, -1879309377, valueAnimator);
                    } else {
                        float value = (float) valueAnimator.getAnimatedValue();
                        // Progress is the target scaled by the animated fraction, e.g. a target of
                        // 40 at fraction 0.5 shows 20. The ring ends exactly at the target when
                        // the fraction reaches 1.
                        progressBar.setProgress(maintenanceMarginPer * value);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * 发起请求
     */
    private void getPartnerFundInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -156895796, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -156895796);
        } else {
            getPresenter().getPartnerFundInfo(currentPartnerId);
        }
    }

    /**
     * 将负数值用0.00来代替
     *
     * @param value 数值文本
     * @return 非负数值文本
     */
    private String getTextAbove0(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -466679367, new Object[]{value})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -466679367, value);
        } else {
            if (value != null && Float.valueOf(value) < 0) {
                return "0.00";
            }
            return value;
        }
    }
}
