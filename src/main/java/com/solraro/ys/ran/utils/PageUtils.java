/*
 * Routes a link to a screen in the app. Links with an http or https scheme open the in-app web
 * page. Other schemes not starting with "solraro" are handed to an outside app through a view
 * intent. For "solraro" links, the "taobao" host goes to TaobaoManger; any other host loads a ui
 * class named by the "what" query value. The static routers table, filled once when the class
 * loads, lists the query args to copy into intent extras for each "what" value, along with their
 * types.
 */
package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solraro.ys.ran.communication.TaobaoManger;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.ui.applet.AppletActivity;
import com.solraro.ys.ran.ui.other.OtherWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageUtils {
    /**
     * Keys are class names relative to the com.solraro.ys.ran.ui package, and they must equal the
     * "what" value exactly. Each value lists the query args to turn into extras, in order.
     */
    private static Map<String, List<PageArg>> routers = new HashMap<>();

    static {
        // A key that names no existing class under com.solraro.ys.ran.ui makes toPage return false
        // before this table is even read.
        routers.put("home.HomeActivity", Arrays.asList(
                new PageArg("arg1", "PAGE_JUMP", "string")));

        routers.put("other.OtherWebActivity", Arrays.asList(
                new PageArg("arg1", "WEB_URL", "string")));

        routers.put("reward.RewardDetailActivity", Arrays.asList(
                new PageArg("arg1", "REWARD_DETAIL_ID", "long"))); // :(long)REWARD_DETAIL_ID

        routers.put("reward.RewardMyActivity", Arrays.asList(
                new PageArg("arg1", "REWARD_DETAIL_ID", "long"))); // :(long)REWARD_DETAIL_ID

        routers.put("task.TaskDetailActivity", Arrays.asList(
                new PageArg("arg1", "TASK_ID", "long"))); //:(long) TASK_ID

        routers.put("im.ImTencentActivity", Arrays.asList(
                new PageArg("arg1", "USER_ID", "long"))); // :(long)USER_ID

        routers.put("pet.PetPayActivity", Arrays.asList(
                new PageArg("arg1", "TYPE", "int")));

        routers.put("applet.AppletActivity", Arrays.asList(
                new PageArg("arg1", "APPLET_NAME", "string")));

        routers.put("im.ImChatActivity", Arrays.asList(
                new PageArg("arg1", "USER_ID", "long")));//:(long)USER_ID

        routers.put("dispute.DisputeTaskActivity", Arrays.asList(
                new PageArg("arg1", "TASK_ID", "long")));//:(long)TASK_ID

        routers.put("dispute.DisputeTaskMerchantActivity", Arrays.asList(
                new PageArg("arg1", "TASK_ID", "long")));//:(long)TASK_ID


        routers.put("money.MoneyOutActivity", Arrays.asList(
                new PageArg("arg1", "WITHDRAW_ACCOUNT_TYPE", "int")));//:(int)WITHDRAW_ACCOUNT_TYPE


        // Example: what=deal.DealActivity&arg1=Help&arg2=faq gives the string extras TITLE="Help"
        // and TYPE="faq".
        routers.put("deal.DealActivity", Arrays.asList(
                new PageArg("arg1", "TITLE", "string"),
                new PageArg("arg2", "TYPE", "string"))); // TITLE,TYPE

        routers.put("money.MoneyCashRecordActivity", Arrays.asList(
                new PageArg("arg1", "WITHDRAW_ACCOUNT_TYPE", "int")));// WITHDRAW_ACCOUNT_TYPE

        routers.put("profit.ProfitBrowseActivity", Arrays.asList(
                new PageArg("arg1", "TYPE", "int")));// TYPE

        routers.put("im.ImQuestionDetailActivity", Arrays.asList(
                new PageArg("arg1", "ID", "string")));//ID:ID

        routers.put("personal.PersonalHomeActivity", Arrays.asList(
                new PageArg("arg1", "USER_ID", "long")));// :(long)USER_ID

        routers.put("money.MoneyCashActivity", Arrays.asList(
                new PageArg("arg1", "ID", "string")));

        routers.put("coin.CoinTradingUserActivity", Arrays.asList(
                new PageArg("arg1", "ID", "long")));//:(long)ID

        routers.put("coin.CoinTradingShopActivity", Arrays.asList(
                new PageArg("arg1", "ID", "long")));//:(long)ID

        routers.put("applet.AppletWebActivity", Arrays.asList(
                new PageArg("arg1", "WEB_URL", "string"),
                new PageArg("arg2", "TITLE", "string")));//WEB_URL TITLE
    }

    /**
     * Returns the live map itself, so entries a caller adds or removes change how toPage routes
     * from then on.
     */
    public static Map<String, List<PageArg>> getRouters() {
        return routers;
    }

    /**
     * An empty link or a null activity gives false without parsing anything.
     */
    public static boolean toPage(String linkUrl, Activity activity) {
        if (!TextUtils.isEmpty(linkUrl) && activity != null) {
            Uri uri = Uri.parse(linkUrl);
            return toPage(uri, activity);
        }
        return false;
    }

    /**
     * The activity is not null-checked on this path, so callers of this overload must pass one.
     */
    public static boolean toPage(Uri uri, Activity activity) {
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if (scheme.equals("http") || scheme.equals("https")) {
            Intent intent = new Intent(activity, OtherWebActivity.class);
            intent.putExtra("WEB_URL", uri.toString());
            activity.startActivity(intent);
            return true;
        }

        // This covers every remaining scheme, including custom ones. It returns true whether or
        // not an app handles the link, since toOtherApp reports a failure with a toast, not a
        // return value.
        if (!scheme.startsWith("solraro")) {
            PageUtils.toOtherApp(uri.toString(), activity);
            return true;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String what = uri.getQueryParameter("what");
        // The trimmed value is the one used for both the class name and the routers key, so "
        // task.TaskDetailActivity " still resolves.
        if (TextUtils.isEmpty(what) || (what = what.trim()).isEmpty()) {
            return false;
        }

        if (host.equals("taobao")) {
            try {
                // The what value is URL-decoded before being passed on, so an encoded link inside
                // it arrives in readable form.
                TaobaoManger.startLogin(activity, URLDecoder.decode(what, "UTF-8"), null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        Intent intent = new Intent();
        try {
            // Example: what=task.TaskDetailActivity loads
            // com.solraro.ys.ran.ui.task.TaskDetailActivity; a misspelled name returns false.
            intent.setClass(activity, Class.forName("com.solraro.ys.ran.ui." + what));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }


        // A class with no routers entry is still started, just with no extras.
        List<PageArg> pageArgs = routers.get(what);

        if (pageArgs != null && pageArgs.size() > 0) {
            for (PageArg pageArg : pageArgs) {
                // A missing arg yields null. For "string" that null is stored as the extra. For
                // "int" and "long" the parse throws, so toPage returns false and nothing is
                // started. Example: arg1=42 for TASK_ID gives the long 42; arg1=abc returns false.
                String value = uri.getQueryParameter(pageArg.arg);
                try {
                    // A type other than these three strings is skipped without adding an extra.
                    if (pageArg.type.equals("string")) {
                        intent.putExtra(pageArg.param, value);
                    } else if (pageArg.type.equals("int")) {
                        int v = Integer.parseInt(value);
                        intent.putExtra(pageArg.param, v);
                    } else if (pageArg.type.equals("long")) {
                        long v = Long.parseLong(value);
                        intent.putExtra(pageArg.param, v);
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        activity.startActivity(intent);

        return true;
    }

    /**
     * Unlike toPage, this puts the link into WEB_URL as given, without checking scheme or null.
     */
    public static void toWeb(String linkUrl, Activity activity) {
        Intent intent = new Intent(activity, OtherWebActivity.class);
        intent.putExtra("WEB_URL", linkUrl);
        activity.startActivity(intent);
    }

    public static boolean toOtherApp(String url, Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // NEW_TASK lets the outside app open in its own task rather than on top of this app's
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component keeps the intent implicit, so the system resolves it by
            // action, data and the browsable category.
            intent.setComponent(null);
            activity.startActivity(intent);
            return true;

        } catch (Exception e) {
            // startActivity throws when no app can handle the Uri; this path shows a toast that
            // the app is not installed and still returns true.
            e.printStackTrace();
            ToastUtil.show(activity, "尚未安装此应用");
            return true;
        }
    }

    public static void toApplet(String appletName, Activity activity) {
        Intent intent = new Intent(activity, AppletActivity.class);
        intent.putExtra("APPLET_NAME", appletName);
        activity.startActivity(intent);
    }

    /**
     * Describes one route arg: arg is the query key read from the link, param is the extra key
     * written to the intent, and type is "string", "int" or "long".
     */
    public static class PageArg {
        String arg;
        String param;
        String type;

        public PageArg(String arg, String param, String type) {
            this.arg = arg;
            this.param = param;
            this.type = type;
        }

    }
}
