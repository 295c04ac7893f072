/*
 * A RelativeLayout that shows a picture which may first need to be fetched and decoded through
 * EncryptedManager, with a lock overlay and an optional play button for video items.
 * setEncryptedData uses a cached file path at once when EncryptedManager has one. Otherwise it
 * draws the current status and queues an AlarmDownloader.DownloadBean. The view subscribes to
 * EncryptedManager while attached to a window. When a notification's id matches mEncryptedId it
 * redraws through the protected onEncryptedDataNotify(). The setImageResource overloads switch the
 * view to plain images and clear the id, so later download results are ignored.
 */
package com.prilalix.decrypt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;

import java.io.File;

public class EncryptedImageView extends RelativeLayout implements EncryptedLinstener {

    private String TAG = EncryptedImageView.class.getSimpleName();

    private ImageView ivImageBg;
    private ImageView ivLock;
    private ImageView ivImage;
    private TextView tvText;
    private ImageView devicePlayBtn;
    private LinearLayout llCenterLayout;
    private int ivImageRes;
    private String tvTextStr;
    private int ivTextSize = 18;
    private int lockType = 0;//0:中间锁布局，1：角标锁，2：角标锁靠左
    private int viewType = 0;//0:图片，1视频

    private int mDefaultImageId = R.mipmap.home_placeholder_default;//图片加载失败的默认图片

    //url
    private String mDowanloadUrl;   //下载地址
    private String mEncryptedId;    //加密ID

    private String mShowUrl = null; //在缓存下载下来的文件地址

    /**
     * Guards redraws. The protected onEncryptedDataNotify() clears it and returns early while it
     * is false, and setEncryptedData and a matching download notification set it again, so each
     * trigger causes one redraw.
     */
    private boolean enableDraw = true;

    private View lockedView;

    public EncryptedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public EncryptedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Software layer rendering for the whole view on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            // A missing default image becomes -1, replacing the placeholder, and the text size
            // defaults to 16 here but 18 without attributes.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EncryptedImageView);
            tvTextStr = a.getString(R.styleable.EncryptedImageView_ei_tipText);
            ivImageRes = a.getResourceId(R.styleable.EncryptedImageView_ei_tipImage, -1);
            mDefaultImageId = a.getResourceId(R.styleable.EncryptedImageView_ei_defaultImage, -1);
            ivTextSize = a.getInt(R.styleable.EncryptedImageView_ei_textSize, 16);
            lockType = a.getInt(R.styleable.EncryptedImageView_ei_lockType, 0);
            viewType = a.getInt(R.styleable.EncryptedImageView_ei_viewType, 0);
            a.recycle();
        }


        // Inflation runs after the attributes are read, so the values below apply to the new child
        // views.
        LayoutInflater.from(context).inflate(R.layout.view_encrypted_image, this);
        tvText = (TextView) findViewById(R.id.tv_text);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivImageBg = (ImageView) findViewById(R.id.iv_image_bg);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        llCenterLayout = (LinearLayout) findViewById(R.id.ll_center_layout);
        devicePlayBtn = (ImageView) findViewById(R.id.device_play_btn);

        lockedView = findViewById(R.id.lockedView);

        tvText.setTextSize(ivTextSize);
        // A null text leaves the layout's own text. An empty string is set and the TextView is
        // hidden.
        if (tvTextStr != null) {
            tvText.setText(tvTextStr);
            if (TextUtils.isEmpty(tvTextStr)) {
                tvText.setVisibility(View.GONE);
            }
        }

        // -1 is the missing-attribute value, so the layout's own image stays when no tip image is
        // given.
        if (ivImageRes != -1) {
            ivImage.setImageResource(ivImageRes);
        }
        // Both lock indicators start hidden; onEncryptedDataNotify shows one of them only for a
        // locked status.
        ivLock.setVisibility(View.GONE);
        llCenterLayout.setVisibility(View.GONE);

        // lockType 1 keeps the corner lock where the layout puts it. lockType 2 swaps the right
        // alignment for left alignment with 6-pixel margins.
        if (lockType == 1) {
            llCenterLayout.setVisibility(View.GONE);
        } else if (lockType == 2) {
            llCenterLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (LayoutParams) ivLock.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(6, 6, 6, 6);
            ivLock.setLayoutParams(lp);
        }
    }

    enum SizeType {
        BIG_TYPE, SMALL_TYPE;
    }

    private SizeType MSIZE_TYPE = SizeType.BIG_TYPE;

    boolean playBtnVisible = false;

    RectF rect = null;
    Paint framePaint = null;

    /**
     * The rectangle uses the current width and height, so before layout it has zero size.
     */
    private void createPaint() {
        rect = new RectF(0, 0, getWidth(), getHeight());
        framePaint = new Paint();
        framePaint.setColor(Color.BLACK);
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setStrokeJoin(Paint.Join.ROUND);
        framePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached means detached views get no download notifications. It
        // must pair with the unsubscribe below.
        EncryptedManager.getInstance().subscribe(this);
        LogUtil.i(TAG, "== onAttachedToWindow == " + EncryptedManager.getInstance().getListenersSize());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EncryptedManager.getInstance().unsubscribe(this);
        LogUtil.i(TAG, "== onDetachedFromWindow == " + EncryptedManager.getInstance().getListenersSize());
    }

    public void setTipText(String tvTextStr) {
        tvText.setText(tvTextStr);
    }

    public void setPlayBtnVisible(boolean isVisible) {
        playBtnVisible = isVisible;
        // The play button appears only for viewType 1 with the flag set; any other combination
        // hides it.
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(View.VISIBLE);
        } else {
            devicePlayBtn.setVisibility(View.GONE);
        }
    }

    protected void onEncryptedDataNotify() {
        if (!enableDraw) return;
        enableDraw = false;
        devicePlayBtn.setVisibility(View.GONE);
        // A cached path wins: the lock is hidden and the file is loaded. Otherwise the status from
        // getUnEncryptedStatus picks the branch.
        mShowUrl = EncryptedManager.getInstance().getImageUrl(mEncryptedId);
        if (mShowUrl != null) {//显示缓存文件
            lockedView.setVisibility(View.INVISIBLE);
            llCenterLayout.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            if (viewType == 1 && playBtnVisible) {
                devicePlayBtn.setVisibility(View.VISIBLE);
            } else {
                devicePlayBtn.setVisibility(View.GONE);
            }
            GlideUtil.getInstance().load(this.getContext(), ivImageBg, mShowUrl);
        } else {
            int status = EncryptedManager.getInstance().getUnEncryptedStatus(mEncryptedId);
            // A status of -1 shows the unlocked view and loads the download URL directly.
            if (status == -1) {
                lockedView.setVisibility(View.INVISIBLE);
                GlideUtil.getInstance().load(this.getContext(), ivImageBg, mDowanloadUrl);
            } else if (status < -1) {
                lockedView.setVisibility(View.VISIBLE);
                if (lockType == 0) {
                    llCenterLayout.setVisibility(View.VISIBLE);
                    ivLock.setVisibility(View.GONE);
                } else {
                    llCenterLayout.setVisibility(View.GONE);
                    ivLock.setVisibility(View.VISIBLE);
                }
            } else {
                // Any status of 0 or above hides the lock and loads mDefaultImageId, unless it is
                // 0.
                lockedView.setVisibility(View.INVISIBLE);
                llCenterLayout.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                if (mDefaultImageId != 0)
                    GlideUtil.getInstance().load(this.getContext(), ivImageBg, mDefaultImageId);
            }
        }
    }

    public ImageView getBackgroundImage() {
        return ivImageBg;
    }

    public void setDefaultImageRes(int resId) {
        mDefaultImageId = resId;
    }

    public void setImageResource(String resId) {
        LogUtil.i(TAG, "setImageResource : " + resId);
        // Clearing the id means a later notification for the previous encrypted item no longer
        // matches, so it cannot replace this image.
        mEncryptedId = null;
        lockedView.setVisibility(View.INVISIBLE);
        ivImageBg.setVisibility(View.VISIBLE);
        ivLock.setVisibility(View.GONE);
        llCenterLayout.setVisibility(View.GONE);
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(View.VISIBLE);
        } else {
            devicePlayBtn.setVisibility(View.GONE);
        }
        // The string is passed to GlideUtil with mDefaultImageId as the fallback image.
        GlideUtil.getInstance().load(this.getContext(), ivImageBg, resId, mDefaultImageId);
    }

    public void setImageResource(int resId) {
        LogUtil.i(TAG, "setImageResource  : " + resId);
        mEncryptedId = null;
        lockedView.setVisibility(View.INVISIBLE);
        ivImageBg.setVisibility(View.VISIBLE);
        llCenterLayout.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(View.VISIBLE);
        } else {
            devicePlayBtn.setVisibility(View.GONE);
        }
        GlideUtil.getInstance().load(this.getContext(), ivImageBg, resId, mDefaultImageId);
    }

    /**
     * 设置加密图片的数据
     *
     * @param deviceSn    设备sn
     * @param encryptedId 唯一标识 encryptedID
     * @param downloadUrl 下载加密文件地址
     * @param defImageId  失败情况展示的资源
     */
    public void setEncryptedData(String deviceSn, String encryptedId, String downloadUrl, int defImageId) {
        mEncryptedId = encryptedId;
        mDowanloadUrl = downloadUrl;
        mDefaultImageId = defImageId;
        // mEncryptedId is set before the download is queued, so the notification for this id will
        // match.
        mShowUrl = EncryptedManager.getInstance().getImageUrl(mEncryptedId);
        LogUtil.i(TAG, "===================================  setEncryptedData  start ===================================");
        LogUtil.i(TAG, "encryptedId  :" + encryptedId);
        LogUtil.i(TAG, "mShowUrl  : " + mShowUrl);
        if (!TextUtils.isEmpty(mShowUrl)) {
            LogUtil.i(TAG, " 展示 ： " + mShowUrl);
            GlideUtil.getInstance().load(this.getContext(), ivImageBg, mShowUrl);
            lockedView.setVisibility(View.INVISIBLE);
            ivImageBg.setVisibility(View.VISIBLE);
            llCenterLayout.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            if (viewType == 1 && playBtnVisible) {
                devicePlayBtn.setVisibility(View.VISIBLE);
            } else {
                devicePlayBtn.setVisibility(View.GONE);
            }
        } else {
            LogUtil.i(TAG, " 去下载 ： " + mDowanloadUrl);
            // On a cache miss the guard is reset, the current status is drawn at once, and only
            // then is the download queued. Its result arrives later through the listener.
            enableDraw = true;
            onEncryptedDataNotify();
            //创建下载实例进行资源加载
            EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(deviceSn, encryptedId, downloadUrl));
        }
        LogUtil.i(TAG, "===================================  setEncryptedData end  ===================================");
    }

    public String getShowUrl() {
        // With no cached path the download URL is returned, or null if that is empty too. A cached
        // path is returned only while its file exists; otherwise the result is null, not the
        // download URL.
        if (TextUtils.isEmpty(mShowUrl)) {
            if (!TextUtils.isEmpty(mDowanloadUrl)) {
                return mDowanloadUrl;
            }
            return null;
        } else {
            File file = new File(mShowUrl);
            if (file != null && file.exists()) {
                return mShowUrl;
            } else {
                return null;
            }
        }
    }

    @Override
    public void onEncryptedDataNotify(String encryptedId, String downloadsUrl, int result) {
        // Notifications for other ids, or a null id, are ignored. The result code is only logged,
        // and the redraw reads the state again from EncryptedManager.
        if (encryptedId != null && encryptedId.equals(mEncryptedId)) {
            LogUtil.i(TAG, encryptedId + " , download result :" + result);
            enableDraw = true;
            onEncryptedDataNotify();
        }
    }
}
