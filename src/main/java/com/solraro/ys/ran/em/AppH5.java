/*
 * Lists in-app web pages, each a path segment plus a display title, and opens them in
 * AppletWebActivity. A page address is built in one of two ways: getWebUrl puts "appH5/" and the
 * name after the API domain, while getH5Url rewrites that domain's port and scheme and then adds
 * the name. toApp and toH5App start the same screen and differ only in which of these URLs they
 * pass.
 */
package com.solraro.ys.ran.em;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.ui.applet.AppletWebActivity;

public enum AppH5 {
    MEITUAN("meituan", "美团外卖"),
    ELM("elm", "饿了么"),
    SCORE("score", "活跃分"),
    AMUSE("amuse/index.html", "猜数字"),
    GIVE_KITTEN("giveKitten", "赠送"),
    GIVE_BALANCE("giveBalance", "赠送"),
    ;
    private String name;
    private String title;

    AppH5(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getWebUrl() {
        // The domain is joined to the path as is, so any separating slash has to come from the
        // configured domain.
        return AppConfig.getApiDomain() + "appH5/" + name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void toApp(Activity activity) {
        Intent intent = new Intent(activity, AppletWebActivity.class);
        intent.putExtra("WEB_URL", getWebUrl());
        // The extra is keyed NAME but carries the display title, not the name field.
        intent.putExtra("NAME", title);
        activity.startActivity(intent);
    }

    // Same host as the API domain, but on port 19999 over plain http
    public String getH5Url(){
        String s = AppConfig.getApiDomain();
        // getPort gives -1 when the domain has no explicit port; ":-1" is then not found and the
        // text is left unchanged.
        Uri parse = Uri.parse(s);
        int port = parse.getPort();
        String rs = s.replaceFirst(":"+port,":19999");
        return rs.replaceFirst("https://","http://")+name;
    }

    public void toH5App(Activity activity) {
        Intent intent = new Intent(activity, AppletWebActivity.class);
        intent.putExtra("WEB_URL", getH5Url());
        intent.putExtra("NAME", title);
        activity.startActivity(intent);
    }
}
