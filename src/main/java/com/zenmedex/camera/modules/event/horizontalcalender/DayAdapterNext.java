/*
 * Builds each cell in code as a vertical LinearLayout holding a weekday TextView and a day
 * TextView. The chosen day is kept as a date string, not a position. Any change of choice, whether
 * from setData or from a tap, rebinds every cell, so the old fill clears and the new one appears.
 * Each colour setter also rebinds every cell. setDatas replaces the list without notifying.
 */
package com.zenmedex.camera.modules.event.horizontalcalender;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the horizontal day strip: weekday above the day number; the chosen day is filled,
 * today has a dot of its own colour. A tap chooses the day and reports it.
 */
public class DayAdapterNext extends RecyclerView.Adapter<DayAdapterNext.Holder> {

    /**
     * Both methods fire on every tap, in this order. onItemClick gets the numbers parsed from the
     * date plus the weekday label; onNewItemClik gets the raw date string.
     */
    public interface OnItemClick {
        void onItemClick(int year, int month, int day, String week);

        void onNewItemClik(String date);
    }

    /**
     * The holder depends on the child order set in onCreateViewHolder: child 0 is the weekday text
     * and child 1 is the day number.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView week, day;

        Holder(LinearLayout item) {
            super(item);
            week = (TextView) item.getChildAt(0);
            day = (TextView) item.getChildAt(1);
        }
    }

    private final Context context;
    private List<DateItem> items;
    /**
     * pressSelectorId is a drawable resource set as each cell's background; the rest are colour
     * values.
     */
    private int selectedTextColor, normalTextColor, selectionColor, weekColor, pressSelectorId, todayPointColor;
    private final String todayLabel;
    private String selected;
    private OnItemClick itemClick;

    public DayAdapterNext(Context context, List<DateItem> items, int selectedTextColor, int normalTextColor, int selectionColor,
                          int weekColor, int pressSelectorId, int todayPointColor, String todayLabel) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
        this.selectionColor = selectionColor;
        this.weekColor = weekColor;
        this.pressSelectorId = pressSelectorId;
        this.todayPointColor = todayPointColor;
        this.todayLabel = todayLabel;
        // The last item starts as chosen. With an empty list selected is null, and no cell matches
        // it.
        selected = items.isEmpty() ? null : items.get(items.size() - 1).getDates();
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setDatas(List<DateItem> items) {
        // No notify happens here, so the caller must refresh the view after replacing the days.
        this.items = new ArrayList<>(items);
    }

    /** The chosen day, "yyyy-MM-dd". */
    public void setData(String date) {
        selected = date;
        notifyDataSetChanged();
    }

    public void setTodayPointColor(int color) {
        todayPointColor = color;
        notifyDataSetChanged();
    }

    public void setWeekTextColor(int color) {
        weekColor = color;
        notifyDataSetChanged();
    }

    public void setDayTextColorSelected(int color) {
        selectedTextColor = color;
        notifyDataSetChanged();
    }

    public void setDayTextColorNormal(int color) {
        normalTextColor = color;
        notifyDataSetChanged();
    }

    public void setDaySelectionColor(int color) {
        selectionColor = color;
        notifyDataSetChanged();
    }

    public void setPressShapeSelectorId(int id) {
        pressSelectorId = id;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // The cell is 48dp wide. At a density of 2 that is 96px, and each text box is 96 * 3 / 4 =
        // 72px square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            item.addView(text, new LinearLayout.LayoutParams(size * 3 / 4, size * 3 / 4));
        }
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DateItem item = items.get(position);
        boolean chosen = item.getDates().equals(selected);
        holder.itemView.setBackgroundResource(pressSelectorId);
        holder.week.setText(item.getWeek());
        // The weekday text takes todayPointColor when the item's weekday label equals todayLabel;
        // the date itself is not compared.
        holder.week.setTextColor(todayLabel.equals(item.getWeek()) ? todayPointColor : weekColor);
        holder.day.setText(String.valueOf(item.getDay()));
        holder.day.setTextColor(chosen ? selectedTextColor : normalTextColor);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A colour of 0 is fully transparent, so days that are not chosen get an invisible circle.
        circle.setColor(chosen ? selectionColor : 0);
        holder.day.setBackground(circle);
        holder.itemView.setOnClickListener(v -> {
            // The choice is stored and every cell redrawn before the listener hears of it.
            setData(item.getDates());
            if (itemClick != null) {
                // Integer.parseInt throws NumberFormatException if any part of the date is not a
                // plain number.
                String[] ymd = item.getDates().split("-");
                itemClick.onItemClick(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), item.getWeek());
                itemClick.onNewItemClik(item.getDates());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
