/*
 * RecyclerView adapter that draws one row per privacy clause. Each row has a checkbox frame, a
 * tick overlay shown only when the clause is selected, and up to two lines of text. Rows are built
 * in code, sized through the supplied scale calculator and bound from SelectPrivacyData items.
 * Toggling happens in the item click handler the popup installs, which flips the data and asks
 * this adapter to redraw the row.
 */
package com.lorlabex.privacy.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlabex.privacy.view.SelectPrivacyAdapter;
import com.lorlabex.tools.ICalRealScale;
import com.lorlabex.tools.VTools;
import com.lorlabex.tools.imgloader.ImgLoader;
import com.lorlabex.tools.widget.recyclerview.KGAdapter;
import com.lorlabex.tools.widget.recyclerview.KGHolder;

import java.util.ArrayList;
import java.util.List;

public class KR_PrivacyAdapter extends KGAdapter<KR_PrivacyAdapter.ItemHolder> {

    /**
     * Returned by getData. onBindViewHolder reads each row's clause from it by position.
     */
    private final List<SelectPrivacyAdapter.SelectPrivacyData> mData = new ArrayList<>();
    /**
     * Scale calculator, the popup itself in practice, used to turn design units into pixels for
     * every row.
     */
    private final ICalRealScale           iCal;
    private final Typeface                mTextTypeface;

    public KR_PrivacyAdapter(ICalRealScale iCalRealScale,Typeface mTextTypeface) {
        this.iCal = iCalRealScale;
        this.mTextTypeface = mTextTypeface;
    }

    @Override
    public List<SelectPrivacyAdapter.SelectPrivacyData> getData() {
        return mData;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout rl = new RelativeLayout(parent.getContext());
        // Every row is a fixed 486 by 60 design-unit box, so text is limited both by the two-line
        // cap and by this height.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(iCal.realSize(486), iCal.realSize(60)));
        // Links the holder to this adapter. The popup's click handler later reaches it with
        // getAdapter() to call notifyItemChanged.
        return new ItemHolder(rl,iCal,mTextTypeface).setAdapter(this);
    }

    @Override
    public void onBindViewHolder(KR_PrivacyAdapter.ItemHolder holder, int position) {
        SelectPrivacyAdapter.SelectPrivacyData privacyData = mData.get(position);
        holder.bindHolder(privacyData, position);
    }

    /**
     * Builds one row's views once in its constructor. Taps on the checkbox frame go to this holder
     * as its click listener.
     */
    public static class ItemHolder extends KGHolder<KR_PrivacyAdapter.ItemHolder> implements View.OnClickListener {

        private final TextView  tvMessage;
        public final  ImageView ivCheckBg;
        private final ImageView ivChecked;

        public ItemHolder(View itemView,ICalRealScale iCalRealScale,Typeface mTextTypeface) {
            super(itemView);
            RelativeLayout rl = (RelativeLayout) itemView;
            Context        cx = itemView.getContext();

            // The frame is added first, then the tick at the same 30-unit size and vertical
            // centring, so the tick is drawn on top of the frame at the row's left edge.
            ivCheckBg = new ImageView(cx);
            ivCheckBg.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCheckBg.setId(VTools.getId());
            int sz = iCalRealScale.realSize(30);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(sz, sz);
            rllp.addRule(RelativeLayout.CENTER_VERTICAL);
            rl.addView(ivCheckBg, rllp);
            ImgLoader
                    .load("android_asset://sdk-privacy-policy/kr_check_bg.png")
                    .skipMemoryCache()
                    .asBitmap()
                    .size(rllp.width, rllp.height)
                    .into(ivCheckBg);
            // Only the frame registers the holder as its click listener, not the tick or the text.
            ivCheckBg.setOnClickListener(this);

            ivChecked = new ImageView(cx);
            sz = iCalRealScale.realSize(30);
            rllp = new RelativeLayout.LayoutParams(sz, sz);
            rllp.addRule(RelativeLayout.CENTER_VERTICAL);
            rl.addView(ivChecked, rllp);
            ImgLoader
                    .load("android_asset://sdk-privacy-policy/kr_checked.png")
                    .skipMemoryCache()
                    .asBitmap()
                    .size(rllp.width, rllp.height)
                    .into(ivChecked);


            // The text sits right of the frame, wraps its width and matches the 60-unit row
            // height.
            tvMessage = new TextView(cx);
            tvMessage.setId(VTools.getId());
            tvMessage.setMaxLines(2);
            tvMessage.setTypeface(mTextTypeface);
            tvMessage.setGravity(Gravity.CENTER_VERTICAL);
            tvMessage.setPadding(iCalRealScale.realSize(10), 0, iCalRealScale.realSize(10), 0);
            // The size is given in raw pixels so the value already scaled by realSizeF isn't
            // scaled again for screen density.
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, iCalRealScale.realSizeF(22));
            tvMessage.setTextColor(Color.rgb(172, 204, 183));
            rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iCalRealScale.realSize(60));
            rllp.addRule(RelativeLayout.RIGHT_OF, ivCheckBg.getId());
            rl.addView(tvMessage, rllp);
        }

        public void bindHolder(SelectPrivacyAdapter.SelectPrivacyData selectPrivacyData, int position) {
            // INVISIBLE rather than GONE keeps the tick's slot. The frame below always shows, so
            // an unselected row shows an empty box.
            ivChecked.setVisibility(selectPrivacyData.getSelectStatus() ? View.VISIBLE : View.INVISIBLE);
            tvMessage.setText(selectPrivacyData.getMessage());
        }
    }
}
