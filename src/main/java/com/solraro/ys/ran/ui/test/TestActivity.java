/*
 * Test screen whose onCreate runs only test7, which starts a countdown set to 5000 on
 * LookCountDownView and logs taps on it. The other helpers show an HTML bundle in ivWeb: test4
 * downloads a zip through AppletDown and loads the page it returns, test6 unzips a stored archive
 * under the files dir, and test5 reads the unzipped index.html and loads it with its folder as
 * base URL. The back key goes through onBackPressed, which steps back through ivWeb history before
 * finishing.
 */
package com.solraro.ys.ran.ui.test;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.applet.AppletDown;
import com.solraro.ys.ran.custom.view.applet.AppletModel;
import com.solraro.ys.ran.custom.view.applet.AppletView;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.ZipUtils;
import com.solraro.ys.ran.widget.LookCountDownView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

public class TestActivity extends AppCompatActivity {
    LookCountDownView ivLook;
    AppletView ivWeb;
    RelativeLayout ivContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        test7();
    }

    private void test7(){
        ivLook =findViewById(R.id.iv_look);
        ivLook.setTime(5000);
        ivLook.startDown();

        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.log("donhua","点击1了");
            }
        });
    }

    private void test4(){
        AppletModel appletModel=new AppletModel();
        appletModel.setUploadPath("https://files.example/apple/html.zip");
        appletModel.setMd5("6615EA955D23FE353CE95F9A5C850F8E");
        appletModel.setName("demo");
        AppletDown appletDown=new AppletDown(appletModel,getApplication());
        appletDown.setOnAppleLoadingListener(new AppletDown.OnAppleLoadingListener() {
            @Override
            public void onSuccess(String baseUrl, String loading) {
                // The HTML string is loaded against baseUrl so that relative links in the page
                // resolve next to the downloaded files.
                ivWeb.loadDataWithBaseURL(baseUrl,loading,"text/html","utf-8",null);
            }

            @Override
            public void onFail(String message) {
                Log.e("testActivity","失败"+message);
            }
        });
        appletDown.startDownload(new CompositeDisposable());
    }
    private void test6(){
        // Paths are under the app's files dir; test6 unpacks into apple/test/html, the same folder
        // test5 reads index.html from, so test5 depends on test6 having run.
        File file=new File(getFilesDir(),"apple/test/zip/html.zip");
        try {
            ZipUtils.unzipFile(file,new File(getFilesDir(),"apple/test/html"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void test5(){
        String loading= FileUtils.fileToString(new File(getFilesDir(),"apple/test/html/index.html"));
        String baseUrl=Uri.fromFile(new File(getFilesDir(),"apple/test/html")).toString() + "/"  ;
        ivWeb.loadDataWithBaseURL(baseUrl,loading,"text/html","utf-8",null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed and sent to onBackPressed, so the WebView history check runs
        // instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back键的处理,点击返回时调用
        if (ivWeb != null) {
            if (ivWeb.canGoBack()) {
                ivWeb.goBack();// goBack()表示返回WebView的上一页面
            } else {
                finish();// 结束当前页面
            }
        }else{
            finish();
        }
    }
}
