// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// Customises the SDK's web share page; the SDK's page, which is not here, would set the title
// bar and call onCreate.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.TitleLayout;

public class QZoneWebShareAdapter {

    private TitleLayout titleLayout;

    public void onCreate() {
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }
}
