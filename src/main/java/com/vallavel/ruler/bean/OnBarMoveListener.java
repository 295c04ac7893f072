package com.vallavel.ruler.bean;

/** What the ruler reports while it is dragged. */
public interface OnBarMoveListener {

    /** The ruler moves; the time under its centre line. */
    void onBarMoving(boolean isFling, long currentTimeMillis);

    /** The finger left the ruler at this time. */
    void onBarMoveFinish(long currentTimeMillis);

    /** The ruler was dragged past the start of its day (into the day before). */
    void onMoveExceedStartTime();

    /** The ruler was dragged past the end of its day (into the next day). */
    void onMoveExceedEndTime();

    /** The ruler was let go past the present; it stops at now. */
    void isMaxTime(long currentTimeMillis);
}
