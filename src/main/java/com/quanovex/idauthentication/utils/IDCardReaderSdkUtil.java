/*
 * Wraps an IDCardReader singleton. getIDCardInformation returns the read Result, or null on any
 * nonzero error. startIDCardReaderThread builds a polling thread that posts the data of each
 * successful read to mHandler. The handler is bound to the looper of the thread that constructs
 * this util; it casts that data to IDCard and passes it to the callback given to the thread
 * method.
 */
package com.quanovex.idauthentication.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.aratek.idcard.IDCard;
import cn.com.aratek.idcard.IDCardReader;
import cn.com.aratek.util.Result;

import com.quanovex.idauthentication.api.error.ErrorCallback;
import com.quanovex.idauthentication.api.card.IdCardCallback;

public class IDCardReaderSdkUtil {
    /**
     * Set by startIDCardReaderThread; a later call replaces the listener for all reads.
     */
    private IdCardCallback idCardInformationCallBackAPI;
    private Context mContext;
    private IDCardReader mReader;
    private static final int IDCARD_INFORMATION = 0X01;
    private ErrorCallback errorCallBackAPI;

    public IDCardReaderSdkUtil (Context mContext, ErrorCallback errorCallBackAPI) {
        this.mContext = mContext;
        mReader = IDCardReader.getInstance();
        this.errorCallBackAPI = errorCallBackAPI;
    }
    public void idCardPowerOn() {
        mReader.powerOn();
    }
    public void idCardClose() {
        mReader.close();
    }
    public void idCardOpen() {
        mReader.open();
    }
    public Result getIDCardInformation() {
        // A failed read returns null without reporting anything, so the polling thread just skips
        // that pass.
        Result result = mReader.read();
        if (result.error != 0) {
            return null;
        }
        return result;
    }
    public BaseThreadUtil startIDCardReaderThread (String name, boolean running, IdCardCallback idCardInformationCallBackAPI) {
        this.idCardInformationCallBackAPI = idCardInformationCallBackAPI;
        BaseThreadUtil baseThreadUtil = new BaseThreadUtil(name, 500, running) {
            @Override
            public void process() {
                Result result = getIDCardInformation();
                if (result != null) {
                    Message msg = Message.obtain();
                    // Only the card data is posted, not the Result, and the handler casts it
                    // straight to IDCard.
                    msg.obj = result.data;
                    msg.what = IDCARD_INFORMATION;
                    mHandler.sendMessage(msg);
                }
            }
        };
        return baseThreadUtil;
    }

    Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage (android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDCARD_INFORMATION:
                    idCardInformationCallBackAPI.resultIDCardInformation((IDCard)msg.obj);
                    break;
            }
        }
    };
}
