/*
 * Downloads one AppletModel's zipped HTML bundle into app-private storage and reports a base file
 * URL plus the entry page to a listener. startDownload first compares the model's md5 with the
 * copy saved in md5.txt. On a match it reports at once. Otherwise it wipes the bundle folder and
 * downloads the zip, and onSuccess unzips it into html and then saves the md5. Because the md5 is
 * written only after a successful unzip, a failed run downloads again next time.
 */
package com.solraro.ys.ran.custom.view.applet;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.solraro.ys.ran.utils.DownloadUtils;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.ZipUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

public class AppletDown implements DownloadUtils.OnDownloadListener {

    private File rootFile;
    private File htmlRoot;
    private Application app;
    private AppletModel model;
    private File loadFile;
    File md5File;

    public interface OnAppleLoadingListener {
        void onSuccess(String baseUrl, String html);

        void onFail(String errMsg);
    }

    private OnAppleLoadingListener onAppleLoadingListener;

    public AppletDown(AppletModel model, Application app) {
        this.model = model;
        this.app = app;
        // Each model name gets its own folder under files/apple, so deleting rootFile touches only
        // this bundle.
        rootFile = new File(app.getFilesDir(), "apple/" + model.getName());
        md5File = new File(rootFile, "md5.txt");
        htmlRoot = new File(rootFile, "/html");
    }

    private boolean compareMd5() {
        // An empty model md5 never matches, which forces a fresh download on every call.
        if (TextUtils.isEmpty(model.getMd5()))
            return false;
        if (md5File.exists()) {
            //需要对比md5
            String md5 = FileUtils.fileToString(md5File);
            return model.getMd5().equals(md5);
        }
        return false;
    }

    public void startDownload(CompositeDisposable disposable) {
        if (compareMd5()) {
            //MD5相等
            if (onAppleLoadingListener != null) {
                onAppleLoadingListener.onSuccess(getBaseUrl(), getHtml());
            }
            return;
        }
        // Clearing the folder also removes the old md5.txt, so an interrupted download cannot
        // later look current.
        FileUtils.DeleteFile(rootFile, null);
        FileUtils.createOrExistsDir(new File(rootFile, "download"));
        loadFile = new File(rootFile, "download/html.zip");
        DownloadUtils.download(disposable, model.getUploadPath(), loadFile.getAbsolutePath(), this);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(File file) {
        try {
            ZipUtils.unzipFile(loadFile, htmlRoot);
        } catch (IOException e) {
            if (onAppleLoadingListener != null) {
                onAppleLoadingListener.onFail(e.getMessage());
            }
            return;
        }
        FileUtils.insertToFileWrite(md5File, model.getMd5());
        if (onAppleLoadingListener != null) {
            onAppleLoadingListener.onSuccess(getBaseUrl(), getHtml());
        }
    }

    private String getBaseUrl() {
        // The trailing slash lets relative links in the page resolve inside html, as in
        // .../apple/demo/html/.
        return Uri.fromFile(htmlRoot).toString() + "/";
    }

    private String getHtml() {
        String href = model.getHref();
        if (TextUtils.isEmpty(href))
            return "index.html";
        return href;
    }

    @Override
    public void onFail(String errMsg) {
        if (onAppleLoadingListener != null) {
            onAppleLoadingListener.onFail(errMsg);
        }
    }

    /**
     * Set this before startDownload, because a matching md5 reports success synchronously inside
     * that call.
     */
    public void setOnAppleLoadingListener(OnAppleLoadingListener onAppleLoadingListener) {
        this.onAppleLoadingListener = onAppleLoadingListener;
    }
}
