/*
 * Shows picked or given images as a three-column grid, followed by one add cell that disappears
 * once maxNum images are held. The list bitmaps is shared by the adapter, the picker callback and
 * the upload callbacks. Picking appends local-file entries in the spinner state and starts one
 * batch upload. Each upload callback then records the result and URL on its entry and refreshes
 * that cell on the UI thread. URLs passed to setUrlData are appended as entries that need no
 * upload. Detaching cancels uploads and sets a flag that makes the batch callbacks drop their
 * results.
 */
package com.solraro.ys.ran.custom.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.view.RounTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片选择器
 */
public class ImageAllView extends RecyclerView {

    ChooseListener chooseListener;
    boolean isEdit = false;
    /**
     * Caps how many entries bitmaps may hold; getItemCount, setUrlData and addImage all measure
     * free space against it.
     */
    int maxNum = 1;
    /**
     * Entries in display order: adapter position i shows index i, and the add cell, when present,
     * sits at position size().
     */
    List<ImageData> bitmaps;
    String addText = "添加图片";
    boolean isEnClick = true;
    private Upload upload;
    Adapter adapter;
    /**
     * Passed to OssUploadConfig.getPath to name each uploaded file; nothing in this class assigns
     * it, so it keeps its default of 0.
     */
    private int pathCode;
    /**
     * Filled lazily by addImage from the view's context.
     */
    Activity activity;
    /**
     * Set on detach and cleared on attach; only the callbacks built in upFiles check it.
     */
    boolean isDestory;

    public ImageAllView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImageAllView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageAllView);
        // The maximum image count defaults to 1. The add-cell label falls back to the default
        // text when it is missing or empty.
        maxNum = typedArray.getInteger(R.styleable.ImageAllView_iav_maxNum, 1);
        String addText = typedArray.getString(R.styleable.ImageAllView_iav_addText);
        this.addText = addText;
        if (addText == null || addText.isEmpty())
            this.addText = "添加图片";
        initView();
    }

    private void initView() {
        bitmaps = new ArrayList<>();
        // ItemDecoration works out each cell's column as position % 3, so the two must keep the
        // same span count.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new Adapter();
        addItemDecoration(new ItemDecoration());
        setAdapter(adapter);
    }

    /**
     * Example: with maxNum 9 and 7 entries held, a list of 5 URLs adds only its first 2; with a
     * full grid nothing is added and no refresh is triggered.
     */
    public void setUrlData(List<String> datas) {
        if (datas == null)
            datas = new ArrayList<>();
        List<ImageData> imageData = new ArrayList<>();
        // Only as many URLs as there are free slots are taken. Entries are appended and never
        // replace existing ones.
        for (int i = 0, size = Math.min(maxNum - bitmaps.size(), datas.size()); i < size; i++) {
            ImageData data = new ImageData();
            data.url = datas.get(i);
            // Type 1 marks an entry backed by a remote URL; upResult stays 0, so its cell shows
            // neither spinner nor retry.
            data.type = 1;
            imageData.add(data);
        }
        if (imageData.size() > 0) {
            bitmaps.addAll(imageData);
            adapter.notifyDataSetChanged();
        }
    }

    public void setIsClick(boolean b) {
        isEnClick = b;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The list, adapter and decoration are built once by the constructors and kept, so images
        // added before attaching or before a re-attach stay. Only the detach flag is cleared, so
        // the callbacks of uploads started after a re-attach are applied again.
        isDestory = false;
    }

    /**
     * Opens the picker only when the context is an Activity; otherwise it returns and nothing
     * happens.
     */
    private void addImage() {
        if (activity == null) {
            Context context = getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                return;
            }
        }
        // Free slots, e.g. maxNum 9 with 4 held lets the picker return at most 5; reached from the
        // add cell this is always at least 1.
        int amt = maxNum - bitmaps.size();
        ImageChoose.getInstance().imageChoose(getContext(),
                PictureChooseOptions.newInstance().setAmount(amt).setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> mediaPath) {
                        // A null or empty result changes nothing.
                        if (mediaPath != null && mediaPath.size() >= 1) {
                            List<ImageData> datas = new ArrayList<>();
                            for (int i = 0; i < mediaPath.size(); i++) {
                                MedialModel medialModel = mediaPath.get(i);
                                File file = new File(medialModel.getPath());
                                ImageData data = new ImageData();
                                // Type 2 with upResult 1: the cell loads the local file and shows
                                // the spinner until an upload callback changes the state.
                                data.type = 2;
                                data.file = file;
                                data.upResult = 1;
                                datas.add(data);
                            }
                            // Entries join the list before the upload starts, so indexOf in the
                            // callbacks can find them.
                            bitmaps.addAll(datas);
                            adapter.notifyDataSetChanged();
                            upFiles(datas);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }));
    }

    /**
     * One grid entry. The adapter shows it from url when that is set and from file otherwise; a
     * picked file gets its url only after a successful upload.
     */
    public static class ImageData {
        public int type;
        public File file;
        public String url;
        public int upResult;// 0为静止，1为显示转圈动画，2为显示重试，3为显示完成
    }

    /**
     * Uploads one entry again after its retry button is tapped, reusing the same name rule as
     * upFiles and refreshing the cell from the callbacks.
     */
    private void reUp(ImageData data) {
        if (upload == null)
            upload = Upload.newInstance();
        upload.uploadFile(getContext(),
                OssUploadOptions.newInstance().setPath(data.file.getPath())
                        .setSeName(OssUploadConfig.getPath(pathCode, data.file.getPath()))
                        .setCallback(new BaseUploadOptions.UploadCallback() {

                            @Override
                            public void progress(int p) {

                            }

                            @Override
                            public void failure(String failure) {
                                // The position is looked up when the callback fires, because
                                // deletions may have shifted the entry; ImageData keeps Object's
                                // equals, so indexOf matches this exact object.
                                int pos = bitmaps.indexOf(data);
                                data.upResult = 2;
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(pos);
                                        ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                    }
                                });
                            }

                            @Override
                            public void success(String url) {
                                int pos = bitmaps.indexOf(data);
                                // State 3 with a URL makes the next bind load from the URL, hide
                                // both overlays and reset the state to 0.
                                data.upResult = 3;
                                data.url = url;
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(pos);
                                        ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                    }
                                });
                            }
                        }));
    }

    /**
     * Builds one upload option per entry, each with its own callback bound to that entry, and
     * submits them all in a single uploadFileAll call.
     */
    private void upFiles(List<ImageData> datas) {
        if (upload == null)
            upload = Upload.newInstance();
        List<BaseUploadOptions> options = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ImageData data = datas.get(i);
            options.add(OssUploadOptions.newInstance().setPath(data.file.getPath())
                    .setSeName(OssUploadConfig.getPath(pathCode, data.file.getPath()))
                    .setCallback(new BaseUploadOptions.UploadCallback() {
                        @Override
                        public void progress(int p) {

                        }

                        @Override
                        public void failure(String failure) {
                            // After detach the result is dropped, so neither the entry nor the
                            // adapter is touched.
                            if (isDestory)
                                return;
                            int pos = bitmaps.indexOf(data);
                            data.upResult = 2;
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(pos);
                                    ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                }
                            });
                        }

                        @Override
                        public void success(String url) {
                            if (isDestory)
                                return;
                            data.upResult = 3;
                            data.url = url;
                            int pos = bitmaps.indexOf(data);
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(pos);
                                    ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                                }
                            });
                        }
                    }));
        }
        upload.uploadFileAll(getContext(), options);
    }

    /**
     * Besides the normal request, every call posts measureAndLayout, which runs a measure and
     * layout at the current bounds on a later turn of the main loop.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both the single and the batch uploads are cancelled, and the Upload is dropped so the
        // next upload creates a fresh one.
        if (upload != null) {
            upload.cancel();
            upload.cancelAll();
            upload = null;
        }
        isDestory = true;
    }

    /**
     * Measures with the current width and height as EXACTLY specs, so the view keeps its size and
     * only its children are measured and placed again.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            // With a 2dp unit: the left column gets 4dp on its right, the middle column 2dp on
            // each side, and the right column 4dp on its left. Each column thus gives up 4dp and
            // the cells stay equal in width; every row gets 6dp below.
            int marge = SizeUtils.dp2px(2);
            int pos = parent.getChildAdapterPosition(view) % 3;
            switch (pos) {
                case 0:
                    outRect.right = marge * 2;
                    break;
                case 1:
                    outRect.left = marge;
                    outRect.right = marge;
                    break;
                case 2:
                    outRect.left = marge * 2;
                    break;
            }
            outRect.bottom = marge * 3;
        }
    }

    /**
     * View type 1 is an image cell bound to bitmaps[position], and type 2 is the trailing add
     * cell.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recycler_item, parent,
                        false);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recycler_add, parent,
                        false);
                return new AddViewHolder(view);
            }
        }

        /**
         * Payloads are ignored; every partial update does a full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     @NonNull List<Object> payload) {
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holde, int position) {
            if (holde instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) holde;
                // Uses the position captured at bind time. The range change below rebinds the
                // later cells, so their captured positions and labels catch up. Example: maxNum 3
                // with 3 held, delete at 0 leaves 2, so the add cell is inserted at 2 and
                // positions 0 to 2 are rebound.
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bitmaps.remove(position);
                        notifyItemRemoved(position);
                        // A full grid had no add cell; it comes back at the end.
                        if (bitmaps.size() == maxNum - 1) notifyItemInserted(bitmaps.size());
                        notifyItemRangeChanged(position, bitmaps.size() - position + 1);
                    }
                });
                final ImageData imageData = bitmaps.get(position);
                // Without a URL the entry is a local file still uploading or failed, so its
                // spinner or retry overlay is shown according to upResult.
                if (TextUtils.isEmpty(imageData.url)) {
                    ImageLoader.getInstance().loadImage(getContext(),
                            GlideOptions.Builder.newInstance().setFile(imageData.file).setImageView(holder.img).builder());
                    if (imageData.upResult == 1) {
                        if (holder.ivProgress.getVisibility() != View.VISIBLE)
                            holder.ivProgress.setVisibility(View.VISIBLE);
                        if (holder.ivFail.getVisibility() != View.GONE)
                            holder.ivFail.setVisibility(View.GONE);
                    } else if (imageData.upResult == 2) {
                        if (holder.ivFail.getVisibility() != View.VISIBLE)
                            holder.ivFail.setVisibility(View.VISIBLE);
                        if (holder.ivProgress.getVisibility() != View.GONE)
                            holder.ivProgress.setVisibility(View.GONE);
                    }
                } else {
                    ImageLoader.getInstance().loadImage(getContext(),
                            GlideOptions.Builder.newInstance().setUrl(imageData.url).setImageView(holder.img).builder());
                    // Entries with a URL always show neither overlay.
                    holder.ivFail.setVisibility(View.GONE);
                    holder.ivProgress.setVisibility(View.GONE);
                    if (imageData.upResult == 3)
                        imageData.upResult = 0;
                }
                // The count after the prefix is the 1-based position over maxNum, e.g. the third
                // cell with maxNum 9 ends in 3/9.
                holder.text.setText("图片" + (position + 1) + "/" + maxNum);
                // Retry puts the entry back into the spinner state, rebinds the cell, then starts
                // a single upload for it.
                holder.ivUp.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageData.upResult = 1;
                        notifyItemChanged(position);
                        reUp(imageData);
                    }
                });
                holder.img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets only entries that have a URL, and pos is the tapped
                        // entry's index among them. Example: for [URL A, local without URL, URL
                        // B], tapping B gives [A, B] with pos 1; tapping the local entry keeps pos
                        // 0.
                        List<String> strings = new ArrayList<>();
                        int pos = 0;
                        int num = 0;
                        for (int i = 0; i < bitmaps.size(); i++) {
                            if (!TextUtils.isEmpty(bitmaps.get(i).url)) {
                                if (bitmaps.get(i).equals(imageData))
                                    pos = num;
                                strings.add(bitmaps.get(i).url);
                                num++;
                            }
                        }
                        if (strings.size() > 0)
                            PreviewImages.newInstance().showImage(getContext(),
                                    PictureOptions.newInstance().setPos(pos).setImages(strings));
                    }
                });
            } else {
                AddViewHolder holder = (AddViewHolder) holde;
                holder.ivText.setText(addText);
                holder.addLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImage();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example with maxNum 3: 2 entries give 3 cells (two images plus the add cell), and 3
            // entries also give 3 cells with no add cell.
            return bitmaps.size() == maxNum ? maxNum : bitmaps.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to bitmaps.size() exceeds the list, and that one is the add
            // cell.
            return position + 1 > bitmaps.size() ? 2 : 1;
        }
    }

    class ItemViewHolder extends ViewHolder {
        RoundedImageView img;
        ImageView delete;
        RounTextView text;
        View view;
        RelativeLayout ivProgress;
        FrameLayout ivFail;
        TextView ivUp;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            img = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            text = itemView.findViewById(R.id.text);
            ivProgress = itemView.findViewById(R.id.iv_progress);
            ivFail = itemView.findViewById(R.id.iv_fail);
            ivUp = itemView.findViewById(R.id.iv_re_fail);
        }
    }

    class AddViewHolder extends ViewHolder {
        TextView ivText;
        LinearLayout addLayout;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.add);
            ivText = itemView.findViewById(R.id.add_text);
        }
    }

    /**
     * Returns the live list, the same one getBitmaps returns; changes made through it bypass the
     * adapter notifications.
     */
    public List<ImageData> getFiles() {
        return bitmaps;
    }


    public List<ImageData> getBitmaps() {
        return bitmaps;
    }

    public interface ChooseListener {
        void onChoose(View v, List<ImageData> images);
    }

    public void addChooseListener(ChooseListener listener) {
        this.chooseListener = listener;
    }
}
