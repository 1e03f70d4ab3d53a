// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
