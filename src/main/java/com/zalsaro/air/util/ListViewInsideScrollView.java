package com.zalsaro.air.util;

import android.widget.ListView;

/**
 * A list inside a scrolling screen shows all its rows at once (see ProjectUtil.updateListViewHeight).
 */
public class ListViewInsideScrollView {

    public static void open(ListView listView) {
        ProjectUtil.updateListViewHeight(listView);
    }
}
