/*
 * Callback that receives the popup and the tapped view.
 */
package com.lorlabex.common.view.interfaces;

import android.view.View;

public interface OnKGClickListener<T> {
    void onClick(T view, View v);
}
