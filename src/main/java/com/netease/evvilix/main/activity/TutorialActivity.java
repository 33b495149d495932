/*
 * Runs a full-screen, three-page swipe guide and then hands off to MainActivity. onCreate picks
 * one of two page sets from a stored setting, and a ViewPager shows each page's pre-built view
 * through a small adapter. Each page keeps its views hidden until play() builds a fresh chain of
 * animators, where the end of one step reveals views and starts the next; reset() cancels that
 * chain and hides the views again. onStart, onResume, onStop and page changes all act on the page
 * at one shared currentIndex, and a page change resets the old page before playing the new one.
 * The last page of each set holds the control that calls enterMainScreen.
 */
package com.netease.evvilix.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.pluginbasiclib.common.util.EnhancedSpannableStringBuilder;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hide the status bar, and show small quick guide to teach users the basics.
 */
public class TutorialActivity extends Activity {
    /**
     * Color of the highlighted tail that TrustedCustodyPage and InvestMasterPage append to their
     * mention texts.
     */
    private static final int highlightColor = Color.rgb(226, 34, 34);
    private final int pageCount = 3;
    private ScrollViewPager viewPager;
    private List<GuidePage> pages;
    private ImageView focusPointView;
    /**
     * Indicator drawables indexed by pager position. There are three entries and each page list
     * has three pages, so a page added to either list needs a matching drawable here, or
     * onPageSelected would index past the end.
     */
    private int[] focusPointIds;
    boolean isActive = false;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onResume
     * uses it for the delayed play.
     */
    private Handler handler = new Handler();

    /**
     * Index of the page whose chain may be running. It starts at 0 to match the pager's first
     * page, and it changes only in onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Set once in onCreate from hasStartedZhitou; it picks which of the two page sets is built.
     */
    private boolean useAlternatePages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_guide);

        // True builds the magnifier, rocket and money bag pages; false builds the custody, invest
        // master and efficient invest pages. Both lists have three pages, matching focusPointIds.
        useAlternatePages = SettingsPreference.getInstance().hasStartedZhitou();
        pages = new ArrayList<GuidePage>();
        if (!useAlternatePages) {
            // Pages are built before viewPager is looked up below, so each page's inflate call
            // gets a null parent with attachToRoot false.
            pages.add(new TrustedCustodyPage(this));
            pages.add(new InvestMasterPage(this));
            pages.add(new EfficientInvestPage(this));
        } else {
            pages.add(new MagnifierPage(this));
            pages.add(new RocketPage(this));
            pages.add(new MoneyBagPage(this));
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        focusPointIds = new int[] { R.drawable.user_guide_focus_point_1,
                R.drawable.user_guide_focus_point_2, R.drawable.user_guide_focus_point_3 };
        focusPointView = (ImageView) findViewById(R.id.focus_point);

        viewPager = (ScrollViewPager) findViewById(R.id.viewpager);
        // The adapter is given this same list, so pager positions and page indexes line up one to
        // one.
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is 0 to 2 here because the adapter reports the list size, which equals
                // the drawable count.
                focusPointView.setImageResource(focusPointIds[position]);
                // Reset previous page and play current page.
                pages.get(currentIndex).reset();
                // currentIndex is overwritten only after the old page is reset, because reset has
                // to reach the old page to cancel its chain.
                currentIndex = position;
                pages.get(currentIndex).play();
            }
        });
        // onPageSelected is the only other place that sets the indicator, so the first page's
        // drawable is set directly here.
        focusPointView.setImageResource(focusPointIds[0]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Blanks the current page before the activity shows, so the play that onResume posts
        // starts from hidden views.
        pages.get(currentIndex).reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Play the current page after a 300ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentIndex is read when the runnable runs, not when it is posted, so a page
                // change during the 300 ms delay makes this call play the newly selected page.
                pages.get(currentIndex).play();
            }
        }, 300);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the running chain and hides its views when the activity leaves the screen, so
        // the next onResume replays the page from its first step.
        pages.get(currentIndex).reset();
    }

    /**
     * Clear the first-start flag and enter the main screen.
     */
    final void enterMainScreen() {
        SettingsPreference.getInstance().setFirstStartForVersion(false);

        // Called from the agreement box on EfficientInvestPage and from the button on
        // MoneyBagPage.
        Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
        // The link the app was opened with, if any, goes on for MainActivity to route.
        intent.setData(getIntent().getData());

        startActivity(intent);
        // Replaces the default transition for this start with the push-left pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Detach the listeners of each started animator and cancel it, so no step of an old chain
     * shows views or starts the next step.
     */
    private static void cancelAll(Animator... animators) {
        // Fields passed in are null until the page's first play, so a reset that comes before any
        // play skips them.
        for (Animator animator : animators) {
            if (animator != null) {
                // Listeners must be removed before cancel, because Animator.cancel also calls
                // onAnimationEnd, and the end handlers here show views and start later animators.
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    /**
     * Contract shared by every guide page. getView returns a view inflated once in the
     * constructor, play builds new animators on each call and starts the first, and reset cancels
     * them and hides the views. play does not cancel a chain that is already running, so callers
     * reset a page before they play it again.
     */
    private abstract class GuidePage {
        public abstract View getView();

        public abstract void reset();

        public abstract void play();
    }

    /**
     * First page of the default set. The texts and skypan fade in over 1000 ms, with a 500 ms star
     * fade running beside them. After that, the circle slides in from the lower left and the
     * number drops from above.
     */
    class TrustedCustodyPage extends GuidePage {
        private View pageView;
        ImageView skypanView;
        ImageView starView;
        ImageView numberView;
        ImageView circleView;
        TextView firstText;
        TextView wenAnText;
        TextView mentionText;
        ObjectAnimator numberAnimator;
        private AnimatorSet textSet;
        AnimatorSet circleSet;
        ValueAnimator starAnimator;

        public TrustedCustodyPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(R.layout.user_guide_page1,
                    viewPager, false);
            skypanView = (ImageView) pageView.findViewById(R.id.user_guide_page1_skypan);
            starView = (ImageView) pageView.findViewById(R.id.user_guide_page1_star);
            numberView = (ImageView) pageView.findViewById(R.id.user_guide_page1_number);
            circleView = (ImageView) pageView.findViewById(R.id.user_guide_page1_circle);

            mentionText = (TextView) pageView.findViewById(R.id.user_guide_page1_mention_text);
            EnhancedSpannableStringBuilder builder = new EnhancedSpannableStringBuilder();
            // The mention text is a plain part followed by a part drawn in highlightColor.
            builder.append("第三方托管 资金").appendWithColor("安全100%", highlightColor);
            mentionText.setText(builder);

            firstText = (TextView) pageView.findViewById(R.id.user_guide_page1_first_text);
            wenAnText = (TextView) pageView.findViewById(R.id.user_guide_page1_wen_an);

            // Views start hidden so the page looks blank until play reveals them step by step.
            hideViews();
        }

        /**
         * Puts every animated view back to INVISIBLE; play and the end listeners make them VISIBLE
         * again.
         */
        private void hideViews() {
            skypanView.setVisibility(View.INVISIBLE);
            starView.setVisibility(View.INVISIBLE);
            numberView.setVisibility(View.INVISIBLE);
            circleView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            wenAnText.setVisibility(View.INVISIBLE);
            mentionText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            cancelAll(textSet, circleSet, numberAnimator, starAnimator);
            hideViews();
        }

        /**
         * Timing from the call: the text and star fades start at 0 ms and the star ends at 500 ms.
         * At 1000 ms the circle (500 ms) and the number (800 ms) start, so the circle shows at
         * 1500 ms and the number at 1800 ms.
         */
        @Override
        public void play() {
            // Animate circleView.
            circleSet = new AnimatorSet();
            // Offsets are in pixels and both run to 0, so the circle travels from 360 px left and
            // 300 px below into its layout position.
            circleSet.playTogether(
                    ObjectAnimator.ofFloat(circleView, "translationX", -360f, 0f),
                    ObjectAnimator.ofFloat(circleView, "translationY", 300f, 0f)
            );
            circleSet.setDuration(500);
            circleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The circle stays INVISIBLE while it moves and appears at its resting spot
                    // only when the set ends.
                    circleView.setVisibility(View.VISIBLE);
                }
            });

            // Animate numberView.
            numberAnimator = ObjectAnimator.ofFloat(numberView, "translationY",
                    -2000f, 0f);
            // Tension 1.5 carries the number past its resting spot before it settles, after a drop
            // that starts 2000 px above.
            numberAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            numberAnimator.setDuration(800);
            numberAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    numberView.setVisibility(View.VISIBLE);
                }
            });

            // Animate text and skypan.
            textSet = new AnimatorSet();
            textSet.playTogether(
                    ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionText, "alpha", 0f, 1f)
            );
            textSet.setDuration(1000);
            // This end handler reads circleSet and numberAnimator from the fields, so both are
            // assigned above before textSet.start runs.
            textSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    circleSet.start();
                    numberAnimator.start();
                }
            });

            // The texts and the skypan are shown as their fade starts.
            skypanView.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.VISIBLE);
            wenAnText.setVisibility(View.VISIBLE);
            mentionText.setVisibility(View.VISIBLE);
            // Started before starAnimator is built; that is fine because its end handler uses only
            // circleSet and numberAnimator, which already exist.
            textSet.start();

            // Animate starView: it fades in with the texts.
            starAnimator = ObjectAnimator.ofFloat(starView, "alpha", 0f, 1f);
            starAnimator.setDuration(500);
            starAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            // Made visible before the fade begins, so the star's alpha change shows from the first
            // frame.
            starView.setVisibility(View.VISIBLE);
            starAnimator.start();
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * Second page of the default set. Its chain is the text fade (1000 ms), then the smoke, yellow
     * icon and phone fade (300 ms), then the hand slide (1000 ms), then the rocket (300 ms). Each
     * step is started by the end of the one before.
     */
    class InvestMasterPage extends GuidePage {
        private View pageView;
        ImageView phoneView;
        ImageView yellowIconView;
        ImageView handView;
        ImageView rocketView;
        ImageView skypanView;
        ImageView smokeView;
        TextView mentionText;
        TextView firstText;
        private View wenAnView;
        ObjectAnimator handAnimator;
        AnimatorSet rocketSet;
        private AnimatorSet textSet;
        AnimatorSet smokeSet;

        public InvestMasterPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(R.layout.user_guide_page_invest_master,
                    viewPager, false);
            phoneView = (ImageView) pageView.findViewById(R.id.user_guide_page_invest_master_phone);
            yellowIconView = (ImageView) pageView
                    .findViewById(R.id.user_guide_page_invest_master_yellow_icon);
            handView = (ImageView) pageView.findViewById(R.id.user_guide_page_invest_master_hand);
            rocketView = (ImageView) pageView.findViewById(R.id.user_guide_page_invest_master_rocket);
            skypanView = (ImageView) pageView
                    .findViewById(R.id.user_guide_page_invest_master_skypan);
            smokeView = (ImageView) pageView.findViewById(R.id.user_guide_page_invest_master_smoke);

            mentionText = (TextView) pageView.findViewById(R.id.user_guide_page_invest_master_mention_text);
            EnhancedSpannableStringBuilder builder = new EnhancedSpannableStringBuilder();
            // Same plain-plus-highlighted build as the first page's mention text.
            builder.append("专业分析师 直播带你").appendWithColor("玩转投资", highlightColor);
            mentionText.setText(builder);

            firstText = (TextView) pageView.findViewById(R.id.user_guide_page_invest_master_first_text);
            wenAnView = (View) pageView.findViewById(R.id.user_guide_page_invest_master_wen_an);
            hideViews();
        }

        /**
         * Also hides phoneView and yellowIconView, which textSet's end makes visible again before
         * their fade.
         */
        private void hideViews() {
            skypanView.setVisibility(View.INVISIBLE);
            rocketView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            handView.setVisibility(View.INVISIBLE);
            yellowIconView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            smokeView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            mentionText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            // All four animators are cancelled because the chain may be stopped at any of its
            // steps.
            cancelAll(textSet, smokeSet, handAnimator, rocketSet);
            hideViews();
        }

        /**
         * Timing from the call: the yellow icon and phone show at 1000 ms, the smoke at 1300 ms,
         * the hand at 2300 ms and the rocket at 2600 ms.
         */
        @Override
        public void play() {
            // Animate smoke.
            smokeSet = new AnimatorSet();
            smokeSet.playTogether(
                    ObjectAnimator.ofFloat(smokeView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(yellowIconView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(phoneView, "alpha", 0f, 1f)
            );
            smokeSet.setDuration(300);
            // By the time this runs, textSet's end has already shown the yellow icon and phone, so
            // only the smoke is revealed here before the hand starts.
            smokeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    smokeView.setVisibility(View.VISIBLE);
                    handAnimator.start();
                }
            });

            // Animate rocket.
            rocketSet = new AnimatorSet();
            // The rocket starts 1000 px left and 800 px below and flies up and right into place.
            rocketSet.playTogether(ObjectAnimator.ofFloat(rocketView,
                            "translationX", -1000f, 0f),
                    ObjectAnimator.ofFloat(rocketView, "translationY", 800f, 0f));
            rocketSet.setDuration(300);
            rocketSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rocketView.setVisibility(View.VISIBLE);
                }
            });

            // Animate hand.
            handAnimator = ObjectAnimator.ofFloat(handView, "translationX",
                    -500f, 0f);
            handAnimator.setDuration(1000);
            // Tension 1 gives the hand a smaller overshoot than the 1.5 used by the other pages.
            handAnimator.setInterpolator(new OvershootInterpolator(1f));
            handAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handView.setVisibility(View.VISIBLE);
                    // Last link of this page's chain; the rocket's own end handler only reveals
                    // it.
                    rocketSet.start();
                }
            });

            // Animate text.
            textSet = new AnimatorSet();
            textSet.playTogether(
                    ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionText, "alpha", 0f, 1f)
            );
            textSet.setDuration(1000);
            textSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // These two are shown before their fade starts, so they fade in visibly, while
                    // the smoke fading with them stays hidden until its set ends.
                    yellowIconView.setVisibility(View.VISIBLE);
                    phoneView.setVisibility(View.VISIBLE);
                    smokeSet.start();
                }
            });
            skypanView.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.VISIBLE);
            mentionText.setVisibility(View.VISIBLE);
            // Started last, after all four animators are assigned, because the end handlers read
            // smokeSet, handAnimator and rocketSet from the fields.
            textSet.start();
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * Last page of the default set, holding the agreement box that leaves the guide. Its chain is
     * a 1000 ms fade, then a 1000 ms money box slide, then a 300 ms burst of icons, so the box
     * shows at 2000 ms and the icons at 2300 ms.
     */
    class EfficientInvestPage extends GuidePage {
        private View pageView;
        ImageView skypanView;
        ImageView coinsView;
        ImageView moneyBoxView;
        ImageView jianTouView;
        ImageView hangQingView;
        ImageView gangGanView;
        LinearLayout mentionLayout;
        TextView firstText;
        TextView wenAnText;
        private TextView protocolText;
        CheckBox agreementBox;
        ObjectAnimator moneyBoxAnimator;
        AnimatorSet iconSet;
        private AnimatorSet fadeSet;

        public EfficientInvestPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(
                    R.layout.user_guide_page_efficient_invest, viewPager, false);
            skypanView = (ImageView) pageView.findViewById(R.id.user_guide_page_efficient_invest_skypan);
            coinsView = (ImageView) pageView.findViewById(R.id.user_guide_page_efficient_invest_coins);
            moneyBoxView = (ImageView) pageView.findViewById(R.id.user_guide_page_efficient_invest_money_box);
            jianTouView = (ImageView) pageView.findViewById(R.id.user_guide_page_efficient_invest_jian_tou);
            hangQingView = (ImageView) pageView
                    .findViewById(R.id.user_guide_page_efficient_invest_hang_qing);
            gangGanView = (ImageView) pageView.findViewById(R.id.user_guide_page_efficient_invest_gang_gan);
            mentionLayout = (LinearLayout) pageView
                    .findViewById(R.id.user_guide_page_efficient_invest_mention_layout);

            firstText = (TextView) pageView.findViewById(R.id.user_guide_page_efficient_invest_first_text);
            wenAnText = (TextView) pageView.findViewById(R.id.user_guide_page_efficient_invest_wen_an);
            protocolText = (TextView) pageView.findViewById(R.id.tv_platform_protocol);
            agreementBox = (CheckBox) pageView.findViewById(R.id.cb_agreement);
            hideViews();
        }

        /**
         * The agreement box and protocol text are not in this list, so they are not hidden.
         */
        private void hideViews() {
            skypanView.setVisibility(View.INVISIBLE);
            coinsView.setVisibility(View.INVISIBLE);
            jianTouView.setVisibility(View.INVISIBLE);
            gangGanView.setVisibility(View.INVISIBLE);
            moneyBoxView.setVisibility(View.INVISIBLE);
            hangQingView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            mentionLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            // Three animators make up this page's whole chain, and all are cancelled because it
            // may be stopped at any of them.
            cancelAll(fadeSet, moneyBoxAnimator, iconSet);
            hideViews();
        }

        @Override
        public void play() {
            // Animate icons.
            iconSet = new AnimatorSet();
            // jianTouView comes from 600 px right and gangGanView from 600 px left, both starting
            // 200 px below, while the coins and hangQing views fade in.
            iconSet.playTogether(
                    ObjectAnimator.ofFloat(coinsView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(jianTouView, "translationX", 600f, 0f),
                    ObjectAnimator.ofFloat(jianTouView, "translationY", 200f, 0f),
                    ObjectAnimator.ofFloat(gangGanView, "translationX", -600f, 0f),
                    ObjectAnimator.ofFloat(gangGanView, "translationY", 200f, 0f),
                    ObjectAnimator.ofFloat(hangQingView, "alpha", 0f, 1f)
            );
            iconSet.setDuration(300);
            iconSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    coinsView.setVisibility(View.VISIBLE);
                    jianTouView.setVisibility(View.VISIBLE);
                    gangGanView.setVisibility(View.VISIBLE);
                    hangQingView.setVisibility(View.VISIBLE);
                }
            });

            // Animate moneyBox.
            moneyBoxAnimator = ObjectAnimator.ofFloat(moneyBoxView,
                    "translationX", -1000f, 0f);
            moneyBoxAnimator.setDuration(1000);
            // Tension 1.5 lets the money box pass its resting spot before it settles, after a
            // slide that starts 1000 px left.
            moneyBoxAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            moneyBoxAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    moneyBoxView.setVisibility(View.VISIBLE);
                    // The icons start only after the money box has landed and been revealed.
                    iconSet.start();
                }
            });

            // Animate text.
            fadeSet = new AnimatorSet();
            fadeSet.playTogether(
                    ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionLayout, "alpha", 0f, 1f)
            );
            fadeSet.setDuration(1000);
            fadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Assigned above, so the fade's end always finds this play's money box
                    // animator.
                    moneyBoxAnimator.start();
                }
            });
            skypanView.setVisibility(View.VISIBLE);
            firstText.setVisibility(View.VISIBLE);
            mentionLayout.setVisibility(View.VISIBLE);
            fadeSet.start();

            // Set again on every play, but setOnCheckedChangeListener replaces the earlier
            // listener, so only one is ever set. The listeners are attached whether or not the
            // animations have finished.
            agreementBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check leaves the guide; an uncheck does nothing.
                    if (isChecked) {
                        enterMainScreen();
                    }
                }
            });

            wenAnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the box is checked, this unchecks it and the listener gets false, which
                    // does nothing. If it is already unchecked, no callback fires.
                    agreementBox.setChecked(false);
                }
            });

            protocolText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a fixed protocol address with a null second argument to the UI bus
                    // service's openUri; the guide itself is not finished here.
                    LDAppContext.getInstance().getUIBusService()
                            .openUri("http://agreement.example/t/app/protocol", null);
                }
            });
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * First page of the alternate set. A 500 ms fade of the circle and texts starts a phone rise
     * (500 ms) and a magnifier slide (300 ms) together, and the magnifier's end starts a 500 ms
     * fade of the objects and detail. The circle therefore shows at 500 ms, the magnifier at 800,
     * the phone at 1000, and the objects and detail at 1300.
     */
    class MagnifierPage extends GuidePage {
        private View pageView;
        ImageView circleView;
        ImageView phoneView;
        ImageView objsView;
        ImageView magnifierView;
        ImageView magnifierDetailView;
        TextView firstText;
        TextView wenAnText;
        ObjectAnimator magnifierAnimator;
        AnimatorSet detailSet;
        private AnimatorSet fadeInSet;
        ObjectAnimator phoneAnimator;

        public MagnifierPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(R.layout.user_guide_page4, viewPager,
                    false);
            circleView = (ImageView) pageView.findViewById(R.id.user_guide_page4_circle);
            phoneView = (ImageView) pageView.findViewById(R.id.user_guide_page4_phone);
            objsView = (ImageView) pageView.findViewById(R.id.user_guide_page4_objs);
            magnifierView = (ImageView) pageView.findViewById(R.id.user_guide_page4_magnifier);
            magnifierDetailView = (ImageView) pageView
                    .findViewById(R.id.user_guide_page4_magnifier_detail);
            firstText = (TextView) pageView.findViewById(R.id.user_guide_page4_first_text);
            wenAnText = (TextView) pageView.findViewById(R.id.user_guide_page4_wen_an);

            hideViews();
        }

        private void hideViews() {
            circleView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            objsView.setVisibility(View.INVISIBLE);
            magnifierView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            wenAnText.setVisibility(View.INVISIBLE);
            magnifierDetailView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            // Cancels all four animators, since the two branches started by fadeInSet can be
            // mid-run together.
            cancelAll(fadeInSet, phoneAnimator, magnifierAnimator, detailSet);
            hideViews();
        }

        @Override
        public void play() {
            // This set fades in the circle and both texts over 500 ms; the texts are shown as it
            // starts, the circle when it ends, and its end brings the phone and the magnifier.
            fadeInSet = new AnimatorSet();
            fadeInSet.playTogether(
                    ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnText, "alpha", 0f, 1f)
            );
            fadeInSet.setDuration(500);
            // This handler reads phoneAnimator and magnifierAnimator, which are assigned further
            // down, so fadeInSet.start must stay after them or this handler would start null
            // animators or those of the previous play.
            fadeInSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    circleView.setVisibility(View.VISIBLE);
                    phoneAnimator.start();
                    magnifierAnimator.start();
                }
            });

            // Animate phoneView.
            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "translationY",
                    500f, 0f);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // Animate magnifierView.
            magnifierAnimator = ObjectAnimator.ofFloat(magnifierView,
                    "translationX", -400f, 0f);
            // Tension 1.5 over a short 300 ms slide from 400 px left gives the magnifier a quick
            // overshoot.
            magnifierAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            magnifierAnimator.setDuration(300);
            magnifierAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    magnifierView.setVisibility(View.VISIBLE);
                    // detailSet is also assigned below, before fadeInSet starts the chain.
                    detailSet.start();
                }
            });

            // Animate detail.
            detailSet = new AnimatorSet();
            detailSet.playTogether(
                    ObjectAnimator.ofFloat(objsView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(magnifierDetailView, "alpha", 0f, 1f)
            );
            detailSet.setDuration(500);
            detailSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    objsView.setVisibility(View.VISIBLE);
                    magnifierDetailView.setVisibility(View.VISIBLE);
                }
            });

            firstText.setVisibility(View.VISIBLE);
            wenAnText.setVisibility(View.VISIBLE);
            // Started last; only the texts are shown beforehand, so the circle fading with them
            // appears only when the set ends.
            fadeInSet.start();
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * Second page of the alternate set, with the same opening fade and phone rise as
     * MagnifierPage. The fade's end also starts the rocket chain, so the circle shows at 500 ms,
     * the rocket at 800, the phone at 1000, the hint at 1300 and the arrow at 1600.
     */
    class RocketPage extends GuidePage {
        private View pageView;
        ImageView circleView;
        ImageView phoneView;
        ImageView hintView;
        ImageView rocketView;
        ImageView arrowView;
        TextView firstText;
        TextView wenAnText;
        ObjectAnimator hintAnimator;
        AnimatorSet rocketSet;
        private AnimatorSet fadeInSet;
        ObjectAnimator arrowAnimator;
        ObjectAnimator phoneAnimator;

        public RocketPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(R.layout.user_guide_page5, viewPager,
                    false);
            circleView = (ImageView) pageView.findViewById(R.id.user_guide_page5_circle);
            phoneView = (ImageView) pageView.findViewById(R.id.user_guide_page5_phone);
            hintView = (ImageView) pageView.findViewById(R.id.user_guide_page5_hint);
            rocketView = (ImageView) pageView.findViewById(R.id.user_guide_page5_rocket);
            arrowView = (ImageView) pageView.findViewById(R.id.user_guide_page5_arrow);
            firstText = (TextView) pageView.findViewById(R.id.user_guide_page5_first_text);
            wenAnText = (TextView) pageView.findViewById(R.id.user_guide_page5_wen_an);
            hideViews();
        }

        private void hideViews() {
            circleView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.INVISIBLE);
            rocketView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            wenAnText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            // All five animators are cancelled, because the phone branch and the rocket-hint-arrow
            // branch can be stopped at different steps.
            cancelAll(fadeInSet, phoneAnimator, rocketSet, hintAnimator, arrowAnimator);
            hideViews();
        }

        @Override
        public void play() {
            fadeInSet = new AnimatorSet();
            fadeInSet.playTogether(
                    ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnText, "alpha", 0f, 1f)
            );
            fadeInSet.setDuration(500);
            fadeInSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    circleView.setVisibility(View.VISIBLE);
                    // Both branches start at the same moment; the phone branch ends there, and the
                    // rocket branch goes on to the hint and the arrow.
                    phoneAnimator.start();
                    rocketSet.start();
                }
            });

            // Animate phoneView.
            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "translationY",
                    500f, 0f);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // Animate arrow.
            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "alpha", 0f, 1f);
            arrowAnimator.setDuration(300);
            arrowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    arrowView.setVisibility(View.VISIBLE);
                }
            });

            // Animate hint.
            hintAnimator = ObjectAnimator.ofFloat(hintView, "translationY",
                    500f, 0f);
            // The hint rises from 500 px below and overshoots before it settles.
            hintAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            hintAnimator.setDuration(500);
            hintAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hintView.setVisibility(View.VISIBLE);
                    // arrowAnimator is the last step of this page's chain, and its end handler
                    // only reveals the arrow.
                    arrowAnimator.start();
                }
            });

            // Animate rocket.
            rocketSet = new AnimatorSet();
            rocketSet.playTogether(
                    ObjectAnimator.ofFloat(rocketView, "translationX", -1000f, 0f),
                    ObjectAnimator.ofFloat(rocketView, "translationY", 800f, 0f)
            );
            rocketSet.setDuration(300);
            // After the fade, the rocket chain goes rocketSet (300 ms), then hintAnimator (500 ms),
            // then arrowAnimator (300 ms). Each view is shown only at the end of its own step.
            rocketSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rocketView.setVisibility(View.VISIBLE);
                    hintAnimator.start();
                }
            });

            firstText.setVisibility(View.VISIBLE);
            wenAnText.setVisibility(View.VISIBLE);
            // Started last, after every animator that the end handlers read from the fields has
            // been assigned.
            fadeInSet.start();
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * Last page of the alternate set. After the 500 ms fade, the phone rises and the big bag drops
     * from 800 px above, both over 500 ms. The bag's end fades in the money, the little bag and
     * the button over 300 ms, so those show at 1300 ms.
     */
    class MoneyBagPage extends GuidePage {
        private View pageView;
        ImageView circleView;
        ImageView bigMoneyBagView;
        ImageView littleMoneyView;
        ImageView littleMoneyBagView;
        ImageView phoneView;
        ImageView bigMoneyView;
        TextView firstText;
        TextView wenAnText;
        TextView buttonView;
        ObjectAnimator bagAnimator;
        AnimatorSet moneyFadeSet;
        private AnimatorSet fadeInSet;
        ObjectAnimator phoneAnimator;

        public MoneyBagPage(Context context) {
            pageView = LayoutInflater.from(context).inflate(R.layout.user_guide_page6, viewPager,
                    false);
            circleView = (ImageView) pageView.findViewById(R.id.user_guide_page6_circle);
            bigMoneyBagView = (ImageView) pageView.findViewById(R.id.user_guide_page6_big_money_bag);
            littleMoneyView = (ImageView) pageView.findViewById(R.id.user_guide_page6_little_money);
            littleMoneyBagView = (ImageView) pageView
                    .findViewById(R.id.user_guide_page6_little_money_bag);
            phoneView = (ImageView) pageView.findViewById(R.id.user_guide_page6_phone);
            bigMoneyView = (ImageView) pageView.findViewById(R.id.user_guide_page6_big_money);
            firstText = (TextView) pageView.findViewById(R.id.user_guide_page6_first_text);
            wenAnText = (TextView) pageView.findViewById(R.id.user_guide_page6_wen_an);
            buttonView = (TextView) pageView.findViewById(R.id.user_guide_page6_button);

            hideViews();
        }

        private void hideViews() {
            circleView.setVisibility(View.INVISIBLE);
            littleMoneyBagView.setVisibility(View.INVISIBLE);
            bigMoneyBagView.setVisibility(View.INVISIBLE);
            bigMoneyView.setVisibility(View.INVISIBLE);
            littleMoneyView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            firstText.setVisibility(View.INVISIBLE);
            wenAnText.setVisibility(View.INVISIBLE);
            buttonView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void reset() {
            // Cancels the fade, both branches it starts, and the money fade that the bag starts.
            cancelAll(fadeInSet, phoneAnimator, bagAnimator, moneyFadeSet);
            hideViews();
        }

        @Override
        public void play() {
            fadeInSet = new AnimatorSet();
            fadeInSet.playTogether(
                    ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstText, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnText, "alpha", 0f, 1f)
            );
            fadeInSet.setDuration(500);
            fadeInSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    circleView.setVisibility(View.VISIBLE);
                    // Then the phone rises and the bag drops; the bag's end brings the money and the
                    // button, this page's way out.
                    phoneAnimator.start();
                    bagAnimator.start();
                }
            });

            // Animate phoneView.
            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "TranslationY",
                    500f, 0f);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // Animate money.
            moneyFadeSet = new AnimatorSet();
            moneyFadeSet.playTogether(
                    ObjectAnimator.ofFloat(bigMoneyView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(littleMoneyView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(buttonView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(littleMoneyBagView, "alpha", 0f, 1f)
            );
            moneyFadeSet.setDuration(300);
            moneyFadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bigMoneyView.setVisibility(View.VISIBLE);
                    littleMoneyView.setVisibility(View.VISIBLE);
                    littleMoneyBagView.setVisibility(View.VISIBLE);
                    // The button becomes visible, and so able to take taps, only when this last
                    // step ends; until then it stays INVISIBLE, since hideViews hid it and nothing
                    // shows it earlier.
                    buttonView.setVisibility(View.VISIBLE);
                }
            });

            // Animate big money bag.
            bagAnimator = ObjectAnimator.ofFloat(bigMoneyBagView, "TranslationY",
                    -800f, 0f);
            bagAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            bagAnimator.setDuration(500);
            bagAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bigMoneyBagView.setVisibility(View.VISIBLE);
                    // Started only from the bag's end, so the money never appears before the bag
                    // lands.
                    moneyFadeSet.start();
                }
            });

            // Replaced on each play, so repeated plays leave one click listener on the button.
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMainScreen();
                }
            });

            firstText.setVisibility(View.VISIBLE);
            wenAnText.setVisibility(View.VISIBLE);
            // Started last, after phoneAnimator, bagAnimator and moneyFadeSet are assigned,
            // because the handlers read them from the fields.
            fadeInSet.start();
        }

        @Override
        public View getView() {
            return pageView;
        }
    }

    /**
     * Serves the pre-built page views to the pager. Nothing is inflated here; each page's single
     * view is only added to and removed from the container, so a page scrolled off and back shows
     * the same view objects.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<GuidePage> pages;

        public ViewPagerAdapter(List<GuidePage> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages; here the list is always the one built in onCreate.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check matches
            // each view to its position.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view but keeps the page, so instantiateItem can add the same view again
            // later. Removal clears the view's parent, which addView needs before it will accept
            // the view.
            container.removeView(pages.get(position).getView());
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result reports every item as unchanged, so pages are never moved or
            // dropped when the pager re-checks its data.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GuidePage page = pages.get(position);
            // Adds the page's own view, so it must not still have a parent; destroyItem removes it
            // before a later add.
            container.addView(page.getView());
            return page.getView();
        }
    }
}
