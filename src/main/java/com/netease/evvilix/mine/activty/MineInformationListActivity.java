/*
 * Shows one notification list through a RefreshView whose refresh and load-more callbacks both
 * call load. load picks one of three UserCenterService calls by noticeType and passes the id of
 * the last loaded item as the paging cursor. Each answer goes to showPage, which ends both refresh
 * states, reports failures, and otherwise replaces (first page) or extends the shared
 * notifications list that the adapter reads. The first successful page hands its first item's id
 * to markRead, which updates the cached counts and system notice ids that the message centre
 * reads.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.mine.riskalertinformation.view.notification.NotificationAdapter;
import com.netease.evvilix.model.NPMNotification;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemNoticeId;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.response.AccountNotificationResponse;
import com.netease.evvilix.service.response.RiskNotificationResponse;
import com.netease.evvilix.service.response.SystemNotificationResponse;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of notifications, newest first, a page at a time: pulling down reloads it, pulling up
 * loads the next page. The extra {@link #EXTRA_NOTICE_TYPE} picks the list. Once a page is shown,
 * its kind no longer counts as unread here: the red count of trade (1) or risk (4) notifications
 * is zeroed, or the newest system notice id is remembered.
 */
public class MineInformationListActivity extends EVVILIXBaseActivity {

    /**
     * Key and values of the extra read in onCreate; a missing extra gives the trade list.
     */
    public static final String EXTRA_NOTICE_TYPE = "mine_information_notice_type";
    public static final int NOTICE_TYPE_TRADE = 1;
    public static final int NOTICE_TYPE_SYSTEM = 2;
    public static final int NOTICE_TYPE_RISK = 3;

    /**
     * Number of items asked for per request, on both the first and later pages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Sent with the system request and matched in the cached system ids and counts in markRead.
     */
    private static final int SYSTEM_NOTICE_TYPE = 10;

    /**
     * Owned here and shared with the adapter, which reads this same list, so it is changed in
     * place and followed by notifyDataSetChanged; its last item is the load-more cursor.
     */
    private final List<NPMNotification> notifications = new ArrayList<>();
    private int noticeType;
    private RefreshView refreshView;
    private ListView listView;
    private TextView emptyView;
    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_information_list);
        noticeType = getIntent().getIntExtra(EXTRA_NOTICE_TYPE, NOTICE_TYPE_TRADE);
        // Picks the title by type; any value other than system or risk, including the default,
        // shows the trade title.
        initToolbar(noticeType == NOTICE_TYPE_SYSTEM ? R.string.mine_information_system
                : noticeType == NOTICE_TYPE_RISK ? R.string.mine_information_risk : R.string.mine_information_trade);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        refreshView = (RefreshView) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = (TextView) findViewById(R.id.tv_information_empty);
    }

    @Override
    protected void setListener() {
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                load(null);
            }

            @Override
            public void onLoadMore() {
                // With nothing loaded yet, load-more asks for the first page just like a refresh,
                // and since lastId is null the answer replaces the list.
                load(notifications.isEmpty() ? null : notifications.get(notifications.size() - 1).getId());
            }
        });
    }

    @Override
    protected void init() {
        adapter = new NotificationAdapter(this, notifications);
        listView.setAdapter(adapter);
        refreshView.setEnableRefresh(true);
        refreshView.setEnableLoadMore(true);
        // The adapter is attached before the first refresh starts, so the first page's
        // notifyDataSetChanged reaches a bound view.
        refreshView.startRefresh();
    }

    /** Loads the page after {@code lastId} (the first page when null). */
    private void load(final String lastId) {
        NPMService.NPMHttpServiceListener listener = new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The response class tells which list answered; any other class leaves page null,
                // which showPage treats as an empty page after a success.
                List<? extends NPMNotification> page = null;
                if (response instanceof AccountNotificationResponse) {
                    page = ((AccountNotificationResponse) response).getRet();
                } else if (response instanceof RiskNotificationResponse) {
                    page = ((RiskNotificationResponse) response).getRet();
                } else if (response instanceof SystemNotificationResponse) {
                    page = ((SystemNotificationResponse) response).getRet();
                }
                // lastId being null marks a first page: its items replace the list and, if there
                // are any, are marked read.
                showPage(lastId == null, response, page);
            }
        };
        // The services get an empty string, not null, for the first page.
        String last = lastId == null ? "" : lastId;
        if (noticeType == NOTICE_TYPE_SYSTEM) {
            // System requests send type 10 as an int; risk and trade send the red-notify types "4"
            // and "1" as strings, the same types markRead clears.
            UserCenterService.getInstance().listSystemNotifications(last, PAGE_SIZE, SYSTEM_NOTICE_TYPE, listener);
        } else if (noticeType == NOTICE_TYPE_RISK) {
            UserCenterService.getInstance().listRiskNotifications(last, PAGE_SIZE, "4", listener);
        } else {
            UserCenterService.getInstance().listAccountNotifications(last, PAGE_SIZE, "1", listener);
        }
    }

    private void showPage(boolean first, NPMServiceResponse response, List<? extends NPMNotification> page) {
        // An answer that arrives after the screen began closing is dropped, touching neither views
        // nor preferences.
        if (isFinishing()) {
            return;
        }
        // Both states are ended whichever one started the request, so neither spinner is left
        // running on success or failure.
        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        // On failure the list stays as it was; the base activity handles shared error codes first,
        // and only unhandled ones show the error text.
        if (!response.isSuccess()) {
            if (!handleErrorRetCode(response.getRetCode(), response.getErrorDesc())) {
                showErrorDialog(response.getErrorDesc());
            }
            return;
        }
        if (first) {
            notifications.clear();
        }
        if (page != null) {
            notifications.addAll(page);
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when the whole list is empty, so an empty later page leaves
        // the loaded items visible.
        emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        // Only the first page marks items read, since it holds the newest item; loading more pages
        // never moves the mark.
        if (first && !notifications.isEmpty()) {
            markRead(notifications.get(0).getId());
        }
    }

    /** Clears the unread mark of this list; {@code newestId} is the first (newest) item's id. */
    private void markRead(String newestId) {
        if (noticeType == NOTICE_TYPE_SYSTEM) {
            List<SystemNoticeId> ids = SettingsPreference.getInstance().getSystemNoticeIds();
            List<SystemRedNotify> counts = SettingsPreference.getInstance().getSystemRedNotifyInfo();
            if (ids != null) {
                for (SystemNoticeId id : ids) {
                    // Ids are compared as numbers, with unparsable ones taken as 0, and only a
                    // newer id replaces the stored one; for example, stored "120" with newest
                    // "118" keeps 120, while newest "125" stores 125.
                    if (id.getType() == SYSTEM_NOTICE_TYPE && Tools.parseInt(newestId, 0) > Tools.parseInt(id.getLatestId(), 0)) {
                        id.setLatestId(newestId);
                    }
                }
                // The ids are written back whether or not any of them changed.
                SettingsPreference.getInstance().setSystemNoticeIds(ids);
            }
            if (counts != null) {
                for (SystemRedNotify count : counts) {
                    // Every cached system entry of type 10 is zeroed, not only the first.
                    if (count.getType() == SYSTEM_NOTICE_TYPE) {
                        count.setCount(0);
                    }
                }
                SettingsPreference.getInstance().setSystemRedNotifyInfo(counts);
            }
        } else {
            // Maps the list type to the red-notify type it was loaded with: risk 3 becomes 4, and
            // trade 1 stays 1.
            int redType = noticeType == NOTICE_TYPE_RISK ? 4 : 1;
            List<RedNotify> counts = SettingsPreference.getInstance().getRedNotifyInfo();
            if (counts != null) {
                for (RedNotify count : counts) {
                    if (count.getType() == redType) {
                        count.setCount(0);
                    }
                }
                // Written back so that the message centre's next onResume computes zero for this
                // kind.
                SettingsPreference.getInstance().setRedNotifyInfo(counts);
            }
        }
    }
}
