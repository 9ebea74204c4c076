/*
 * Downloads the file behind the "WEB_URL" extra with the system DownloadManager into the app's
 * external Downloads folder under sjt/download, using the last URL path segment as the file name.
 * Pressing the button starts the download, which registers a completion receiver and starts
 * QueryRunnable. QueryRunnable re-queries the row every 50 ms and passes byte counts to the
 * handler as message 1001 to drive the progress bar. When the receiver sees success, the button
 * switches to opening the file, and an .apk is also handed to the installer. A failed download, a
 * missing row or an enqueue error opens the URL in the browser and closes the screen. initView
 * must run first, because it sets name and handler.
 */
package com.solraro.ys.ran.ui.down;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.URLUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.TaskDialog;

import java.io.File;
import java.util.List;

public class DownActivity extends BaseActivity {
	private DownloadManager mDownloadManager;
	/**
	 * Stays 0 until enqueue returns an id, and onBackPressed reads 0 as "nothing started".
	 */
	private long mDownloadId;
	private Handler handler;
	@BindView(R.id.iv_name)
	TextView ivName;
	@BindView(R.id.iv_progress)
	ProgressBar ivProgress;
	@BindView(R.id.iv_button)
	TextView ivButton;
	@BindView(R.id.iv_bar)
	PageBarView ivBar;
	private BroadcastReceiver receiver;
	private File saveFile;
	private String url;
	private String name;
	/**
	 * Set only by saveOk; it turns the button into "open file" and lets back close the screen
	 * without a prompt.
	 */
	private boolean isDownSuccess;
	private TaskDialog taskDialog;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_down;
	}

	@Override
	public Object newPresenter() {
		return null;
	}

	private void initDialog() {
		taskDialog = new TaskDialog(this);
		taskDialog.addItem(R.drawable.ic_lianjie, "复制链接", new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				MyUtil.copy(url);
				taskDialog.setCancel();
				ToastUtil.show(DownActivity.this, "复制成功");
			}
		});
		taskDialog.addItem(R.drawable.ic_vactor_liulanqi, "浏览器打开", new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				taskDialog.setCancel();
				showWebUrl();
			}
		});
	}

	@Override
	public void setEventListener() {
		ivButton.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// Once the download has succeeded, clicks open the saved file instead of
				// downloading again.
				if (isDownSuccess) {
					FileUtils.openFile(saveFile, DownActivity.this);
					return;
				}
				startUpload();
			}
		});
		ivBar.setRightImgClickListener(new ActivityUtil.OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				// The dialog is built on the first tap and reused after that.
				if (null == ivBar) {
					return;
				}
				if (null == taskDialog) {
					initDialog();
				}
				if (null != taskDialog) {
					taskDialog.show();
				}
			}
		});
	}

	private void startUpload() {
		ivProgress.setVisibility(View.VISIBLE);
		ivButton.setText("下载中");
		// The button stays disabled until saveOk re-enables it, so a second download cannot be
		// queued while one is running.
		ivButton.setEnabled(false);
		// This folder matches the destination given to setDestinationInExternalFilesDir below, so
		// saveFile points at the file DownloadManager writes.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sjt/download");
		if (!file.exists()) {
			file.mkdirs();
		}
		saveFile = new File(file, name);
		if (saveFile.exists()) {
			// Removes an older copy with the same name so that it does not remain at saveFile's
			// path.
			saveFile.delete();
		}
		initReceive();
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedOverRoaming(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setTitle(name);
		request.setDescription("下载" + name);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		// The path is relative to the app's external Downloads folder; for example, name "app.apk"
		// gives Downloads/sjt/download/app.apk.
		request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "sjt/download/" + name);
		if (isApk()) {
			request.setMimeType("application/vnd.android.package-archive");
		}
		try {
			// If enqueue throws, the screen falls back to the browser and closes; otherwise
			// polling starts right away.
			mDownloadId = mDownloadManager.enqueue(request);
			handler.post(mQueryProgressRunnable);
		} catch (Exception e) {
			showWebUrl();
			finish();
		}
	}

	@Override
	public void initView(Intent intent, Bundle savedInstanceState) {
		if (null != intent) {
			url = intent.getStringExtra("WEB_URL");
		}
		// Any URL beginning "https" also begins "http", so this one test accepts both schemes and
		// rejects everything else.
		if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
			finish();
			return;
		}
		Uri uri = Uri.parse(url);
		List<String> list = uri.getPathSegments();
		if (null == list || list.size() == 0) {
			showWebUrl();
			finish();
			return;
		}
		name = list.get(list.size() - 1);
		ivName.setText(name);
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1001 comes from QueryRunnable, with arg1 holding the bytes received so
				// far and arg2 the total size.
				if (msg.what == 1001) {
					if (null == ivProgress) {
						return;
					}
					ivProgress.setProgress(msg.arg1);
					ivProgress.setMax(msg.arg2);
				}
			}
		};
	}

	private void initReceive() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// ACTION_DOWNLOAD_COMPLETE is sent for every download finished by the system, so
				// the query below is filtered to this activity's mDownloadId.
				if (isFinishing()) {
					return;
				}
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(mDownloadId);
				Cursor cursor = mDownloadManager.query(query);
				if (null == cursor) {
					showWebUrl();
					finish();
					return;
				}
				if (cursor.moveToFirst()) {
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					switch (status) {
						case DownloadManager.STATUS_FAILED:
							cursor.close();
							showWebUrl();
							finish();
							break;
						case DownloadManager.STATUS_SUCCESSFUL:
							cursor.close();
							saveOk();
							break;
					}
					return;
				} else {
					showWebUrl();
					finish();
					return;
				}

			}
		};
	}

	private void saveOk() {
		if (null == ivProgress) {
			return;
		}
		ivProgress.setVisibility(View.GONE);
		ivButton.setEnabled(true);
		ivButton.setText("查看");
		isDownSuccess = true;
		// For an .apk, the installer opens at once; other files wait for the user to tap the
		// button.
		if (isApk()) {
			MyUtil.installApk(this, saveFile.getAbsolutePath());
		}
	}

	private void showWebUrl() {
		URLUtil.startBrower(this, url);
	}

	private boolean isApk() {
		return name.endsWith(".apk");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the hardware back key through onBackPressed so the confirmation dialog applies to
		// it too.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Closes without asking when nothing was enqueued (id still 0) or the file is already
		// saved.
		if (mDownloadId <= 0 || isDownSuccess) {
			finish();
			return;
		}
		NormalDialog dialog = new NormalDialog(this);
		// The dialog cannot be dismissed by tapping outside it, so the user must either confirm or
		// cancel.
		dialog.setCancelable(false);
		dialog.setDialogTitle("下载提示")
				.setDialogContent("正在下载文件，确定关闭吗?")
				.setOkButton("确定关闭", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				}).showWithCancel();
	}

	@Override
	public void destory() {
		super.destory();
		try {
			if (handler != null) {
				// Removing all callbacks stops QueryRunnable, which otherwise reschedules itself
				// every 50 ms.
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
			if (null != receiver) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
		}
	}

	DownloadManager.Request request;

	/**
	 * A single instance lets postDelayed and removeCallbacksAndMessages refer to the same
	 * runnable.
	 */
	private final QueryRunnable mQueryProgressRunnable = new QueryRunnable();

	private class QueryRunnable implements Runnable {
		@Override
		public void run() {
			if (isFinishing()) {
				return;
			}
			Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));

			if (null == cursor) {
				showWebUrl();
				finish();
				return;
			}
			if (!cursor.moveToFirst()) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
				showWebUrl();
				finish();
				return;
			}
			int columnIndexSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			int columnTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

			int size = cursor.getInt(columnIndexSoFar);
			int total = cursor.getInt(columnTotal);
			Message msg = Message.obtain();
			// The total size is not positive until the server has reported a length, so no update
			// is sent before then.
			if (total > 0) {
				msg.what = 1001;
				msg.arg1 = size;
				msg.arg2 = total;
				handler.sendMessage(msg);
			}
			// Reschedules itself after every successful query; it stops only when the activity is
			// finishing or destory clears the handler.
			handler.postDelayed(mQueryProgressRunnable, 50);

			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}
}
