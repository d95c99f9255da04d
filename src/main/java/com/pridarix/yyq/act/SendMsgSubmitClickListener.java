/*
 * Validates the message form on SendMsgAvtivity and hands title, content and selected images to
 * SendMsgConfirmActivity.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;

class SendMsgSubmitClickListener implements View.OnClickListener {


    final SendMsgAvtivity activity;

    SendMsgSubmitClickListener(SendMsgAvtivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v) {
        String title = activity.getInputText(activity.titleInput);
        String content = activity.getInputText(activity.contentInput);
        // The title is checked first, so when both fields are empty only the title toast shows.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(activity, "请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity, "请输入消息内容");
        } else {
            Intent intent = new Intent(activity, SendMsgConfirmActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            // The URIs are sent as strings because the extra is a String array; ImageUploadThread
            // parses them back with Uri.parse.
            String[] uris = new String[activity.selectedUris.size()];
            for (int i =0; i< activity.selectedUris.size(); i++) {
                uris[i] = activity.selectedUris.get(i).toString();
            }
            intent.putExtra("uris", uris);
            // Request code 100 lets SendMsgAvtivity recognise the result that comes back from the
            // confirm screen.
            activity.startActivityForResult(intent, 100);
        }
    }
}
