package app.share;

import talravia.god.father.chinesebible.MyApp;

public abstract class ShareBase {
    /**
     * Chooses the store link by MyApp.languageCode. A null code throws NullPointerException.
     */
    protected String getShareUrl(){
        String appUrl = null;

        if((MyApp.languageCode).equals("zh")){
            appUrl = "http://sj.qq.com/myapp/detail.htm?apkName=talravia.god.father.bible";
        }
        else{
            appUrl = "https://play.google.com/store/apps/details?id=talravia.god.father.bible";
        }

        return appUrl;
    }
}
