/*
 * Lets the user edit a prefilled status text of at most 130 characters, show an optional preview
 * image, and post both to Weibo's statuses/share endpoint. init reads the intent extras, loads any
 * stored token and wires a live character counter. The toolbar share item runs share(), which
 * validates the input and then either posts through syncSendWeibo or, without a usable token,
 * offers login through preShare. syncSendWeibo picks one of three request builders from the intent
 * flags, and each request's callbacks close the loading dialog and finish the activity with a
 * toast. Every method first checks the static change hook and, when the hook claims the call,
 * forwards it and skips its own body.
 */
package com.netease.evvilix.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.util.ToastHelper;
import com.netease.evvilix.util.WeiboTokenStore;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.sina.weibo.sdk.auth.b_2;
import com.sina.weibo.sdk.net.d;
import com.ylzt.app.R;

public class WeiboContentEditActivity extends EVVILIXBaseActivity {
    /**
     * Static hook consulted at the top of each method; while it is null every method runs its own
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Intent key for a boolean; when true, syncSendWeibo sends text only, even if the picture flag
     * is also set.
     */
    public static final String EXTRA_NOT_SEND_WEIBO_PIC = "notSendPicWeiboPic";
    /**
     * Intent key for a URL string used both to load the preview image when there is no order
     * picture and as the url parameter of the post.
     */
    public static final String EXTRA_WEIBO_IMAGE_URL = "weiboImageUrl";
    /**
     * Limit checked in two places: the counter label goes negative past it, and parseUserInput
     * refuses to send more than it.
     */
    public static final int MAX_COUNT = 130;
    /** 微博 Web 授权类，提供登录等功能  */
    private b_2 mWeiboAuth;

    /** 封装了 access_token 等授权信息  */
    private com.sina.weibo.sdk.auth.a_2 mAccessToken;
    private EditText edit;
    private TextView mTextRemain;
    private ImageView iconView;
    /**
     * Prefilled status text read from the extras under NPMRepository.WB_CONTENT_KEY; it is only
     * copied into the editor when non-empty.
     */
    private String content;
    private String imageUrl;

    /**
     * Characters left, rewritten by the text watcher on every change; a negative value means the
     * text is over the limit.
     */
    private int reaminCount = MAX_COUNT;
    /**
     * Read from the order-share extra; true selects the bitmap held by the trade service as both
     * the preview and the upload image.
     */
    private boolean isWithPic;
    private boolean notSendWeiboPic = false;
    /**
     * Glide target for the URL preview: when the bitmap arrives it is sized with fitBitmap and
     * then set on iconView.
     */
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            // When the hook exists and isNeedPatch accepts this method id, accessDispatch handles
            // the call and the body below is skipped; the same guard opens every method in this
            // class.
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1837150559, new java.lang.Object[]{resource, glideAnimation})) {
                $ledeIncementalChange.accessDispatch(this, 1837150559, resource, glideAnimation);
                return;
            }

            showBitmap(resource, glideAnimation);
        }

        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 927224423, new java.lang.Object[]{resource, glideAnimation})) {
                $ledeIncementalChange.accessDispatch(this, 927224423, resource, glideAnimation);
                return;
            }

            // fitBitmap edits iconView's layout params in place without reapplying them, so it
            // runs before the image is set.
            fitBitmap(resource);
            iconView.setImageBitmap(resource);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new java.lang.Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }

        // Order matters: views must be bound before init, which attaches the watcher to edit and
        // writes into iconView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -140302280, new java.lang.Object[]{});
            return;
        }

        // The toolbar and its share menu are built here, so they exist before init runs.
        createToolbar();
        edit = (EditText) findViewById(R.id.weibo_content);
        mTextRemain = (TextView) findViewById(R.id.tx_reamin);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    @Override
    protected void createToolbar() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723356186, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1723356186, new java.lang.Object[]{});
            return;
        }

        super.createToolbar();
        getToolbar().setTitle(R.string.activity_weibo_share_title);
        getToolbar().inflateMenu(R.menu.menu_weibo_share);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            static LedeIncementalChange $ledeIncementalChange;


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -220250869, new java.lang.Object[]{item})) {
                    return (boolean) $ledeIncementalChange.accessDispatch(this, -220250869, item);
                }


                // Only the menu_share id triggers share(); any other item is consumed by returning
                // true and does nothing.
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        share();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Listeners are attached in init and createToolbar, so this override stays empty.
     */
    @Override
    protected void setListener() {
    }


    /**
     * Validates the editor text first; invalid text only produces a toast. With a token that is
     * non-null and whose a() returns true, the post goes out at once; otherwise a login dialog is
     * shown and nothing is sent.
     */
    private void share() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1583231770, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1583231770, new java.lang.Object[]{});
            return;
        }

        if (!parseUserInput()) {
            return;
        }


        if (mAccessToken != null && mAccessToken.a()) {
            // 上传分享
            syncSendWeibo();
        } else {
            preShare();
        }
    }

    /**
     * Shared by the success callbacks of all three senders: toast, then finish closes the editor.
     */
    private void sendSucceeded() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -838923328, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -838923328, new java.lang.Object[]{});
            return;
        }

        Monitor.showToast(Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT));
        finish();
    }

    /**
     * Failure also finishes the activity, so the typed text is discarded and the editor has to be
     * reopened to try again.
     */
    private void sendFailed() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1603431444, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1603431444, new java.lang.Object[]{});
            return;
        }

        Monitor.showToast(Toast.makeText(this, "发送失败 ", Toast.LENGTH_SHORT));
        finish();
    }

    /**
     * Callback passed to mWeiboAuth.a from the login dialog. The Bundle overload builds the token;
     * the no-argument overload and the exception overload only show toasts. Sending is not resumed
     * from here, so after a login the user taps share again, and share() then finds the token.
     */
    private class WeiboAuthListener implements com.sina.weibo.sdk.auth.c {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void a(Bundle values) {

            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -708257355, new java.lang.Object[]{values})) {
                $ledeIncementalChange.accessDispatch(this, -708257355, values);
                return;
            }

            // The field is replaced even when the new token's a() is false, so a failed login
            // leaves a token that share() will reject again.
            mAccessToken = com.sina.weibo.sdk.auth.a_2.a(values);
            if (mAccessToken.a()) {

                // Saved only on success. init reads it back through WeiboTokenStore.load on the
                // next open, so later visits skip the login dialog while its a() stays true.
                WeiboTokenStore.save(WeiboContentEditActivity.this,
                        mAccessToken);

                Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, "登录成功", Toast.LENGTH_SHORT));


            } else {
                String code = values.getString("code");

                String message = "登录失败";

                Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, message, Toast.LENGTH_LONG));
            }
        }

        @Override
        public void a() {

            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 933053760, new java.lang.Object[]{})) {
                $ledeIncementalChange.accessDispatch(this, 933053760, new java.lang.Object[]{});
                return;
            }

            Monitor.showToast(Toast.makeText(WeiboContentEditActivity.this, "您已取消分享", Toast.LENGTH_LONG));

        }

        @Override
        public void a(com.sina.weibo.sdk.a.c e) {

            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 286099225, new java.lang.Object[]{e})) {
                $ledeIncementalChange.accessDispatch(this, 286099225, e);
                return;
            }

            ToastHelper.showToast(WeiboContentEditActivity.this, "应用签名认证失败 ");

        }
    }


    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new java.lang.Object[]{});
            return;
        }

        // These three intent values are read once here and decide which sender syncSendWeibo uses
        // for the whole session.
        isWithPic = getIntent().getBooleanExtra(ShareBaseActivity.getOrderShareExtraKey(), false);
        notSendWeiboPic = getIntent().getBooleanExtra(EXTRA_NOT_SEND_WEIBO_PIC, false);
        imageUrl = getIntent().getStringExtra(EXTRA_WEIBO_IMAGE_URL);
        // Auth client built from repository constants; it is used only by the login button in
        // preShare.
        mWeiboAuth = new b_2(this, NPMRepository.WB_APP_ID, NPMRepository.WB_REDIRECT_URL, NPMRepository.WB_SCOPE);
        // A token saved by an earlier login lets share() post right away.
        mAccessToken = WeiboTokenStore.load(this);
        content = getIntent().getExtras().getString(NPMRepository.WB_CONTENT_KEY);

        edit.setEnabled(true);

        // Attached before the setText below, so prefilled content also updates the counter.
        // onTextChanged computes the remainder, and afterTextChanged, which runs after it, renders
        // the label.
        edit.addTextChangedListener(new TextWatcher() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1731819568, new java.lang.Object[]{s, start, before, count})) {
                    $ledeIncementalChange.accessDispatch(this, 1731819568, s, start, before, count);
                    return;
                }

                if (s == null || s.length() < 0)
                    return;
                // Example: 140 characters give 130 - 140 = -10, while exactly 130 characters give
                // 0.
                reaminCount = MAX_COUNT - s.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2013117225, new java.lang.Object[]{s})) {
                    $ledeIncementalChange.accessDispatch(this, 2013117225, s);
                    return;
                }

                String getCaptchaCount = "还可以输入<font color=\"#5fc13d\">" + reaminCount + "</font>个字";
                // A negative remainder switches the label to the red over-limit text with the
                // absolute value, so -10 reports 10 characters over; zero or more stays in the
                // green remaining text.
                if (reaminCount < 0) {
                    getCaptchaCount = "已超出<font color=\"#FF0000\">" + Math.abs(reaminCount) + "</font>个字";
                }

                mTextRemain.setText(Html.fromHtml(getCaptchaCount));
            }
        });

        if (!TextUtils.isEmpty(content)) {
            edit.setText(content);
        }

        // With the order flag, the preview comes from the trade service's bitmap and is drawn
        // synchronously; if the service or the bitmap is missing, the icon stays empty.
        if (isWithPic) {//有图片
            Bitmap bmp = null;
            NPMTradePublicService service = PluginServiceRepertory.getNPMTradePublicService();
            if (service != null) {
                bmp = service.getmShareOrderBitmap();
            }
            if (bmp != null) {
                fitBitmap(bmp);
                iconView.setImageBitmap(bmp);
            }
        } else {//无图片
            // Otherwise a non-empty imageUrl is loaded asynchronously through the application
            // context, and simpleTarget sizes and shows the bitmap when it is ready.
            if (!Tools.isEmpty(imageUrl) && simpleTarget != null) {
                Glide.with(LDAppContext.getInstance().getContext())
                        .load(imageUrl)
                        .asBitmap()
                        .into(simpleTarget);
            }
        }
    }

    /**
     * Shrinks iconView so it fits within a quarter of the screen in each dimension, halving both
     * sides together so the aspect ratio holds up to integer rounding. Example on a 1080x1920
     * screen with a 1200x900 bitmap: the limits are 270 wide and 480 high, and the size goes
     * 1200x900, 600x450, 300x225, then 150x112, where both sides fit. A bitmap already within the
     * limits keeps its size. Only the layout params change; the bitmap itself is not scaled.
     */
    private void fitBitmap(Bitmap resource) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1095903513, new java.lang.Object[]{resource})) {
            $ledeIncementalChange.accessDispatch(this, -1095903513, resource);
            return;
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth(); //通过WindowManager获取
        int height = wm.getDefaultDisplay().getHeight();

        int w = resource.getWidth(); // 得到图片的宽，高
        int h = resource.getHeight();

        while (h > height / 4 || w > width / 4) {

            w /= 2;

            h /= 2;

        }

        // The cast requires iconView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) iconView.getLayoutParams();

        para.width = w;

        para.height = h;
    }

    /**
     * Login prompt shown when share() has no usable token. The button labelled cancel only reports
     * the click to Monitor; the login button starts mWeiboAuth.a with a new WeiboAuthListener. In
     * both handlers Monitor.onDialogClick and onDialogClickEnd bracket the work.
     */
    private void preShare() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 631079299, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 631079299, new java.lang.Object[]{});
            return;
        }

        Monitor.showDialog(new CustomAlertDialog.Builder(this).setMessage("您还没有登录")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new java.lang.Object[]{dialog, which})) {
                            $ledeIncementalChange.accessDispatch(this, 2118725709, dialog, which);
                            return;
                        }

                        Monitor.onDialogClick(dialog, which);

                        //取消
                        Monitor.onDialogClickEnd(null, 0);


                    }
                }).setNegativeButton("登录", new DialogInterface.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(DialogInterface dialog, int which) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new java.lang.Object[]{dialog, which})) {
                    $ledeIncementalChange.accessDispatch(this, 2118725709, dialog, which);
                    return;
                }

                Monitor.onDialogClick(dialog, which);


                //登录
                mWeiboAuth.a(new WeiboAuthListener());
                Monitor.onDialogClickEnd(null, 0);


            }
        }).create());
    }

    /**
     * Toasts and returns false when the text is longer than MAX_COUNT or empty, so 131 characters
     * and 0 characters are both refused while 1 to 130 pass. If edit were null, both checks would
     * be skipped and true returned.
     */
    private boolean parseUserInput() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2020507689, new java.lang.Object[]{})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -2020507689, new java.lang.Object[]{});
        }


        boolean ready = true;

        if (edit != null && edit.length() > MAX_COUNT) {
            ToastHelper.showToast(this, "字数超过" + MAX_COUNT + "字了啦~");
            ready = false;
        } else if (edit != null && edit.length() < 1) {
            ToastHelper.showToast(this, "至少要写点什么哦~");
            ready = false;
        }

        return ready;
    }

    /**
     * 直发图片方式
     */
    private void sendWeiboWithPicture(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -246364279, new java.lang.Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, -246364279, message);
            return;
        }

        String url = "https://api.weibo.com/2/statuses/share.json";
        d weiboParameters = new d();
        weiboParameters.a("access_token", mAccessToken.c());
        weiboParameters.a("status", message);
        // The upload image is the bitmap held by the trade service, the same one init showed when
        // isWithPic is set. Without the service, no request is sent and no loading dialog appears,
        // so the activity stays open.
        NPMTradePublicService service = PluginServiceRepertory.getNPMTradePublicService();
        if (service != null) {
            Bitmap shareOrderBitmap = service.getmShareOrderBitmap();
            weiboParameters.a("pic", shareOrderBitmap);
            // The loading dialog opens just before the request, and both callbacks dismiss it
            // before the success or failure handler finishes the activity.
            showLoadingDialog(this, R.string.commit_info_loading);
            com.sina.weibo.sdk.net.a_2.a(url, weiboParameters, "POST", new com.sina.weibo.sdk.net.c() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void a(String response) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -132311863, new java.lang.Object[]{response})) {
                        $ledeIncementalChange.accessDispatch(this, -132311863, response);
                        return;
                    }

                    dismissLoadingDialog();
                    sendSucceeded();
                }

                @Override
                public void a(com.sina.weibo.sdk.a.c e) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 286099225, new java.lang.Object[]{e})) {
                        $ledeIncementalChange.accessDispatch(this, 286099225, e);
                        return;
                    }
                    dismissLoadingDialog();
                    sendFailed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new java.lang.Object[]{});
            return;
        }

        // After super.onDestroy, this releases the trade service's shared order bitmap, which both
        // the preview and sendWeiboWithPicture used; the service is null-checked as it is
        // elsewhere.
        super.onDestroy();
        NPMTradePublicService service = PluginServiceRepertory.getNPMTradePublicService();
        if (service != null) {
            service.recycleShareOrderBitmap();
        }
    }

    /**
     * 快速分享方式，带图片
     */
    private void sendWeibo(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1656499409, new java.lang.Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1656499409, message);
            return;
        }

        String url = "https://api.weibo.com/2/statuses/share.json";
        d weiboParameters = new d();
        weiboParameters.a("access_token", mAccessToken.c());
        weiboParameters.a("status", message);
        // The picture sent is whatever bitmap iconView currently shows, taken from the Glide load
        // of imageUrl in this path; the cast requires that drawable to be a BitmapDrawable.
        weiboParameters.a("pic", ((BitmapDrawable) iconView.getDrawable()).getBitmap());
        // When non-empty, imageUrl is also attached as the url parameter alongside the picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            weiboParameters.a("url", imageUrl);
        }
        showLoadingDialog(this, R.string.commit_info_loading);
        com.sina.weibo.sdk.net.a_2.a(url, weiboParameters, "POST", new com.sina.weibo.sdk.net.c() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void a(String response) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -132311863, new java.lang.Object[]{response})) {
                    $ledeIncementalChange.accessDispatch(this, -132311863, response);
                    return;
                }

                dismissLoadingDialog();
                sendSucceeded();
            }


            @Override
            public void a(com.sina.weibo.sdk.a.c e) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 286099225, new java.lang.Object[]{e})) {
                    $ledeIncementalChange.accessDispatch(this, 286099225, e);
                    return;
                }
                dismissLoadingDialog();
                sendFailed();
            }
        });
    }

    /**
     * 快速分享 不带图片
     */
    private void sendWeiboOnlyText(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1802840874, new java.lang.Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1802840874, message);
            return;
        }

        String url = "https://api.weibo.com/2/statuses/share.json";
        d weiboParameters = new d();
        weiboParameters.a("access_token", mAccessToken.c());
        weiboParameters.a("status", message);
        // Same request as sendWeibo but without a pic parameter; the url still goes along when
        // imageUrl is set.
        if (!TextUtils.isEmpty(imageUrl)) {
            weiboParameters.a("url", imageUrl);
        }
        showLoadingDialog(this, R.string.commit_info_loading);
        com.sina.weibo.sdk.net.a_2.a(url, weiboParameters, "POST", new com.sina.weibo.sdk.net.c() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void a(String response) {

                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -132311863, new java.lang.Object[]{response})) {
                    $ledeIncementalChange.accessDispatch(this, -132311863, response);
                    return;
                }

                dismissLoadingDialog();
                sendSucceeded();
            }


            @Override
            public void a(com.sina.weibo.sdk.a.c e) {

                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 286099225, new java.lang.Object[]{e})) {
                    $ledeIncementalChange.accessDispatch(this, 286099225, e);
                    return;
                }

                dismissLoadingDialog();
                sendFailed();
            }
        });
    }

    private void syncSendWeibo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1388769260, new java.lang.Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1388769260, new java.lang.Object[]{});
            return;
        }

        // Priority order: notSendWeiboPic wins over isWithPic, so with both flags true only text
        // is sent; with neither flag set, the post carries the preview image from iconView. All
        // three senders read the editor text at call time.
        if (notSendWeiboPic) {
            sendWeiboOnlyText(edit.getText().toString());
        } else if (isWithPic) {
            sendWeiboWithPicture(edit.getText().toString());
        } else {
            sendWeibo(edit.getText().toString());
        }
    }

    // 补丁通过方法哈希调用父类实现的入口
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // These hashes match the ones used by the guards in onCreate, createToolbar and onDestroy;
        // any other hash calls nothing, and the result is always null.
        if (methodHash == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodHash == -1723356186) {
            super.createToolbar();
        } else if (methodHash == -1504501726) {
            super.onDestroy();
        }
        return null;
    }

}
