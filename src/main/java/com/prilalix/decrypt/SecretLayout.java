/*
 * A RelativeLayout that inflates view_secret_layout and shows a tip text and tip image, configured
 * from SecretLayoutStyle XML attributes or from setters. It holds a device serial, an id, a
 * download URL and an EncryptedType, and once a listener is set, taps on the center layout pass
 * those values to it. Only the attribute constructor inflates the layout and finds the child views
 * that the other setters use.
 */
package com.prilalix.decrypt;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;

public class SecretLayout extends RelativeLayout {

    private String TAG = getClass().getSimpleName();

    /**
     * Taken as sp: when the attribute is absent the constructor converts it to pixels, for example
     * 16sp at density 2 gives 32px.
     */
    private int textSize = 16;
    /**
     * Opaque white in ARGB form.
     */
    private int textColor = 0xffffffff;

    private String tvTextStr;
    private boolean showTipText;
    private int ivImageRes;

    private int imageWidth;
    private int imageHeight;
    /**
     * ivImage's own layout params, changed in place by setImageSize.
     */
    LinearLayout.LayoutParams IvlayoutParams;

    private TextView tvText;
    private ImageView ivImage;
    private ImageView ivImageBg;
    private LinearLayout llCenterLayout;

    private OnDecryptLinstener mLinstener;

    /**
     * These four values are read when a tap happens, so later calls to setEncryptedData or
     * setDevSn are seen; they stay null until set.
     */
    private String mSsid;
    private String mEncryptedId;
    private String mDowanloadUrl;
    private EncryptedType mEncryptedType = EncryptedType.Encrypted_LINE;

    public SecretLayout(Context context) {
        super(context);
    }

    public SecretLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SecretLayoutStyle);
        tvTextStr = typed.getString(R.styleable.SecretLayoutStyle_sl_tipText);
        showTipText = typed.getBoolean(R.styleable.SecretLayoutStyle_sl_showTipText, true);
        // -1 marks a missing image attribute, the same value setTipImage ignores.
        ivImageRes = typed.getResourceId(R.styleable.SecretLayoutStyle_sl_tipImage, -1);
        textColor = typed.getColor(R.styleable.SecretLayoutStyle_sl_textColor, textColor);
        textSize = typed.getDimensionPixelSize(R.styleable.SecretLayoutStyle_sl_textSize, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics())));

        // 0 means not given; when both sizes are 0 the inflated size is kept.
        imageWidth = typed.getDimensionPixelSize(R.styleable.SecretLayoutStyle_sl_imageWidth, 0);
        imageHeight = typed.getDimensionPixelSize(R.styleable.SecretLayoutStyle_sl_imageHeight, 0);


        // Called after every attribute has been read, as a TypedArray must not be used once
        // recycled.
        typed.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_secret_layout, this);

        tvText = findViewById(R.id.tv_text);
        ivImage = findViewById(R.id.iv_image);
        ivImageBg = findViewById(R.id.iv_image_bg);
        llCenterLayout = findViewById(R.id.ll_center_layout);

        // The cast requires ivImage's parent in the inflated layout to be a LinearLayout.
        IvlayoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();

        // The background image starts hidden, and nothing in this class shows it again.
        ivImageBg.setVisibility(View.GONE);

        tvText.setTextColor(textColor);
        // textSize already holds pixels, so the PX unit keeps it from being scaled a second time.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (!TextUtils.isEmpty(tvTextStr)) {
            tvText.setText(tvTextStr);
        }
        tvText.setVisibility(showTipText ? VISIBLE : GONE);

        if (ivImageRes != -1) {
            ivImage.setImageResource(ivImageRes);
        }

        // When only one size is given, the other is applied as 0; for example width 48 with no
        // height sets the height to 0 pixels.
        if (imageWidth > 0 || imageHeight > 0) {
            setImageSize(imageWidth, imageHeight);
        }
    }


    public void setImageSize(int width, int height) {
        IvlayoutParams.width = width;
        IvlayoutParams.height = height;
        ivImage.setLayoutParams(IvlayoutParams);
    }

    public void setTipText(String tipText) {
        tvText.setText(tipText);
    }

    public void setTipImage(int resId) {
        if (resId != -1) {
            ivImage.setImageResource(resId);
        }
    }


    public void setDevSn(String sn) {
        mSsid = sn;
    }


    public void setEncryptedData(String sn,String onlyId, String downloadUrl,EncryptedType type) {
        mSsid = sn;
        mEncryptedId = onlyId;
        mDowanloadUrl = downloadUrl;
        mEncryptedType = type;
    }

    /**
     * Passing null clears mLinstener; any click handler already attached stays, but its null check
     * makes later taps do nothing.
     */
    public void SetDecryptLinstener(OnDecryptLinstener decryptLinstener) {
        mLinstener = decryptLinstener;
        if (mLinstener != null) {
            llCenterLayout.setOnClickListener(v -> {
                    if (mLinstener != null) {
                        mLinstener.onDecryptClick(mSsid, mEncryptedId, mDowanloadUrl,mEncryptedType);
                    }
            });
        }
    }

    public interface OnDecryptLinstener {
        void onDecryptClick(String SN, String EncryptedId, String DowanloadUrl, EncryptedType type);
    }

    public enum EncryptedType {
        Encrypted_LINE,
        Encrypted_LINE_PER,
        Encrypted_TFCARD_VIDEO,
        Encrypted_CLOUD_VIDEO,
        Encrypted_CLOUD_IMAGE
    }

}
