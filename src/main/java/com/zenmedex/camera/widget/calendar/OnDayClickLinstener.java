package com.zenmedex.camera.widget.calendar;

/** A day (month 1..12) or "all days" was picked on the calendar; the calendar sheet closed. */
public interface OnDayClickLinstener {
    void onDayClick(int year, int month, int day);

    void onAllDayClick();

    void onDayViewDismiss();
}
