/*
 * Posts a JSON body to the face-group list endpoint and hands the parsed FaceGroupsBean to the
 * FaceGroupView given at construction. The body holds app credentials, the access token, a group
 * id and a type. The class does not extend BaseHelper, so nothing here clears the view and no
 * response code triggers a relogin.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.FaceGroupsBean;
import com.zenmedex.camera.presenter.viewinface.FaceGroupView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 获取人脸分组列表
 */

public class FaceGroupHelper
{
    FaceGroupView groupView;

    public FaceGroupHelper(FaceGroupView faceGroupView)
    {
        groupView = faceGroupView;
    }

    /**
     * The sns argument is sent as group_id and groupType as type, without any checks; the result
     * arrives later through groupView, not as a return value.
     */
    public void getFaceGroupList(String sns, int groupType)
    {
        JSONObject parmas_group = new JSONObject();
        parmas_group.put("app_key", "YOUR_APP_KEY");
        parmas_group.put("app_secret", "YOUR_APP_SECRET");
        parmas_group.put("access_token", Constants.access_token);
        parmas_group.put("group_id", sns);
        parmas_group.put("type", groupType);
        String data = parmas_group.toJSONString();
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_GROUP_LIST).content(data).build()
                .execute(new GenericsCallback<FaceGroupsBean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtil.i("FaceGroupHelper", e.getMessage());
                        // With a null view both callbacks stop after logging, so a helper built
                        // without a view only produces log output.
                        if (groupView == null)
                            return;
                        groupView.onGetFaceGroupFailed(null);
                    }

                    @Override
                    public void onResponse(FaceGroupsBean response, int id)
                    {
                        LogUtil.i("FaceGroupHelper", response);
                        if (groupView == null)
                            return;
                        // Only code 2000 delivers the bean; every other code reports a null
                        // failure, so the view cannot tell server error codes apart.
                        if (response.getCode() == 2000)
                        {
                            groupView.onGetFaceGroupSuc(response);
                        }
                        else
                        {
                            groupView.onGetFaceGroupFailed(null);
                        }
                    }
                });
    }

}
