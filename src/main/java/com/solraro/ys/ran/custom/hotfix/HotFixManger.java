/*
 * Loads dex patches and a hotfix apk from app-internal storage. The constructor records the app
 * version code and a remote patch sequence number, and both form the folder name
 * "<version>_<patch>" under each base directory. queryCan asks the server for a patch, first
 * removing folders for other version/patch pairs, then hands the result to HotFixDown.
 * startHotfixDex makes sure hack.dex exists, moves a finished download from the upload "ok" folder
 * into the patch folder, and passes hack.dex followed by the patch dex files to HotfixPlugin.
 * startRepairApp builds an apk path and passes it to HotfixPlugin.apkPlugin.
 */
package com.solraro.ys.ran.custom.hotfix;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.HotfixModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ran dex补丁
 */
public class HotFixManger {
    /**
     * Supplies the files directory, the assets and the package manager used throughout.
     */
    private Application app;
    /**
     * 热修复apk的路径  app才要,需要加载更新包
     */
    private String HOT_PATH;

    //dex 路径
    private String DEX_PATH = "randex/dex/";//解压后的，和加载是依赖他

    /**
     * Its "ok/<version>_<patch>" subfolder is where copyToPatch looks for a completed download.
     */
    private String UPLOAD_DEX = "randex/upload_dex/";//下载后存放目录

    //应用版本号
    private long versionCode;
    //远程的补丁版本序号，用来判断是否更新
    private int hotfixCode;

    private String TAG = "hotfix";


    /**
     * 保存的文件都要使用内部存储
     *
     * @param app         application
     * @param hotfixCode dex补丁序号
     */
    public static HotFixManger newInstanceHot(Application app, int hotfixCode) {

        return new HotFixManger(app, hotfixCode);
    }

    public HotFixManger(Application app, int hotfixCode) {
        this.app = app;
        this.hotfixCode = hotfixCode;
        //读取版本号 1,2,3
        try {
            PackageInfo pack = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

            long code = 1;
            // Below Android P the int versionCode field is read; from P on, getLongVersionCode is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                code = pack.versionCode;
            } else {
                code = pack.getLongVersionCode();
            }
            // If the package lookup throws, versionCode keeps its default of 0, so folder names
            // start with "0_".
            this.versionCode = code;

        } catch (Exception e) {
        }

    }

    /**
     * 恢复app，替换apk，需要手动重启app
     */
    public void startRepairApp() {
        //未开启热修复时不运行
        if(!AppConfig.isIsHotfix()){
            // With hotfix disabled in AppConfig, no apk is loaded.
            return;
        }
        HotfixPlugin hot = new HotfixPlugin(this.app);
        // The apk name takes its patch number from AppConfig.getHotfixCode(), not from the
        // hotfixCode field.
        this.HOT_PATH = getOkFile();
        // getOkFile returns null on failure, and isEmpty treats null as empty.
        if (TextUtils.isEmpty(this.HOT_PATH)) {
            return;
        }
        hot.apkPlugin(this.HOT_PATH);

    }


    /**
     * 开始dex 修复
     */
    public void startHotfixDex() {
        HotfixPlugin hot = new HotfixPlugin(this.app);
        //dex目录
        File dexFile = new File(this.app.getFilesDir(), this.DEX_PATH);
        if (!dexFile.exists()) {
            dexFile.mkdirs();
        }
        File dexOut = new File(dexFile, "hack.dex");
        //判断 dex 是否存在，如果没有，就从 asset 拷贝
        if (!dexOut.exists()) {
            try {
                // The asset is copied only when hack.dex is missing, so later runs reuse the copy.
                InputStream inStream = this.app.getAssets().open("hack.dex");
                boolean ok = writeBytesToFile(inStream, dexOut);
                if (!ok) {
                    // writeBytesToFile has already deleted the partial file, so the next run
                    // retries the copy.
                    Log.i(TAG, "失败3");
                    return;
                }
            } catch (Exception e) {
                Log.i(TAG, "失败2" + e.getMessage());
                return;
            }
        }

        //开始加载 将hack.dex 加入
        List<File> dex = new ArrayList<>();
        try {
            File file = new File(dexOut.getAbsolutePath());
            // hack.dex is added first, so it comes before every patch dex in the list given to
            // dexPlugins.
            dex.add(file);
            // This call also moves a finished download into the patch folder before listing it.
            List<File> list = this.syncPatchDex();
            if (list != null && list.size() > 0) {
                dex.addAll(this.syncPatchDex());//合并修复包
            }
        } catch (Exception e) {
            // A failure here still reaches dexPlugins, with whatever the list already holds.
            Log.i(TAG, "失败1" + e.getMessage());
        }


        hot.dexPlugins(dex);

    }

    /**
     * 将流写入文件
     */
    public boolean writeBytesToFile(InputStream fis, File file) throws IOException {
        boolean res = false;
        FileOutputStream fos = null;
        try {
            // read returns -1 only at end of stream, so the loop copies until then in 2048-byte
            // chunks.
            byte[] buf = new byte[2048];
            int len = 0;
            fos = new FileOutputStream(file);
            while ((len = fis.read(buf)) > -1) {
                fos.write(buf, 0, len);
            }
            res = true;
        } catch (Exception e) {
            // On a read or write error the incomplete file is deleted and false is returned.
            res = false;
            file.delete();
        } finally {
            if (fos != null) {
                // An IOException from close propagates to the caller, as the throws clause
                // declares.
                fos.close();
            }
        }
        return res;
    }


    /**
     * 拷贝文件内容到补丁文件夹
     */
    public static void copyToPatch(File okFile, File patchDir) {

        //校验必要条件
        if (!okFile.exists()) {
            return;
        }
        File file = new File(okFile, "md5.txt");
        // md5.txt marks a complete download; without it nothing is copied.
        if (!file.exists()) {
            return;
        }
        //是否存在旧的
        if (patchDir.exists()) {
            //删除
            HotfixUtils.deleteAllFiles(patchDir);
        } else {
            patchDir.mkdirs();
        }
        //拷贝
        boolean copy = HotfixUtils.copyFolder(okFile.getAbsolutePath(), patchDir.getAbsolutePath());
        if (copy) {
            // The source is emptied only after a successful copy, so a failed copy leaves the
            // download for the next run.
            HotfixUtils.deleteAllFiles(okFile);
        }
    }

    private File getOkUploadFileDir() {
        // Example: versionCode 3 and hotfixCode 2 give files/randex/upload_dex/ok/3_2.
        return new File(app.getFilesDir(), UPLOAD_DEX + "ok/" + versionCode + "_" + hotfixCode);
    }

    private File getPatchDir() {
        return new File(app.getFilesDir(), DEX_PATH + "patch/" + versionCode + "_" + hotfixCode);
    }

    /**
     * 删除旧的dex 包
     */
    private void deleteOldDir() {
        try {
            File okDir = getOkUploadFileDir();
            File okParent = okDir.getParentFile();
            // Every sibling except the current folder is removed; for example, with ok/3_1 and
            // ok/3_2 present and current 3_2, only 3_1 goes.
            if (okParent.exists()) {
                File fs[] = okParent.listFiles();
                for (File f : fs) {
                    //校验路径不相同 删除
                    if (!f.getAbsolutePath().equals(okDir.getAbsolutePath())) {
                        HotfixUtils.deleteAllFiles(f);
                        f.delete();
                    }
                }
            }
            File patch = getPatchDir();
            File patchParent = patch.getParentFile();
            // The same pruning is applied to the patch folders under randex/dex/patch/.
            if (patchParent.exists()) {
                //删除不是本版本的东西
                File fs[] = patchParent.listFiles();
                for (File f : fs) {
                    //校验路径不相同 删除
                    if (!f.getAbsolutePath().equals(patch.getAbsolutePath())) {
                        HotfixUtils.deleteAllFiles(f);
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 拷贝补丁dex
     * ,返回补丁列表
     */
    private List<File> syncPatchDex() {

        List<File> dexList = new ArrayList<>();
        try {
            File okDir = getOkUploadFileDir();

            File patchDir = getPatchDir();
            //拷贝dex
            this.copyToPatch(okDir, patchDir);
            //校验dex 补丁补丁文件是否存在
            if (patchDir.exists() && new File(patchDir, "md5.txt").exists()) {
                File[] dexs = patchDir.listFiles();
                for (File d : dexs) {
                    if (d.isDirectory()) {
                        continue;
                    }
                    // Only top-level files ending in ".dex" are returned; md5.txt and subfolders
                    // are skipped.
                    if (d.getAbsolutePath().endsWith(".dex")) {
                        dexList.add(d);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dexList;
    }

    /**
     * 删除旧的热修复apk
     */
    private void deleteOld() {
        try {
            // Relies on HOT_PATH having been set by startRepairApp; it deletes every plain file
            // beside the current apk.
            File apkDir = new File(this.HOT_PATH).getParentFile();
            if (!apkDir.exists() || !apkDir.isDirectory()) {
                return;
            }
            File[] files = apkDir.listFiles();
            for (File file : files) {
                //删除非目录，并且不等于当前currentPath
                if (!file.isDirectory() && !file.getAbsolutePath().equals(this.HOT_PATH)) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取热修复apk的路径
     */
    private String getOkFile() {
        try {

            PackageInfo pack = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);

            long code = 1;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                code = pack.versionCode;
            } else {
                code = pack.getLongVersionCode();
            }
            // This also refreshes the versionCode field before the name is built.
            this.versionCode = code;

            // Example: version 3 and AppConfig hotfix code 2 give
            // files/ran/hotfix/app/hot_3_2.apk.
            String appOk = "hot_" + versionCode + "_" + AppConfig.getHotfixCode() + ".apk";
            return new File(this.app.getFilesDir(), "ran/hotfix/app/" + appOk).getAbsolutePath();
        } catch (Exception e) {
        }
        return null;
    }

    public void queryCan() {
        Log.i(TAG, "热修复查询");
        HttpApi.getHotfix(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object o) {
                //删除不是该版本的热修复包
                deleteOldDir();

                // The callback delivers an untyped Object, which is cast to the hotfix response
                // type.
                ResponseEntity<HotfixModel> e = (ResponseEntity<HotfixModel>) o;

                if (e.isTrue()) {
                    HotfixModel model = e.getData();
                    if (model == null) {
                        return;
                    }
                    // HotFixDown receives the same version, patch number and relative directories
                    // this class uses to build its folder paths.
                    HotFixDown hotFixDown = new HotFixDown(model, app, versionCode, hotfixCode, DEX_PATH, UPLOAD_DEX);
                    hotFixDown.startUpload();
                } else {

                    Log.i(TAG, "返回错误" + e.getMsg());
                }
            }

            @Override
            public void onFail(int code, HttpExceptionHandler.ResponseThrowable e) {
                // Network failures are only logged; no retry is made here.
                Log.i(TAG, "错误" + e.message);
            }

            @Override
            public void onComplete(int code) {

            }
        }, this.versionCode, this.hotfixCode);
    }
}
