/*
 * Collects the server endpoint URLs as string constants, each formed by appending a
 * "Module/action" path to BASEURL, which is read once from the system property automobile.baseurl
 * with a built-in default. Java initialises these static fields in declaration order when the
 * class first loads, so BASEURL has to stay above every constant that uses it, and setting the
 * property after that moment changes none of them. Request helpers such as InterfaceDisposeUtils
 * take these strings as the full request URL, and its POST method compares one of them by exact
 * string equality. SHANGJIA_SHARE_INFO ends in "id/", so it is a prefix rather than a complete
 * address.
 */
package com.brirevo.automobile.api;

/**
 * 接口
 */

public class ApiConstants {

    /*** API的基链接*/
    public static final String BASEURL = System.getProperty("automobile.baseurl", "https://api.backend.example/index.php/");

    /**
     * Unlike the URL constants, this value is not built from BASEURL, so the automobile.baseurl
     * property has no effect on it.
     */
    public static final String APP_BIAOSHI = "YOUR_APP_BIAOSHI";

    /*--------------------------------****首页分享****----------------------------*/
    public static final String SHARE_URL = BASEURL +"Sys/download/format/html";

    /*--------------------------------****商家分享页与分享图****----------------------------*/
    public static final String SHANGJIA_SHARE_INFO = BASEURL +"Shangjia/share_info/id/";

    /**
     * String.replace removes every occurrence of "index.php/" from the base, leaving the site root
     * before the image name is appended: a base of the form root/index.php/ yields
     * root/dwonQrcode.png. If the property supplies a base without that segment, nothing is
     * removed and the image name is appended to the whole base; a base containing "index.php/"
     * more than once loses each copy.
     */
    public static final String SHARE_QRCODE_IMG = BASEURL.replace("index.php/", "") +"dwonQrcode.png";

    /*--------------------------------****检查APK的版本信息****----------------------------*/
    public static final String SYS_APKVERSION = BASEURL +"Sys/apkVersion";

    /*--------------------------------****获取关于我们****----------------------------*/
    public static final String SYS_GETGUANYUWOMEN = BASEURL +"Sys/getGuanyuwomen";

    /*--------------------------------****获取用户协议****----------------------------*/
    public static final String SYS_GETYONGHUXIEYI = BASEURL +"Sys/getYonghuxieyi";

    /*--------------------------------****分享app二维码****----------------------------*/
    public static final String SYS_SHAREQRCODE = BASEURL +"Sys/shareQrcode";

    /*--------------------------------****首页分享****----------------------------*/




    /*--------------------------------****公告接口****----------------------------*/

    // 公告列表
    public static final String GONGGAO_GETGONGGAO_LIST = BASEURL +"Gonggao/getGonggaoList";

    // 公告详情
    public static final String GONGGAO_GETGONGGAO_INFO = BASEURL +"Gonggao/getGonggaoInfo";

    /*--------------------------------****公告接口****----------------------------*/




    /*--------------------------------****物流接口****----------------------------*/

    // 物流列表
    public static final String WULIU_WULIULIST = BASEURL +"Wuliu/wuliuList";

    // 物流详情
    public static final String WULIU_GETWULIU_INFO = BASEURL +"Wuliu/getWuliuInfo";

    // 获取物流评论列表
    public static final String WULIU_PINGLUNLIST = BASEURL +"Wuliu/pinglunList";

    // 添加物流评论
    public static final String WULIU_ADDPINGLUN = BASEURL +"Wuliu/Addpinglun";

    // 获取省份
    public final static String WULIU_GETSHENGFEN = BASEURL +"Wuliu/getShengfen";

    // 获取市区
    public final static String WULIU_GETSHIQU = BASEURL +"Wuliu/getShiqu";

    /*--------------------------------****物流接口****----------------------------*/



    /*--------------------------------****商家接口****----------------------------*/

    // 热门城市
    public static final String SHANGJIA_GETHOTCITY = BASEURL +"Shangjia/getHostCity";

    //获取商家的展示信息
    public static final String SHANGJIA_SHANGJIA_LIST = BASEURL +"Shangjia/shangjiaList";

    //商家搜索
    public static final String SHANGJIA_SHANGJIA_SEARCH = BASEURL +"Shangjia/shangjiaSearch";

    // 推荐商家
    public static final String SHANGJIA_GET_TUIJIANSHANGJIA = BASEURL +"Shangjia/getTuijianShangjia";

    // 获取轮播图
    public static final String SHANGJIA_GETSHANGJIALUNBOTU = BASEURL +"Shangjia/getShangjiaLunbotu";

    // 推荐商家列表
    public static final String SHANGJIA_GETTUIJIANSHANGJIALIST = BASEURL +"Shangjia/getTuijianShangjiaList";

    // 获取分类
    public static final String SHANGJIA_GETFENLEI = BASEURL +"Shangjia/getFenlei";

    // 商家详情
    public static final String SHANGJIA_GETSHANGJIA_INFO = BASEURL +"Shangjia/getShangjiaInfo";

    //获取广告引刷的url
    public static final String SHANGJIA_GETGUANGGAOYINSHUA = BASEURL +"Shangjia/getGuanggaoyinshua";

    // 修改商家信息
    public static final String SHANGJIA_EDITSHANGJIAINFO = BASEURL +"Shangjia/editShangjiaInfo";

    // 上传轮播图
    public static final String SHANGJIA_UPLOADSHANGJIALUNBOTU = BASEURL +"Shangjia/uploadShangjiaLunbotu";

    // 删除轮播图
    public static final String SHANGJIA_DELSHANGJIALUNBOTU = BASEURL +"Shangjia/delShangjiaLunbotu";

    // 上传产品图片
    public static final String SHANGJIA_UPLOADSHANGJIACHANPINIMG = BASEURL +"Shangjia/uploadShangjiaChanpinImg";

    //删除产品图片
    public static final String SHANGJIA_DELSHANGJIACHANPINIMG = BASEURL +"Shangjia/delShangjiaChanpinImg";

    // 商家通话日志
    public static final String SHANGJIA_GETCALL_LOG = BASEURL + "Shangjia/getCallLog";

    /*--------------------------------****商家接口****----------------------------*/



    /*--------------------------------****消息接口****----------------------------*/

    // 最新消息列表
    public static final String XIAOXI_GETXIAOXI_LIST = BASEURL +"Xiaoxi/getXiaoxiList";

    // 最新消息详情
    public final static String XIAOXI_GETXIAOXIINFO = BASEURL +"Xiaoxi/getXiaoxiInfo";

    /*--------------------------------****消息接口****----------------------------*/




    /*--------------------------------****互动接口****----------------------------*/
    // 互动列表
    public static final String HUDONG_GETLIST = BASEURL +"Hudong/getList";

    // 回复列表
    public static final String HUDONG_GETHUIFU_LIST = BASEURL +"Hudong/getHuifuList";

    // 我的互动
    public static final String HUDONG_GETWODEHUDONG = BASEURL +"Hudong/getWodehudong";

    // 收藏互动
    public static final String HUDONG_SHOUCANG_HUDONG = BASEURL +"Hudong/shoucangHudong";

    // 取消收藏互动
    public static final String HUDONG_QUXIAOSHOUCANG_HUDONG = BASEURL +"Hudong/quxiaoShoucangHudong";

    // 点赞互动
    public static final String HUDONG_ZAN_HUDONG = BASEURL +"Hudong/zanHudong";

    // 取消点赞互动
    public static final String HUDONG_QUXIAOZAN_HUDONG = BASEURL +"Hudong/quxiaoZanHudong";

    // 顶部滑动图片列表
    public static final String HUDONG_GETTOPIMG = BASEURL +"Hudong/getTopImg";

    // 获取收藏互动列表
    public static final String HUDONG_GETSHOUCANG_LIST = BASEURL +"Hudong/getShoucangList";

    // 删除互动
    public static final String HUDONG_DEL = BASEURL +"Hudong/del";

    // 发布互动
    public static final String HUDONG_ADD = BASEURL +"Hudong/add";

    // 举报互动
    public static final String HUDONG_JUBAO = BASEURL +"Hudong/jubao";

    // 评论互动
    public static final String HUDONG_PINGLUN = BASEURL +"Hudong/pinglun";

    // 上传互动图片
    public static final String HUDONG_ADDIMG = BASEURL +"Hudong/addImg";


    /*--------------------------------****互动接口****----------------------------*/




    /*--------------------------------****收藏接口****----------------------------*/
    // 收藏商家
    public static final String SHOUCANG_ADDSHANGJIASHOUCANG = BASEURL +"Shoucang/addShangjiaShoucang";

    // 删除收藏商家
    public static final String SHOUCANG_DELSHANGJIASHOUCANG = BASEURL +"Shoucang/delShangjiaShoucang";

    // 查看收藏
    public final static String SHOUCANG_GETSHANGJIASHOUCANG = BASEURL +"Shoucang/getShangjiaShoucang";

    /*--------------------------------****收藏接口****----------------------------*/





    /*--------------------------------****积分接口****----------------------------*/

    // 积分规则
    public static final String DUIHUAN_GETJIFENGUIZE = BASEURL +"Duihuan/getJifenguize";

    // 兑换商品列表
    public static final String DUIHUAN_SHANGPIN_LIST = BASEURL +"Duihuan/shangpinList";

    // 获取兑换的商品信息
    public static final String DUIHUAN_GETSHANGPIN_INFO = BASEURL +"Duihuan/getShangpinInfo";

    // 兑换商品
    public static final String DUIHUAN_DUIHUANSHANGPIN = BASEURL +"Duihuan/duihuanShangpin";

    // 积分兑换日志
    public static final String DUIHUAN_DUIHUANLOG = BASEURL +"Duihuan/duihuanLog";

    /*--------------------------------****积分接口****----------------------------*/



    /*--------------------------------****user模块****----------------------------*/
    // 登陆接口
    public static final String USER_LOGIN = BASEURL +"User/login";

    // 签到接口
    public static final String USER_QIANDAO = BASEURL +"User/qiandao";

    // 最近登陆的用户
    public static final String USER_GETLASTLOGINUSERS = BASEURL +"User/getLastLoginUsers";

    // 用户简单详情
    public static final String USER_USER_LIST = BASEURL +"User/userList";

    // 是否签到
    public static final String USER_ISQIANDAO = BASEURL +"User/isQiandao";

    //获取用户主页信息
    public static final String USER_GETUSERINFO = BASEURL +"User/getUserInfo";

    // 添加通话日志
    public static final String USER_ADDCALLLOG = BASEURL +"User/addCallLog";

    // 取出个人日志
    public static final String USER_GETCALLLOG = BASEURL +"User/getCallLog";

    // 注册接口
    public static final String USER_REG = BASEURL +"User/reg";

    // 修改昵称
    public static final String USER_EDITNAME = BASEURL +"User/editName";

    // 修改头像
    public static final String USER_EDITHEADURL = BASEURL +"User/editHeadurl";

    // 添加地址
    public static final String USER_ADDADDR = BASEURL +"User/addAddr";

    // 修改地址
    public static final String USER_EDITADDR = BASEURL +"User/editAddr";

    // 获取地址
    public static final String USER_GETADDR = BASEURL +"User/getAddr";

    // 删除地址
    public static final String USER_DELADDR = BASEURL +"User/delAddr";

    // 发送验证码
    public static final String USER_SENDMSG = BASEURL + "User/sendSMS";

    // 重置密码
    public static final String USER_RESETPWD = BASEURL +"User/resetPwd";

    // 首次登陆获取积分
    public static final String USER_FIRSTLOGIN_GETJIFEN = BASEURL +"User/firstLoginGetJifen";

    // 分享获取积分
    public static final String USER_SHARE_GETJIFEN = BASEURL +"User/shareGetJifen";

    // 反馈接口
    public static final String USER_FANKUI = BASEURL +"User/fankui";

    // 积分日志
    public static final String USER_GET_JIFENLOG = BASEURL +"User/getJifenLog";

    /*--------------------------------****user模块****----------------------------*/



    /*--------------------------------****朋友圈模块****----------------------------*/
    // 发送验证请求
    public static final String PENGYOU_SETYANZHENG = BASEURL +"Pengyou/setYanzheng";

    // 获取验证列表
    public static final String PENGYOU_GETYANZHENGLIST = BASEURL +"Pengyou/getYanzhengList";

    // 获得朋友列表
    public static final String PENGYOU_GETPENGYOULIST = BASEURL +"Pengyou/getPengyouList";

    // 输入用户ID添加朋友
    public static final String PENGYOU_ADDPENGYOU = BASEURL +"Pengyou/addPengyou";

    // 删除朋友
    public static final String PENGYOU_DELPENGYOU = BASEURL +"Pengyou/delPengyou";

    // 获取未读消息

    public static final String PENG_GETNOTREADMSG = BASEURL +"Pengyou/getNotReadMsg";

    // 获取与某人的历史聊天记录
    public static final String PENGYOU_GETHISTORYMSG = BASEURL +"Pengyou/getHistoryMsg";

    // 发送消息
    public static final String PENGYOU_SENDMSG = BASEURL +"Pengyou/sendMsg";

    /*--------------------------------****朋友圈模块****----------------------------*/
}
