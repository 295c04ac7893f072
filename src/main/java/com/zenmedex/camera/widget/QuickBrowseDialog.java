/*
 * A full-screen dialog built in code: the picture takes the free height, a progress line sits
 * below it, then a bar of four equal buttons. The dialog holds no playback itself; it turns taps
 * into listener calls, and the play button's meaning follows the state string: pause while
 * playing, resume while paused, start again after playFinished. show() resets to playing, and
 * every dismissal, by the close button or otherwise, reaches onQuickDismiss. A listener has to be
 * set before any tap or dismissal, as the handlers call it directly.
 */
package com.zenmedex.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * Quick browse of a day's cloud alarms: their pictures one after another, a pause/play button
 * (replay once finished), save and share as a video with its progress, and close.
 */
public class QuickBrowseDialog extends Dialog {

    public interface OnQucikListener {
        void onQuickDismiss();

        void onQuickResume();

        void onQuickPause();

        void onQuickShare();

        void onQuickDownload();

        void onQuickStart();
    }

    private final ImageView picture;
    /**
     * play always shows the action its next tap takes.
     */
    private final TextView play, progress;
    private OnQucikListener listener;
    /** "playing", "paused" or "finished" */
    private String state = "playing";

    public QuickBrowseDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        picture = new ImageView(context);
        picture.setId(R.id.iv_quick_per);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the picture all the height left over by the progress line
        // and the bar.
        root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        progress = new TextView(context);
        progress.setGravity(Gravity.CENTER);
        progress.setTextColor(0xFFFFFFFF);
        root.addView(progress);
        LinearLayout bar = new LinearLayout(context);
        // Labelled pause at first, since the dialog opens in the playing state.
        play = button(context, bar, R.id.tv_quick_play, R.string.tv_quick_pause);
        button(context, bar, R.id.tv_quick_save, R.string.tv_quick_save);
        button(context, bar, R.id.tv_quick_share, R.string.tv_quick_share);
        button(context, bar, R.id.tv_quick_close, R.string.tv_quick_close);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Transitions: playing to paused calls onQuickPause, paused to playing calls
        // onQuickResume, finished to playing calls onQuickStart.
        play.setOnClickListener(v -> {
            if ("playing".equals(state)) {
                state = "paused";
                play.setText(R.string.tv_quick_play);
                listener.onQuickPause();
            } else if ("paused".equals(state)) {
                state = "playing";
                play.setText(R.string.tv_quick_pause);
                listener.onQuickResume();
            } else {
                state = "playing";
                play.setText(R.string.tv_quick_pause);
                listener.onQuickStart();
            }
        });
        // Found by the ids that button() set, so these ids must stay unique within this layout.
        findViewById(R.id.tv_quick_save).setOnClickListener(v -> listener.onQuickDownload());
        findViewById(R.id.tv_quick_share).setOnClickListener(v -> listener.onQuickShare());
        // Close goes through dismiss, so it reaches onQuickDismiss through the dismiss listener
        // like any other dismissal.
        findViewById(R.id.tv_quick_close).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> listener.onQuickDismiss());
    }

    private static TextView button(Context context, LinearLayout bar, int id, int text) {
        TextView b = new TextView(context);
        b.setId(id);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(0xFFFFFFFF);
        // 14 dp above and below the text; width 0 with weight 1 splits the bar into four equal
        // parts.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        b.setPadding(0, pad, 0, pad);
        bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    public void setOnQucikListener(OnQucikListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Reset on every show, so a dialog reopened after a pause or a finished run starts as
        // playing with an empty progress line.
        state = "playing";
        play.setText(R.string.tv_quick_pause);
        progress.setText("");
        super.show();
    }

    /** Progress of making the video (0..100). */
    public void setProgress(int percent) {
        // percent fills the format argument of tv_quick_progress, e.g. 40.
        progress.setText(getContext().getString(R.string.tv_quick_progress, percent));
    }

    public void setIvQuickPer(Bitmap bitmap) {
        picture.setImageBitmap(bitmap);
    }

    /** The last picture was shown: the button replays. */
    public void playFinished() {
        state = "finished";
        // The next tap on play calls onQuickStart rather than onQuickResume.
        play.setText(R.string.tv_quick_replay);
    }
}
