// Stand-in for the Weibo open SDK's share message (com.sina.weibo.sdk.api): the text and the image or video of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public String text;
    public String imagePath;
    public String videoPath;
}
