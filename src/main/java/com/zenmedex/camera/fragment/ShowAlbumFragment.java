/*
 * Shows one album item, either a picture in a zoomable PhotoView or an mp4 video in a JZ player,
 * chosen by the URL of the FileBean passed through the arguments. onCreateView decides which view
 * is visible and, for video, loads only the thumbnail and sizes the player. showAndPlay repeats
 * that choice and actually starts the video. It relies on the views and layout params created in
 * onCreateView.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.preview.PhotoView;

public class ShowAlbumFragment extends Fragment {
    private String TAG="ShowAlbumFragment";
    private JZVideoPlayerStandard jcVideoPlay;
    private LocalFileBean.FileBean mFileBean;//原始图片
    private PhotoView photoView;
    public ShowAlbumFragment() {
    }

    /**
     * 创建 ShowAlbumFragment
     *
     * @param fileBean
     * @return
     */
    public static ShowAlbumFragment newInstance(LocalFileBean.FileBean fileBean) {
        // The bean goes into the arguments bundle so that it is still available when the framework
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileBean", fileBean);
        ShowAlbumFragment fragment = new ShowAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built and the
        // other fields stay null.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_album_view, container, false);
        photoView = (PhotoView) view.findViewById(R.id.iv_photo_view);
        jcVideoPlay = (JZVideoPlayerStandard) view.findViewById(R.id.jc_videoplayer);
        jcVideoPlay.fullscreenButton.setVisibility(View.GONE);

        // 接收上个页面传来的参数
        mFileBean = (LocalFileBean.FileBean) getArguments().getSerializable("fileBean");
        // These params are kept so setOrientationPortrait can resize the player; the cast assumes
        // the player sits inside a RelativeLayout.
        jcPlayerParams = (RelativeLayout.LayoutParams) jcVideoPlay.getLayoutParams();
        if (null != mFileBean &&null!= mFileBean.getUrl()) {
            // The check is case-sensitive, so a URL ending in "MP4" falls into the image branch.
            if (mFileBean.getUrl().endsWith("mp4")) {
                photoView.setVisibility(View.INVISIBLE);
                jcVideoPlay.setVisibility(View.VISIBLE);
                //加载缩略图
                Glide.with(getContext())
                        .load(mFileBean.getUrl())
                        .into(jcVideoPlay.thumbImageView);

                setOrientationPortrait();

            } else {
                photoView.setVisibility(View.VISIBLE);
                jcVideoPlay.setVisibility(View.INVISIBLE);
                GlideApp.with(this)
                        .load(mFileBean.getUrl())
                        .dontAnimate()
                        .fitCenter()
                        .placeholder(R.mipmap.home_placeholder_default)
                        .into(photoView);
            }

        } else {
            // With no bean or no URL, an empty photo view is shown.
            photoView.setVisibility(View.VISIBLE);
            jcVideoPlay.setVisibility(View.INVISIBLE);
        }

        return view;
    }
    RelativeLayout.LayoutParams jcPlayerParams;
    public void showAndPlay(){
        if (null != mFileBean && null!= mFileBean.getUrl()) {
            // Stops any other active JZ player first, so only this item's video plays.
            JZVideoPlayer.releaseAllVideos();
            if (mFileBean.getUrl().endsWith("mp4")) {
                //加载缩略图
                Glide.with(getContext())
                        .load(mFileBean.getUrl())
                        .into(jcVideoPlay.thumbImageView);
                photoView.setVisibility(View.INVISIBLE);
                jcVideoPlay.setVisibility(View.VISIBLE);

                // The player is set up in normal (non-fullscreen) window mode with an empty title,
                // and progress is reset so playback starts from the beginning.
                jcVideoPlay.setUp(mFileBean.getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                jcVideoPlay.resetProgressAndTime();
                jcVideoPlay.startVideo();
            } else {
                photoView.setVisibility(View.VISIBLE);
                jcVideoPlay.setVisibility(View.INVISIBLE);
                GlideApp.with(this)
                        .load(mFileBean.getUrl())
                        .dontAnimate()
                        .fitCenter()
                        .placeholder(R.mipmap.home_placeholder_default)
                        .into(photoView);
            }

        }
    }

    //设置竖屏
    private void setOrientationPortrait() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
        //得到屏幕的宽
        int screenWidth = DensityUtil.getDisplayWidth(getActivity());
        // The height keeps a 16:9 shape with integer division; for example, a width of 1080 gives
        // 1080*1080/1920 = 607.
        int screenHeight = screenWidth * 1080 / 1920;
        LogUtil.i(TAG, "windowManager ===  竖屏  === ：" + screenWidth + " , " + screenHeight);
        jcPlayerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        jcPlayerParams.height = screenHeight;
        jcVideoPlay.setLayoutParams(jcPlayerParams);
    }
}
