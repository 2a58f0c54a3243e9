/*
 * Privacy popup variant whose first button always gets the bundled red image whatever path is
 * passed, while the second button keeps the image set when the base popup builds its views.
 */
package com.lorlabex.privacy.impl.view;

import com.lorlabex.common.view.KGHintView;
import com.lorlabex.tools.imgloader.ImgLoader;

public class GlobalPrivacyPopView extends KGLocalPrivacyPopView {

    @Override
    public KGHintView setFirstBtnBackground(String filePath) {
        ImgLoader
                .load("android_asset://sdk-privacy-policy/btn_click_red.png")
                .asDrawable()
                .into(tv_first);
        return this;
    }
}
