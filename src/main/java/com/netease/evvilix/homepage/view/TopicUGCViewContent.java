/*
 * Shows one topic post in a reused row: avatar, nickname, a relative time, text with inline links,
 * like and comment counts, and up to four thumbnails. The constructor inflates the layout, lets
 * ButterKnife bind the container, computes the image sizes from the screen width, and then
 * inflates the row once in findViews. Each setData call empties the container, refills that same
 * row's views through setUGCItem, and adds it back. parseLinks turns the post's link markup into
 * ordered text and link segments for IntroView. A tap on the row opens the post detail URI for the
 * id stored in the row's tag and records click events; the event label depends on the analyst flag
 * at the moment of the tap.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.deposit.DepositStatus;
import com.netease.evvilix.model.LinkInfo;
import com.netease.evvilix.model.TopicPosts;
import com.netease.evvilix.model.TopicPostsImg;
import com.netease.evvilix.view.IntroView;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicUGCViewContent extends FrameLayout implements View.OnClickListener {
    /**
     * Group 1 captures the href value and group 2 the visible link text. Because the quantifiers
     * are lazy, each match ends at the first closing tag, so two links in one text stay separate
     * matches.
     */
    private static Pattern LINK_PATTERN = Pattern.compile("<@[\\s\\S]+?href=\"(.*?)\"[\\s]*?>(.*?)</@>");

    /**
     * Both formatters belong to this view and are used only by formatTime: the full pattern parses
     * the post's create time and the short one displays posts older than six hours.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * 朋友圈总布局
     */
    @BindView(R.id.ugc_content)
    LinearLayout content;

    /**
     * Inflated once in findViews and reused for every post; because of this, each bind must reset
     * every child view it touches.
     */
    private LinearLayout itemView;

    /**
     * 用户头像
     */
    private ImageView avatarView;

    /**
     * 用户昵称
     */
    private TextView nicknameView;

    /**
     * 发表朋友圈时间
     */
    private TextView timeView;

    /**
     * 文字内容
     */
    private IntroView introView;

    /**
     * 包含图片布局
     */
    private View ugcTableView;

    /**
     * 图片布局
     */
    private TableLayout imageTable;

    /**
     * 喜欢的人，跟评论
     */
    private LinearLayout ugcNumLayout;

    /**
     * 喜欢的人数
     */
    private TextView likeView;

    /**
     * 评论的人数
     */
    private TextView commentView;

    /**
     * 图片框大小
     */
    private int maxImageSize;

    /**
     * Side length of each square grid cell, one third of the width left after subtracting 110dp.
     */
    private int gridItemSize;

    private Context context;

    /**
     * Read by setUGCItem to hide the counts and by onClick to choose the event label, so set it
     * before setData.
     */
    private boolean isAnalyst = false;

    public TopicUGCViewContent(Context context) {
        this(context, null, 0);
    }

    public TopicUGCViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_topic_ugc_content, this);
        ButterKnife.bind(this);

        int screenWidth = Tools.getScreenWidth(context);
        // Example: a 1080px screen at density 3 loses 330px, which leaves 750; maxImageSize is
        // then 675 and gridItemSize is 250.
        maxImageSize = (int) (((float) (screenWidth - Tools.dip2px(context, 110))) * 0.9f);
        gridItemSize = (screenWidth - Tools.dip2px(context, 110)) / 3;
        // Must come after ButterKnife.bind, because findViews inflates the row against the bound
        // content container.
        findViews();
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        // The tag is the post id set at the end of setUGCItem; a row that has no id opens nothing.
        if (id == null || TextUtils.isEmpty(id)) {
            return;
        }
        // Repeated quick taps are dropped, so one tap opens a single detail page and records one
        // set of events.
        if (SwipebackUtils.isFastDoubleClick()) {
            return;
        }
        String topicUrl = "ntesfa://circlePostDetail?postId=%s";
        String url = String.format(topicUrl, id);
        LDAppContext.getInstance().getUIBusService().openUri(url, null);

        if (isAnalyst) {
            Galaxy.doEvent(DepositStatus.resolveStatus(), "分析师帖子点击");
        } else {
            Galaxy.doEvent(DepositStatus.resolveStatus(), "热门讨论UGC模块点击");
        }
        // Recorded on every accepted tap, whatever the analyst flag, and tags the event with the
        // post id.
        Galaxy.doEvent(DepositStatus.resolveStatus() + "_UGC_ID", "UGC帖子ID:" + id);
    }

    private void setUGCItem(TopicPosts item) {
        // Set on every bind because the row is reused across posts.
        ugcNumLayout.setVisibility(isAnalyst ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            Glide.with(LDAppContext.getInstance().getContext()).load(item.getAvatarUrl()).dontAnimate().placeholder(R.drawable.user_avatar).into(avatarView);
        }

        introView.setTitleList(parseLinks(item.getText()));

        nicknameView.setText(item.getNickName());
        // Counts above 9999 are capped, so 12000 shows as "9999+" while 9999 shows as is.
        if (item.getLikeCount() > 9999) {
            likeView.setText("" + "9999+");
        } else {
            likeView.setText("" + item.getLikeCount());
        }
        if (item.getCommentCount() > 9999) {
            commentView.setText("" + "9999+");
        } else {
            commentView.setText("" + item.getCommentCount());
        }
        timeView.setText(formatTime(item.getCreateTime()));

        // The row is reused, so old thumbnails are removed first; otherwise they would pile up on
        // each bind.
        imageTable.removeAllViews();
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            ugcTableView.setVisibility(View.VISIBLE);
            if (item.getImageList().size() == 1) {     // 一张图片
                TableRow row = new TableRow(context);
                imageTable.addView(row);
                int row_width = item.getImageList().get(0).getThumbnailWidth();
                int row_height = item.getImageList().get(0).getThumbnailHeight();
                float ratio = ((float) row_width) / row_height;
                // Only oversized thumbnails shrink, with the longer side set to maxImageSize.
                // Example with max 675: 1350x900 has ratio 1.5 and becomes 675x450, while 600x400
                // keeps its size.
                if (row_width > maxImageSize || row_height > maxImageSize) {
                    if (ratio >= 1f) {
                        row_height = (int) (row_height * ((float) maxImageSize / row_width));
                        row_width = maxImageSize;
                    } else {
                        row_width = (int) (row_width * ((float) maxImageSize / row_height));
                        row_height = maxImageSize;
                    }
                }
                ImageView img = new ImageView(context);
                // Padding is in raw pixels, not dp.
                img.setPadding(0, 5, 5, 0);
                row.addView(img, new TableRow.LayoutParams(row_width, row_height));

                Glide.with(LDAppContext.getInstance().getContext()).load(item.getImageList().get(0).getThumbnailUrl()).dontAnimate().placeholder(R.drawable.place_holder_default)
                        .into(img);
            } else if (item.getImageList().size() <= 3) {    // 1 - 3 多张图片，每行显示3个图片
                TableRow row = new TableRow(context);
                imageTable.addView(row);
                for (int i = 0; i < item.getImageList().size(); i++) {
                    ImageView img = new ImageView(context);
                    img.setPadding(0, 5, 5, 0);
                    row.addView(img, new TableRow.LayoutParams(gridItemSize, gridItemSize));
                    Glide.with(LDAppContext.getInstance().getContext()).load(item.getImageList().get(i).getThumbnailUrl()).dontAnimate().placeholder(R.drawable.place_holder_default)
                            .transform(new CenterCropTransform(LDAppContext.getInstance().getContext())).into(img);
                }
            } else {    //  4 多张图片，每行显示2个图片
                // Four or more images make two rows of two: i values 0 and 2 start a new row, and
                // only the first four images are read.
                TableRow row = null;
                for (int i = 0; i < 4; i++) {
                    if (i % 2 == 0) {
                        row = new TableRow(context);
                        imageTable.addView(row);
                    }
                    if (row != null) {
                        ImageView img = new ImageView(context);
                        img.setPadding(0, 5, 5, 0);
                        row.addView(img, new TableRow.LayoutParams(gridItemSize, gridItemSize));
                        Glide.with(LDAppContext.getInstance().getContext()).load(item.getImageList().get(i).getThumbnailUrl()).dontAnimate().placeholder(R.drawable.place_holder_default)
                                .transform(new CenterCropTransform(LDAppContext.getInstance().getContext())).into(img);
                    }
                }
            }
        }

        // onClick reads this tag as the post id.
        itemView.setTag(item.getId());
        itemView.setOnClickListener(this);
    }

    private void findViews() {
        // Not attached here, so the LinearLayout parent gives it the right layout params type;
        // bindPosts attaches it.
        itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_topic_ugc, content, false);
        avatarView = (ImageView) itemView.findViewById(R.id.user_avatar);
        nicknameView = (TextView) itemView.findViewById(R.id.user_nickname);
        timeView = (TextView) itemView.findViewById(R.id.create_time);
        introView = (IntroView) itemView.findViewById(R.id.text_content);
        // A link in the post text opens its own target, like the row's tap, through the UI bus.
        introView.setOnClickLinkListener(new IntroView.OnClickLinkListener() {
            @Override
            public void onClick(LinkInfo info) {
                LDAppContext.getInstance().getUIBusService().openUri(info.getUrl(), null);
            }
        });
        ugcTableView = (View) itemView.findViewById(R.id.ugc_table);
        imageTable = (TableLayout) itemView.findViewById(R.id.image_list);
        ugcNumLayout = (LinearLayout) itemView.findViewById(R.id.ugcNum);
        likeView = (TextView) itemView.findViewById(R.id.comment_like);
        commentView = (TextView) itemView.findViewById(R.id.comment_count);
    }

    /**
     * Parses the create time as yyyy-MM-dd HH:mm:ss; on a parse failure past stays 0 and an empty
     * string comes back. Example: 90 minutes ago gives 1 hour, 5h59m gives 5 hours, and 6 hours or
     * more gives MM-dd HH:mm. A gap of 60s or less, including a time in the future, gives the
     * one-minute label.
     */
    private String formatTime(String theTime) {
        String time = "";
        long now = System.currentTimeMillis();
        long past = 0;
        try {
            past = fullDateFormat.parse(theTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (past != 0) {
            if (now - past <= 60 * 1000) {
                time = "1分钟前";
            } else if (now - past < 60 * 60 * 1000) {
                time = ((now - past) / (60 * 1000)) + "分钟前";
            } else if (now - past < 6 * 60 * 60 * 1000) {
                time = ((now - past) / (60 * 1000 * 60)) + "小时前";
            } else {
                time = shortDateFormat.format(new Date(past));
            }
        }
        return time;
    }

    private void bindPosts(TopicPosts item) {
        // Removes the row left from the previous bind, since addView throws when a child still has
        // a parent.
        if (content.getChildCount() > 0) {
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                content.removeViewAt(i);
            }
        }

        setUGCItem(item);
        try {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            content.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }


    public void setData(TopicPosts post) {
        bindPosts(post);
    }

    public void setAnalyst(boolean isAnalyst) {
        this.isAnalyst = isAnalyst;
    }

    /**
     * Keeps the centred square of the shorter side; for example 400x300 is cut at x=50, y=0 to
     * 300x300. The out sizes are ignored, so the ImageView's layout params set the shown size.
     */
    private static class CenterCropTransform extends BitmapTransformation {
        CenterCropTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            return squared;
        }

        @Override
        public String getId() {
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * Returns null for null or empty text; otherwise it returns segments in text order. Example:
     * "see <@ a href=\"u\">x</@> now" gives plain "see ", then link "x" with url u and type
     * WebUrl, then plain " now".
     */
    public static ArrayList<LinkInfo> parseLinks(String ugc) {
        if (!TextUtils.isEmpty(ugc)) {
            ArrayList<LinkInfo> links = new ArrayList<>();
            try {
                ArrayList<LinkInfo> hrefs = new ArrayList<>();
                Matcher matcher = LINK_PATTERN.matcher(ugc);
                StringBuilder sbHref = new StringBuilder();
                int lastIndex = 0;
                while (matcher.find()) {
                    int begin = matcher.start();
                    int end = matcher.end();
                    sbHref.append(ugc.subSequence(lastIndex, begin));
                    LinkInfo link = new LinkInfo();
                    link.setContent(matcher.group(2));  // 内容
                    link.setUrl(matcher.group(1));
                    link.setType("WebUrl");
                    // 记录内容字符串开始和结束位置
                    link.setStartIndex(sbHref.length());
                    sbHref.append(link.getContent());
                    link.setEndIndex(sbHref.length());
                    hrefs.add(link);
                    lastIndex = end;
                }

                sbHref.append(ugc.subSequence(lastIndex, ugc.length()));
                String href = sbHref.toString();
                if (TextUtils.isEmpty(href)) {
                    href = ugc;
                }


                int index = 0;
                lastIndex = 0;
                for (int i = 0; i < hrefs.size(); i++) {
                    LinkInfo link = hrefs.get(i);
                    // Any text between the previous link's end and this link's start becomes a
                    // plain segment with no url or type.
                    if (index != link.getStartIndex()) {
                        LinkInfo text = new LinkInfo();
                        String content = href.substring(index, link.getStartIndex());
                        text.setContent(content);
                        links.add(text);
                    }
                    links.add(link);

                    index = link.getEndIndex();
                    lastIndex = link.getEndIndex();
                }

                // Adds the text after the last link, or the whole text when it holds no links, as
                // one plain segment.
                if (lastIndex < href.length()) {
                    LinkInfo link = new LinkInfo();
                    link.setContent(href.substring(lastIndex, href.length()));  // 内容
                    links.add(link);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return links;
        }
        return null;
    }
}
