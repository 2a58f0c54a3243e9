/*
 * A popup with a checklist of privacy clauses that the user ticks.
 */
package com.lorlabex.privacy.view;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlabex.common.view.KGHintView;

import org.json.JSONArray;

import java.util.List;

public abstract class BasePrivacyPopView extends KGHintView {

    protected RecyclerView                                 privacyRv;
    protected List<SelectPrivacyAdapter.SelectPrivacyData> selectPrivacyData;

    public abstract KGHintView setPrivacyList(JSONArray array);

    /**
     * True when every clause is ticked.
     */
    protected boolean checkAllAgree() {
        for (SelectPrivacyAdapter.SelectPrivacyData data : selectPrivacyData) {
            if (!data.getSelectStatus()) {
                return false;
            }
        }
        return true;
    }
}
