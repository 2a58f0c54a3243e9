package com.lorlabex.tools;

import android.view.View;

public final class VTools {

    private VTools() {
    }

    /**
     * A fresh id for a view built in code.
     */
    public static int getId() {
        return View.generateViewId();
    }
}
