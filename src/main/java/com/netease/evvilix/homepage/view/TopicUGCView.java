/*
 * Shows a home-page list of user posts, each with an avatar, nickname, relative time, link-aware
 * text, counters and a thumbnail grid, and opens a post's detail page on click. setData and the
 * refresh button both end in renderTopic, which keeps the first two children of the content layout
 * and appends one view per post built by createPostView. The analyst flag, set through setAnalyst,
 * hides the section title and the counters and decides whether attaching to a window subscribes to
 * socket pushes. Those pushes show a hint banner; detaching unsubscribes. parseLinks turns inline
 * link markup into the plain and link segments the text view draws.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.model.LinkInfo;
import com.netease.evvilix.model.TopicHomepageAnaylistPushResponse;
import com.netease.evvilix.model.TopicPosts;
import com.netease.evvilix.model.TopicPostsImg;
import com.netease.evvilix.service.HomeActivityService;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.evvilix.view.IntroView;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.socket.Subscriber;
import com.netease.pluginbasiclib.socket.Topic;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicUGCView extends FrameLayout implements View.OnClickListener {
    /**
     * When this is set and isNeedPatch accepts a method's id and arguments, that method hands its
     * call to accessDispatch and returns that result instead of running its own body; every method
     * below starts with this check.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Upper bound, in pixels, for either side of a post's single thumbnail; smaller images keep
     * their own size.
     */
    private int maxImageSize;
    /**
     * Side length of each square cell used when a post has two or more images.
     */
    private int imageSize;
    private Context context;
    /**
     * Parses the server's creation-time strings in formatTime; displayDateFormat renders times six
     * hours old or more.
     */
    private SimpleDateFormat parseDateFormat;
    private SimpleDateFormat displayDateFormat;
    /**
     * The push topic and its subscriber are created lazily on attach and cleared together on
     * detach, so a later attach builds fresh ones.
     */
    Topic topic;
    private Subscriber subscriber;

    protected TopicUGCView() {
        super(null);
    }

    /**
     * Read by createPostView when each post is built, so it must be set before setData for the
     * counters to be hidden.
     */
    private boolean isAnalyst;

    @BindView(R.id.ugc_content)
    LinearLayout content;

    @BindView(R.id.layout_hint)
    LinearLayout mMarketPush;

    @BindView(R.id.important_hint)
    TextView mHint;

    @BindView(R.id.relHomepageUgcTitle)
    View mHomepageUgcTitle;

    /**
     * Inflates one post row without attaching it (attach flag false); renderTopic adds it to the
     * content layout afterwards. The post id goes into the view tag so onClick can find it.
     */
    private LinearLayout createPostView(final TopicPosts topicPosts) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1904772101, new Object[]{topicPosts})) {
            return (LinearLayout) $ledeIncementalChange.accessDispatch(this, 1904772101, topicPosts);
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_topic_ugc, content, false);
        ImageView userAvatar = (ImageView) layout.findViewById(R.id.user_avatar);
        TextView userNickname = (TextView) layout.findViewById(R.id.user_nickname);
        TextView createTime = (TextView) layout.findViewById(R.id.create_time);
        IntroView textContent = (IntroView) layout.findViewById(R.id.text_content);
        View ugcTable = layout.findViewById(R.id.ugc_table);
        TableLayout imageList = (TableLayout) layout.findViewById(R.id.image_list);
        LinearLayout ugcNum = (LinearLayout) layout.findViewById(R.id.ugcNum);

        TextView commentLike = (TextView) layout.findViewById(R.id.comment_like);
        TextView commentCount = (TextView) layout.findViewById(R.id.comment_count);
        if (isAnalyst) {
            ugcNum.setVisibility(View.GONE);
        }

        // With no avatar URL nothing is loaded, so the layout's own avatar image stays in place.
        if (!TextUtils.isEmpty(topicPosts.getAvatarUrl())) {
            Glide.with(LDAppContext.getInstance().getContext()).load(topicPosts.getAvatarUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.user_avatar)
                    .into(userAvatar);
        }

        // parseLinks returns null for empty text, and that null is passed straight to the text
        // view.
        textContent.setTitleList(parseLinks(topicPosts.getText()));
        userNickname.setText(topicPosts.getNickName());

        // Counts are capped for display: 10000 shows as "9999+", while 9999 shows as "9999".
        if (topicPosts.getLikeCount() > 9999) {
            commentLike.setText("9999+");
        } else {
            commentLike.setText("" + topicPosts.getLikeCount());
        }

        if (topicPosts.getCommentCount() > 9999) {
            commentCount.setText("9999+");
        } else {
            commentCount.setText("" + topicPosts.getCommentCount());
        }

        createTime.setText(formatTime(topicPosts.getCreateTime()));

        // The image table stays in its layout state unless at least one thumbnail exists; the
        // branches below give one scaled image, one row of two or three square cells, or a
        // two-by-two grid.
        if (topicPosts.getImageList() != null && topicPosts.getImageList().size() > 0) {
            ugcTable.setVisibility(VISIBLE);

            if (topicPosts.getImageList().size() == 1) {
                int width;
                int height;
                TableRow row = new TableRow(context);
                imageList.addView(row);
                // The single image keeps its aspect ratio. Only when a side exceeds maxImageSize
                // is the longer side clamped to it and the other scaled by the same factor.
                width = ((TopicPostsImg) topicPosts.getImageList().get(0)).getThumbnailWidth();
                height = ((TopicPostsImg) topicPosts.getImageList().get(0)).getThumbnailHeight();
                float rate = (float) width / (float) height;
                if (width <= maxImageSize && height <= maxImageSize) {
                    //图片本身小于最大尺寸
                } else if (rate >= 1) {
                    //横图
                    height = (int) ((float) height * ((float) maxImageSize / (float) width));
                    width = maxImageSize;
                } else {
                    //竖图
                    width = (int) ((float) width * ((float) maxImageSize / (float) height));
                    height = maxImageSize;
                }

                ImageView image = new ImageView(context);
                image.setPadding(0, 5, 5, 0);
                row.addView(image, new TableRow.LayoutParams(width, height));
                Glide.with(LDAppContext.getInstance().getContext()).load(((TopicPostsImg) topicPosts.getImageList().get(0)).getThumbnailUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.place_holder_default)
                        .into(image);
            } else if (topicPosts.getImageList().size() <= 3) {
                TableRow row = new TableRow(context);
                imageList.addView(row);
                for (int i = 0; i < topicPosts.getImageList().size(); i++) {
                    ImageView image = new ImageView(context);
                    image.setPadding(0, 5, 5, 0);
                    row.addView(image, new TableRow.LayoutParams(imageSize, imageSize));
                    Glide.with(LDAppContext.getInstance().getContext()).load(((TopicPostsImg) topicPosts.getImageList().get(i)).getThumbnailUrl())
                            .dontAnimate()
                            .placeholder(R.drawable.place_holder_default)
                            .transform(new SquareCropTransformation(LDAppContext.getInstance().getContext()))
                            .into(image);
                }
            } else {
                // Four or more images: only the first four are shown, and a new row starts at
                // indices 0 and 2 to make a two-by-two grid.
                TableRow row = null;
                for (int i = 0; i < 4; i++) {
                    if (i % 2 == 0) {
                        row = new TableRow(context);
                        imageList.addView(row);
                    }
                    if (row == null) {
                        continue;
                    }
                    ImageView image = new ImageView(context);
                    image.setPadding(0, 5, 5, 0);
                    row.addView(image, new TableRow.LayoutParams(imageSize, imageSize));
                    Glide.with(LDAppContext.getInstance().getContext()).load(((TopicPostsImg) topicPosts.getImageList().get(i)).getThumbnailUrl())
                            .dontAnimate()
                            .placeholder(R.drawable.place_holder_default)
                            .transform(new SquareCropTransformation(LDAppContext.getInstance().getContext()))
                            .into(image);
                }
            }
        }

        // onClick reads this tag back as the post id for the detail link and the tracking events.
        layout.setTag(topicPosts.getId());
        layout.setOnClickListener(this);

        return layout;
    }


    /**
     * Glide transformation that cuts the largest centred square out of a bitmap, ignoring the
     * requested output size.
     */
    private static class SquareCropTransformation extends BitmapTransformation {
        static LedeIncementalChange $ledeIncementalChange;

        SquareCropTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -128747458,
                    new Object[]{pool, toTransform, Integer.valueOf(outWidth), Integer.valueOf(outHeight)})) {
                return (Bitmap) $ledeIncementalChange.accessDispatch(this, -128747458, pool, toTransform,
                        Integer.valueOf(outWidth), Integer.valueOf(outHeight));
            }
            // Example: a 400x300 bitmap gives size 300, x offset (400 - 300) / 2 = 50 and y offset
            // 0, so 50 pixels are cut from each side.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap result = Bitmap.createBitmap(toTransform, x, y, size, size);
            return result;
        }

        @Override
        public String getId() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
            }
            // Returns the current time as text, so the id differs from one call to the next.
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * Turns a creation time into a relative label: one minute for anything up to 60 seconds old,
     * whole minutes under an hour, whole hours under six hours, otherwise the display date format.
     */
    private String formatTime(String time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1229052431, new Object[]{time})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1229052431, time);
        }
        long tmpTime = System.currentTimeMillis();
        long newTime = 0L;
        // If parsing fails, newTime stays 0 and the method returns an empty string, so an
        // unreadable time shows as blank text.
        try {
            newTime = parseDateFormat.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newTime != 0) {
            // A time in the future gives a negative difference and so also gets the one-minute
            // label.
            if (tmpTime - newTime <= 60000) {
                return "1分钟前";
            } else if (tmpTime - newTime < 60000 * 60) {
                return (tmpTime - newTime) / 60000 + "分钟前";
            } else if (tmpTime - newTime < 60000 * 60 * 6) {
                return (tmpTime - newTime) / 3600000 + "小时前";
            } else {
                return displayDateFormat.format(new Date(newTime));
            }
        }
        return "";
    }

    private void renderTopic(com.netease.evvilix.model.Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 338365710, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 338365710, topic);
            return;
        }
        // Children at index 0 and 1 are fixed header views and are kept. The rest are removed from
        // the last index down so the indices still to be visited stay valid.
        if (content.getChildCount() > 2) {
            for (int i = content.getChildCount() - 1; i > 1; i--) {
                content.removeViewAt(i);
            }
        }
        try {
            // The cast is unchecked. A wrong element type only fails when the loop reaches it, so
            // posts before it stay added and the rest are skipped by the catch.
            for (TopicPosts topicPosts : (List<TopicPosts>) (List) topic.getData()) {
                LinearLayout postView = createPostView(topicPosts);
                content.addView(postView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When the monitor hook claims the click, nothing else runs. Both exits still call
        // onViewClickEnd so every begin has a matching end.
        if (Monitor.onViewClick(v)) {

            Monitor.onViewClickEnd(null);
            return;
        }

        String id = (String) v.getTag();

        // Clicks on views without a string id, such as views built elsewhere, do nothing apart
        // from the monitor calls.
        if (id != null && !TextUtils.isEmpty(id)) {
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circlePostDetail?postId=" + id, null);

            // The event label depends on the mode, and a second event under the status key plus
            // "_UGC_ID" records which post was opened.
            if (isAnalyst) {
                Galaxy.doEvent(DepositStatus.resolveStatus(), "分析师帖子点击");
            } else {
                Galaxy.doEvent(DepositStatus.resolveStatus(), "热门讨论UGC模块点击");
            }
            Galaxy.doEvent(DepositStatus.resolveStatus() + "_UGC_ID", "UGC帖子ID:" + id);
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Replaces every rendered post with the posts in the given topic; see renderTopic.
     */
    public void setData(com.netease.evvilix.model.Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, topic);
            return;
        }
        renderTopic(topic);
    }

    /**
     * Hides the section title in analyst mode. Call it before setData, because only posts built
     * afterwards hide their counters.
     */
    public void setAnalyst(boolean flag) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1038840173, new Object[]{Boolean.valueOf(flag)})) {
            $ledeIncementalChange.accessDispatch(this, 1038840173, Boolean.valueOf(flag));
            return;
        }
        isAnalyst = flag;
        if (isAnalyst) {
            mHomepageUgcTitle.setVisibility(GONE);
        } else {
            mHomepageUgcTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626033557, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1626033557);
            return;
        }
        super.onAttachedToWindow();
        // The hint banner starts hidden on each attach and becomes visible only when a push
        // arrives.
        mMarketPush.setVisibility(GONE);

        // Only analyst mode listens for pushes, so the flag must already be set when the view is
        // attached. Reusing the existing topic and subscriber keeps a second attach from building
        // new objects.
        if (isAnalyst) {
            if (topic == null) {
                topic = new Topic("ugc_toast");
            }
            if (subscriber == null) {
                subscriber = new Subscriber() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onReceive(String message) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, -80014443, new Object[]{message})) {
                            $ledeIncementalChange.accessDispatch(this, -80014443, message);
                            return;
                        }
                        // A message that deserializes to null, or that has no remind text, leaves
                        // the banner as it was.
                        TopicHomepageAnaylistPushResponse pushResponse = JsonSerializer.getInstance().deserialize(message, TopicHomepageAnaylistPushResponse.class);
                        if (mMarketPush != null && pushResponse != null && !Tools.isEmpty(pushResponse.getRemindText())) {

                            String errorMsg = pushResponse.getRemindText();
                            if (Tools.isEmpty(errorMsg)) {
                                errorMsg = context.getResources().getString(R.string.important_news_refresh);
                            }
                            mHint.setText(errorMsg);
                            mMarketPush.setVisibility(VISIBLE);
                        }
                    }
                };
            }
            // Paired with the unsubscribe in onDetachedFromWindow, which needs both the topic and
            // the subscriber to still be non-null.
            SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 949399698, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 949399698);
            return;
        }
        super.onDetachedFromWindow();
        // Both references are cleared after unsubscribing, so the next attach creates a new topic
        // and subscriber.
        if (topic != null && subscriber != null) {
            SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
            topic = null;
            subscriber = null;
        }
    }

    /**
     * Guards refreshUgc against overlapping requests; only handleRefreshResponse clears it, so a
     * response that never arrives keeps later refresh taps ignored.
     */
    private boolean isRefreshing;

    @OnClick(R.id.btnHomepageUgcRefresh)
    public void refreshUgc(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2085225227, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -2085225227, view);
            return;
        }
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        LoginUserService userService = PluginServiceRepertory.getLoginUserService();
        // Passed to the query as 1 only for a logged-in user who has any level-three trade account
        // or whose current user is marked transferred; otherwise 0.
        boolean canChangeTradePassword = (userService != null && userService.hasUserLogin()) && (TradeAccountManager.getInstance().hasAnyLevelThree()
                || SettingsPreference.getInstance().hasTransferredCurrentUser());
        HomeActivityService.getInstance().queryTopicInfo(canChangeTradePassword ? 1 : 0, "analyst_ugc", new NPMService.NPMHttpServiceListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -335267509, new Object[]{response})) {
                    $ledeIncementalChange.accessDispatch(this, -335267509, response);
                    return;
                }
                handleRefreshResponse((TopicInfoResponse) response);
            }

            public void handleRefreshResponse(TopicInfoResponse infoResponse) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1966192582, new Object[]{infoResponse})) {
                    $ledeIncementalChange.accessDispatch(this, -1966192582, infoResponse);
                    return;
                }
                // The flag is cleared before the response is checked, so a failed response also
                // allows the next refresh.
                isRefreshing = false;
                boolean success = false;
                if (infoResponse.isSuccess()) {
                    for (com.netease.evvilix.model.Topic topic : infoResponse.getRet()) {
                        if (topic == null) {
                            continue;
                        }
                        // Only topics with id "ugc" or "analyst_ugc" and non-empty data are drawn.
                        // Each match replaces the earlier posts through setData, so the last match
                        // in the list is what stays on screen.
                        if (("ugc".equals(topic.getId()) || "analyst_ugc".equals(topic.getId())) && topic.getData() != null && !topic.getData().isEmpty()) {
                            success = true;
                            mMarketPush.setVisibility(GONE);
                            // Analyst mode is switched on before setData so the new post views
                            // already hide their counters.
                            if ("analyst_ugc".equals(topic.getId())) {
                                setAnalyst(true);
                            }
                            setData(topic);
                        }
                    }
                }
                // A toast is shown when the call fails or when no usable topic came back.
                if (!success) {
                    Monitor.showToast(Toast.makeText(context, context.getResources().getString(R.string.network_error_hint2), Toast.LENGTH_SHORT));
                }
            }
        });
    }


    /**
     * Matches markup shaped as <@ ... href="url" ...>text</@>; group 1 holds the url and group 2
     * the visible text. The lazy quantifiers keep one match from running into the next link.
     */
    private static Pattern linkPattern = Pattern.compile("<@[\\s\\S]+?href=\"(.*?)\"[\\s]*?>(.*?)</@>");

    /**
     * Returns null for null or empty input. Otherwise it returns the message split into ordered
     * segments: plain text segments without a type, and link segments typed "WebUrl" that carry
     * their url and offsets.
     */
    public static ArrayList<LinkInfo> parseLinks(String msg) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1535932649, new Object[]{msg})) {
            return (ArrayList<LinkInfo>) $ledeIncementalChange.accessDispatch(null, 1535932649, msg);
        }

        if (!TextUtils.isEmpty(msg)) {
            final ArrayList<LinkInfo> linkList = new ArrayList<>();
            ArrayList<LinkInfo> contentList = new ArrayList<>();

            try {
                Matcher matcher = linkPattern.matcher(msg);
                // The builder collects the message with each link's markup replaced by its visible
                // text. The start and end offsets stored on each link refer to this plain text.
                StringBuilder sb = new StringBuilder();
                int tmpEnd = 0;
                while (matcher.find()) {
                    int currentStart = matcher.start();
                    int end = matcher.end();
                    sb.append(msg.subSequence(tmpEnd, currentStart));
                    LinkInfo linkInfo = new LinkInfo();
                    String content = matcher.group(2);
                    String link = matcher.group(1);
                    linkInfo.setContent(content);
                    linkInfo.setUrl(link);
                    linkInfo.setType("WebUrl");
                    // Example: for "see <@a href="u">here</@> now" the builder holds "see "
                    // (length 4), so the link spans 4 to 8 and the plain text becomes "see here
                    // now".
                    linkInfo.setStartIndex(sb.length());
                    sb.append(linkInfo.getContent());
                    linkInfo.setEndIndex(sb.length());
                    linkList.add(linkInfo);
                    tmpEnd = end;
                }

                sb.append(msg.subSequence(tmpEnd, msg.length()));
                String summary = sb.toString();
                if (TextUtils.isEmpty(summary)) {
                    summary = msg;
                }
                int summaryStart = 0;
                int summaryEnd = 0;
                // Walks the links in order and adds the plain gap before each link. In the example
                // this gives "see ", then the link "here", then the trailing " now" added below.
                for (int i = 0; i < linkList.size(); i++) {
                    LinkInfo link = linkList.get(i);
                    if (summaryStart != link.getStartIndex()) {
                        LinkInfo tmp = new LinkInfo();
                        tmp.setContent(summary.substring(summaryStart, link.getStartIndex()));
                        contentList.add(tmp);
                    }
                    contentList.add(link);

                    summaryStart = link.getEndIndex();
                    summaryEnd = link.getEndIndex();
                }
                // With no matches, summaryEnd stays 0 and the whole message becomes a single plain
                // segment.
                if (summaryEnd < summary.length()) {
                    LinkInfo linkInfo = new LinkInfo();
                    linkInfo.setContent(summary.substring(summaryEnd, summary.length()));
                    contentList.add(linkInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentList;
        }
        return null;
    }

    // Lets a patch call the superclass versions of the overridden lifecycle methods.
    public Object _access$super(Object target, int methodId, Object[] args) {
        if (methodId == 1626033557) {
            super.onAttachedToWindow();
        } else if (methodId == 949399698) {
            super.onDetachedFromWindow();
        }
        // Any other id runs nothing, and both supported calls are void, so the null return carries
        // no result.
        return null;
    }
}
