/*
 * Shows a device's 4G card status. onCreate reads device_id and device_name from the intent,
 * builds a two-page ViewPager (remaining traffic, then 7-day statistics), shows a progress dialog
 * and asks FourGHelper for card data. Results come back through the FourGView callbacks. A card
 * result fills the card fields and chains a weekly-usage request keyed by the ICCID, whose outcome
 * goes to the statistics page with the traffic figure. A missing card or a network error replaces
 * the scroll view with a placeholder whose tag decides whether tapping it retries.
 */
package com.zenmedex.camera.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.adapter.FragmentPageAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.FourGWeekUsedbean;
import com.zenmedex.camera.bean.FourgBean;
import com.zenmedex.camera.fragment.FourGRemainingTrafficFrg;
import com.zenmedex.camera.fragment.FourGTrafficStatisticsFrg;
import com.zenmedex.camera.presenter.FourGHelper;
import com.zenmedex.camera.presenter.viewinface.FourGView;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FourGActivity extends BaseActivity implements FourGView, ViewPager.OnPageChangeListener{
    @Bind(R.id.day7_traffic_statistics)//7天流量统计
    TextView day7TrafficStatistics;
    @Bind(R.id.four_name)
    TextView fourName;
    @Bind(R.id.four_card)
    TextView fourCard;
    @Bind(R.id.ll_ssid_lay)
    LinearLayout llSsidLay;
    @Bind(R.id.four_double)
    TextView fourDouble;
    @Bind(R.id.ll_package_lay)
    LinearLayout llPackageLay;
    @Bind(R.id.four_month)
    TextView fourMonth;
    @Bind(R.id.ll_term_lay)
    LinearLayout llTermLay;
    @Bind(R.id.sl_view)
    ScrollView slView;
    @Bind(R.id.four_pay)
    Button fourPay;
    @Bind(R.id.iv_no_4g_card)
    ImageView ivNo4gCard;
    @Bind(R.id.tv_no_4g_card)
    TextView tvNo4gCard;
    @Bind(R.id.ll_no4g_card)
    LinearLayout llNo4gCard;
    /**
     * Static handle to the running activity, set in onCreate and set back to null in onDestroy.
     */
    public static FourGActivity Instance;
    private FourGHelper fourGHelper;
    String device_id, device_name;
    FourGRemainingTrafficFrg trafficFrg;
    FourGTrafficStatisticsFrg statisticsFrg;
    FragmentPageAdapter mAdapter;
    ViewPager viewPager;
    /**
     * Card ICCID; null until onSuccFourG stores it. It keys the weekly request and is handed to
     * the statistics page when that request fails.
     */
    String m_Iccid = null;
    /**
     * Traffic figure passed to the statistics page; it stays 1024 until card data replaces it.
     */
    int mTraffic = 1024;
    List<Fragment> fragments = new ArrayList<>();
    private ZProgressHUD progressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_four_g);
        setTvTitle(getString(R.string.g4_traffic));
        fourGHelper = new FourGHelper(this);
        device_id = getIntent().getStringExtra("device_id");
        device_name = getIntent().getStringExtra("device_name");
        fourName.setText(device_name);
        Instance = this;
        initViewPater();
        // The dialog is shown before the first request; each callback path dismisses it.
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        progressHUD.show();
        fourGHelper.getFourG(device_id);
    }
    private void initViewPater() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        statisticsFrg = FourGTrafficStatisticsFrg.getInstance();
        trafficFrg = FourGRemainingTrafficFrg.getInstance();
        // Order matters: index 0 is remaining traffic and index 1 the statistics page, matching
        // the indices used in onClick and onPageSelected.
        fragments.add(trafficFrg);
        fragments.add(statisticsFrg);
        mAdapter = new FragmentPageAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // Registered so that swiping also updates the header text through onPageSelected.
        viewPager.addOnPageChangeListener(this);/**监听页面切换事件*/
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fourGHelper != null) {
            fourGHelper.onDestory();
        }
        // Cleared so the static field does not keep the destroyed activity reachable.
        Instance = null;
    }

    public void getFourGWeekUsedFuc() {
        // Shown only if hidden, because after the card request the dialog from onCreate is still
        // up and the weekly request takes it over.
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }
        fourGHelper.getFourGWeekUsed(m_Iccid);
    }

    @Override
    public void onSuccFourG(FourgBean fourgBean) {
        // Code 5002 or a null data object means the device has no card. The dialog is dismissed
        // here because no weekly request follows.
        if (fourgBean.getCode() == 5002 || fourgBean.getData() == null) {
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
            fourPay.setVisibility(View.GONE);
            slView.setVisibility(View.GONE);
            llNo4gCard.setVisibility(View.VISIBLE);
            ivNo4gCard.setImageResource(R.mipmap.blank_img_card);
            tvNo4gCard.setText(getString(R.string.the_device_not_4G_card));
            // Tag "no_card" makes onClick ignore taps on the placeholder; only "network_failure"
            // retries.
            tvNo4gCard.setTag("no_card");
            return;
        }
        try {
            FourgBean.DataBean dataBean = fourgBean.getData();
            trafficFrg.setShowView(dataBean);

            llNo4gCard.setVisibility(View.GONE);
            fourPay.setVisibility(View.VISIBLE);
            slView.setVisibility(View.VISIBLE);
            // Must be set before getFourGWeekUsedFuc, which sends m_Iccid.
            m_Iccid = dataBean.getIccid();
            getFourGWeekUsedFuc();
            mTraffic = dataBean.getTraffic();
            // The end time string is parsed as epoch milliseconds. A null or non-numeric value
            // throws NumberFormatException, caught below after the pager and weekly request have
            // already been updated.
            long end_time = Long.valueOf(dataBean.getEnd_time());
            long currentTimeMillis = System.currentTimeMillis();
            String end_timetext = "";
            // An "en" format builds maturity text, month name, day, comma and year; Calendar.MONTH
            // is zero-based, hence the +1. Otherwise a yyyy年MM月dd日 date is followed by the
            // maturity text.
            if ("en".equals(getString(R.string.method_format))) {
                Calendar end_cc = Calendar.getInstance();
                end_cc.setTimeInMillis(end_time);
                end_timetext = getString(R.string.maturity) + DateUtil.getMonthByNo(end_cc.get(Calendar.MONTH) + 1) + " " + end_cc.get(Calendar.DATE) + ", " + end_cc.get(Calendar.YEAR);
            } else {
                end_timetext = DateUtil.getStringDateByLong(end_time, "yyyy年MM月dd日") + getString(R.string.maturity);
            }
            // State 2 appends the stopped text.
            if (dataBean.getState() == 2) {
                end_timetext = end_timetext + getString(R.string.stopped);
            }
            // An end time at or before now shows the expired text in red instead, so the stopped
            // suffix appears only on cards not yet expired.
            if ((end_time - currentTimeMillis) <= 0) {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.style_red_2_color));
                fourMonth.setText(getString(R.string.expired));
            } else {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                fourMonth.setText(end_timetext);
            }
            fourCard.setText(PatternVerify.getFormatString(m_Iccid));
            fourDouble.setText(dataBean.getPackage_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorFourG(String msg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        //此处加载网络失败界面
        fourPay.setVisibility(View.GONE);
        slView.setVisibility(View.GONE);
        llNo4gCard.setVisibility(View.VISIBLE);
        ivNo4gCard.setImageResource(R.mipmap.blank_img_network);
        tvNo4gCard.setText(getString(R.string.click_and_load));
        // This tag turns the placeholder text into a retry button handled in onClick.
        tvNo4gCard.setTag("network_failure");
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onGetWeekUsedSuc(FourGWeekUsedbean fourGWeekUsedbean) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // mTraffic is read at callback time, so the value stored by onSuccFourG is used if it ran
        // before this arrives.
        statisticsFrg.setShowView(fourGWeekUsedbean, mTraffic);
    }

    @Override
    public void onGetWeekUsedFailed(String msg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // On failure the statistics page gets the message, the ICCID and the traffic figure
        // instead of usage data.
        statisticsFrg.setShowView(msg, m_Iccid, mTraffic);
    }

    @OnClick({R.id.four_pay, R.id.tv_no_4g_card, R.id.day7_traffic_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.four_pay:
                Intent intent = new Intent(this, ShopWebActivity.class);
                intent.putExtra("deviceId", device_id);
                intent.putExtra("serviceType", 2);
                startActivity(intent);
                break;
            case R.id.tv_no_4g_card:
                //联网失败的情况
                if ("network_failure".equals(tvNo4gCard.getTag())) {
                    progressHUD.show();
                    fourGHelper.getFourG(device_id);
                }
                break;
            case R.id.day7_traffic_statistics:
                //点击切换viewpager
                if ("0".equals((String) day7TrafficStatistics.getTag())) {
                    day7TrafficStatistics.setTag("1");
                    day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
                    viewPager.setCurrentItem(1);
                } else {
                    day7TrafficStatistics.setTag("0");
                    day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header tag and text in step when the page changes by swiping, using the same
        // values that onClick writes.
        if (position == 0) {
            day7TrafficStatistics.setTag("0");
            day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
        } else {
            day7TrafficStatistics.setTag("1");
            day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
