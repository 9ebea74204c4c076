/*
 * Checks whether the hotfix described by a HotfixModel is already installed. If not, it downloads
 * the zip, checks its MD5, unzips it and passes the folder to HotFixManger.copyToPatch.
 * startUpload is the entry point and calls downLoad only when the saved MD5 is missing or differs.
 * The download reports back through the listener field. Its onSuccess works on the loadFile path
 * that downLoad set. Folders are keyed by versionCode and hotfixCode, so each app version and
 * patch number gets its own folder.
 */
package com.solraro.ys.ran.custom.hotfix;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.solraro.ys.ran.model.HotfixModel;
import com.solraro.ys.ran.utils.DownloadUtils;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * dex下载下来
 */
public class HotFixDown {
    private HotfixModel hotfixModel;
    private Application app;
    private long versionCode;
    private int hotfixCode;
    private String DEX_PATH;
    private String UPLOAD_DEX;
    private File loadFile;
    private String TAG = "hotfix";

    /**
     * DEX_PATH and UPLOAD_DEX are prefixes joined to folder names with no separator added. So with
     * UPLOAD_DEX "up/", versionCode 12 and hotfixCode 3, the verified folder is
     * filesDir/up/ok/12_3.
     */
    public HotFixDown(HotfixModel hotfixModel, Application app, long versionCode, int hotfixCode, String DEX_PATH, String UPLOAD_DEX) {
        this.hotfixModel = hotfixModel;
        this.app = app;
        this.versionCode = versionCode;
        this.hotfixCode = hotfixCode;
        this.DEX_PATH = DEX_PATH;
        this.UPLOAD_DEX = UPLOAD_DEX;
    }

    private File getOkUploadFileDir() {
        return new File(app.getFilesDir(), UPLOAD_DEX + "ok/" + versionCode + "_" + hotfixCode);
    }


    private File getPatchDir() {
        return new File(app.getFilesDir(), DEX_PATH + "patch/" + versionCode + "_" + hotfixCode);
    }

    /**
     * Reads the file in 8 KB chunks. Each digest byte is masked to 0..255 and printed as two
     * lowercase hex digits, so byte -1 gives "ff" and the result is always 32 characters.
     */
    private static String fileMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                digest.update(buf, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 开始更新
     */
    public void startUpload() {
        if (hotfixModel == null) {
            return;
        }
        //校验md5 下载路径
        File patchDir = getPatchDir();
        // The download is skipped only when the saved md5.txt equals the model's MD5 exactly, with
        // no trimming or case folding. A missing folder, a missing file or an empty saved value
        // always leads to downLoad.
        if (patchDir.exists()) {
            File md5File = new File(patchDir, "md5.txt");
            if (md5File.exists()) {
                String md5Old = HotfixUtils.fileToString(md5File);
                if (!TextUtils.isEmpty(md5Old) && md5Old.equals(hotfixModel.getDownloadMd5())) {
                    //md5一致时，不更新
                    return;
                }
            }
        }
        //下载
        downLoad();
    }

    private void downLoad() {

        Log.i(TAG, "开始下载");

        File doFileDir = new File(this.app.getFilesDir(), this.UPLOAD_DEX + "do");
        // The whole do folder is cleared before each download, so a zip left by an earlier attempt
        // is removed first.
        if (doFileDir.exists()) {
            HotfixUtils.deleteAllFiles(doFileDir);
        }
        this.loadFile = new File(this.app.getFilesDir(), this.UPLOAD_DEX + "do/" + this.versionCode + "_" + this.hotfixCode + "/dex.zip");

        DownloadUtils.download(hotfixModel.getDownloadUrl(), loadFile.getAbsolutePath(), listener);
    }

    private DownloadUtils.OnDownloadListener listener = new DownloadUtils.OnDownloadListener() {
        @Override
        public void onSuccess(File file) {
            try {

                //校验下载文件的md5
                String md5Expected = hotfixModel.getDownloadMd5();
                // The check reads loadFile rather than the callback's file argument. An empty
                // expected MD5 fails it. Otherwise the expected value is trimmed and compared
                // ignoring case against fileMd5's lowercase result.
                if (TextUtils.isEmpty(md5Expected) || !md5Expected.trim().equalsIgnoreCase(fileMd5(loadFile))) {
                    loadFile.delete();
                    Log.i(TAG, "md5校验不一致");
                    return;
                }

                File okFile = getOkUploadFileDir();
                if (!okFile.exists()) {
                    okFile.mkdirs();
                }
                ZipUtils.unzipFile(loadFile, okFile);
                //保存md5
                File md5File = new File(okFile, "md5.txt");
                FileUtils.insertToFileWrite(md5File, hotfixModel.getDownloadMd5());
                HotFixManger.copyToPatch(okFile, getPatchDir());

                loadFile.delete();

                Log.i(TAG, "保存到补丁包成功");
            } catch (Exception e) {
                Log.i(TAG, "失败1" + e.getMessage());
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFail(String errMsg) {
            Log.i(TAG, "下载失败" + errMsg);
        }
    };


}
