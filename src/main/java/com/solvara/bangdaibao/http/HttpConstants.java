/*
 * Holds the server base addresses and the endpoint paths of the backend API. The static host field
 * selects one base address, and every ServerInterface constant joins it to its own path each time
 * getUrl is called. Changing host therefore redirects all URLs built afterwards without touching
 * any call site, while strings already built keep the old address.
 */
package com.solvara.bangdaibao.http;

public class HttpConstants {

    /**
     * 服务器地址
     */
    public enum ServerHost {
        DEVELOPMENT("http://203.0.113.1:8003"),        // 开发服务器
        TEST("http://203.0.113.2:8003"),                 // 测试服务器
        VERIFY("http://203.0.113.3:8003"),              // 客户验证服务器
        ONLINE("http://online.example"),                // 线上服务器
        LOCAL("http://127.0.0.1:8003");                 // 本机替身服务器(stubs/backend)

        /**
         * The base address has no trailing slash, so joining it to a path that begins with "/"
         * yields exactly one slash.
         */
        private String host;

        ServerHost(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }

    /**
     * Mutable and read on each getUrl call, so the value at call time decides the address.
     */
    public static ServerHost host = ServerHost.ONLINE;

    /**
     * 服务器接口URL
     */
    public enum ServerInterface {

        URL_REGISTER("/partners/register"),                 // 注册
        URL_AUTHENTICATION("/partners/authRecordPartner220"),// 实名认证
        URL_PARTNER_DETAIL("/partners/queryInfo220"),       // 个人信息
        URL_LOGIN("/partners/login"),                       // 登录
        URL_LOGOUT("/partners/logout"),                     // 退出
        URL_CHANGE_PASSWORD("/partners/modifyPartnerPassword"),// 修改登录密码
        URL_QUERY_BANKCARD("/partners/queryBankCardsInfo"), // 查询提现银行卡信息
        URL_QUERY_BANKNAME("/partners/queryDepositBankName"),// 获取银行名称
        URL_MODIFY_BANKCARD("/partners/modifyCardsInfo"),    // 编辑提现银行卡
        URL_MODIFY_DETAIL("/partners/modifyDetailsInfo220"),          // 完善资料
        URL_SET_WDPWD("/partners/modifyTradePassword"),        // 设置提现密码
        URL_TRADE_PASSWORD_EXIST("/partners/tradePasswordIsExist"), // 查询提现密码是否存在
        URL_QUERY_BALANCE("/partners/queryBalance"),         // 查询可提取金额
        URL_UPDATE_PHONE("/partners/modifyPhoneNum"),        // 更改绑定手机
        URL_SEND_VERIFICATIONCODE("/partners/sendVerificationcode"),// 发送验证码
        URL_SEND_VERIFICATIONCODE_FOR_LOSTPASSWORD("/partners/sendVerificationcodeForLostPassword"),//找回密码发送验证码
        URL_CHECK_VERCODE("/partners/confirmVerficationcode"),// 提交并校验手机收到的验证码
        URL_CHECK_VERCODE_FOR_LOST_PASSWORD("/partners/confirmVerificationcodeForLostPassword"),//验证找回密码
        URL_CHECK_ACCOUNT_ISEXIST("/partners/accountIsExist"),// 校验账户是否存在
        URL_GET_SALESMANAGER_INFO("/partners/gainSalesManagerTel/"),   // 获取区域联系经理
        /**
         * Same path as URL_MODIFY_BANKCARD, so both constants reach the same endpoint.
         */
        URL_SAVE_BANK_CARD("/partners/modifyCardsInfo"),   // 保存银行卡
        URL_WITH_DRAW("/settlements/withdraw"),                       // 申请提现
        URL_HISTORY_TRADE("/settlements/queryTradeRecord"),           // 查询历史交易记录
        URL_ORDER_TEMPLATE("/mobiles/renderOrderList"),     // 获取订单列表模板
        URL_SAVE_ORDER("/orders/createOrder"),              // 保存订单
        URL_ORDER_DETAIL("/mobiles/renderOrderDetail/"),    // 订单明细
        URL_ORDER_CANCEL("/orders/cancel/"),                // 取消订单
        URL_PREDICT_REBATE("/orders/predictRebate"),        // 预览返款
        URL_CREATE_ORDER_FROM_WEB("/mobiles/fillOrder/"),   // 跳转产品详情填单页面
        URL_HOME("/mobiles/renderHomepage"),                 // 获取首页模板
        URL_NEWS_DETAIL("/public/cx"),                      // 新闻详情
        URL_VERSIONS_INFO("/mobiles/checkAPKUpdate"),             //版本信息
        URL_ORDER_SHARE_INFO("/mobiles/orderShareWord/"),         //订单页分享
        URL_PRO_AND_INFO("/mobiles/productAndInformationList/"),  //首页搜索
        URL_PRODUCT_DETAIL("/mobiles/productDetail/"),         //产品详情
        URL_PRODUCT_PALCEORDER("/mobiles/placeOrder/"),         //产品填单页ACTIVITY
        URL_INFORMATION_LIST("/mobiles/renderInformationPage/"), //资讯列表
        URL_INFORMATION_DETAIL("/mobiles/renderInformationPageDetail/"), //资讯详情
        URL_INFORMATION_SHARE("/mobiles/informationShareWord/"), //资讯分享
        URL_INVITE_PREVIEW("/partners/previewInviteRegister"), //喊好友页面内容
        URL_INVITE_REGISTER("/partners/shareInvitationRegister/"),// 注册时填推荐人
        URL_TOPIC_ADD("/discusses/createDiscuss"),                  // 添加话题
        URL_TOPIC_LIST("/discusses/query"),                        // 查询话题列表
        URL_TOPIC_REPLY("/discusses/detail"),                       // 评论和回复列表
        URL_TOPIC_REPLY_POST("/discusses/createMessage"),            // 发表评论
        URL_TOPIC_PRAISE("/discusses/somePraise"),                   // 话题点赞
        URL_MY_FRIENDS("/partners/friendList/"),                    // 我的好友
        URL_SHARE_PRODUCT("/mobiles/productShareWord/"),            //产品详情分享
        URL_SHARE_PRODUCT_DETAIL("/mobiles/productDetailForShare/");         //产品详情分享

        private String url;

        ServerInterface(String url) {
            this.url = url;
        }

        public String getUrl() {
            return host.getHost() + url;
        }
    }

}
