/*
 * Grid view that takes the full height of all its rows, so it can sit inside a scrolling list
 * without scrolling on its own.
 */
package com.zenmedex.camera.modules.person.picture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述：listview嵌套gridview 设置不滚动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     *lstview+girdview滚动冲突问题，重新定义Gridview，重写onmessure方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a size large enough never to limit the grid, yet small enough
        // to fit the size bits that a measure spec leaves beside its two mode bits. With AT_MOST,
        // the grid reports the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
