/*
 * RecyclerView holder that knows its adapter and hands a tap on any view it listens to on to the
 * adapter's item click listener.
 */
package com.lorlabex.tools.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class KGHolder<H extends KGHolder<H>> extends RecyclerView.ViewHolder {

    private KGAdapter<H> adapter;

    public KGHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public H setAdapter(KGAdapter<H> adapter) {
        this.adapter = adapter;
        return (H) this;
    }

    public KGAdapter<H> getAdapter() {
        return adapter;
    }

    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(this, v, getBindingAdapterPosition());
        }
    }
}
