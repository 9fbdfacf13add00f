/*
 * Starts WeiboShareActivity for each kind of share and passes the request's fields as intent
 * extras. Each start carries a "type" code that the activity compares with its own type fields: 1
 * for a plain share, 2 for a share after a storage permission check and 3 for a link. Every method
 * does nothing when the request has no activity to start from, and the fallback reuses the plain
 * share.
 */
package com.lm.components.share.weibo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.lm.components.share.base.ShareChannel;
import com.lm.components.share.pojo.ShareRequest;

public class WeiboSdkShare implements ShareChannel {
    @Override
    public void share(ShareRequest request) {
        Context context = request.getActivity();
        if (context != null) {
            Intent intent = new Intent(context, WeiboShareActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("filepath", request.getFilePath());
            intent.putExtra("title", request.getTitle());
            intent.putExtra("subTitle", request.getSubTitle());
            context.startActivity(intent);
        }
    }

    @Override
    public void shareWithStorage(ShareRequest request) {
        Context context = request.getActivity();
        if (context != null) {
            // Below API 23 there are no runtime permissions, so the install-time grant is enough;
            // from API 23 on, write-storage must be granted at run time.
            boolean hasStoragePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            if (hasStoragePermission) {
                Intent intent = new Intent(context, WeiboShareActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("filepath", request.getFilePath());
                intent.putExtra("title", request.getTitle());
                intent.putExtra("subTitle", request.getSubTitle());
                context.startActivity(intent);
            } else {
                // Without the permission no activity starts; the user only sees a long toast about
                // the storage permission.
                Toast.makeText(context, "分享视频到微博需要读写手机存储的权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void shareLink(ShareRequest request) {
        Context context = request.getActivity();
        if (context != null) {
            Intent intent = new Intent(context, WeiboShareActivity.class);
            intent.putExtra("type", 3);
            // Title and link URL are joined with no separator, and the activity uses this one
            // string as the whole message text.
            intent.putExtra("link_key", request.getTitle() + request.getLinkUrl());
            context.startActivity(intent);
        }
    }

    @Override
    public void shareFallback(ShareRequest request) {
        share(request);
    }
}
