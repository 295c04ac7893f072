package com.zenmedex.camera.opengl;

import java.util.Calendar;

/** One recording on the timeline: its start, end and kind (the bar's colour). */
public class RecordTimeBean {

    public Calendar startTime;
    public Calendar endTime;
    public int type;
}
