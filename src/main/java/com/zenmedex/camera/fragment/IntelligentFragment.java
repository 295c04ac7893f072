/*
 * Hosts a tabbed page whose single tab, titled from R.string.my_familay, shows a FamilayFragment
 * inside a ViewPager. initView finds the title bar, tab strip, pager and container, and initData
 * uses those views, so it must run after initView. initData fills matching title and page lists,
 * wraps them in an adapter and links the tabs to the pager. newInstance hands out one shared
 * instance until onDestroy clears it. onFamilayRefreh forwards a refresh to the family page.
 */
package com.zenmedex.camera.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.MNFragmentViewPagerAdapter;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能主页面
 */
public class IntelligentFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = IntelligentFragment.class.getSimpleName();
    //变量声明
    private RelativeLayout rlTop;
    TabLayout tablayout;
    ViewPager viewPager;
    FrameLayout uiContainer;
    DeviceLinkageFragment deviceLinkageFrag;
    FamilayFragment familayFrag;

    MNFragmentViewPagerAdapter tabAdapter;
    List<String> mPageTitles = new ArrayList<>();               //标题
    List<Fragment> mFraments = new ArrayList<>();               //Fragment
    /**
     * Shared instance returned by newInstance; onDestroy resets it to null so the next newInstance
     * call builds a fresh fragment.
     */
    private static IntelligentFragment Mfragment;

    public static IntelligentFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new IntelligentFragment();
        }

        return Mfragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_intelligent;
    }


    @Override
    protected void initView() {
        LogUtil.i(TAG, "== initView IntelligentFragment==");
        //控件初始化和声明
        rlTop = (RelativeLayout) thisView.findViewById(R.id.base_title_rlay);
        StatusUtils.setPaddingSmart(getActivity(), rlTop);

        tablayout = thisView.findViewById(R.id.tablayout);
        viewPager = thisView.findViewById(R.id.viewPager);
        uiContainer = thisView.findViewById(R.id.ui_container);
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== initListeners ==");
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== initData ==");

        setNameList();
        // The child fragment manager is used because the pages live inside this fragment; the
        // adapter pairs mPageTitles and mFraments by index, so both lists must hold the same
        // number of entries in the same order.
        tabAdapter = new MNFragmentViewPagerAdapter(getChildFragmentManager(), mPageTitles, mFraments);
        //给ViewPager设置适配器
        viewPager.setAdapter(tabAdapter);
        //将TabLayout和ViewPager关联起来
        tablayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads the tabs across the strip instead of scrolling them, so the single
        // tab fills the full width.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * Does nothing until setNameList has created familayFrag during initData.
     */
    public void onFamilayRefreh() {
        if(familayFrag != null)
            familayFrag.onRefresh();
    }

    /**
     * Both lists are cleared before adding, so a repeated initData still leaves exactly one title
     * and one page instead of duplicates.
     */
    private void setNameList() {
        mPageTitles.clear();
        mPageTitles.add(getString(R.string.my_familay));

        familayFrag = FamilayFragment.newInstance();
        mFraments.clear();
        mFraments.add(familayFrag);
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== initLoadDate ==");

    }


    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== onViewResume ==");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Drops the shared reference so newInstance no longer returns this destroyed fragment.
        Mfragment = null;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
