// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
