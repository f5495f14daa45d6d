/*
 * Opens the page named by the feedbackUrl setting with a VIEW intent.
 */
package com.valdarix.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.valdarix.common.DBTConstant;

/**
 * 用户反馈: 打开配置的反馈页面
 */
@Keep
public class FeedbackAgent {
    public static void showFeedback(Context context) {
        String url = DBTConstant.getValue("feedbackUrl");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity, such as the Application, has no task to start into,
        // so NEW_TASK is added; the test reaches this branch with the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
