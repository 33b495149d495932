/*
 * Builds a list of message rows for a topic, choosing a layout and filling fields by each
 * message's numeric type. The constructor inflates the container and then prepares the type labels
 * and one shared click listener. setData clears the container, and addMessages creates a row per
 * message through createItemView. That method picks the plain or image layout through
 * getMessageLayoutIndex, sets texts, colours and the time, and tags the row with its message.
 * Image rows size the picture to fit the screen in loadItemImage. A click opens either a live room
 * or the message URL. Every method first checks the static change hook, which can take over the
 * call.
 */
package com.netease.evvilix.homepage.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.Topic;
import com.netease.evvilix.model.TopicImportantMsg;
import com.netease.evvilix.view.TextViewImpl;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.ylzt.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * 重要消息
 */
public class TopicImportantMsgView extends LinearLayout {
    static LedeIncementalChange $ledeIncementalChange;


    /**
     * Indexed by getMessageLayoutIndex: 0 is the plain row, and 1 is the row with an image.
     */
    private static final int[] layoutIds = new int[]{R.layout.item_homepage_news, R.layout.item_homepage_news_with_image};

    private Context context;
    private Topic topic;
    /**
     * Labels indexed by message type, 0 to 6.
     */
    private String[] typeNames;
    /**
     * Recomputed in loadItemImage for each image and used only there.
     */
    private int contentWidth;
    private LinearLayout container;
    /**
     * One listener shared by every row. It identifies the message from the row's tag.
     */
    private View.OnClickListener itemClickListener;

    public TopicImportantMsgView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        inflate(context, R.layout.view_topic_important_msg, this);
        container = (LinearLayout) findViewById(R.id.ll_topic_important_msg);
        // This call must follow inflation and come before any setData, because createItemView
        // reads typeNames and attaches itemClickListener.
        initTypeNames();
    }

    private void initTypeNames() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -240236447, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -240236447);
            return;
        }
        // There are seven slots, one for each type from 0 to 6. Slots 2 and 6 both load the same
        // live label.
        typeNames = new String[7];
        Resources r = context.getResources();
        typeNames[0] = r.getString(R.string.type_news);
        typeNames[1] = r.getString(R.string.type_strategy);
        typeNames[2] = r.getString(R.string.type_live);
        typeNames[3] = r.getString(R.string.type_activity);
        typeNames[4] = r.getString(R.string.type_report);
        typeNames[5] = r.getString(R.string.type_annoucement);
        typeNames[6] = r.getString(R.string.type_live);
        this.itemClickListener = new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @TransformedDCSDK
            @Override
            public void onClick(View v) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                    return;
                }
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                }
                else if (SwipebackUtils.isFastDoubleClick()) {
                    Monitor.onViewClickEnd(null);
                }
                else {
                    Object obj = v.getTag();
                    // A tag that is not a message does nothing except end the click.
                    if (obj != null && (obj instanceof TopicImportantMsg)) {
                        TopicImportantMsg msg = (TopicImportantMsg) obj;
                        // Type 6 opens a live room URI built from the message's source id. Every
                        // other type opens the message's own URL.
                        if (msg.getType() == 6) //直播
                            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://liveRoomBridge?roomId=" + msg.getSourceId(), null);
                        else
                            LDAppContext.getInstance().getUIBusService().openUri(msg.getUrl(), null);
                        // The event is logged only when a message was tagged.
                        Galaxy.doEvent("HOME_NEWPAGE", "重要消息点击");
                    }
                    Monitor.onViewClickEnd(null);
                }
            }
        };
    }

    private void addMessages(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, -212206228, context);
            return;
        }
        // Each data item is cast to TopicImportantMsg, so the topic is expected to hold only
        // messages.
        for (Iterator iterator = (topic != null ? topic.getData() : null).iterator(); iterator.hasNext();) {
            TopicImportantMsg msg = (TopicImportantMsg) iterator.next();
            View item = createItemView(context, msg);
            container.addView(item);
        }
    }

    private View createItemView(Context context, TopicImportantMsg msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 781130766, new Object[]{context, msg})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 781130766, context, msg);
        }
        // The layout index from the message type selects the plain or image row.
        int layoutId = layoutIds[getMessageLayoutIndex(msg)];
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView type = (TextView) root.findViewById(R.id.tv_type);

        TextView time = (TextView) root.findViewById(R.id.tv_time);
        TextView title = (TextView) root.findViewById(R.id.tv_title);
        TextViewImpl digest = (TextViewImpl) root.findViewById(R.id.tv_content);
        TextView replies = (TextView) root.findViewById(R.id.tv_reply);
        ImageView replyIcon = (ImageView) root.findViewById(R.id.iv_reply);
        ImageView image = (ImageView) root.findViewById(R.id.image);
        // A positive order weight shows the digest in red. Zero or a negative weight shows it in
        // grey.
        if (msg.getOrderWeight() > 0) {
            digest.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }
        else {
            digest.setTextColor(context.getResources().getColor(R.color.text_color_grey));
        }
        // Types 0, 1, 2 and 6 show a title and a three-line digest. They differ in where the title
        // comes from, and only type 1 shows the reply count. Types 3 to 5 allow six digest lines,
        // load an image, and leave the title and reply views as inflated.
        switch (msg.getType()) {
            case 0:
                digest.setMaxLines(3);
                type.setText(typeNames[0]);
                title.setText(msg.getTitle());
                digest.setVisibility(View.VISIBLE);
                digest.setText(msg.getDigest());
                replies.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
                break;
            case 1:
                digest.setMaxLines(3);
                type.setText(typeNames[1]);
                title.setText(msg.getAnalystName());
                digest.setVisibility(View.VISIBLE);
                digest.setText(msg.getDigest());
                replies.setVisibility(View.VISIBLE);
                replies.setText(msg.getReplies() + "");
                replyIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                digest.setMaxLines(3);
                type.setText(typeNames[2]);
                title.setText(msg.getAnalystName());
                digest.setVisibility(View.VISIBLE);
                digest.setText(msg.getDigest());
                replies.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
                break;
            case 3:
                digest.setMaxLines(6);
                type.setText(typeNames[3]);
                digest.setText(msg.getDigest());
                loadItemImage(context, msg, image);
                break;
            case 4:
                digest.setMaxLines(6);
                type.setText(typeNames[4]);
                digest.setText(msg.getDigest());
                loadItemImage(context, msg, image);
                break;
            case 5:
                digest.setMaxLines(6);
                type.setText(typeNames[5]);
                digest.setText(msg.getDigest());
                loadItemImage(context, msg, image);
                break;
            case 6:
                digest.setMaxLines(3);
                type.setText(typeNames[6]);
                title.setText(msg.getRoomName());
                digest.setVisibility(View.VISIBLE);
                digest.setText(msg.getDigest());
                replies.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
                break;
        }
        // The source time is a 14-digit yyyyMMddHHmmss stamp, and only its hour and minute are
        // shown as HH:mm. An empty value clears the time. A value that fails to parse leaves the
        // inflated text and prints the stack trace.
        try {
            String ct = msg.getSourceCreateTime();
            time.setText(!Tools.isEmpty(ct) ? timeFormat.format(sourceTimeFormat.parse(ct)) : "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The shared listener reads the message back from this tag.
        root.setTag(msg);
        root.setOnClickListener(itemClickListener);
        return root;
    }

    private void loadItemImage(Context context, TopicImportantMsg msg, ImageView image) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -712444645, new Object[]{context, msg, image})) {
            $ledeIncementalChange.accessDispatch(this, -712444645, context, msg, image);
            return;
        }
        // Only the first image of the message is shown.
        TopicImportantMsg.TopicImageList image_info = getFirstImage(msg);
        if (image_info != null && !TextUtils.isEmpty(image_info.getOriginUrl())) {
            image.setVisibility(View.VISIBLE);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The width is the display width minus the pixels Tools.getPixelByDip returns for 77
            // dp.
            contentWidth = wm.getDefaultDisplay().getWidth() - Tools.getPixelByDip(context, 77);
            //设置图片
            if (contentWidth > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
                lp.width = image_info.getOriginWidth();
                lp.height = image_info.getOriginHeight();
                // Wide images are scaled down, keeping their aspect ratio. With contentWidth 849
                // and a 1200x600 image, the height becomes round(0.5 * 849) = 425 and the width
                // becomes 849. Images that fit keep their original size.
                if (lp.width > contentWidth) {
                    lp.height = Math.round(((float) lp.height / lp.width) * contentWidth);
                    lp.width = contentWidth;
                }
                image.setLayoutParams(lp);
            }
            // The placeholder shows until the picture loads, and dontAnimate skips Glide's
            // fade-in.
            Glide.with(LDAppContext.getInstance().getContext()).load(image_info.getOriginUrl()).dontAnimate().placeholder(R.drawable.place_holder_default).into(image);
        }
        else {
            // With no image, or an empty origin URL, the image view is removed from layout.
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Types 0, 1, 2 and 6 map to the plain layout (0), and types 3, 4 and 5 map to the image
     * layout (1). Any other type returns -1.
     */
    public static int getMessageLayoutIndex(TopicImportantMsg msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -704940528, new Object[]{msg})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, -704940528, msg)).intValue();
        }
        switch (msg.getType()) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6: //直播
                return 0;
        }
        return -1;
    }

    private TopicImportantMsg.TopicImageList getFirstImage(TopicImportantMsg msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 581199336, new Object[]{msg})) {
            return (TopicImportantMsg.TopicImageList) $ledeIncementalChange.accessDispatch(this, 581199336, msg);
        }
        // Returns null for a missing or empty image list, which loadItemImage treats as having no
        // image.
        return msg.getImageList() != null && msg.getImageList().size() > 0 ? (TopicImportantMsg.TopicImageList) msg.getImageList().get(0) : null;
    }

    public void setData(Topic topic) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 422478053, new Object[]{topic})) {
            $ledeIncementalChange.accessDispatch(this, 422478053, topic);
            return;
        }
        this.topic = topic;

        // Old rows are removed so that a repeated setData rebuilds the list instead of appending
        // to it.
        container.removeAllViews();
        addMessages(context);
    }

    /**
     * These formats are shared by all instances. Locale.US keeps formatting and parsing
     * independent of the device locale.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat sourceTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

}
