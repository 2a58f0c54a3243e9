/*
 * Base of the SDK's popups: a RelativeLayout built on the SDK's current activity. Subclasses build
 * their views in initView, given in design units of a 1334 by 750 canvas that realSize scales to
 * the screen, and copy the texts their setters stored into the views in layoutViews, which runs
 * when the popup is attached to a window.
 */
package com.lorlabex.common.view;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlabex.common.view.interfaces.OnKGClickListener;
import com.lorlabex.tools.ICalRealScale;
import com.lorlabex.tools.widget.OnKGViewClosedListener;
import com.milavia.sdk.base.FunSdk;

public abstract class KGHintView extends RelativeLayout implements ICalRealScale {

    /**
     * The design canvas' shorter side.
     */
    private static final float DESIGN_SHORT_SIDE = 750f;

    protected TextView                    tv_title;
    protected TextView                    tv_message;
    protected TextView                    tv_first;
    protected TextView                    tv_second;
    protected ImageView                   iv_close;
    protected ScrollView                  scrollView;
    protected RelativeLayout.LayoutParams scrollLp;
    protected boolean                     isLandscape;

    public KGHintView() {
        super(FunSdk.getActivity());
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutViews();
    }

    /**
     * Pixels per design unit: the screen's shorter side over the canvas' shorter side.
     */
    public float currentScale() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_SHORT_SIDE;
    }

    @Override
    public int realSize(int units) {
        return Math.round(units * currentScale());
    }

    @Override
    public float realSizeF(float units) {
        return units * currentScale();
    }

    protected abstract int getTitleHeight();

    protected abstract void initView();

    protected abstract void layoutViews();

    protected abstract TextView createBtnView();

    public abstract KGHintView setTitleText(String titleText);

    public abstract KGHintView setMessage(CharSequence msgText);

    public abstract KGHintView setMessageGravity(int gravity);

    public abstract KGHintView setFirstBtnText(String firstBtnText);

    public abstract KGHintView setSecondBtnText(String secondBtnText);

    public abstract KGHintView setFirstBtnBackground(String firstBtnFilePath);

    public abstract KGHintView setSecondBtnBackground(String secondBtnFilePath);

    public abstract KGHintView setFirstBtnClickListener(OnKGClickListener<KGHintView> firstBtnListener);

    public abstract KGHintView setSecondBtnClickListener(OnKGClickListener<KGHintView> secondBtnListener);

    public abstract KGHintView setCloseBtnClickListener(OnKGClickListener<KGHintView> closeBtnListener);

    public abstract KGHintView setOnKGViewClosedListener(OnKGViewClosedListener listener);
}
