/*
 * Lists the pictures that AlbumTools finds under Constants.ImagePath with the "bmp" type, lets the
 * user enter a selection mode, select all, and delete the selected files. onCreateView inflates
 * and caches one root view, and builds the adapter and loads data only on its first call; later
 * calls reuse that root and just reset the counter label. Deleting asks for confirmation in a
 * dialog, removes the files on a worker thread, then posts back to the UI thread to reload the
 * list. The static PicActivity.enableSelect flag is shared with the activity: it is set on
 * entering select mode and after a delete, and cleared on cancel and in onDestroyView.
 */
package com.zenmedex.camera.modules.person.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.AlbumAdapter;
import com.zenmedex.camera.bean.AlbumBean;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureFragment extends Fragment
    implements AlbumAdapter.OnAlbumItemClickListener, View.OnClickListener {

  private static final String TAG = "PictureFragment";
  /**
   * The only state value that runOnUIThread acts on.
   */
  public static final int FRAGMENT = 1;

  @Bind(R.id.mpic_list)
  RecyclerView mListView;
  @Bind(R.id.pop_show_above)
  RelativeLayout mPopShowAbove;

  @Bind(R.id.local_image_lay)
  RelativeLayout mLocalImgLay;
  @Bind(R.id.toast_msg)
  TextView mToastMsg;
  @Bind(R.id.tv_select_num)
  TextView tvSelectNum;
  @Bind(R.id.iv_noshare)
  ImageView ivNoshare;

  /**
   * This is the same list object handed to the adapter in intView, so refreshData clears and
   * refills it in place.
   */
  private List<String> mDataTime = new ArrayList<>();
  private AlbumAdapter albumAdapter;
  private AlbumTools albumTools;
  private int POPWINDOWWIDTH = 200;
  private int POPWINDOWHEIGHT = 50;
  private int POPBUTTOM = 12;
  /**
   * setSelectCount prints this value, while OnAlbumSelectChanged writes the adapter's real count
   * straight into the label.
   */
  private int selectNum = 0;

  public static PictureFragment newInstance() {
    return new PictureFragment();
  }

  private View mRootView;

  /**
   * Guards the one-time setup, so the adapter, albumTools and the loaded data survive when the
   * view is recreated for the same fragment instance.
   */
  private boolean needInit = true;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view is inflated with no parent and cached, so a recreated view reuses the same
    // hierarchy; the parent check below detaches it before it is returned again.
    if (mRootView == null) mRootView = inflater.inflate(R.layout.frg_album, null);
    ButterKnife.bind(this, mRootView);
    if (needInit) {
      needInit = false;
      albumTools = new AlbumTools();
      intView();
      refreshData();
    }
    // 缓存的rootView需要判断是否已经被加过parent
    // 如果有parent需要从parent删除
    ViewGroup parent = (ViewGroup) mRootView.getParent();
    if (parent != null) {
      parent.removeView(mRootView);
    }
    selectNum = 0;
    setSelectCount();

    ButterKnife.bind(this, mRootView);
    return mRootView;
  }

  // 初始化
  public void intView() {
    mListView.setLayoutManager(new LinearLayoutManager(getContext()));
    albumAdapter = new AlbumAdapter(getContext(), mDataTime, "image");
    albumAdapter.openLoadAnimation(false);
    mListView.setAdapter(albumAdapter);
    albumAdapter.setOnAlbumItemClickListener(this);
    ivNoshare.setImageResource(R.mipmap.blank_img_pic);
    mToastMsg.setText(getString(R.string.not_have_a_local_picture_yet));
  }

  // 刷新数据
  public void refreshData() {
    // getAlbumList may return null. In that case the list stays empty and the empty-state layout
    // is shown instead of the RecyclerView.
    AlbumBean albumBean = albumTools.getAlbumList(Constants.ImagePath, "bmp");
    mDataTime.clear();
    if (albumBean != null) {
      mDataTime.addAll(albumBean.getDataTimes());
    }
    if (mDataTime.size() == 0) {
      mListView.setVisibility(View.GONE);
      mLocalImgLay.setVisibility(View.VISIBLE);
      mToastMsg.setText(getString(R.string.not_have_a_local_picture_yet));
    } else {
      mListView.setVisibility(View.VISIBLE);
      mLocalImgLay.setVisibility(View.GONE);
    }
    // A null bean passes a null info map along with the empty list.
    albumAdapter.setData(mDataTime, albumBean == null ? null : albumBean.getAlbumInfoMap());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    LogUtil.i(TAG, "onDestroyView");
    // Clearing the shared flag here stops select mode from carrying over to the next view. The pop
    // bar is hidden before unbind, while its field is still set.
    PicActivity.enableSelect = false;
    dismissPopWindow();
    ButterKnife.unbind(this);
  }

  //------------------------------------- pop---------------------------------------
  // 弹出选择框
  public void showPopWindow() {
    // The null check covers calls made after unbind has cleared the field.
    if (null != mPopShowAbove) {
      mPopShowAbove.setVisibility(View.VISIBLE);
    }
  }

  // 消失选择框
  public void dismissPopWindow() {
    if (null != mPopShowAbove) {
      mPopShowAbove.setVisibility(View.GONE);
    }
  }

  @OnClick({ R.id.select_all_btn, R.id.delete_btn }) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.select_all_btn:
        selectAllRow();
        break;
      case R.id.delete_btn:
        deleteImageItem();
        break;
    }
  }

  /**
   * This is called from the delete worker thread. It returns if the fragment is detached, and the
   * posted runnable checks the bound views again because the view may be destroyed between posting
   * and running.
   */
  public void runOnUIThread(final int state) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        if (mListView == null || tvSelectNum == null) {
          return;
        }
        if (state == FRAGMENT) {
          // After a delete the list is reloaded, select mode stays on and the counter label goes
          // back to 0.
          PicActivity.enableSelect = true;
          refreshData();
          selectNum = 0;
          setSelectCount();
        }
      }
    });
  }

  //删除按钮事件
  public void deleteImageItem() {

    try {
      // The dialog cannot be cancelled, so the user must pick OK or Cancel, and only OK deletes.
      // Cancel has no listener. Any exception while building or showing the dialog is printed and
      // no delete happens.
      new RuleAlertDialog(getActivity()).builder()
          .setCancelable(false)
          .setTitle(getString(R.string.hint))
          .setMsg(getString(R.string.local_del_chose_ask))
          .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
            @Override public void onClick(View v) {
              delSelectFile();
            }
          })
          .setNegativeButton(getString(R.string.label_cancel), null)
          .show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //删除所选
  public void delSelectFile() {
    // File deletion runs on a new thread to keep disk I/O off the UI thread. With nothing selected
    // it returns without refreshing.
    new Thread(new Runnable() {
      @Override public void run() {
        Map<String, String> seletRowMap = albumAdapter.getSeletRowMap();
        if (seletRowMap == null || seletRowMap.size() == 0) {
          return;
        }
        // Only the map's values are used, as file paths; the keys play no part here.
        for (String filePath : seletRowMap.values()) {
          LogUtil.i(TAG, "filePath = " + filePath);
          FileUtil.deleteSeletect(filePath);
        }
        runOnUIThread(FRAGMENT);
      }
    }).start();
  }

  //全选按钮事件
  public void selectAllRow() {
    // The label is reset to 0 before the adapter marks every row.
    selectNum = 0;
    setSelectCount();
    albumAdapter.selectAll();
  }

  public void setSelectCount() {
    // The label is prefix string + count + suffix string; with a count of 3 it reads selected_num,
    // then "3", then selected_num_n.
    tvSelectNum.setText(getString(R.string.selected_num) + selectNum + getString(R.string.selected_num_n));
  }

  // 取消选择状态
  public void cancelSelect() {
    PicActivity.enableSelect = false;
    albumAdapter.setSelectState(false);
    dismissPopWindow();
    selectNum = 0;
    setSelectCount();
  }

  // 进入选择状态
  public void setSelectState() {

    // The pop bar is shown only when switching from off to on, so repeated calls while already
    // selecting do not show it again.
    if (!PicActivity.enableSelect) {
      showPopWindow();
    }
    PicActivity.enableSelect = true;
    albumAdapter.setSelectState(true);
  }

  /**
   * The cast requires the adapter to pass an ArrayList. The extras "imags", "selected" and "share"
   * match the keys PicturePreviewActivity reads, and share=true makes its share button visible.
   */
  @Override public void OnAlbumImageItemClick(List<String> imageList, int selected) {
    Intent intent = new Intent(getContext(), PicturePreviewActivity.class);
    intent.putStringArrayListExtra("imags", (ArrayList<String>) imageList);
    intent.putExtra("selected", selected);
    intent.putExtra("share", true);
    startActivity(intent);
  }

  /**
   * Video clicks are ignored here.
   */
  @Override public void OnAlbumVideoItemClick(String path) {}

  @Override public void OnAlbumSelectChanged() {
    // With two selected entries the label shows the prefix, then "2", then the suffix; an empty or
    // null map shows "0".
    Map<String, String> seletRowMap = albumAdapter.getSeletRowMap();
    if (seletRowMap == null || seletRowMap.size() == 0) {
      tvSelectNum.setText(getString(R.string.selected_num) + "0" + getString(R.string.selected_num_n));
      return;
    }
    int size = seletRowMap.values().size();
    tvSelectNum.setText(getString(R.string.selected_num) + size + getString(R.string.selected_num_n));
  }
}
