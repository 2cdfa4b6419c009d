/*
 * Stand-in for the game-centre SDK: there is no store app or billing service here.
 * Billing answers "not paid" unless a test has set the next answer with setPayAnswer;
 * the exit dialog confirms; callbacks are posted to the main looper.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {

    private static final String TAG = "GameCenterSDK";
    /** 支付成功 (setPayAnswer 用) */
    public static final int CODE_PAID = 0;
    /** 未支付: 没有计费服务 (不是 1004 用户取消) */
    public static final int CODE_NOT_PAID = 1010;

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret;
    private static int nextCode = CODE_NOT_PAID;
    private static String nextMsg = "not paid: no billing service";

    public static void init(String secret, Context context) {
        appSecret = secret;
        Log.i(TAG, "init, appSecret=" + secret);
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** 仅供测试: 设置下一次 doSinglePay 的结果 (CODE_PAID 则回调 onSuccess(msg)) */
    public static synchronized void setPayAnswer(int code, String msg) {
        nextCode = code;
        nextMsg = msg;
    }

    /**
     * Shows no payment screen and ignores the activity, unlike the real SDK; the answer comes only
     * from setPayAnswer.
     */
    public void doSinglePay(Activity activity, PayInfo payInfo, final SinglePayCallback callback) {
        final int code;
        final String msg;
        synchronized (GameCenterSDK.class) {
            code = nextCode;
            msg = nextMsg;
            nextCode = CODE_NOT_PAID;
            nextMsg = "not paid: no billing service";
        }
        Log.i(TAG, "doSinglePay " + payInfo + " -> " + code + " " + msg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_PAID) {
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(msg, code);
                }
            }
        });
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        Log.i(TAG, "onExit: confirmed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.exitGame();
            }
        });
    }

    /**
     * Only logs; the real SDK opens the game-centre app, but nothing is opened here.
     */
    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject asked: no game-centre app here");
    }
}
