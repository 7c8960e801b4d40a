package com.torviria.widget.recyclerview;

/**
 * 自定义资源类
 *
 */
public final class R {

    private R() {
    }

    /**
     * 自定义颜色
     */
    public static final class color {

        /**
         * 点击item记录高亮背景颜色
         */
        public static int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131099880;

        /**
         * 点击item记录高亮背景颜色
         */
        public static int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131099881;

        private color() {

        }
    }

    /**
     * 属性
     */
    public static final class attr{

        /**
         * 自定义属性：是否具有 Grid 布局混合效果
         */
        public static int vIsGridIndent = 2130969483;

        private attr() {
        }
    }

    /**
     * VGridLayout的style样式
     *
     */
    public static final class style {
        public static int GridLayout = 2131755183;

        private style() {

        }
    }
}
