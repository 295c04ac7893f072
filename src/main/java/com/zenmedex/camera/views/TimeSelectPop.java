package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenmedex.camera.modules.event.horizontalcalender.ZzHorizontalCalenderView;
import com.zenmedex.camera.utils.LocalVariable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A drop-down list of the last 30 days, today first, with the shown day marked; picking one reports
 * it as "yyyy-MM-dd".
 */
public class TimeSelectPop extends PopupWindow {

    static final int DAYS = 30;
    private final ListView mList;
    private final List<String> mDays = new ArrayList<>();
    private ZzHorizontalCalenderView.OnDaySelectedListener mListener;

    public TimeSelectPop(Context context) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (280 * context.getResources().getDisplayMetrics().density), true);
        mList = (ListView) getContentView();
        mList.setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        Date now = new Date();
        for (int i = 0; i < DAYS; i++) {
            mDays.add(LocalVariable.getTime(LocalVariable.getDateBefore(now, i)));
        }
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, mDays));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onNewSelected(mDays.get(position));
            }
        });
    }

    public void setOnDaySelectedListener(ZzHorizontalCalenderView.OnDaySelectedListener listener) {
        mListener = listener;
    }

    /** Marks the shown day ("yyyy-MM-dd"). */
    public void setSelectData(String date) {
        int index = mDays.indexOf(date);
        if (index >= 0) {
            mList.setItemChecked(index, true);
            mList.setSelection(index);
        }
    }
}
