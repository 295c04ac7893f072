/*
 * Draws the last seven days of 4G usage as a bar chart, or shows a click-to-load prompt. One
 * shared instance from getInstance keeps a root view that onCreateView inflates once and rebinds
 * each time. Tapping the prompt asks FourGActivity to fetch weekly usage. The two-argument
 * setShowView turns a usage bean into day labels and megabyte bars in a new HisogramoneView. Both
 * overloads need a bound view.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.FourGActivity;
import com.zenmedex.camera.bean.FourGWeekUsedbean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.HisogramoneView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FourGTrafficStatisticsFrg extends Fragment {
    @Bind(R.id.customBarChart1)
    LinearLayout customBarChart1;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    private final String TAG = FourGTrafficStatisticsFrg.class.getSimpleName();

    View mView;
    /**
     * The chart's top: this load's peak plus 100.
     */
    int maxValue = 0;
    /**
     * sf1 reads and writes the yyyyMMdd day keys; sf2 produces the MM-dd chart labels.
     */
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static FourGTrafficStatisticsFrg getInstance() {
        return SingletonInstance.INSTACNE;
    }

    private static class SingletonInstance {
        private final static FourGTrafficStatisticsFrg INSTACNE = new FourGTrafficStatisticsFrg();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_four_g_statistics, null);
        }
        //在多次切换Fragment的时候,由于复用已存在的视图而发生  java.lang.IllegalStateException:
        //这里先将视图从父容器中删除
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }

    @OnClick(R.id.tv_msg)
    public void onClick() {
        // Instance is a static reference on the activity; when it is null, the tap does nothing.
        if (FourGActivity.Instance != null) {
            //加载数据
            FourGActivity.Instance.getFourGWeekUsedFuc();
        }
    }

    /**
     * Its arguments are not used; it only shows the prompt that leads to onClick.
     */
    public void setShowView(String end_time, String date, int totalWeekTraffic) {
        tvMsg.setText(getString(R.string.click_and_load));
        tvMsg.setVisibility(View.VISIBLE);
    }

    public void setShowView(FourGWeekUsedbean mWeekUsedBean, int totalWeekTraffic) {
        LogUtil.i(TAG, "mWeekUsedBean = " + new Gson().toJson(mWeekUsedBean));
        tvMsg.setVisibility(View.GONE);
        // Reset so that a larger peak from an earlier load does not carry over.
        maxValue = 0;

        String[] bottomTextArrays = new String[7];
        List<Float> listMb = new ArrayList<Float>();
        Date date = new Date();
        // Default labels for when the bean has fewer days: slot 0 is seven days ago and slot 6 is
        // yesterday, so today gets no slot.
        for (int i = 0; i < 7; i++) {
            String beforeDateMD = formatDateToMD(getDateBefore(date, 7 - i));
            LogUtil.i("FourGTrafficStatisticsFrg", "beforeDateMD : " + beforeDateMD);
            bottomTextArrays[i] = beforeDateMD;
        }
        if (mWeekUsedBean != null && mWeekUsedBean.getList() != null) {
            List<FourGWeekUsedbean.ListBean> list = mWeekUsedBean.getList();
            for (int i = 0; i < list.size(); i++) {
                FourGWeekUsedbean.ListBean listBean = mWeekUsedBean.getList().get(i);
                // Entry i goes to slot 6 - i, so the list runs newest first. The list must hold at
                // most seven entries, because an eighth makes the index -1.
                bottomTextArrays[6 - i] = formatDateToMD(listBean.getDate());
                // Scaled by 1/1024 for the MB axis, e.g. 2048 becomes 2.0.
                float gprs = listBean.getGprs() / 1024f;
                listMb.add(gprs);
                LogUtil.i(TAG, "maxValue gprs = " + gprs);
                if (maxValue < gprs) {
                    // The cast truncates the peak, e.g. 2.7 becomes 2.
                    maxValue = (int) gprs;
                }
            }
            //不够7天，数据补0
            if (listMb.size() < 7) {
                int a = 7 - listMb.size();
                for (int i = 0; i < a; i++) {
                    listMb.add(0f);
                }
            }
        }
        //数据反序
        Collections.reverse(listMb);
        //maxValue值加100
        maxValue += 100;
        HisogramoneView hisogramoneView = new HisogramoneView(getContext(), bottomTextArrays, listMb, maxValue, "MB", true);
        // Replaces the chart of an earlier load (the page is one instance for every 4G screen).
        customBarChart1.removeAllViews();
        customBarChart1.addView(hisogramoneView);


    }

    /**
     * On a parse failure the stack trace is printed and an empty label is returned.
     */
    public String formatDateToMD(String date) {//20170701 to 07-01
        String dd = "";
        try {
            dd = sf2.format(sf1.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dd;
    }


    /**
     * 获取前几天的日期
     *
     * @param date 日期
     * @param day  天数
     * @return 日期字符串
     */
    public String getDateBefore(Date date, int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Lowering DATE below 1 relies on the lenient Calendar rolling back a month: day 3
            // minus 7 gives -4, which is read as the fifth-to-last day of the previous month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - day);
            Date d = calendar.getTime();
            return sf1.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
