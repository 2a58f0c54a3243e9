package com.lorlabex.cms.resource;

public final class R {

    private R() {

    }

    public static final class color {

        public static int kg_cms__tab_text_no_selected = 0x7f050083;
        public static int kg_cms__tab_text_selected    = 0x7f050084;


        private color() {}
    }

    public static final class drawable {

        public static int kg_cms__bg_toast          = 0x7f0700b1;
        public static int kg_cms__btn_blue          = 0x7f0700b2;
        public static int kg_cms__btn_close         = 0x7f0700b3;
        public static int kg_cms__gift_title_bg     = 0x7f0700b4;
        public static int kg_cms__red_point         = 0x7f0700b5;
        public static int kg_cms__tab_off_1_left    = 0x7f0700b6;
        public static int kg_cms__tab_off_1_right   = 0x7f0700b7;
        public static int kg_cms__tab_off_2_left    = 0x7f0700b8;
        public static int kg_cms__tab_off_2_right   = 0x7f0700b9;
        public static int kg_cms__tab_on_1_left     = 0x7f0700ba;
        public static int kg_cms__tab_on_1_right    = 0x7f0700bb;
        public static int kg_cms__tab_on_2_left     = 0x7f0700bc;
        public static int kg_cms__tab_on_2_right    = 0x7f0700bd;


        private drawable() {}
    }
}
