package com.zenmedex.camera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import MNSDK.MNDownloadProcessor;
import MNSDK.inface.IMNDownloadFace;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.attendance.AdImagesBean;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;

import java.io.File;
import java.util.List;

/**
 * The persons of the attendance camera's face library, sorted by index letter: name and the first
 * face photo once it is on the phone.
 */
public class FaceInfoSortAdapter extends BaseRecyclerAdapter<AdPersonBean> implements IMNDownloadFace {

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

    /** While the list is on screen, receives the face photos the screen asks the camera for. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView list) {
        super.onAttachedToRecyclerView(list);
        mList = list;
        MNDownloadProcessor.getInstance().register(this);
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
            }

            @Override public void onViewDetachedFromWindow(View v) {
                MNDownloadProcessor.getInstance().unregister(FaceInfoSortAdapter.this);
            }
        });
    }

    private RecyclerView mList;

    /** A listed person's first photo (named by its image id) is saved where its row reads it. */
    @Override
    public void OnPicDownloadData(String sn, int channel, byte[] data, int length, String name) {
        if (data == null) {
            return;
        }
        mList.post(() -> {
            for (int i = 0; i < getItemCount(); i++) {
                List<AdImagesBean> images = getItem(i).getImages();
                if (images != null && !images.isEmpty() && images.get(0).getImageID().equals(name)) {
                    FileUtil.createFileWithByte(data, Constants.faceAttendancePath, name);
                    notifyItemChanged(i);
                }
            }
        });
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
