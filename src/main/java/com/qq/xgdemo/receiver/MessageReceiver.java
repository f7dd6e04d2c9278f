/*
 * Receives the Tencent XG push SDK callbacks and routes each one into the app. A successful
 * registration passes the device token to the main activity. Each shown notification is stored
 * through NotificationService and announced with a broadcast. Notification clicks and pass-through
 * messages read a "message_type" key from the custom JSON: it decides whether the main activity
 * fetches unread messages or shows a broadcast message, or whether an audio event is posted on the
 * App bus. Most of these paths run only while the static IFlyTek_Main_Activity instance is
 * non-null, and otherwise the work is skipped. Status texts go through show(), whose body is
 * empty, so only the Log and Toast calls produce visible output.
 */
package com.qq.xgdemo.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velmetia.MainEvent_AudioMsg;
import com.qq.xgdemo.common.NotificationService;
import com.qq.xgdemo.po.XGNotification;
import com.galverex.mytools.utils.MsgTipUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.brinolor.www.App;
import com.brinolor.www.R;
import com.brinolor.www.act.IFlyTek_Main_Activity;
import com.brinolor.www.bean.XGPushEntity_Content_Audio;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.arnx.jsonic.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver
{
    /**
     * One Intent instance is reused for every broadcast this receiver sends after saving a shown
     * notification; it carries only the action string and no extras.
     */
    private Intent        intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    // 日志标签
    public static final String LogTag = "TPushReceiver";

    // 提示信息（当前不显示）
    private void show(Context context, String text)
    {

    }

    /**
     * 反注册的回调
     * 
     * @param context 上下文
     * @param errorCode 错误码。0表示反注册成功，其它值表示失败
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode)
    {
        // Every callback returns early on a null context because each one needs it to load string
        // resources.
        if (context == null)
        {
            return;
        }
        String text = "";
        if (errorCode == 0)
        {
            text = context.getString(R.string.str_fregistration_success);
        }
        else
        {
            // The numeric code is appended directly to the failure text, so a code of 3 gives the
            // failure string followed by "3".
            text = context.getString(R.string.str_fregistration_fail) + errorCode;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置标签的回调
     * 
     * @param context 上下文
     * @param errorCode 错误码。0表示某一个标签设置成功
     * @param tagName 设置的标签
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName)
    {
        String text = "";
        if (context == null)
        {
            return;
        }
        if (errorCode == 0)
        {
            // The text starts with a lone double-quote and then the tag name, so tag vip gives
            // "vip followed by the success resource string, with no closing quote.
            text = "\"" + tagName + context.getString(R.string.str_setting_succ);
        }
        else
        {
            text = "\"" + tagName + context.getString(R.string.str_setting_fail_errcode) + errorCode;
        }

        show(context, text);

    }

    /**
     * 删除标签的回调
     * 
     * @param context 上下文
     * @param errorCode 错误码。0表示某一个标签删除成功
     * @param tagName 删除的标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName)
    {
        if (context == null)
        {
            return;
        }
        String text = "";
        if (errorCode == 0)
        {
            text = "\"" + tagName + context.getString(R.string.str_delete_succ);
        }
        else
        {
            text = "\"" + tagName + context.getString(R.string.str_delete_fail_errcode) + errorCode;
        }

        // Only tag deletion logs its result; tag setting builds the same kind of text but only
        // passes it to show().
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult tofy)
    {
        // Both are required, since every field of the stored record is read from the showed
        // result.
        if ((null == context) || (null == tofy))
        {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(tofy.getMsgId());
        notific.setTitle(tofy.getTitle());
        notific.setContent(tofy.getContent());
        notific.setNotificationActionType(tofy.getNotificationActionType());
        notific.setActivity(tofy.getActivity());
        // The save time uses the device's default time zone and a 24-hour clock, and a new
        // formatter is created on each call.
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        NotificationService.getInstance(context).save(notific);

        // The broadcast is sent after save() so that any listener which reloads stored
        // notifications can already see the new record.
        context.sendBroadcast(intent);
        // 通知展示
        String text = context.getString(R.string.str_you_hava_a_new_msg) + context.getString(R.string.str_display_notice) + tofy.toString();
        show(context, text);
        // 检查消息提示
        MsgTipUtils.check_MsgTip(context);
    }

    /**
     * 通知点击回调 actionType=0为该消息被点击，actionType=2为该消息被清除
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message)
    {
        // This log comes before the null check, so it is written even for callbacks that are then
        // ignored.
        Log.d("zengzhaoxin", "onNotifactionClickedResult");

        if (context == null || message == null)
        {
            return;
        }

        String text = "";
        if (message.getActionType() == 0)
        {
            Log.d("zengzhaoxin", "getActionType:" + message.getActionType());
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            String notifShowTitle = message.getTitle();
            String notifShowDes = message.getContent();

            // 获取自定义key-value
            String customContent = message.getCustomContent();

            // Clicks without custom content take the else branch and simply ask the main activity
            // to fetch unread messages.
            if (customContent != null && customContent.length() != 0)
            {
                try
                {
                    JSONObject obj = new JSONObject(customContent);
                    // message_type、time为前台配置的key
                    String message_type = "0";
                    String time = "";
                    if (!obj.isNull("message_type"))
                    {
                        message_type = obj.getString("message_type");
                        Log.d(LogTag, "get custom value  message_type:" + message_type);
                    }

                    if (!obj.isNull("time"))
                    {
                        time = obj.getString("time");
                        Log.d(LogTag, "get custom value time:" + time);
                    }

                    Log.d("zengzhaoxin", "onNotifactionClickedResult message_type:" + message_type);

                    // The compareTo check is an equality test on the string: any value except
                    // exactly "4" (including "04" or " 4") triggers the unread-message request.
                    if ("4".compareTo(message_type) != 0)
                    {
                        if (IFlyTek_Main_Activity.getInstance() != null)
                        {
                            IFlyTek_Main_Activity.getInstance().DoRequestUserUnreadMsg();
                            Log.d("zengzhaoxin", "onNotifactionClickedResult 33333333");
                        }
                        // The return skips the trailing log below; only type "4" and JSON parse
                        // failures reach it.
                        return;
                    }
                    else if (IFlyTek_Main_Activity.getInstance() != null)
                    {
                        // The time string passed here is empty when the payload has no "time" key.
                        IFlyTek_Main_Activity.getInstance().ReceiveBroadcastMsg(notifShowTitle, notifShowDes, time);
                    }

                }
                catch (JSONException e)
                {
                    // Malformed custom JSON only prints a stack trace, so the click causes no
                    // activity call at all.
                    e.printStackTrace();
                }

                Log.d("zengzhaoxin", "onNotifactionClickedResult 1111111");
            }
            else
            {
                Log.d("zengzhaoxin", "onNotifactionClickedResult 22222222");
                if (IFlyTek_Main_Activity.getInstance() != null)
                {
                    IFlyTek_Main_Activity.getInstance().DoRequestUserUnreadMsg();
                    Log.d("zengzhaoxin", "onNotifactionClickedResult 33333333");
                }
            }
        }
        else if (message.getActionType() == 2)
        {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = context.getString(R.string.str_notice_clear) + message;
        }
    }

    
    /**
     * 注册的回调
     * 
     * @param context 上下文
     * @param errorCode 错误码。0表示注册成功，其它值表示失败
     * @param message 注册结果，成功时含设备token
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
    {
        Log.d("zengzhaoxin", "onRegisterResult");
        // Registration callbacks with a null result are dropped silently, including failures, so
        // no failure toast appears then.
        if (context == null || message == null)
        {
            return;
        }
        if (errorCode == 0)
        {
          // 在这里拿token
            String token = message.getToken();

            // The token is forwarded only if the main activity exists at this moment; otherwise it
            // is not kept here and is lost for this callback.
            if (IFlyTek_Main_Activity.getInstance() != null)
            {
                IFlyTek_Main_Activity.getInstance().DoRequestSetdevidentity(token);
            }

        }
        else
        {
            // Unlike tag results, registration failures are shown to the user as a short toast
            // that includes the error code.
            Toast.makeText(context, context.getString(R.string.str_push_service_reg_fail) + errorCode, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 消息透传的回调
     * 
     * @param context 上下文
     * @param message 消息透传的数据
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message)
    {
        // Every step of a pass-through message, including the final hand-off, depends on this
        // check; without a main activity the message is ignored.
        if (IFlyTek_Main_Activity.getInstance() != null)
        {
            String text = context.getString(R.string.str_receive_msg) + message.toString();

            // The message body is expected to be JSON that matches XGPushEntity_Content_Audio,
            // while the custom content carries only the type key.
            String content = message.getContent();
            
            // 获取自定义key-value
            String customContent = message.getCustomContent();
            if (customContent != null && customContent.length() != 0)
            {
                try
                {
                    // A parse error here skips the audio event but still falls through to logging
                    // and the parseXgPushMsg hand-off.
                    JSONObject obj = new JSONObject(customContent);

                    // message_type为前台配置的key
                    if (!obj.isNull("message_type"))
                    {
                        // Messages with no "message_type" key skip audio handling and go straight
                        // to the main activity.
                        String message_type = obj.getString("message_type");
                        XGPushEntity_Content_Audio m_PushInfo = null;
                        try
                        {
                            // If decoding fails, m_PushInfo stays null and the return below also
                            // skips the log and the parseXgPushMsg hand-off, so the main screen
                            // never sees this content.
                            m_PushInfo = JSON.decode(content, XGPushEntity_Content_Audio.class);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        if (m_PushInfo == null)
                        {
                            return;
                        }

                        // Only types "10" to "13" produce an audio event. Any other type clears
                        // m_PushInfo, so no event is posted, but the content still reaches
                        // parseXgPushMsg below.
                        if ("10".compareTo(message_type) == 0)
                        {
                            m_PushInfo.setMessage_type(10);
                        }
                        else if ("11".compareTo(message_type) == 0)
                        {
                            m_PushInfo.setMessage_type(11);
                        }
                        else if ("12".compareTo(message_type) == 0)
                        {
                            m_PushInfo.setMessage_type(12);
                        }
                        else if ("13".compareTo(message_type) == 0)
                        {
                            m_PushInfo.setMessage_type(13);
                        }
                        else
                        {
                            
                            m_PushInfo = null;
                        }

                        // An audio event is posted only when both the application instance exists
                        // and the type mapped to 10 to 13.
                        if (App.getInstance() != null && m_PushInfo!=null )
                        {
                            // The event is built with the name "MainEvent_AudioMsg" and the
                            // integer 1, and the decoded entity with its numeric type is attached
                            // via setObject, so a "12" message reaches subscribers with
                            // message_type 12.
                            App.getInstance().getmBus().post(new MainEvent_AudioMsg("MainEvent_AudioMsg", 1).setObject(m_PushInfo));
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            
            // The logged text is the SDK's toString() of the whole message, prefixed by a resource
            // string.
            Log.d(LogTag, text);
            show(context, text);
            // 交给主界面处理推送内容
            if (IFlyTek_Main_Activity.getInstance() != null)
            {
                // Appending an empty string turns a null body into the text "null", so
                // parseXgPushMsg always receives a non-null string.
                IFlyTek_Main_Activity.getInstance().parseXgPushMsg(content + "");
            }

        }
    }
}
