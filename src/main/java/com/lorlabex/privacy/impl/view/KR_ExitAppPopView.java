/*
 * Exit-app variant with the colours of the global exit popup swapped. The first button is painted
 * red and the second with the enable image, both from bundled assets whatever path is passed.
 */
package com.lorlabex.privacy.impl.view;

import com.lorlabex.common.view.KGHintView;
import com.lorlabex.tools.imgloader.ImgLoader;

public class KR_ExitAppPopView extends KGLocalPrivacyPopView {

    @Override
    public KGHintView setFirstBtnBackground(String filePath) {
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_red.png")
                .asDrawable()
                .into(tv_first);
        return this;
    }

    @Override
    public KGHintView setSecondBtnBackground(String filePath) {
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_enable.png")
                .asDrawable()
                .into(tv_second);
        return this;
    }
}
