package com.zenmedex.camera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.utils.Constants;

import java.io.File;
import java.util.List;

/**
 * The persons of the attendance camera's face library, sorted by index letter: name and the first
 * face photo once it is on the phone.
 */
public class FaceInfoSortAdapter extends BaseRecyclerAdapter<AdPersonBean> {

    public interface OnItemClickListener {
        void onItemClick(AdPersonBean personBean);
    }

    private OnItemClickListener mListener;

    public FaceInfoSortAdapter(Context context, List<AdPersonBean> data) {
        super(context, data, R.layout.item_face_info);
        setOnRecyclerItemClickListener((view, position) -> {
            if (mListener != null) {
                mListener.onItemClick(getItem(position));
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AdPersonBean item) {
        holder.setText(R.id.tv_face_name, item.getName());
        ImageView photo = holder.getView(R.id.iv_face_photo);
        File file = item.getImages() == null || item.getImages().isEmpty() ? null
                : new File(Constants.faceAttendancePath, item.getImages().get(0).getImageID());
        if (file != null && file.exists()) {
            photo.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            photo.setImageResource(R.mipmap.blank_img_pic);
        }
    }

    /** Shows this list (the filtered, sorted persons). */
    public void updateList(List<AdPersonBean> list) {
        setData(list);
    }

    /** The first row whose index letter is this character, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String letters = getItem(i).getLetters();
            if (letters != null && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
