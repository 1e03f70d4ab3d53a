// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// Customises the SDK's authorisation page; the SDK's page, which is not here, would set the
// title bar and call onCreate.
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    private TitleLayout titleLayout;

    public void onCreate() {
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public void hideShareSDKLogo() {
    }
}
