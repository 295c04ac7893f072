/*
 * Draws a horizontal time ruler with a fixed cursor line at the horizontal center, hour and
 * sub-hour ticks with labels, and tinted bars for recorded time spans, and lets the user drag,
 * fling and pinch-zoom it. The cursor time is held as two values: mValue, the hour of a reference
 * tick, and mMove, the pixel offset of the cursor past that tick, with scaleUnit pixels per hour.
 * Touch moves and Scroller steps change mMove, changeMoveAndValue folds whole hours into mValue,
 * and each draw turns the pair back into hour, minute and second, adjusting the date at midnight
 * and snapping back to the current time. Changes reach OnValueChangeListener, and setCalendar from
 * outside is ignored from touch down until notifyChangeOver.
 */
package com.zenmedex.camera.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScaleScrollView extends View {
    private static String TAG = "ScaleScrollView";
    /**
     * changeMoveAndValue keeps its magnitude below scaleUnit; a positive value puts the cursor
     * after tick mValue, a negative one puts it before that tick.
     */
    private float mMove;// 注视点离最近的一刻度线的偏移量
    private float mLastX;// 上一个事件点的x坐标
    private float mDensity;// 屏幕密度
    private float mWidth, mHeight;// view的宽度和高度
    private Paint linePaint, bgColorPaint, alarmColorPaint, paceColorPaint, middlePaint;
    private TextPaint textPaint, dateAndTimePaint;
    private Scroller mScroller;
    private int mMinVelocity;
    private OnValueChangeListener mListener;// 用户监听用户滑动改变的监听器
    /**
     * Hour of the reference tick, so the cursor time is mValue plus mMove / scaleUnit hours; for
     * example mValue 12 and mMove 30 with scaleUnit 120 gives 12:15. It can go below 0 or above 23
     * while dragging until drawScaleLine wraps it.
     */
    private int mValue = 12;
    private static final int ITEM_HALF_DIVIDER = 60;//每两个刻度线之间间距的一半
    private int mLineDivider = ITEM_HALF_DIVIDER;//这里的Divider 是代表 间距的意思

    private static final int ITEM_MAX_HEIGHT = 10;//刻度线长度
    private static final int TEXT_SIZE = 14;//刻度值大小
    float textWidth = 0;
    int gap = 12;
    int indexWidth = 4;
    int indexTitleWidth = 24;
    int indexTitleHight = 10;
    int shadow = 6;

    float lineBottom;
    float lineTop;
    float lineTopBottom;

    /**
     * Set back to 0 on touch down once hour is above 0; while it is 0, drawScaleLine may move the
     * date forward when the cursor reaches hour 0 of an earlier day.
     */
    public int flag = 0;   //0   --逢整点执行日期自增

    private float minUnitSize = 10.0f;//最小单位，默认为两条刻度之间的距离（缩小的时候是 两条刻度之间的子刻度距离）

    /**
     * True from touch down until notifyChangeOver, and setCalendar does nothing while it is true,
     * so outside updates cannot fight the user's scrolling.
     */
    private boolean isChangeFromInSide;//手动改变时间时

    /**
     * Pinch zoom steps only through 10, 40, 60 and 360; refreshView maps each of these to perUnit.
     */
    public int perUnitCount = 10;//每一格子之间的间隔数量  决定将放大的时间单分为多少份
    public float perUnit = 1;//默认是1个小时
    private boolean isNeedDrawableLeft, isNeedDrawableRight;//是否需要绘制两边的刻度线
    private VelocityTracker mVelocityTracker;//参与滑动的跟踪器
    public boolean isEnd;//跳到最后
    private boolean isChange = false;//判断是否日期发生变化
    public boolean isDraw = true;
    /**
     * drawScaleLine raises this to 1 when scrolling back past hour 0 wraps the hour to 23.
     */
    public int _isLoad = 0; //0 ： 未加载  1: 需要加载

    private int videoTop = 70;
    private int topLine = 30;

    /**
     * ACTION_POINTER_DOWN sets ZOOM, ACTION_POINTER_UP sets NONE, and a one-finger ACTION_DOWN
     * sets DRAG.
     */
    private int mode = 0; //当前是拖动状态还是缩放状态
    final int NONE = 0;
    final int DRAG = 1;
    final int ZOOM = 2;
    /** 用于缩放 */
    float oldDist = 0f;
    /** 上一次的放大倍数 */
    public float zoomBase = 1.0f;
    /** 缩放最大范围 */
    public final float maxZoom = 1.5f;
    /** 缩放最小范围 */
    public final float minZoom = 1.0f;
    public float change = 2f;

    /** 当前日历 */
    private Calendar mCalendar;
    /** 屏幕左侧日历  游标 */
    private Calendar leftCalendar;
    /** 屏幕右侧日历  游标 */
    private Calendar rightCalendar;
    private int hour, minute, second;

    String timeStr, dateStr;
    private List<RecordTimeBean> data;

    private float offsetPercent; // 游标在当前小时内所占的比例

    /** 一小时代表的屏幕上的 像素数 */
    private float scaleUnit;
    Calendar currentTime;

    public ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        linePaint = new Paint();
        linePaint.setStrokeWidth(2.0f);
        linePaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.style_blue_3_color));
        bgColorPaint = new Paint();
        bgColorPaint.setStrokeWidth(2.0f);
        bgColorPaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.style_blue_3_color));
        bgColorPaint.setAlpha(60);

        alarmColorPaint = new Paint();
        alarmColorPaint.setStrokeWidth(2.0f);
        alarmColorPaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.sd_move_line_color));
        alarmColorPaint.setAlpha(60);

        paceColorPaint = new Paint();
        paceColorPaint.setStrokeWidth(2.0f);
        paceColorPaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.style_red_2_color));
        paceColorPaint.setAlpha(60);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE * mDensity);
        textPaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.style_blue_3_color));

        dateAndTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dateAndTimePaint.setTextSize(18 * mDensity);

        middlePaint = new Paint();

        // At density 2 this gives 60 * 2 * 1 = 120 pixels per hour, so each of the 10 sub-ticks is
        // 12 pixels apart.
        scaleUnit = mLineDivider * mDensity * perUnit;//由两条刻度的中心距离得到一个单位 （粒度）。
        minUnitSize = scaleUnit / perUnitCount;//每一最小单位之间的距离
        mCalendar = Calendar.getInstance();
        leftCalendar = Calendar.getInstance();
        rightCalendar = Calendar.getInstance();

        isDraw = true;

    }

    /**
     * Turns the minute and second into a pixel offset past the hour tick; for example 15:30 at
     * scaleUnit 120 gives 930 * 120 / 3600 = 31 pixels.
     */
    private void initOffSet() {
        mMove = (minute * 60 + second) * scaleUnit / 3600f;
    }

    private void initDateAndTime(Calendar calendar) {
        // The Calendar object itself is kept, not copied, so later date changes made while drawing
        // also change the caller's instance.
        mCalendar = calendar;
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);
        second = mCalendar.get(Calendar.SECOND);
        mValue = hour;
        initOffSet();
    }

    public void setCalendar(Calendar calendar) {
        // Drawing can also call this with isChangeFromInSide cleared first, and it passes
        // mCalendar or currentTime.
        if (!isChangeFromInSide) {//如果内部滑动，方法外部直接舍弃
            initDateAndTime(calendar);
            initOffSet();
            invalidate();
        }
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth = getWidth();
        mHeight = getHeight();//拿到画布的长度  用于画视频格  竖线居中
        // Recording bars are placed relative to half the view height.
        videoTop = (int) ((mHeight) / 2f);
        // When the height is below 160 pixels the top ticks start at 25, above 160 at 35, and at
        // exactly 160 the previous value is kept.
        if (((mHeight / 4f - 10)) < 30) {
            topLine = 25;
        } else if (((mHeight / 4f - 10)) > 30) {
            topLine = 35;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMiddleLine(canvas);
        drawScaleLine(canvas);//画游标之间的
    }


    /**
     * 画刻度线和刻度值
     */
    private void drawScaleLine(Canvas canvas) {
        // The left and right flags are reset on each draw because the tick loop below clears them
        // one side at a time and stops once both are false.
        canvas.save();
        isNeedDrawableLeft = true;
        isNeedDrawableRight = true;
        float x;

        lineBottom = mHeight - getPaddingBottom();//纵坐标
        lineTop = lineBottom - ITEM_MAX_HEIGHT * mDensity;
        lineTopBottom = getPaddingTop();

        // Recording bars are drawn before the ticks so that the ticks appear on top of them.
        if (data != null && data.size() > 0) {
            calulateDrawPosition(canvas);
        }

        /**画刻度线，最中间刻度为mValue**/
        if (mValue > 0) {
            // Wraps the reference hour into the clock range, so 25 becomes 1 and -1 becomes -1 %
            // 24 + 24 = 23.
            mValue = mValue % 24;
        } else if (mValue < 0) {
            mValue = mValue % 24 + 24;
        }

        // A negative offset means the cursor sits before tick mValue, so the displayed hour is the
        // one before it.
        if (mMove < 0) {
            isDraw = true;
            // Moving back from hour 0 to 23 means the previous day; this rolls mCalendar back one
            // day unless hour is already 23 from an earlier draw.
            if (mValue == 0 && hour != 23) {
                mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            }

            hour = mValue - 1;
            if (hour == -1) {
                hour = 23;
                if (_isLoad == 0) {
                    _isLoad = 1;
                }
            }

            // Fraction of the displayed hour: with mMove -30 and scaleUnit 120 this is 1 - 0.25 =
            // 0.75, which is minute 45 of hour mValue - 1.
            offsetPercent = mMove / scaleUnit + 1;

        } else if (mMove >= 0) {
            offsetPercent = mMove / scaleUnit;
            hour = mValue;
            if (hour == 0 && isChange == false) {//每当是0时，判断日期是当前日期还是当前日期的前一天，进行操作。
                Calendar calendar = Calendar.getInstance();
                // When the cursor reaches hour 0 on today or a later day, it is pinned to 23:59:59
                // of that day. setCalendar then resets mValue and mMove, and this draw stops
                // early.
                if (getDay(mCalendar) >= getDay(calendar)) {//如果是当前日期
                    mCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    mCalendar.set(Calendar.MINUTE, 59);
                    mCalendar.set(Calendar.SECOND, 59);
                    isDraw = false;
                    isChangeFromInSide = false;
                    setCalendar(mCalendar);
                    return;
                } else {
                    // For an earlier day, reaching hour 0 moves the date forward one day. isChange
                    // blocks a second increment while the cursor stays in hour 0.
                    if (flag == 0) {
                        if (getDay(mCalendar) < getDay(calendar)) {
                            mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                            isChange = true;//判断是否需要进行日期修改
                        }
                    }

                }
            }
        }

        // Leaving hour 0 re-arms the date increment above for the next time hour 0 is reached.
        if (hour != 0) {
            isChange = false;
        }

        // Once mCalendar lies after the current time, the ruler jumps back to the current time and
        // this draw ends before any ticks are drawn.
        if (isCurrentTime()) {
            isDraw = false;
            isChangeFromInSide = false;
            setCalendar(currentTime);
            return;
        }

        // Minute and second come only from offsetPercent, for example 0.75 gives 45:00, and they
        // are skipped after the snap paths above have cleared isDraw.
        if (isDraw) countMinAndSecond(offsetPercent);

        // Each pass draws hour mValue + i to the right of the reference tick and hour mValue - i
        // to its left; the loop has no bound of its own and ends only through the flag check at
        // the bottom.
        for (int i = 0; ; i++) {
            x = mWidth / 2 - mMove + i * scaleUnit;
            // The right side stops at the first hour tick that passes the right padding, and it
            // stays off for the rest of the loop.
            if (isNeedDrawableRight && x + getPaddingRight() < mWidth) {

                canvas.drawLine(x, lineTop - 5, x, lineBottom, linePaint);
                canvas.drawLine(x, topLine, x, lineTopBottom, linePaint);
                textWidth = Layout.getDesiredWidth(int2Str(mValue + i), textPaint);
                for (int j = 0; j < perUnitCount; j++) {//绘制每一格内的子刻度
                    // At 360 sub-ticks each one is 10 seconds, so every 6th is a minute mark; j
                    // starts above 0 because the hour line itself is drawn above.
                    if (perUnitCount == 360 && j % 6 == 0) {//每6个子刻度（1分钟）画一条长刻度
                        if (j > 0 && j < perUnitCount) {
                            canvas.drawLine(x + minUnitSize * j, lineTop - 5, x + minUnitSize * j, lineBottom, linePaint);
                            canvas.drawLine(x + minUnitSize * j, topLine, x + minUnitSize * j, lineTopBottom, linePaint);
                            int temp = (j / 6);
                            // Every fifth minute shows the full hour and minute, for example
                            // 09:05, and the other minutes show only the minute.
                            if (temp % 5 == 0) {//每5分钟 展示时:分
                                canvas.drawText(int2Str4(mValue + i, temp), x + minUnitSize * j - 50, lineTop - 50, textPaint);
                            } else {
                                canvas.drawText(int2Str3(mValue + i, temp), x + minUnitSize * j - 20, lineTop - 50, textPaint);
                            }
                        }
                    } else if (perUnitCount != 360 && j == perUnitCount / 2) {
                        canvas.drawLine(x + minUnitSize * j, lineTop - 5, x + minUnitSize * j, lineBottom, linePaint);
                        canvas.drawLine(x + minUnitSize * j, topLine, x + minUnitSize * j, lineTopBottom, linePaint);
                        if (perUnitCount > 10) {
                            canvas.drawText(int2Str2(mValue + i), x + minUnitSize * j - 35, lineTop - 50, textPaint);//半点处 展示时间
                        }
                    } else {//其余绘制短刻度
                        canvas.drawLine(x + minUnitSize * j, lineTop + 5, x + minUnitSize * j, lineBottom, linePaint);
                        canvas.drawLine(x + minUnitSize * j, topLine - 10, x + minUnitSize * j, lineTopBottom, linePaint);
                    }
                }
                // The hour label is centered on its tick using the width measured above.
                canvas.drawText(int2Str(mValue + i), x - textWidth / 2, lineTop - 50, textPaint);
            } else {
                isNeedDrawableRight = false;
            }
            if (i > 0) {
                x = mWidth / 2 - mMove - i * scaleUnit;
                // The left side is limited by a count rather than the view width: hours 1 and 2 to
                // the left at 360 sub-ticks, and hours 1 to 3 otherwise.
                if (isNeedDrawableLeft && i < (perUnitCount > 20 ? 3 : 4)) {
                    canvas.drawLine(x, lineTop - 5, x, lineBottom, linePaint);
                    canvas.drawLine(x, topLine, x, lineTopBottom, linePaint);

                    textWidth = Layout.getDesiredWidth(int2Str(mValue - i), textPaint);
                    for (int j = 0; j < perUnitCount; j++) {//绘制每一格内的子刻度
                        if (perUnitCount == 360 && j % 6 == 0) {//每6个子刻度（1分钟）画一条长刻度
                            if (j > 0 && j < perUnitCount) {
                                canvas.drawLine(x + minUnitSize * j, lineTop - 5, x + minUnitSize * j, lineBottom, linePaint);
                                canvas.drawLine(x + minUnitSize * j, topLine, x + minUnitSize * j, lineTopBottom, linePaint);
                                int temp = (j / 6);
                                if (temp % 5 == 0) {//每5分钟 展示时:分
                                    canvas.drawText(int2Str4(mValue - i, temp), x + minUnitSize * j - 50, lineTop - 50, textPaint);
                                } else {
                                    canvas.drawText(int2Str3(mValue - i, temp), x + minUnitSize * j - 20, lineTop - 50, textPaint);
                                }
                            }
                        } else if (perUnitCount != 360 && j == perUnitCount / 2) {
                            canvas.drawLine(x + minUnitSize * j, lineTop - 5, x + minUnitSize * j, lineBottom, linePaint);
                            canvas.drawLine(x + minUnitSize * j, topLine, x + minUnitSize * j, lineTopBottom, linePaint);
                            if (perUnitCount > 10) {
                                canvas.drawText(int2Str2(mValue - i), x + minUnitSize * j - 35, lineTop - 50, textPaint);//半点处 展示时间
                            }
                        } else {//其余绘制短刻度
                            canvas.drawLine(x + minUnitSize * j, lineTop + 5, x + minUnitSize * j, lineBottom, linePaint);
                            canvas.drawLine(x + minUnitSize * j, topLine - 10, x + minUnitSize * j, lineTopBottom, linePaint);
                        }
                    }
                    canvas.drawText(int2Str(mValue - i), x - textWidth / 2, lineTop - 50, textPaint);
                } else {
                    isNeedDrawableLeft = false;
                }
            }

            // The loop ends only after both sides have stopped.
            if (isNeedDrawableLeft || isNeedDrawableRight) {
            } else {
                break;
            }

        }
        canvas.restore();
    }


    private void calulateDrawPosition(Canvas canvas) {
        // Milliseconds covered by half the view width; for example 1080 pixels at 120 pixels per
        // hour is 4.5 hours, or 16,200,000 ms.
        long min = (long) (mWidth / 2 / scaleUnit * 3600 * 1000);
        long time = mCalendar.getTimeInMillis();
        // The visible time range on each side of mCalendar is stored here, and each record is then
        // drawn from its own start and end times.
        leftCalendar.setTimeInMillis(time - min);
        rightCalendar.setTimeInMillis(time + min);

        for (int i = 0; i < data.size(); i++) {
            RecordTimeBean recordTimeBean = data.get(i);
            drawBgColor(canvas, recordTimeBean.startTime, recordTimeBean.endTime,
                    i, recordTimeBean.type);

        }

    }


    /**
     *
     * @param canvas 画布
     * @param drawStart  开始时间
     * @param drawEnd    结束时间
     * @param type 录像类型
     */
    public void drawBgColor(Canvas canvas, Calendar drawStart, Calendar drawEnd, int i, int type) {
        // Both edges come from getPositionByTime, so a span is drawn from its start x to its end x
        // at the current zoom and cursor time.
        float x = getPositionByTime(drawStart);
        float widthEnd = getPositionByTime(drawEnd);
        // Spans that start past the right edge are skipped.
        if (x <= mWidth) {
            drawBgColorRect(x, lineTop - videoTop - 20, widthEnd, lineBottom - videoTop + 10, canvas, type);
        }
    }

    /**
     * 画视频录像条
     *
     * @param type   颜色类型
     */
    private void drawBgColorRect(float left, float top, float right, float bottom,
                                 Canvas canvas, int type) {
        // Only types -1, 8 and 3 are drawn, each with its own translucent paint; any other type
        // draws nothing.
        if (type == -1) {
            canvas.drawRect(left, top - 50, right, bottom + 80, bgColorPaint);
        } else if (type == 8) {
            canvas.drawRect(left, top - 50, right, bottom + 80, alarmColorPaint);   //报警视频条
        } else if (type == 3) {
            canvas.drawRect(left, top - 50, right, bottom + 80, paceColorPaint);
        }
    }

    /**
     * 返回移动后，时间轴在移动后的距离
     */
    public float getPositionByTime(Calendar calendar) {
        // x is the center minus the time before mCalendar in hours times scaleUnit; for example a
        // time 30 minutes earlier at 120 pixels per hour lands 60 pixels left of the center. Later
        // times give a negative difference and land to the right.
        long l = mCalendar.getTimeInMillis() - calendar.getTimeInMillis();
        if (l >= 0) {
            return (float) (mWidth / 2 - ((double) l) * 1 / 3600 / 1000
                    * scaleUnit);
        } else {
            return (float) (mWidth / 2 - ((double) l) * 1 / 3600 / 1000
                    * scaleUnit);
        }
    }

    public void setTimeData(List<RecordTimeBean> data) {
        this.data = data;
    }

    public boolean isCurrentTime() {
        // Returns true when mCalendar is after the current date from DateUtil, and keeps that
        // current time in currentTime for the snap in drawScaleLine.
        Date currentDate = DateUtil.getCurrentDate();
        currentTime = Calendar.getInstance();
        currentTime.setTime(currentDate);
        int i = currentTime.compareTo(mCalendar);
        if (i < 0) {
            return true;
        }
        return false;
    }

    private void drawDateText(Canvas canvas) {
        dateStr = date2DateStr(mCalendar.getTime());
        textWidth = Layout.getDesiredWidth(dateStr, textPaint);

        // The date is placed left of the center line, offset by its measured width plus 35 dp, at
        // y 50.
        canvas.drawText(dateStr, mWidth / 2 - textWidth - 35 * mDensity, 50, dateAndTimePaint);
    }


    public String getTime() {
        // Writes the hour, minute and second found during the last draw into mCalendar, changing
        // it, before formatting it as yyyy-MM-dd HH:mm:ss.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);

        timeStr = date2timeStr(mCalendar.getTime());
        dateStr = date2DateStr(mCalendar.getTime());
        return dateStr + " " + timeStr;
    }


    public String getDate() {

        dateStr = date2DateStr(mCalendar.getTime());
        return dateStr;
    }


    /**
     * Splits a fraction of an hour into whole minutes and seconds, for example 0.5 gives 1800
     * seconds, which is 30 minutes and 0 seconds.
     */
    public int[] countMinAndSecond(float percent) {
        float l = 3600 * percent;
        minute = (int) (l / 60);
        second = (int) (l % 60);
        return new int[]{minute, second};
    }

    /**
     * 画中间竖线
     */
    private void drawMiddleLine(Canvas canvas) {
        // The center line marks the cursor time and spans the full view height.
        canvas.save();
        middlePaint.setStrokeWidth(indexWidth);
        middlePaint.setColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.style_blue_1_color));
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, middlePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        // One tracker is created lazily and then reused; every event is fed to it so the fling
        // speed can be read on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                // Touching down while hour is above 0 clears flag, which enables the date
                // increment at midnight in drawScaleLine.
                if (flag == 1) {
                    if (hour > 0) {
                        flag = 0;
                    }
                }
                // A touch stops any running fling, so computeScroll no longer moves the ruler.
                mScroller.forceFinished(true);
                mLastX = x;
                isChangeFromInSide = true;

                if (event.getPointerCount() == 2) {//判断是缩放还是拖动
                    mode = ZOOM;
                } else if (event.getPointerCount() == 1) {
                    mode = DRAG;
                }

                break;

            }
            case MotionEvent.ACTION_UP: {
                // countMoveEnd resets mLastX to 0 before any fling, matching the Scroller's start
                // x of 0. A drag can end in a fling, while the end of a zoom is reported at once.
                countMoveEnd();
                if (mode == DRAG) {
                    countVelocityTracker(event);
                } else {
                    notifyChangeOver();
                }
                // Returning false leaves mLastX as 0 for the fling.
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                countMoveEnd();
                countVelocityTracker(event);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                //缩放
                if (mode == ZOOM) {
                    // oldDist is set on ACTION_POINTER_DOWN, and a zoom step needs the finger
                    // distance to change by more than 30 pixels.
                    float newDist = caluDist(event);
                    float changeDist = 0;
                    changeDist = newDist - oldDist;

                    if (changeDist != 0 && (Math.abs(changeDist) > 30)) {
                        System.out.println("test:" + changeDist);
                        // Spreading the fingers steps through 10, 40, 60 and 360 sub-ticks per
                        // hour, pinching steps back, and there is no change past either end.
                        if (changeDist > 0) { //放大
                            if (perUnitCount == 10) {
                                change = 2f;
                                perUnitCount = 40;
                            } else if (perUnitCount == 40) {
                                change = 1.5f;
                                perUnitCount = 60;
                            } else if (perUnitCount == 60) {
                                change = 6f;
                                perUnitCount = 360;
                            }
                            refreshView();

                        } else if (changeDist < 0) {//缩小
                            LogUtil.i(TAG, " 缩小ing");

                            if (perUnitCount == 360) {
                                change = 6f;
                                perUnitCount = 60;
                            } else if (perUnitCount == 60) {
                                change = 1.5f;
                                perUnitCount = 40;
                            } else if (perUnitCount == 40) {
                                change = 2f;
                                perUnitCount = 10;
                            }
                            refreshView();
                        }
                        // oldDist moves only after a step, so smaller movements add up until the
                        // 30-pixel threshold is crossed.
                        oldDist = newDist;

                    }
                } else if (mode == DRAG) {//拖动
                    // 单指
                    LogUtil.i(TAG,"== 单指 == ");
                    // Moving the finger left makes mMove larger, so later hours slide under the
                    // center line.
                    mMove += (mLastX - x);
                    changeMoveAndValue();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                float dist = caluDist(event);
                // 如果连续两点距离大于10，则判定为多点模式
                if (dist > 10f) {
                    mode = ZOOM;
                    oldDist = caluDist(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger stops both zoom and drag, so the remaining finger moves
                // nothing until the next touch down.
                mode = NONE;
                break;
            }
        }
        // Saving x here gives the next ACTION_MOVE its delta.
        mLastX = x;
        return true;
    }

    public void refreshView() {
        // Maps each sub-tick count to hours per unit: 10→1, 20→2, 40→4, 60→6 and 360→36.
        if (perUnitCount == 10)
            perUnit = 1;
        if (perUnitCount == 20)
            perUnit = 2;
        if (perUnitCount == 40)
            perUnit = 4;
        if (perUnitCount == 60)
            perUnit = 6;
        if (perUnitCount == 360)
            perUnit = 36;

        float oldScaleUnit = scaleUnit;
        scaleUnit = mLineDivider * mDensity * perUnit;//以整倍距离代表的像素数。
        // mMove is scaled by the same ratio so the cursor keeps its place in the hour; for example
        // 60 of 120 pixels becomes 240 of 480.
        mMove = mMove * scaleUnit / oldScaleUnit;
        LogUtil.i(TAG, "scaleUnit : " + scaleUnit);
        // For each count handled above this is 60 * density * perUnit / perUnitCount = 6 *
        // density, so the spacing between sub-ticks stays the same at every zoom level.
        minUnitSize = scaleUnit / perUnitCount;//每一最小单位之间的距离
        changeMoveAndValue();
    }

    /**
     * 计算两个手指间的距离
     */
    public float caluDist(MotionEvent event) {
        // Uses pointers 0 and 1, so the event must carry at least two pointers; the touch handler
        // calls it only in zoom mode or on a second pointer down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // ------------------自定义方法----------------------

    /**
     * 滚轮拨动时，更新mMove和mValue
     */
    private void changeMoveAndValue() {
        // Moves whole hours from mMove into mValue, with the int cast rounding toward zero; for
        // example mMove 250 at scaleUnit 120 adds 2 to mValue and leaves 10, while -30 stays -30.
        float offset = mMove / scaleUnit;
        int tempValue = (int) offset;// 得到和单个刻度相比存在单位偏移量
        // This holds for any nonzero mMove, so listeners are notified and a redraw is posted even
        // when no whole hour was moved.
        if (Math.abs(offset) > 0) {// 存在偏移
            mValue += tempValue;
            mMove -= tempValue * scaleUnit;
            notifyValueChange();
            postInvalidate();

        }
    }

    /**
     * 甩动后，继续滑动
     */
    private void countVelocityTracker(MotionEvent event) {
        // Speed in pixels per second, capped at 1500.
        mVelocityTracker.computeCurrentVelocity(1000, 1500);//拿到每秒像素
        float xVelocity = mVelocityTracker.getXVelocity();
        LogUtil.i(TAG, "-- countVelocityTracker -- mMinVelocity : " + mMinVelocity + " , Math.abs(xVelocity) : " + Math.abs(xVelocity));
        if (Math.abs(xVelocity) > mMinVelocity) {
            LogUtil.i(TAG, "-- countVelocityTracker -- Math.abs(xVelocity) > mMinVelocity");
            // The fling starts at x 0 with no bounds, and computeScroll turns each change in x
            // into a change of mMove.
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        } else {
            LogUtil.i(TAG, "-- countVelocityTracker -- notifyChangeOver");
            notifyChangeOver();
        }
    }

    /**
     * 手指抬起时候，复位，继续滑动
     */
    private void countMoveEnd() {
        // Resetting to 0 matches the fling's start x, so the first computeScroll delta is measured
        // from the right origin.
        mLastX = 0;
        notifyValueChange();
        postInvalidate();
    }

    /**
     * 通知值变化
     */
    private void notifyValueChange() {
        if (mListener != null) {
            // onValueChange gets mValue; then -1 fires onAdvanceDay and 24 fires onRetreatDay.
            mListener.onValueChange(mValue);
        }

        if (mListener != null) {
            if (mValue == -1) {
                mListener.onAdvanceDay();
            } else if (mValue == 24) {
                mListener.onRetreatDay();
            }
        }
    }

    /**
     * 通知滑动结束
     */
    private void notifyChangeOver() {
        if (mListener != null) {
            // Listeners get mCalendar itself, and clearing the flag lets setCalendar take outside
            // updates again.
            mListener.onValueChangeEnd(mCalendar);
        }
        isChangeFromInSide = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // The fling is finished when x reaches its final value; the end is then reported just
            // as for a slow finger lift.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {// over
                countMoveEnd();
                notifyChangeOver();
            } else {
                int dragX = mScroller.getCurrX();
                // Same sign rule as dragging: x rising moves the ruler to earlier times.
                mMove += (mLastX - dragX);
                changeMoveAndValue();
                mLastX = dragX;
            }
        }
    }


    /**
     * Wraps the hour into the clock range and formats it as HH:00, for example 25 gives 01:00 and
     * -1 gives 23:00.
     */
    public String int2Str(int hour) {
        String str = null;

        if (hour > 0) {
            hour = hour % 24;
        } else if (hour < 0) {
            hour = hour % 24 + 24;
        }

        str = String.valueOf(hour);

        if (str.length() == 1) {
            str = "0" + str + ":00";
        } else if (str.length() == 2) {
            str = str + ":00";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获取每小时的第30分钟
     */
    public String int2Str2(int hour) {
        String str = null;

        if (hour > 0) {
            hour = hour % 24;
        } else if (hour < 0) {
            hour = hour % 24 + 24;
        }

        str = String.valueOf(hour);

        if (str.length() == 1) {
            str = "0" + str + ":30";
        } else if (str.length() == 2) {
            str = str + ":30";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Only the minute is formatted, as two digits, for example 7 gives 07; the hour argument does
     * not affect the result.
     */
    public String int2Str3(int hour, int temp) {
        String date = null;
        date = String.valueOf(temp);
        if (date.length() == 1) {
            date = "0" + date;
        } else {
            date = "" + date;
        }
        return date;
    }

    /**
     * Wraps the hour and formats it with the minute as HH:mm, for example 9 and 5 give 09:05, and
     * 13 and 10 give 13:10.
     */
    public String int2Str4(int hour, int temp) {
        String str = null;
        String time = null;
        String date = null;

        if (hour > 0) {
            hour = hour % 24;
        } else if (hour < 0) {
            hour = hour % 24 + 24;
        }

        str = String.valueOf(hour);
        date = String.valueOf(temp);
        if (str.length() == 1) {
            if (date.length() == 1) {
                time = "0" + str + ":0" + date;
            } else {
                time = "0" + str + ":" + date;
            }
        } else if (str.length() == 2) {
            if (date.length() == 1) {
                time = str + ":0" + date;
            } else {
                time = str + ":" + date;
            }
        } else {
            time = "";
        }
        return time;
    }

    private long getDay(Calendar calendar) {
        // Whole days since the epoch in local time, so day boundaries follow local midnight.
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / (1000 * 60 * 60 * 24);
    }

    public String date2DateStr(Date currentTime) {
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    public String date2timeStr(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(currentTime);
    }


    // ------------------接口----------------------
    public interface OnValueChangeListener {
        /**
         * 值改变
         */
        void onValueChange(float value);

        /**
         * 值改变完成
         */
        void onValueChangeEnd(Calendar calendar);

        /**
         * Called when notifyValueChange sees mValue equal to -1.
         */
        void onAdvanceDay();

        /**
         * Called when notifyValueChange sees mValue equal to 24.
         */
        void onRetreatDay();
    }
}
