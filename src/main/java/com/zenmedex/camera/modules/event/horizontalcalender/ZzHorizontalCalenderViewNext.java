/*
 * A horizontal day-strip calendar view: the year and month labels sit above a RecyclerView of
 * DateItem entries built from DateUtil's date lists. Style attributes are read first, then the
 * layout is inflated, and the data and adapter are set up before the inflated root is added to
 * this frame. Tapping a day goes through the adapter's callback to the private setSelectedDate.
 * That stores the date, notifies the OnDaySelectedListener, rebuilds the items and scrolls the
 * list. While scrolling, the labels follow the first visible item's date string. The colour
 * setters either recolour the label views directly or forward the colour to the adapter.
 */
package com.zenmedex.camera.modules.event.horizontalcalender;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义日历
 */
public class ZzHorizontalCalenderViewNext extends FrameLayout {

    private static final String TAG = "Zz";
    private TextView tvYear, tvMonth;
    private TextView tvYearUnit, tvMonthUnit;
    private LinearLayout llYear, llMonth;

    /**
     * Created in initData. The setters that forward to it rely on it being non-null, which holds
     * once any constructor has returned.
     */
    private DayAdapterNext adapter;

    private OnYearMonthClickListener onYearMonthClickListener;
    private OnDaySelectedListener daySelectedListener;

    private boolean showPickDialog;                 //点击年月是否显示弹窗
    private int minYear;                            //最小年年份
    private int unitColor, yearTextColor, monthTextColor;     //单位，年取值，月取值颜色
    private int dayTextColorSelected, dayTextColorNormal;   //日期选中颜色，日期普通颜色
    private int weekTextColor;                  //星期颜色
    private int daySelectionColor;                  //日期选中颜色
    private int pressShapeSelectorId;

    /**
     * These start at today's date taken from DateUtil. Every setSelected* method overwrites some
     * of them and then rebuilds the item list from them through getItems.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private String selectedWeek;
    private int curYear, curMonth, curDay;
    private String curWeek;
    private int curMonthLastDay;
    private int firstWeek;
    private View rootView;

    private int todayPointColor;
    private RecyclerView rv;

    public ZzHorizontalCalenderViewNext(Context context) {
        super(context);
        init(context, null);
    }

    public ZzHorizontalCalenderViewNext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZzHorizontalCalenderViewNext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters here. initAttrs must fill the colour fields before the setColor calls below.
     * The views must be looked up before initData writes to them. The root is added to this frame
     * only at the end.
     */
    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
        // The layout is inflated with no parent, so it is not attached yet; addView at the end of
        // init attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.zz_horizontal_calender_view, null);
        rv=(RecyclerView)rootView.findViewById(R.id.rv);

        llYear = (LinearLayout) rootView.findViewById(R.id.ll_year);
        llMonth = (LinearLayout) rootView.findViewById(R.id.ll_month);
        tvYear = (TextView) rootView.findViewById(R.id.tv_year);
        tvMonth = (TextView) rootView.findViewById(R.id.tv_month);
        tvYearUnit = (TextView) rootView.findViewById(R.id.tv_year_unit);
        tvMonthUnit = (TextView) rootView.findViewById(R.id.tv_month_unit);
        // Applies the colours read in initAttrs, now that the label views exist.
        setUnitColor(unitColor);
        setYearTextColor(yearTextColor);
        setMonthTextColor(monthTextColor);


        initData(context);

        addView(rootView);
    }

    /**
     * With a null AttributeSet, as from the one-argument constructor, every lookup below returns
     * its default.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Colour defaults are packed ARGB ints, for example -1 is opaque white.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZzHorizontalCalenderView);
        showPickDialog = ta.getBoolean(R.styleable.ZzHorizontalCalenderView_zhc_g_showPickDialog, true);
        minYear = ta.getInteger(R.styleable.ZzHorizontalCalenderView_zhc_c_minYear, 2012);

        unitColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_i_unitColor, -13330213);
        yearTextColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_k_yearTextColor, -16777216);
        monthTextColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_d_monthTextColor, -16777216);

        dayTextColorSelected = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_a_daySelectedTextColor, -1);
        dayTextColorNormal = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_b_dayNormalTextColor, -16777216);
        weekTextColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_j_weekTextColor, -6381922);
        daySelectionColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_f_daySelectionColor, -13330213);
        pressShapeSelectorId = ta.getResourceId(R.styleable.ZzHorizontalCalenderView_zhc_e_pressSelector, R.drawable.month_year_bg_selector);
        todayPointColor = ta.getColor(R.styleable.ZzHorizontalCalenderView_zhc_h_todayPointColor, -1204444);
        // Hands the TypedArray back to the framework; it must not be read after this call.
        ta.recycle();
    }
    /**
     * Set in initData and read by getItems, so getItems must only run after initData has assigned
     * it, or the equals call would throw.
     */
    String language;
    String lan;
    /**
     * Resolves the locale-dependent "today" label and seeds the selection with today's date. It
     * then builds the item list and wires the adapter callbacks and the scroll listener that keeps
     * the year and month labels in step with the list.
     */
    private void initData(final Context context) {
         language = Locale.getDefault().getLanguage();
        // Compares the ISO language code only, so any Chinese locale, whatever its region, gets
        // the Chinese label.
        if(language.equals("zh")){
            lan="今天";
        }else
        {
            lan="Today";
        }
        curYear = DateUtil.getCurrentYear() ;
        curMonth = DateUtil.getCurrentMonth();
        curDay = DateUtil.getCurrentDay();
        selectedYear = curYear;
        selectedMonth = curMonth;
        selectedDay = curDay;
        LogUtil.i("fffff",curYear+","+selectedMonth+","+selectedDay+","+selectedWeek);
         // The first labels come from the first two dash-separated parts of Constants.ymd, not
         // from curYear and curMonth. The string needs at least one dash, or index 1 is out of
         // bounds.
         String ymd=Constants.ymd;

            tvYear.setText(ymd.split("-")[0]);
            tvMonth.setText(ymd.split("-")[1]);


        // Kept final because the scroll listener below captures this same list and indexes into
        // it.
        final List<DateItem> items = getItems();
        adapter = new DayAdapterNext(context, items, dayTextColorSelected,
                dayTextColorNormal, daySelectionColor, weekTextColor, pressShapeSelectorId,todayPointColor,lan);
        // A normal day tap goes through the private setSelectedDate, which updates the state,
        // notifies the listener and rebuilds the list.
        adapter.setItemClick(new DayAdapterNext.OnItemClick() {
            @Override
            public void onItemClick(int year, int month, int day, String week) {
                setSelectedDate(year, month, day, week);
            }

            @Override
            public void onNewItemClik(String newDate) {
                // Only updates the labels from the first two dash-separated parts of newDate and
                // forwards the raw string. The selected year, month and day fields stay unchanged.
                String year=newDate.split("-")[0];
                String month=newDate.split("-")[1];
                tvYear.setText(year);
                tvMonth.setText(month);
                if(daySelectedListener!=null){
                    daySelectedListener.onNewSelected(newDate);
                }
            }


        });
               final LinearLayoutManager manager=new LinearLayoutManager(context);
               manager.setOrientation(LinearLayoutManager.HORIZONTAL);
               // Lays items out from the end, so on first display the last entry, the one labelled
               // as today in getItems, is the visible end of the strip.
               manager.setStackFromEnd(true);//从末尾开始排列
               rv.setLayoutManager(manager);
               rv.setAdapter(adapter);

              // Recomputes the labels on every scroll step, from the first fully or partly visible
              // item.
              rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                      super.onScrollStateChanged(recyclerView, newState);

                  }

                  @Override
                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                      super.onScrolled(recyclerView, dx, dy);
                      LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                      int position = layoutManager.findFirstVisibleItemPosition();// 获取可视的第一个view
                      // Reads the list captured in initData, not whatever list later
                      // setSelectedDate calls passed to adapter.setDatas.
                      DateItem dateItem=items.get(position);
                      int month = dateItem.getMonth();
                      String dates=dateItem.getDates();
                      // The labels use the item's date string rather than its month field, because
                      // getItems gives every item the same selected year and month.
                      String month1=dates.split("-")[1];
                      String year1=dates.split("-")[0];
                      LogUtil.i("dateItem", month+",,"+dates+"..."+position );
                     tvYear.setText(year1);
                      tvMonth.setText(month1);

                  }
              });




    }
    /**
     * Builds one DateItem per string from DateUtil.getDates. Day and week come from each string
     * and its matching weekday, while year and month are the current selection for every item.
     */
    private List<DateItem>  getItems(){
        List<DateItem>  items = new ArrayList<>();
        firstWeek = getFirstDayOfWeek(selectedYear, selectedMonth);//该月的第一天是星期几
        LogUtil.i("ffff",firstWeek);
        int lastDayOfMonth = getLastDayOfMonth(selectedYear, selectedMonth)-firstWeek;//上个月的天数减去该月第一天的星期
        // The day count of the selected month, kept in a field; the log below reports it.
        curMonthLastDay = DateUtil.calDayOfMonth(selectedYear, selectedMonth);//该月有几天
        LogUtil.i("ffff",lastDayOfMonth+","+curMonthLastDay);

        // The three lists are read in parallel by index, so weeks must have at least as many
        // entries as datas, or weeks.get(i) throws.
        List<String> datas = DateUtil.getDates();
        List<String> ymds = DateUtil.getYMD();
        List<String> weeks = DateUtil.getWeek(ymds);
        LogUtil.i("uiui",ymds.size()+","+weeks.size());
        for (int i = 0; i < weeks.size(); i++) {
            LogUtil.i("uiui",weeks.get(i)+datas.get(i));
        }
        LogUtil.i("dddada",datas.size());
        for (int i = 0;i<datas.size();i++) {

            DateItem dateItem=new DateItem();
            LogUtil.i("LogUtil" ,datas.get(i));
            // The day is the third dash-separated part, parsed as an int. For example, a part of
            // "07" gives day 7. A string with fewer than three parts, or a non-numeric day,
            // throws.
            String s = datas.get(i).split("-")[2];
            LogUtil.i("dddada" ,s);
            int parseInt = Integer.parseInt(s);
            LogUtil.i("parseInt" ,parseInt);
            dateItem.setDay(parseInt);
            dateItem.setDates(datas.get(i));
            String week=weeks.get(i);
            // In Chinese, the weekday prefix "星期" is swapped for the shorter "周", so "星期一" becomes
            // "周一". Other languages keep DateUtil's text unchanged.
            if(language.equals("zh")){
                String replace = week.replace("星期", "周");
                dateItem.setWeek(replace);
            }else{
                dateItem.setWeek(weeks.get(i));
            }
            // Year and month are not parsed from the string, so every item carries the selection's
            // year and month even if its date string is in another month.
            dateItem.setYear(selectedYear);
            dateItem.setMonth(selectedMonth);
            // The last entry's weekday label is replaced with the localized today text from
            // initData.
            if(i==datas.size()-1){
                dateItem.setWeek(lan);
            }
           items.add(dateItem);

        }
        LogUtil.i("ttttt",items.size());
        return  items;
    }


    /**
     * Each ResId variant resolves the resource to a colour, stores it in the field, and applies it
     * through the matching int setter.
     */
    public void setUnitColorResId(int resId) {
        this.unitColor = getContext().getResources().getColor(resId);
        setUnitColor(unitColor);
    }

    /**
     * Recolours both unit labels. The null checks cover calls made before init has looked up the
     * views.
     */
    public void setUnitColor(int color) {
        if (tvYearUnit != null) {
            tvYearUnit.setTextColor(color);
        }
        if (tvMonthUnit != null) {
            tvMonthUnit.setTextColor(color);
        }
    }

    public void setYearTextColorResId(int resId) {
        this.yearTextColor = getContext().getResources().getColor(resId);
        setYearTextColor(yearTextColor);
    }

    public void setTodayPointColorResId(int resId) {
        this.todayPointColor = getContext().getResources().getColor(resId);
        setTodayPointColor(todayPointColor);
    }

    /**
     * This and the other adapter-backed setters only pass the colour on to DayAdapterNext; how it
     * is redrawn is up to the adapter.
     */
    public void setTodayPointColor(int color) {
        adapter.setTodayPointColor(color);

    }


    public void setYearTextColor(int color) {
        if (tvYear != null) {
            tvYear.setTextColor(color);
        }
    }

    public void setMonthTextColorResId(int resId) {
        this.monthTextColor = getContext().getResources().getColor(resId);
        setMonthTextColor(monthTextColor);
    }


    public void setMonthTextColor(int color) {
        if (tvMonth != null) {
            tvMonth.setTextColor(color);
        }
    }


    public void setWeekTextColorResId(int resId) {
        this.weekTextColor = getContext().getResources().getColor(resId);
        setWeekTextColor(weekTextColor);
    }
    public void setWeekTextColor(int color) {
        adapter.setWeekTextColor(color);
    }
    public void setDaySelectionColorResId(int resId) {
        this.daySelectionColor = getContext().getResources().getColor(resId);
        setDaySelectionColor(daySelectionColor);
    }

    public void setDayTextColorSelectedResId(int resId) {
        this.dayTextColorSelected = getContext().getResources().getColor(resId);
        setDayTextColorSelected(dayTextColorSelected);
    }

    public void setDayTextColorSelected(int color) {
        adapter.setDayTextColorSelected(color);

    }

    public void setDayTextColorNormalResId(int resId) {
        this.dayTextColorNormal = getContext().getResources().getColor(resId);
        setDayTextColorNormal(dayTextColorNormal);
    }
    public void setDayTextColorNormal(int color) {
        adapter.setDayTextColorNormal(color);
    }

    public void setDaySelectionColor(int color) {
        adapter.setDaySelectionColor(color);
    }

    public boolean isShowPickDialog() {
        return showPickDialog;
    }

    public void setShowPickDialog(boolean showPickDialog) {
        this.showPickDialog = showPickDialog;
    }

    /**
     * onSelected is fired from day taps through the private setSelectedDate, and onNewSelected
     * from the adapter's onNewItemClik path.
     */
    public interface OnDaySelectedListener {
        void onSelected(boolean isOld, int year, int month, int day);

        void onNewSelected(String newDate);
    }

    public interface OnYearMonthClickListener {
        void onYearClick(int selectedYear, int minYear);

        void onMonthClick(int selectedYear, int selectedMonth);
    }

    /**
     * 获取月份的第一天的星期
     *
     * @param year
     * @param month 传入的月份
     * @return
     */
    public int getFirstDayOfWeek(int year, int month) {
        // Delegates to DateUtil.calWeek for day 1 of the given month; the numbering of the result
        // is whatever calWeek uses.
        return DateUtil.calWeek(year, month, 1);
    }

    /**
     * 获取上个月的天数
     *
     * @param year
     * @param month 传入当前的月份
     * @return 上个月的天数
     */
    public int getLastDayOfMonth(int year, int month) {
        int preDay = 0;
        // January wraps to December of the previous year; for example, month 1 of year Y asks for
        // the days of month 12 of year Y-1.
        if (month == 1) {
            preDay = DateUtil.calDayOfMonth(year - 1, 12);
        } else {
            preDay = DateUtil.calDayOfMonth(year, month - 1);
        }
        return preDay;
    }


    /**
     * 返回选择的日期
     */
    public String  setSelectedDate() {

        // Fields are joined without zero padding. For example, month 5 and day 7 give "5" and "7"
        // in the result, not "05" and "07".
        return String.format(selectedYear+"-"+selectedMonth+"-"+selectedDay);
    }


    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {

        int oldYear = this.selectedYear;
        int oldMonth = this.selectedMonth;
        int oldDay = this.selectedDay;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
        DateUtil.calDayOfMonth(this.selectedYear, this.selectedMonth);
        tvYear.setText(selectedYear + "");
        tvMonth.setText(selectedMonth + "");//设置的是控件显示的值
        // A fresh list is built from the new selection and the whole adapter is refreshed.
        adapter.setDatas(getItems());
        adapter.notifyDataSetChanged();
        // Jumps instantly to a few positions before the day number, then smooth-scrolls to a few
        // after it. For example, day 10 jumps to position 6 and then glides to position 12.
        rv.scrollToPosition(selectedDay-4);
        rv.smoothScrollToPosition(selectedDay+2);
    }
    /**
     * The path for adapter taps. Unlike the public overload, it also stores the weekday and
     * notifies the listener before rebuilding.
     */
    private void setSelectedDate(int selectedYear, int selectedMonth, int selectedDay, String selectedWeek) {
        int oldYear = this.selectedYear;
        int oldMonth = this.selectedMonth;
        int oldDay = this.selectedDay;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
        this.selectedWeek = selectedWeek;
        tvYear.setText(selectedYear + "");
        tvMonth.setText(selectedMonth + "");//设置的是控件显示的值

        if (daySelectedListener != null) {
            // The first argument is true when any of year, month or day differs from the previous
            // selection. Tapping the day that is already selected passes false.
            daySelectedListener.onSelected(!(oldYear == selectedYear && oldMonth == selectedMonth&&oldDay==selectedDay),selectedYear, selectedMonth,selectedDay);
        }
        // The listener runs before the list is rebuilt, so a listener that reads the adapter still
        // sees the old items.
        adapter.setDatas(getItems());
        adapter.notifyDataSetChanged();
        rv.scrollToPosition(selectedDay-4);
        rv.smoothScrollToPosition(selectedDay+2);


    }


    /**
     * Stores the selector and applies it to the year and month containers and the adapter. init
     * only passes the attribute value to the adapter, so the containers get it only through this
     * setter.
     */
    public void setPressShapeSelectorId(int pressShapeSelectorId) {
        this.pressShapeSelectorId = pressShapeSelectorId;
        if (llYear != null) {
            llYear.setBackgroundResource(pressShapeSelectorId);
        }
        if (llMonth != null) {
            llMonth.setBackgroundResource(pressShapeSelectorId);
        }
        adapter.setPressShapeSelectorId(pressShapeSelectorId);
    }

    /**
     * 设置选择的年
     *
     * @param selectedYear
     */
    public void setSelectedYear(int selectedYear) {
        // Changes only the year. Month and day keep their values, and the scroll target is still
        // based on the stored day.
        int oldYear = this.selectedYear;
        this.selectedYear = selectedYear;
        tvYear.setText(selectedYear + "");
        DateUtil.calDayOfMonth(this.selectedYear, selectedMonth);
        adapter.setDatas(getItems());
        adapter.notifyDataSetChanged();
        rv.scrollToPosition(selectedDay-4);
        rv.smoothScrollToPosition(selectedDay+2);
    }

    /**
     * 设置选择的年月
     *
     * @param selectedYear
     * @param selectedMonth
     */
    public void setSelectedYearAndMonth(int selectedYear, int selectedMonth) {
        int oldYear = this.selectedYear;
        int oldMonth = this.selectedMonth;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        DateUtil.calDayOfMonth(this.selectedYear, this.selectedMonth);
        tvYear.setText(selectedYear + "");
        tvMonth.setText(selectedMonth + "");//设置的是控件显示的值
        adapter.setDatas(getItems());
        adapter.notifyDataSetChanged();
        // The day is unchanged by this call, so the scroll positions come from the previously
        // selected day.
        rv.scrollToPosition(this.selectedDay-4);
        rv.smoothScrollToPosition(this.selectedDay+2);
    }

    /**
     * 设置选择的月
     *
     * @param selectedMonth
     */
    public void setSelectedMonth(int selectedMonth) {
        // Changes only the month label and field, then rebuilds and scrolls just like the other
        // setters.
        int oldMonth = this.selectedMonth;
        this.selectedMonth = selectedMonth;
        tvMonth.setText(selectedMonth + "");
        DateUtil.calDayOfMonth(selectedYear, this.selectedMonth);

        adapter.setDatas(getItems());
        adapter.notifyDataSetChanged();
        rv.scrollToPosition(selectedDay-4);
        rv.smoothScrollToPosition(selectedDay+2);
    }



    public void setTimeSelect(){
    }



    /**
     * 设置选择日期集合
     */
    public void setViewData( String data) {
        // Forwards the string as is to the adapter's setData.
        adapter.setData(data);
    }

    /**
     * 获取选择的日期
     */
    public String getSelectedDate() {
        // Same unpadded year-month-day format as setSelectedDate() returns.
        return selectedYear + "-" + selectedMonth + "-" + selectedDay ;
    }

    /**
     * The separator goes between the fields as given. For example, "/" with month 5 and day 7
     * gives "/5/7" after the year.
     */
    public String getSelectedDate(String separator) {
        return selectedYear + separator + selectedMonth + separator + selectedDay ;
    }


    /**
     * Called with null, this removes the listener, and both callback paths then skip the
     * notification.
     */
    public void setOnDaySelectedListener(OnDaySelectedListener daySelectedListener) {
        this.daySelectedListener = daySelectedListener;
    }

    public void setOnYearMonthClickListener(OnYearMonthClickListener onYearMonthClickListener) {
        this.onYearMonthClickListener = onYearMonthClickListener;
    }



}
