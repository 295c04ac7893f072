/*
 * onCreate reads the device and permission extras and requests an invitation for that device. On
 * success, onShareInviteSuc draws the code as a 600×600 QR bitmap, shows it as text with its
 * expiry time, and posts ShareDevSucEvent. A failure shows a toast chosen by the result code.
 */
package com.zenmedex.camera.activity.homepage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.ShareInviteBean;
import com.zenmedex.camera.event.ShareDevSucEvent;
import com.zenmedex.camera.presenter.ShareInviteHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteView;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a device by QR code: a new invitation's code, as a QR code for a friend to scan in
 * "add device" (text "invite_code=<code>") and as text to type there, with how long it is valid.
 */
public class ShareQrCodeActivity extends BaseActivity implements ShareInviteView {

    private ShareInviteHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_qr_code);
        setTvTitle(getString(R.string.share_qr_title));
        // The "devicesBean" extra is required, because it is dereferenced immediately.
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        ((TextView) findViewById(R.id.tv_share_qr_device)).setText(device.getDev_name());
        helper = new ShareInviteHelper(this);
        // The permission defaults to 1 when the extra is absent.
        helper.invite(device.getId(), null, getIntent().getIntExtra("permission", 1));
    }

    @Override
    public void onShareInviteSuc(ShareInviteBean bean) {
        // The QR carries the code with a prefix, while the text view shows the bare code.
        String text = "invite_code=" + bean.getInvite_code();
        ((ImageView) findViewById(R.id.iv_share_qr)).setImageBitmap(qrCode(text, 600));
        ((TextView) findViewById(R.id.tv_share_qr_code)).setText(getString(R.string.share_qr_code, bean.getInvite_code()));
        ((TextView) findViewById(R.id.tv_share_qr_valid)).setText(getString(R.string.share_qr_valid,
                DateUtil.getStringDateByLong(bean.getExpire_time(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT)));
        // Posted only after the views are filled, so subscribers elsewhere learn that an
        // invitation was made.
        EventBus.getDefault().post(new ShareDevSucEvent());
    }

    @Override
    public void onShareInviteFailed(int code) {
        // Only 5006 has its own message; every other code gets the generic retry text.
        ToastUtils.MyToast(getString(code == 5006 ? R.string.share_limit_reached : R.string.net_err_and_try));
    }

    /**
     * Returns null when encoding fails, which leaves the ImageView without an image.
     */
    private static Bitmap qrCode(String text, int size) {
        try {
            // The writer scales the code to fill size × size modules, quiet zone included.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index: with size 600, the pixel at x=5, y=2 lands at 2*600+5 =
                    // 1205.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestory();
    }
}
