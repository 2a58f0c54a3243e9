/*
 * RecyclerView adapter whose rows are the list that getData returns, with one listener for taps
 * that its holders pass on.
 */
package com.lorlabex.tools.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class KGAdapter<H extends KGHolder<H>> extends RecyclerView.Adapter<H> {

    public interface OnItemClickListener {
        void onItemClick(KGHolder<?> holder, View view, int position);
    }

    OnItemClickListener onItemClickListener;

    /**
     * The rows, owned by the subclass.
     */
    public abstract List getData();

    @SuppressWarnings("unchecked")
    public void updateAllData(List data) {
        getData().clear();
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
