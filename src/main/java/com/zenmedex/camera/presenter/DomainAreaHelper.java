/*
 * Looks up the domain area for a user name with a GET to the /api/v3/user/domain_area path of
 * ServerApi.getBaseHOST(). It passes the name as a query parameter and sends the key and the
 * secret but no access token. The parsed DomainAreaBean goes straight to DomainAreaView without
 * any check of its code. Errors and responses are written through LogUtil.WriteLog as well as
 * LogUtil.i.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DomainAreaBean;
import com.zenmedex.camera.presenter.viewinface.DomainAreaView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class DomainAreaHelper extends BaseHelper {

	DomainAreaView domainAreaView;

	public DomainAreaHelper(DomainAreaView domainAreaView) {
		this.domainAreaView = domainAreaView;
	}

	public void getUserDomainData(String userName) {

		LogUtil.i("DomainAreaHelper", " username:" + userName + "host:"+ ServerApi.HOST);
		OkHttpUtils
				.get()
				.url(ServerApi.getBaseHOST() + "/api/v3/user/domain_area")
				.addHeader("app_key","YOUR_APP_KEY")
				.addHeader("app_secret","YOUR_APP_SECRET")
				.addParams("name", userName)
				.build()
				.execute(
						new GenericsCallback<DomainAreaBean>(
								new JsonGenericsSerializator()) {
							@Override
							public void onError(Call call, Exception e, int id) {

								LogUtil.WriteLog("DomainAreaHelper", "", "onError :"+ e.getLocalizedMessage());
								if (domainAreaView == null) {
									return;
								}
								// The view gets the exception's message, which may be null.
								domainAreaView.onErrorDomainArea(e.getMessage());
							}

							@Override
							public void onResponse(DomainAreaBean response, int id) {
								// Responses are logged before the null checks, so a late or empty
								// reply still leaves a log entry.
								LogUtil.WriteLog("DomainAreaHelper", "", domainAreaView + " , onResponse :" + new Gson().toJson(response));
								LogUtil.i("DomainAreaHelper", "onSucc===>>" + new Gson().toJson(response));
								if(domainAreaView == null ||response==null ){
									return;
								}
								domainAreaView.onSuccDomainAreaData(response);
							}
						});
	}

	@Override
	public void onDestory() {
		domainAreaView = null;
	}
}
