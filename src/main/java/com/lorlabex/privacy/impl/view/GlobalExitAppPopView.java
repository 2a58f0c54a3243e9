/*
 * Exit-app variant of the local privacy popup. It ignores the passed file paths and skins both
 * buttons from fixed bundled assets: the first gets the enable image and the second the red one.
 */
package com.lorlabex.privacy.impl.view;

import com.lorlabex.common.view.KGHintView;
import com.lorlabex.tools.imgloader.ImgLoader;

public class GlobalExitAppPopView extends KGLocalPrivacyPopView {

    @Override
    public KGHintView setFirstBtnBackground(String filePath) {
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_enable.png")
                .asDrawable()
                .into(tv_first);
        return this;
    }

    @Override
    public KGHintView setSecondBtnBackground(String filePath) {
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_red.png")
                .asDrawable()
                .into(tv_second);
        return this;
    }
}
