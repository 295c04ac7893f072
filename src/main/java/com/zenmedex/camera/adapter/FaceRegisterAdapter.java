/*
 * Binds each AdImagesBean to an item_face_tile. An item with neither an id nor a url is the blank
 * add tile: it shows the add icon and no delete button. A photo with a url is decoded from that
 * local path; one with only an id shows a placeholder. All three listeners get the item and its
 * position at the moment of the touch.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.attendance.AdImagesBean;

import java.util.List;

/**
 * The face photos of a person on the attendance camera: a tile per photo (with delete and a mark
 * when sending failed) and a blank tile to add one.
 */
public class FaceRegisterAdapter extends BaseRecyclerAdapter<AdImagesBean> {

    public interface OnClickListener {
        void onClickItem(AdImagesBean images, int position);

        void onLongClickItem(AdImagesBean images, int position);

        void onDelItem(AdImagesBean images, int position);
    }

    private OnClickListener mListener;

    public FaceRegisterAdapter(Context context, List<AdImagesBean> data) {
        super(context, data, R.layout.item_face_tile);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AdImagesBean item) {
        // An item is blank only when both id and url are null or empty; an item with an id but no
        // url still counts as a photo.
        boolean blank = TextUtils.isEmpty(item.getImageID()) && TextUtils.isEmpty(item.getImageUrl());
        ImageView face = holder.getView(R.id.iv_face);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The url is read as a file path; decodeFile gives null for a path it cannot decode,
            // and the view is then left empty.
            face.setImageBitmap(BitmapFactory.decodeFile(item.getImageUrl()));
        } else {
            face.setImageResource(blank ? R.mipmap.nav_btn_attend_add : R.mipmap.blank_img_pic);
        }
        holder.setVisible(R.id.iv_del, !blank);
        // The failure mark follows isSendFailed alone, whether or not the tile is blank.
        holder.setVisible(R.id.tv_send_failed, item.isSendFailed());
        holder.setOnClickListener(R.id.iv_face, v -> {
            if (mListener != null) {
                mListener.onClickItem(item, holder.getAdapterPosition());
            }
        });
        holder.setOnLongClickListener(R.id.iv_face, v -> {
            if (mListener != null) {
                mListener.onLongClickItem(item, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.setOnClickListener(R.id.iv_del, v -> {
            if (mListener != null) {
                mListener.onDelItem(item, holder.getAdapterPosition());
            }
        });
    }
}
