/*
 * Loads the device's images from the external media store on an io thread and hands them to the
 * view one at a time on the main thread. Rows come newest first, and each becomes one MediaModel
 * carrying its content URI, its dimensions and, where the platform can provide one, a thumbnail.
 * The view supplies the ContentResolver, so getView() must still return the view while the
 * background query runs. The subscription's Disposable goes to addDisposable. The observer drops
 * any item that arrives after isDestroy is set or once the view is gone.
 */
package com.solraro.ys.ran.ui.media.presenter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.media.PhotoChooseActivity;
import com.solraro.ys.ran.ui.media.data.MediaModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoChoosePresenter  extends BasePresenter<PhotoChooseActivity> {

    public PhotoChoosePresenter() {
    }

    public void openImages() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
                // RELATIVE_PATH is requested only on API 29 and above. The read further down is
                // guarded by the same check, so both sides agree on which columns exist.
                final List<String> projection = new ArrayList<String>(){
                    {
                        add(MediaStore.Images.Media._ID);
                        add(MediaStore.Images.Media.DISPLAY_NAME);
                        add(MediaStore.Images.Media.SIZE);
                        add(MediaStore.Images.Media.MIME_TYPE);
                        add(MediaStore.Images.Media.DATA);
                        if (Build.VERSION.SDK_INT >= 29) {
                            add(MediaStore.Images.Media.RELATIVE_PATH);
                        }
                        add(MediaStore.Images.Media.WIDTH);
                        add(MediaStore.Images.Media.HEIGHT);
                    }
                };
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The selection keeps rows whose MIME type starts with "image/", and sorting by
                // DATE_MODIFIED descending puts the most recently changed images first.
                Cursor cursor = getView().getContentResolver()
                        .query(uri,
                                projection.toArray(new String[projection.size()]),
                                MediaStore.Images.Media.MIME_TYPE + " LIKE ?",
                                new String[] { "image/%" },
                                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
                // When the query yields no cursor, one null item is emitted and the stream
                // completes. The observer filters out null, so the view simply receives nothing.
                if (cursor == null) {
                    subscriber.onNext(null);
                    subscriber.onComplete();
                    return;
                }
                // The finally block closes the cursor whether the loop finishes or a row throws
                // part way through.
                try {
                while (cursor.moveToNext()) {
                    MediaModel model = new MediaModel();
                    model.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (Build.VERSION.SDK_INT >= 29) {
                        model.relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH));
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    model.id = id;
                    model.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    model.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    model.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    // The item URI is the collection URI with the row's _ID appended, for example
                    // id 42 gives the collection URI followed by "/42". It is both stored and used
                    // for the thumbnail below.
                    Uri uri1 = ContentUris.withAppendedId(uri, id);
                    model.uri = uri1;
                    model.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    model.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    try {
                        // Below API 29 the legacy thumbnail store is asked for the MICRO_KIND
                        // thumbnail by id. From API 29 on, loadThumbnail is given the item URI and
                        // a requested size of 150 by 150.
                        model.thumpBitmap = Build.VERSION.SDK_INT < 29
                                ? MediaStore.Images.Thumbnails.getThumbnail(getView().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null)
                                : getView().getContentResolver().loadThumbnail(uri1, new Size(150, 150), null);
                    } catch (IOException e) {
                        // Listed without a thumbnail; its cell shows the image itself.
                    }
                    // Each model is emitted as soon as its row is read, so the view can add cells
                    // while the scan continues instead of waiting for the whole list.
                    subscriber.onNext(model);
                }
                subscriber.onComplete();
                } finally {
                    cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // isDestroy is checked first, so items still queued on the main thread
                        // after teardown never reach onAdd.
                        if (isDestroy || obj == null || getView() == null) {
                            return;
                        }
                        getView().onAdd((MediaModel) obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
