/*
 * Base xUtils request callback: success does nothing unless a subclass overrides it, and failures
 * are logged and may raise a login event.
 */
package com.galverex.mytools.utils;

import android.util.Log;

import com.velmetia.MainEvent_Login;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brinolor.www.App;


    public abstract class MyRequestCallBack<T> extends RequestCallBack<T> {
    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("error", "here");
        Log.d("error", error.getExceptionCode()+"" + error.getExternExceptionString());
        // Only an HTTP 500 whose extra text contains "code:84," posts MainEvent_Login with value 1
        // on the application bus; other failures are only logged.
        if(error.getExceptionCode()==500){
            Log.d("error", "herehere");
            if (error.getExternExceptionString().contains("code:84,")){
                Log.d("error", "myre contains 84");
                App.getInstance().getmBus().post(new MainEvent_Login("MainEvent_Login", 1));
            }
        }
    }

}
