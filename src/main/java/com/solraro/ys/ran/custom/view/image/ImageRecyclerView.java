/*
 * A grid of image thumbnails, up to maxNum items, followed by an "add" tile while there is free
 * space. The bitmaps list is the state shared by the public setters, the adapter and the drag
 * callback, and adapter positions map straight onto its indexes. Items come either from server
 * paths (type 1, resolved through AppConfig) or from the picker as local files (type 2). Users can
 * drag to reorder, tap an item to preview every image, and tap delete to remove one. The
 * two-argument constructor reads styled attributes before initView, because the layout manager is
 * built from column.
 */
package com.solraro.ys.ran.custom.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageRecyclerView extends RecyclerView {

    /**
     * Items in display order. Position size() in the adapter is the add tile when it is shown.
     * getFiles and getBitmaps return this same list, so edits made through them only show after an
     * adapter notify.
     */
    List<ImageData> bitmaps;

    Adapter adapter;
    /**
     * Set to true by the first permitted long press. While it is false, each payload bind attaches
     * the long-press listener. Nothing in this class sets it back to false.
     */
    boolean isEdit = false;//是否可编辑
    private int maxNum = 1;
    private String addText = "添加图片";
    Activity activity;
    /**
     * When false, a long press only shows a toast and editing mode is not entered.
     */
    boolean isEnClick = true;

    /**
     * Used once, when initView builds the GridLayoutManager, so it must be set before initView
     * runs.
     */
    private int column = 3;

    public ImageRecyclerView(Context context) {
        super(context);
        initView();
    }

    public ImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before initView so that maxNum, addText and column are in place
        // when the adapter and layout manager are first created.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRecyclerView);
        maxNum = typedArray.getInteger(R.styleable.ImageRecyclerView_irv_maxNum, maxNum);
        addText = typedArray.getString(R.styleable.ImageRecyclerView_irv_addText);
        column = typedArray.getInt(R.styleable.ImageRecyclerView_irv_column, 3);

        // A missing or empty irv_addText attribute falls back to the default label.
        if (addText == null || addText.isEmpty())
            addText = "添加图片";
        initView();
    }


    private void initView() {
        bitmaps = new ArrayList<>();
        setLayoutManager(new GridLayoutManager(getContext(), column));
        adapter = new Adapter();

        addItemDecoration(new ItemDecoration());
        setAdapter(adapter);

        // Dragging is handled by TouchCallback, which reorders bitmaps in place.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TouchCallback());
        itemTouchHelper.attachToRecyclerView(this);
    }

    /**
     * Shrinking below the current count drops items from the end. Example: 5 items and maxNum 3
     * removes indexes 4 and 3.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;

        if (bitmaps != null && bitmaps.size() > maxNum){
            for (int i = bitmaps.size()-1; i >= maxNum; i--) {
                bitmaps.remove(i);
            }
            if (adapter!=null) {
                // The add tile goes too once the list is full, so the whole grid is redrawn.
                adapter.notifyDataSetChanged();
            }
        }
        requestLayout();
    }

    public void setImgText(String text) {
        if (text == null){
            return;
        }
        addText = text;
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        requestLayout();
    }

    /**
     * Items added here get type 1, meaning a server path resolved through AppConfig when drawn.
     * They are appended to existing items; only as many paths as there are free slots are taken.
     */
    public void setUrlData(List<String> path){
        if (path == null) path = new ArrayList<>();

        List<ImageData> resultList=new ArrayList<>();
        // Free slots are capped by the number of paths. Example: maxNum 9 with 7 items and 5 paths
        // gives min(2, 5) = 2, so only the first two paths are appended. With no free slots the
        // loop does not run and nothing changes.
        int pathValue=maxNum-(bitmaps == null ? 0 : bitmaps.size());
        pathValue=Math.min(pathValue,path.size());

        for (int i = 0; i < pathValue; i++) {
            ImageData imageData=new ImageData();
            imageData.url= path.get(i);
            imageData.type=1;
            resultList.add(imageData);
        }

        if (resultList.size()>0){
            if (bitmaps == null){
                bitmaps = new ArrayList<>();
            }
            bitmaps.addAll(resultList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setIsClick(boolean isOk){
        isEnClick =isOk;
    }

    /**
     * Caches the context as an Activity the first time it is called. Returns null, and leaves the
     * cache empty, when the view's context is not an Activity.
     */
    private Activity getActivity(){
        if (activity!=null) return activity;
        Context context = getContext();
        if (!(context instanceof Activity)){
            Log.e("image","不是activity");
            return null;
        }else {
            Log.e("image","是activity");
        }
        activity = (Activity) context;
        return activity;
    }

    private void addImage() {
        // The return value is ignored. The call fills the activity field that the long-press toast
        // reads later.
        getActivity();
        // Asks the picker for at most the number of free slots. Example: maxNum 9 with 4 items
        // allows up to 5.
        int value=maxNum - bitmaps.size();

        ImageChoose.getInstance().imageChoose(getContext(), PictureChooseOptions.newInstance()
                .setAmount(value)
                .setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> paths) {
                        // A null or empty result, like cancel, leaves the grid unchanged and does
                        // not call the listener.
                        if (paths == null || paths.size() < 1) return;

                        List<ImageData> resultList=new ArrayList<>();
                        for (int i = 0; i < paths.size(); i++) {
                            MedialModel path = paths.get(i);
                            File file = new File(path.getPath());


                             ImageData imageData = new ImageData();
                             // Picked files are type 2 and keep the width and height the picker
                             // reported.
                             imageData.type=2;
                             imageData.file=file;
                            imageData.width=path.getWidth();
                            imageData.height=path.getHeight();

                             resultList.add(imageData);
                        }
                        // The listener runs before the new items are appended, so reading
                        // getBitmaps inside the callback still returns the old contents.
                        if (chooseListener!=null){
                            chooseListener.onChoose(ImageRecyclerView.this, resultList);
                        }
                        if (resultList.size()>0){
                            bitmaps.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }));
    }

    public List<ImageData> getFiles(){
        return bitmaps;
    }

    public List<ImageData> getBitmaps(){
        return bitmaps;
    }
    /**
     * Appends to the current items instead of replacing them, and redraws the whole grid.
     */
    public void setBitmaps(List<ImageData> bitmaps){

        if (this.bitmaps == null){
            this.bitmaps = new ArrayList<>();
        }
        this.bitmaps.addAll(bitmaps);
        adapter.notifyDataSetChanged();
    }

    ChooseListener chooseListener;
    public void addChooseListener(ChooseListener listener){
        chooseListener=listener;
    }

    /**
     * A type 1 item uses url, a type 2 item uses file, and width and height are filled only for
     * picked items.
     */
    public static class ImageData {
        public File file;
        int height;
        public int type;
        public String url;
        int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public interface ChooseListener{
        void onChoose(View view,List<ImageData> values);
    }
    class TouchCallback extends ItemTouchHelper.Callback {


        /**
         * Overwritten by each onMove call during a drag, so clearView sees the positions of the
         * last move.
         */
        int fromPosition = 0;
        int toPosition = 0;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // The add tile cannot be dragged. Swipe flags are 0, so swiping never triggers.
            if (viewHolder instanceof AddViewHolder){
                return 0;
            }else {
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            // Refusing a target that is the add tile keeps the add tile at the end.
            if (viewHolder instanceof AddViewHolder || target instanceof AddViewHolder) return false;
            int fromPosition = viewHolder.getAdapterPosition(); //得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps shift the run instead of exchanging the two ends. Example: moving 0
            // to 3 swaps (0,1), (1,2) and (2,3), so the item lands at 3 and the others each move
            // up by one, which matches notifyItemMoved.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(bitmaps, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(bitmaps, i, i - 1);
                }
            }
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);

            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The dragged item is enlarged for as long as it is held. clearView restores the
            // scale.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                ItemViewHolder viewHolder1 = (ItemViewHolder) viewHolder;
                viewHolder1.view.setScaleX(1.2f);
                viewHolder1.view.setScaleY(1.2f);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);


            ItemViewHolder viewHolder1 = (ItemViewHolder) viewHolder;
            viewHolder1.view.setScaleX(1f);
            viewHolder1.view.setScaleY(1f);

            if (fromPosition != toPosition) {
                // The true payload sends the refresh through the payload bind, which only rewrites
                // the "n/max" labels and does not reload images. Example: a last move from 2 to 4
                // refreshes the three positions 2, 3 and 4.
                adapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, true);
            }
            toPosition = fromPosition = 0;

        }
    }

    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns 1 for items and 2 for the add tile, so every type other than
            // 1 inflates the add layout.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recycler_item, parent, false);
                return new ImageRecyclerView.ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_recycler_add, parent, false);
                return new ImageRecyclerView.AddViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;

                // Only item holders reach this point, and their position is always below
                // bitmaps.size().
                ImageData imageData = bitmaps.get(position);

                if (imageData.type == 1){
                    ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                            .setUrl(AppConfig.getImagePath(imageData.url))
                            .setImageView(viewHolder.img)
                            .builder());
                }else {
                    ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                            .setFile(imageData.file)
                            .setImageView(viewHolder.img)
                            .builder());
                }

                // The label shows the 1-based position over maxNum. Example: the second of 9 slots
                // reads "图片2/9".
                viewHolder.text.setText("图片" + (position + 1) + "/" + maxNum);

            } else {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The add tile's label and click are set on every bind; a click opens the picker
                // for the free slots.
                addViewHolder.ivText.setText(addText);
                addViewHolder.addLayout.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        addImage();
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

            // RecyclerView calls this overload for every bind. Without payloads it delegates to
            // the full bind; with payloads it only relabels. Both paths then re-attach the
            // listeners.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position);
                } else {
                    viewHolder.text.setText("图片" + (position + 1) + "/" + maxNum);
                }

                viewHolder.delete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The position is fixed when the listener is attached, and later removals
                        // can leave it past the end. It is then clamped to the last index, and an
                        // empty list makes it -1, which stops the deletion.
                        int pos = position;
                        if (pos >= bitmaps.size()){
                            pos = bitmaps.size() - 1;
                        }
                        if (pos < 0){
                            return;
                        }
                        bitmaps.remove(pos);
                        notifyItemRemoved(pos);
                        // A full grid had no add tile; it comes back at the end.
                        if (bitmaps.size() == maxNum - 1) notifyItemInserted(bitmaps.size());
                        // Counting size - pos + 1 covers every shifted item plus the add tile.
                        // Example: 5 items with maxNum 9, deleting index 1 leaves 4 items and
                        // refreshes positions 1 to 4, the last of which is the add tile.
                        notifyItemRangeChanged(pos, getRecyclerView().bitmaps.size() - pos + 1);
                    }
                });



                // Captured so the preview can find this item's index by comparing it against the
                // current list.
                ImageData imageData = bitmaps.get(position);

                if (!isEdit) {
                    viewHolder.view.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!isEnClick){
                                // The toast uses the cached activity field, which stays null until
                                // addImage has run.
                                ToastUtil.show(activity,"不能修改");
                                return true;
                            }

                            if (!isEdit) {
                                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(60);
                            }
                            // Once isEdit is true, later binds skip attaching the long-press
                            // listener, but listeners already attached stay on their views.
                            notifyDataSetChanged();
                            isEdit = true;
                            return true;
                        }
                    });
                }
                viewHolder.img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a preview path for every item: type 1 resolved through AppConfig,
                        // type 2 the file's absolute path, and null for any other type. The start
                        // index is where the captured item sits now. Example: tapping the third
                        // item opens the preview at index 2.
                        List<String> urls = new ArrayList<>();
                        int pos = 0;
                        int down = 0;
                        for (int i = 0; i < bitmaps.size(); i++) {
                            String url = null;

                            if (bitmaps.get(i).type ==1){
                                url =AppConfig.getImagePath(bitmaps.get(i).url);
                            }if (bitmaps.get(i).type ==2){
                                url =bitmaps.get(i).file.getAbsolutePath();
                            }
                            if (bitmaps.get(i).equals(imageData)) {
                                pos = down;
                            }
                            urls.add(url);
                            down++;
                        }
                        if (urls.size()>0){
                            PreviewImages.newInstance().showImage(getActivity(),PictureOptions.newInstance().setPos(pos).setImages(urls));
                        }

                    }
                });
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // While the grid is full the add tile is dropped. Example: maxNum 3 shows 3 item tiles
            // when there are 3 items, and 2 items plus the add tile when there are 2.
            return (bitmaps.size() == maxNum) ? maxNum : bitmaps.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or beyond the item count is the add tile.
            return (position + 1) > bitmaps.size() ? 2 : 1;
        }

        ImageRecyclerView getRecyclerView() {
            return ImageRecyclerView.this;
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        LinearLayout addLayout;
        TextView ivText;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.add);
            ivText = itemView.findViewById(R.id.add_text);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        View view;
        RoundedImageView img;
        ImageView delete;
        RounTextView text;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            img = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            text = itemView.findViewById(R.id.text);
        }
    }


    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            //这个Rect里的值是这个item的上下左右相对于别的元素/边框的间距，这个属性只影响自己，不影响别的元素
            int i = SizeUtil.dp2px(getContext(), 2);
            // Horizontal spacing follows position modulo 3. The first column gets 2i on its right,
            // the middle gets i on each side, and the last gets 2i on its left, so each of the
            // three cells gives up 2i of width.
            int mod = parent.getChildAdapterPosition(view) % 3;//获取当前元素所在列
            switch (mod) {
                case 0:
                    outRect.right = 2 * i;
                    break;
                case 1:
                    outRect.left = i;
                    outRect.right = i;
                    break;
                case 2:
                    outRect.left = 2 * i;
                    break;
            }
            // The bottom gap between rows is 3i, which is 6dp.
            outRect.bottom = i * 6 / 2;
        }


    }
}
