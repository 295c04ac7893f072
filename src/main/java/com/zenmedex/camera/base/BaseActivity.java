/*
 * Loads activity_base as the window content, keeps references to the title-bar views, and places a
 * subclass's own layout into base_content through setView, which works only after this onCreate
 * has found the views. The back icon finishes the screen unless a back listener is set. The right
 * text goes to its listener, and the right icon goes to its own listener or falls back to the text
 * listener. Each screen adds itself to the application's mCropActivityStack in onCreate and
 * removes itself in onDestroy.
 */
package com.zenmedex.camera.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;

/**
 * A screen with the app's title bar (back, title, right text or icon) above its own layout. Every
 * such screen is kept in the CropActivityStack while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private TextView tvClose;
    private View titleLine;
    private FrameLayout baseContent;

    private OnBackClickListener mBackClickListener;
    private OnRightTitleItemClickListener mRightClickListener;
    private OnRightIvItemClickListener mRightIvClickListener;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTitleItemClickListener {
        void onRightTitleItemClock();
    }

    public interface OnRightIvItemClickListener {
        void onRightIvItemClock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base frame with the title bar becomes the content. Subclasses add their layout with
        // setView, since setContentView with a screen layout would replace the whole frame, title
        // bar included.
        super.setContentView(R.layout.activity_base);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_title_right);
        ivRight = findViewById(R.id.iv_title_right);
        tvClose = findViewById(R.id.tv_close);
        titleLine = findViewById(R.id.title_line);
        baseContent = findViewById(R.id.base_content);
        // Listeners are read at click time, so setting them after onCreate still takes effect.
        ivBack.setOnClickListener(v -> {
            if (mBackClickListener != null) {
                mBackClickListener.onBackClick();
            } else {
                finish();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (mRightClickListener != null) {
                mRightClickListener.onRightTitleItemClock();
            }
        });
        ivRight.setOnClickListener(v -> {
            if (mRightIvClickListener != null) {
                mRightIvClickListener.onRightIvItemClock();
            } else if (mRightClickListener != null) {
                mRightClickListener.onRightTitleItemClock();
            }
        });
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
    }

    /**
     * Puts the screen's own layout below the title bar and binds its views.
     */
    public void setView(int layoutId) {
        // Clearing first means a second call to setView replaces the screen layout rather than
        // stacking a new one on top.
        baseContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, baseContent, true);
        // Binding comes after inflation, so the subclass's bound fields find views from the layout
        // just added as well as from the title bar.
        ButterKnife.bind(this);
    }

    public void setTvTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /** Shows the "device offline" strip under the title bar. */
    public void setDevOffLineVisi() {
        findViewById(R.id.base_offline_tip).setVisibility(View.VISIBLE);
    }

    public void setLineGone() {
        titleLine.setVisibility(View.GONE);
    }

    public void setBackBtnVisibility(int visibility) {
        ivBack.setVisibility(visibility);
    }

    public void setRight(String text) {
        // The icon's drawable is cleared so that setRightVisibility later sees text mode.
        ivRight.setVisibility(View.GONE);
        ivRight.setImageDrawable(null);
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRight(int iconRes) {
        // Only the text is hidden, and its previous text stays. The icon's drawable marks icon
        // mode for setRightVisibility.
        tvRight.setVisibility(View.GONE);
        ivRight.setImageResource(iconRes);
        ivRight.setVisibility(View.VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        // Picks the active right item by whether the icon has a drawable, which setRight(String)
        // sets to null and setRight(int) sets.
        if (ivRight.getDrawable() != null) {
            ivRight.setVisibility(visibility);
        } else {
            tvRight.setVisibility(visibility);
        }
    }

    /**
     * The back icon goes back a page in the screen's own history (through its back listener)
     * instead of closing it.
     */
    public void setIvKeyDown() {
        // Only shows the icon. A click still goes to the back listener if one is set, and
        // otherwise finishes the screen.
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a "close" text beside the back icon that closes the screen at once.
     */
    public void setTvCloseClick() {
        tvClose.setVisibility(View.VISIBLE);
        // Finishes directly and does not go through the back listener.
        tvClose.setOnClickListener(v -> finish());
    }

    public void setBackClickListener(OnBackClickListener listener) {
        mBackClickListener = listener;
    }

    public void setRightClickListener(OnRightTitleItemClickListener listener) {
        mRightClickListener = listener;
    }

    public void setRightIvClickListener(OnRightIvItemClickListener listener) {
        mRightIvClickListener = listener;
    }

    @Override
    protected void onDestroy() {
        // The screen leaves the activity stack before the framework tears it down.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        super.onDestroy();
    }
}
