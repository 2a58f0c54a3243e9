/*
 * Dims its own area with a translucent background and builds, entirely in code, a centred framed
 * window. The window holds a title, a close icon that starts hidden, a scroll panel with the
 * message and an optional checklist of clauses, and two buttons side by side below it. The setters
 * only store texts or listeners, and layoutViews later copies the title, the message and the
 * auto-fitted button labels into the views, so those texts must be set before it runs. When
 * setPrivacyList supplies clauses, the first button starts disabled and comes back only when
 * checkAllAgree reports every clause ticked. Every size passes through realSize, so the whole
 * layout is given in design units and scaled to the screen.
 */
package com.lorlabex.privacy.impl.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlabex.common.view.KGHintView;
import com.lorlabex.common.view.interfaces.OnKGClickListener;
import com.lorlabex.privacy.view.BasePrivacyPopView;
import com.lorlabex.privacy.view.SelectPrivacyAdapter;
import com.lorlabex.tools.KGLog;
import com.lorlabex.tools.TvUtil;
import com.lorlabex.tools.VTools;
import com.lorlabex.tools.imgloader.ImgLoader;
import com.lorlabex.tools.imgloader.transgorm.TransformTo9Patch;
import com.lorlabex.tools.widget.OnKGViewClosedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class KGLocalPrivacyPopView extends BasePrivacyPopView {

    /**
     * Framed inner window that every other view is placed in. Its layout params hold the scaled
     * 628 by 392 size that the scroll panel width is derived from.
     */
    private RelativeLayout mainRl;
    /**
     * The title, message and button texts are stored by the setters and reach the views only in
     * layoutViews.
     */
    protected String          mTitleText;
    protected CharSequence    mMsgText;
    protected int             mMsgGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    protected CharSequence    mFirstBtnText;
    protected CharSequence    mSecondBtnText;
    /**
     * The three faces are loaded in one try block, so a failing asset leaves it and every face
     * loaded after it null, and the views then get a null typeface.
     */
    protected Typeface        mTypeface;
    private   Typeface        mMsgTextTypeface;
    private   Typeface        mBtnTextTypeface;

    /**
     * The button click lambdas read these fields when a tap happens, not when they are installed.
     */
    protected OnKGClickListener<KGHintView> mFirstBtnListener;
    protected OnKGClickListener<KGHintView> mSecondBtnListener;

    @Override
    protected int getTitleHeight() {
        // Also used as tv_title's height, so everything placed BELOW the title starts 70 scaled
        // units from the window's top.
        return realSize(70);
    }

    @Override
    protected void initView() {
        setBackgroundColor(Color.parseColor("#96000000"));

        // A missing or unreadable font asset throws here. The catch only logs, so the popup still
        // builds with whatever faces were loaded.
        try {
            mTypeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Emerge BF W01 Regular.ttf"
            );

            mMsgTextTypeface = Typeface.createFromAsset(
                    getContext().getAssets(), "sdk-privacy-policy/fonts/Roboto-Regular-14.ttf"
            );
            mBtnTextTypeface = Typeface.createFromAsset(
                    getContext().getAssets(), "sdk-privacy-policy/fonts/Roboto-Bold-3.ttf"
            );
        } catch (Exception e) {
            try {
                KGLog.w("KRPrivacyPopView", "initView.createFromAsset.catch", e);
            } catch (Exception e1) {
                KGLog.w("KGLocalPrivacyPopView", "initView.createFromAsset.catch", e1);
            }
        }

        mainRl = new RelativeLayout(getContext());
        mainRl.setId(VTools.getId());

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(realSize(628), realSize(392));
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mainRl, rllp);
        // The frame image is sized to the window's exact pixel size taken from rllp.
        ImgLoader
                .load("android_asset://sdk-privacy-policy/kr_jp__window_bg.png")
                .asDrawable()
                .size(rllp.width, rllp.height)
                .into(mainRl);

        tv_title = new TextView(getContext());
        tv_title.setId(VTools.getId());
        tv_title.setSingleLine();
        tv_title.setTypeface(mBtnTextTypeface);
        tv_title.getPaint().setTextSize(realSize(32));
        tv_title.setTextColor(Color.parseColor("#FFF881"));
        tv_title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The same 60-unit padding on both sides keeps the title text inside the frame border and
        // clear of the close icon at the right.
        int t_p = realSize(60);
        tv_title.setPadding(t_p, realSize(4), t_p, 0);

        rllp = new RelativeLayout.LayoutParams(rllp.width, getTitleHeight());
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainRl.addView(tv_title, rllp);

        iv_close = new ImageView(getContext());
        iv_close.setId(VTools.getId());
        iv_close.setScaleType(ImageView.ScaleType.FIT_XY);
        int iv_size = realSize(43);
        // The icon is aligned to the title's top-right corner, then moved 25 units down and 10
        // units in from the right.
        rllp = new RelativeLayout.LayoutParams(iv_size, iv_size);
        rllp.topMargin = realSize(25);
        rllp.rightMargin = realSize(10);
        rllp.addRule(RelativeLayout.ALIGN_TOP, tv_title.getId());
        rllp.addRule(RelativeLayout.ALIGN_RIGHT, tv_title.getId());

        mainRl.addView(iv_close, rllp);
        ImgLoader
                .load("android_asset://sdk-privacy-policy/kr_jp__window_close.png")
                .skipMemoryCache()
                .size(iv_size)
                .into(iv_close);
        // Stays hidden until setOnKGViewClosedListener attaches a close action and shows it.
        iv_close.setVisibility(View.INVISIBLE);

        int scrollH = realSize(230);
        int marginW = realSize(40);
        int padW    = realSize(20);

        scrollView = new ScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        scrollView.setId(VTools.getId());

        // Worked width in design units: 628 - 40 - 2*20 = 548. With a 60-unit left margin the
        // panel spans 60 to 608, which leaves 20 units on the right.
        scrollLp = new RelativeLayout.LayoutParams(mainRl.getLayoutParams().width - marginW - padW * 2, scrollH);
        scrollLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scrollLp.addRule(RelativeLayout.BELOW, tv_title.getId());
        scrollLp.leftMargin = marginW + padW;
        mainRl.addView(scrollView, scrollLp);
        // stretch the text background around its centre pixel
        ImgLoader
                .load("android_asset://sdk-privacy-policy/sdk_txt_bg.png")
                .asDrawable()
                .transformDrawable(new TransformTo9Patch(currentScale()) {
                    @Override
                    public int[] getDivX(int dw) {
                        // For a 100-pixel-wide image the stretch band is [50, 51], so only the
                        // middle column stretches and the edges keep their size. getDivY does the
                        // same vertically.
                        int m = dw / 2;
                        return new int[]{m, m + 1};
                    }

                    @Override
                    public int[] getDivY(int dh) {
                        int m = dh / 2;
                        return new int[]{m, m + 1};
                    }
                })
                .into(scrollView);

        // One vertical column inside the ScrollView, so the message and the checklist scroll
        // together as a single block.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(VTools.getId());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(linearLayout, flp);

        tv_message = new TextView(getContext());
        tv_message.setId(VTools.getId());
        tv_message.setLineSpacing(0, 1.15f);//固定行间距
        tv_message.setTypeface(mMsgTextTypeface);
        tv_message.getPaint().setTextSize(realSizeF(24));
        tv_message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Lets clickable spans in the message text react to taps.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_message.setTextColor(Color.parseColor("#ACCCB7"));
        int p = realSize(20);
        tv_message.setPadding(p, p, p, p);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(tv_message, llp);

        privacyRv = new RecyclerView(getContext());
        privacyRv.setId(VTools.getId());
        // Nested scrolling is off so drags move the outer ScrollView rather than the list.
        privacyRv.setNestedScrollingEnabled(false);
        privacyRv.setPadding(p, 0, p, 0);
        // With no item animator, notifyItemChanged after a toggle redraws the row at once.
        privacyRv.setItemAnimator(null);
        privacyRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        privacyRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(privacyRv, llp);

        int w   = realSize(215);
        int h   = realSize(70);
        // The gap between the buttons and the panel edges is wider in landscape, 60 units against
        // 40.
        int mgx = isLandscape ? realSize(60) : realSize(40);

        tv_first = new TextView(getContext());
        tv_first.setId(VTools.getId());
        tv_first.setSingleLine();
        tv_first.setGravity(Gravity.CENTER);
        tv_first.setTypeface(mBtnTextTypeface);
        tv_first.getPaint().setTextSize(realSize(22));
        tv_first.setTextColor(Color.BLACK);
        rllp = new RelativeLayout.LayoutParams(w, h);
        rllp.addRule(RelativeLayout.BELOW, scrollView.getId());
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.leftMargin = marginW + mgx;
        rllp.topMargin = realSize(10);
        mainRl.addView(tv_first, rllp);
        // The first button starts with the disabled image. checkFirstButtonStatus and subclass
        // setFirstBtnBackground overrides replace it later.
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_disable.png")
                .skipMemoryCache()
                .asDrawable()
                .size(rllp.width, rllp.height)
                .into(tv_first);

        tv_second = new TextView(getContext());
        tv_second.setId(VTools.getId());
        tv_second.setSingleLine();
        tv_second.setGravity(Gravity.CENTER);
        tv_second.setTypeface(mBtnTextTypeface);
        // Copies the first button's text size and colours so both labels look the same.
        tv_second.getPaint().setTextSize(tv_first.getTextSize());
        tv_second.setTextColor(tv_first.getTextColors());
        rllp = new RelativeLayout.LayoutParams(w, h);
        rllp.addRule(RelativeLayout.BELOW, scrollView.getId());
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.rightMargin = mgx;
        rllp.topMargin = realSize(10);
        mainRl.addView(tv_second, rllp);
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_enable.png")
                .skipMemoryCache()
                .asDrawable()
                .size(rllp.width, rllp.height)
                .into(tv_second);
    }

    @Override
    public KGHintView setPrivacyList(JSONArray array) {
        // Each call replaces the clause list. An empty result sets no adapter and leaves both
        // buttons as initView made them.
        selectPrivacyData = initSelectPrivacyData(array);
        if (!selectPrivacyData.isEmpty()) {
            // The first button stays off until every clause is ticked, because
            // checkFirstButtonStatus is the only place that turns it back on.
            tv_first.setEnabled(false);
            tv_first.setClickable(false);
            KR_PrivacyAdapter adapter = new KR_PrivacyAdapter(this, mMsgTextTypeface);
            adapter.updateAllData(selectPrivacyData);
            privacyRv.setAdapter(adapter);
            // A tap flips the clause at this position in selectPrivacyData, redraws that row
            // through the holder's adapter, then re-evaluates the first button. This relies on the
            // adapter rows following the list's order.
            adapter.setOnItemClickListener((holder, view, position) -> {
                SelectPrivacyAdapter.SelectPrivacyData privacyData = KGLocalPrivacyPopView.this.selectPrivacyData.get(position);
                privacyData.setSelectStatus(!privacyData.getSelectStatus());
                holder.getAdapter().notifyItemChanged(position);
                checkFirstButtonStatus();
            });
        }
        return this;
    }

    private List<SelectPrivacyAdapter.SelectPrivacyData> initSelectPrivacyData(JSONArray array) {
        List<SelectPrivacyAdapter.SelectPrivacyData> list = new ArrayList<>();
        try {
            // Each element is read as a string. If one throws, the loop stops and the clauses
            // parsed so far are returned. A null array throws on length() and yields an empty
            // list.
            for (int i = 0; i < array.length(); i++) {
                String                               message = array.getString(i);
                SelectPrivacyAdapter.SelectPrivacyData data    = new SelectPrivacyAdapter.SelectPrivacyData();
                data.setMessage(message);
                list.add(data);
            }
        } catch (Exception e) {
            KGLog.e("[sdk-log-privacy]", "[getPrivacyList|Exception]==>", e);
        }

        return list;
    }

    private void checkFirstButtonStatus() {
        // Example with two clauses: while only one is ticked the button is disabled, unclickable
        // and shows the disabled image. Ticking the second switches it to enabled with the enable
        // image.
        if (checkAllAgree()) {
            tv_first.setEnabled(true);
            tv_first.setClickable(true);
            // The image is sized to the button's own layout size in pixels.
            ViewGroup.LayoutParams layoutParams = tv_first.getLayoutParams();
            ImgLoader
                    .load("android_asset://sdk-privacy-policy/btn_click_enable.png")
                    .skipMemoryCache()
                    .asDrawable()
                    .size(layoutParams.width, layoutParams.height)
                    .into(tv_first);
        } else {
            tv_first.setEnabled(false);
            tv_first.setClickable(false);
            ViewGroup.LayoutParams layoutParams = tv_first.getLayoutParams();
            ImgLoader
                    .load("android_asset://sdk-privacy-policy/btn_click_disable.png")
                    .skipMemoryCache()
                    .asDrawable()
                    .size(layoutParams.width, layoutParams.height)
                    .into(tv_first);
        }
    }

    @Override
    public KGHintView setTitleText(String titleText) {
        this.mTitleText = titleText;
        return this;
    }

    @Override
    public KGHintView setMessage(CharSequence msgText) {
        this.mMsgText = msgText;
        return this;
    }

    @Override
    public KGHintView setMessageGravity(int gravity) {
        return this;
    }

    @Override
    public KGHintView setFirstBtnText(String firstBtnText) {
        this.mFirstBtnText = firstBtnText;
        return this;
    }

    @Override
    public KGHintView setSecondBtnText(String secondBtnText) {
        this.mSecondBtnText = secondBtnText;
        return this;
    }

    /**
     * Does nothing here, so the images set in initView stay. The exit and global subclasses
     * override it to repaint.
     */
    @Override
    public KGHintView setFirstBtnBackground(String firstBtnFilePath) {
        return this;
    }

    /**
     * Does nothing here, so the second button keeps its enable image unless a subclass overrides
     * this.
     */
    @Override
    public KGHintView setSecondBtnBackground(String secondBtnFilePath) {
        return this;
    }

    @Override
    public KGHintView setFirstBtnClickListener(OnKGClickListener<KGHintView> firstBtnListener) {
        this.mFirstBtnListener = firstBtnListener;
        // Passes this popup as the KGHintView argument. A later call replaces both the stored
        // listener and the click handler.
        tv_first.setOnClickListener(v -> mFirstBtnListener.onClick(this, v));
        return this;
    }

    @Override
    public KGHintView setSecondBtnClickListener(OnKGClickListener secondBtnListener) {
        this.mSecondBtnListener = secondBtnListener;
        // Same pattern as the first button: the lambda looks up mSecondBtnListener at tap time.
        tv_second.setOnClickListener(v -> mSecondBtnListener.onClick(this, v));
        return this;
    }

    @Override
    public KGHintView setCloseBtnClickListener(OnKGClickListener closeBtnListener) {
        // Routes through setOnKGViewClosedListener, which also shows the icon. A tap then calls
        // closeBtnListener with this popup and the icon view.
        setOnKGViewClosedListener(new OnKGViewClosedListener() {
            @Override
            public void onClosed(Object view) {
                closeBtnListener.onClick(KGLocalPrivacyPopView.this, iv_close);
            }
        });
        return this;
    }

    @Override
    public KGHintView setOnKGViewClosedListener(OnKGViewClosedListener listener) {
        // Attaching a close action is what makes the icon visible. setOnClickListener keeps only
        // the newest one.
        iv_close.setVisibility(VISIBLE);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClosed(iv_close);
            }
        });
        return this;
    }

    @Override
    protected void layoutViews() {
        // Without a checklist the message gets the full scroll panel height, 230 units, so its
        // vertical centring spans the whole panel.
        if (selectPrivacyData == null || selectPrivacyData.isEmpty()) {
            ViewGroup.LayoutParams layoutParams = tv_message.getLayoutParams();
            layoutParams.height = scrollLp.height;
            tv_message.setLayoutParams(layoutParams);
        }
        tv_title.setText(mTitleText);
        tv_message.setText(mMsgText);
        ViewGroup.LayoutParams layoutParams = tv_first.getLayoutParams();
        // Both button texts must have been set before this runs, since toString is called on them
        // directly. The button's pixel width and height are passed so the label can be fitted to
        // it.
        TvUtil.autoFitText(tv_first, mFirstBtnText.toString(), layoutParams.width, layoutParams.height);
        layoutParams = tv_second.getLayoutParams();
        TvUtil.autoFitText(tv_second, mSecondBtnText.toString(), layoutParams.width, layoutParams.height);
    }

    @Override
    protected TextView createBtnView() {
        return null;
    }
}
