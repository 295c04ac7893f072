/*
 * Attaches twelve view fields of the server diagnostics fragment to the views in a layout source,
 * and detaches them again. bind looks up each id with findRequiredView, which makes every view
 * required, and then checks its type with castView. The description string, such as "field
 * 'appName'", only names the field in the error raised when a lookup or cast fails. The fragment
 * triggers bind through ButterKnife.bind and unbind through ButterKnife.unbind.
 */
package com.zenmedex.camera.modules.person.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class DevSeverFragment$$ViewBinder<T extends com.zenmedex.camera.modules.person.picture.DevSeverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.appName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_name, "field 'appName'"), R.id.app_name, "field 'appName'");
    target.etsIp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ets_ip, "field 'etsIp'"), R.id.ets_ip, "field 'etsIp'");
    target.idmIp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.idm_ip, "field 'idmIp'"), R.id.idm_ip, "field 'idmIp'");
    // ipRv is the only field cast to RecyclerView; each of the others is cast to TextView.
    target.ipRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ip_rv, "field 'ipRv'"), R.id.ip_rv, "field 'ipRv'");
    target.sdkVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sdk_version, "field 'sdkVersion'"), R.id.sdk_version, "field 'sdkVersion'");
    target.etsOnline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ets_online, "field 'etsOnline'"), R.id.ets_online, "field 'etsOnline'");
    target.sdkRest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sdk_rest, "field 'sdkRest'"), R.id.sdk_rest, "field 'sdkRest'");
    target.sdkIdmmo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sdk_idmmo, "field 'sdkIdmmo'"), R.id.sdk_idmmo, "field 'sdkIdmmo'");
    target.sdkEtsmo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sdk_etsmo, "field 'sdkEtsmo'"), R.id.sdk_etsmo, "field 'sdkEtsmo'");
    target.etsport = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.etsport, "field 'etsport'"), R.id.etsport, "field 'etsport'");
    target.idmport = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.idmport, "field 'idmport'"), R.id.idmport, "field 'idmport'");
    target.serverBlue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.server_blue, "field 'serverBlue'"), R.id.server_blue, "field 'serverBlue'");
  }

  @Override
  public void unbind(T target) {
    // After this, every bound field is null. Code that still runs after the view is destroyed must
    // check for null first, as the fragment's HTTP callback does for serverBlue.
    target.appName = null;
    target.etsIp = null;
    target.idmIp = null;
    target.ipRv = null;
    target.sdkVersion = null;
    target.etsOnline = null;
    target.sdkRest = null;
    target.sdkIdmmo = null;
    target.sdkEtsmo = null;
    target.etsport = null;
    target.idmport = null;
    target.serverBlue = null;
  }
}
