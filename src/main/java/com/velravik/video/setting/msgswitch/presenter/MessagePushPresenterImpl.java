/*
 * Reads and updates the message push status through the SDK push status service and reports to
 * MessagePushView. Both calls observe results on the main thread, so the view callbacks run there.
 */
package com.velravik.video.setting.msgswitch.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;
import com.velravik.video.setting.msgswitch.view.MessagePushView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessagePushPresenterImpl implements MessagePushPresenter {
    /**
     * The callbacks call it directly, so it has to be non-null whenever a result arrives.
     */
    private MessagePushView messagePushView;

    public MessagePushPresenterImpl(MessagePushView messagePushView) {
        this.messagePushView = messagePushView;
    }

    /** 获取消息推送状态*/
    @Override
    public void getMsgPushStatus() {
        // The fixed argument 1 is passed as given; the push status read from the result goes to
        // the view unchanged.
        Velravik.get().getPushStatusService().getMsgPushStatus(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgPushStatusResult>() {
                    @Override
                    public void call(GetMsgPushStatusResult getMsgPushStatusResult) {
                        messagePushView.onGetPushStatus(getMsgPushStatusResult.getPushStatus());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /** 设置消息推送状态*/
    @Override
    public void setMsgPushStatus(PushStatus pushStatus) {
        Velravik.get().getPushStatusService()
                .setMsgPushStatus(1, pushStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMsgPushStatusResult>() {
                    @Override
                    public void call(SetMsgPushStatusResult setMsgPushStatusResult) {
                        // Success and failure share onSetPushStatus. Success sends the literal
                        // "success" and failure sends the error message, which may be null, so the
                        // view tells the two apart only by this string.
                        messagePushView.onSetPushStatus("success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        messagePushView.onSetPushStatus(throwable.getMessage());
                    }
                });
    }
}
