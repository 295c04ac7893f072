package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.AutoRefreshBean;

/**
 * Answer to a log-in with an SMS code: the session and its refresh pair in "data".
 */
public class CodeToLoginBean extends AutoRefreshBean {
}
