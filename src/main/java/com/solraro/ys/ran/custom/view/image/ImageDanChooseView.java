/*
 * A one-image picker tile. When no image is set it shows only the choose button; when an image is
 * set it shows the image, plus the delete button if choosing is enabled. All state lives in
 * imageType, and initImage redraws the three child views from it after every change. Choosing goes
 * through ImageChoose, and the first returned path becomes a type 1 image. Deleting clears the
 * state. Both actions then notify the optional ImageListener.
 */
package com.solraro.ys.ran.custom.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.io.File;
import java.util.List;

public class ImageDanChooseView extends RelativeLayout {

    private TextView ivChoose;
    private ImageView ivImg,ivDelete;

    /**
     * Null means no image is set. Type 0 loads url as a remote address and type 1 loads it as a
     * local file path; any other type shows the image view with nothing loaded into it.
     */
    private ImageType imageType;

    /**
     * Gates both picking and the delete button. The setter does not redraw, so the delete button's
     * visibility only follows a change at the next initImage call.
     */
    private boolean isChooseEnable;

    private ImageListener listener;

    public ImageDanChooseView(Context context) {
        super(context);
        init(context);

    }

    public ImageDanChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this view as its root, so the findViewById calls below find
        // the inflated children inside this tile.
        LayoutInflater.from(context).inflate(R.layout.layout_image_dan_choose,this);
        ivChoose = findViewById(R.id.iv_choose);
        ivImg = findViewById(R.id.iv_img);
        ivDelete=findViewById(R.id.iv_delete);
        isChooseEnable=true;

        ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tile is redrawn into its empty state before the listener runs, so a listener
                // that calls getImageType sees null.
                imageType =null;
                initImage();
                if (listener!=null) listener.onDelete();
            }
        });

        ivImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The image view is hidden while imageType is null, so this check only matters if
                // a click arrives during that change.
                if (imageType !=null){
                    PreviewImages.newInstance().showImage(context, PictureOptions.newInstance()
                            .setImages(imageType.url).setPos(0));
                }
            }
        });
        ivChoose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                chooseImage();
            }
        });
        // Draws the initial empty state: choose button visible, image and delete button gone.
        initImage();
    }

    /**
     * Passing null returns the tile to the empty state without calling the listener.
     */
    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
        initImage();
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setChooseEnable(boolean chooseEnable) {
        isChooseEnable = chooseEnable;
    }

    private void initImage() {
        if (imageType ==null){
            ivImg.setVisibility(GONE);
            ivDelete.setVisibility(GONE);
            ivChoose.setVisibility(VISIBLE);
        }else {
            ivImg.setVisibility(VISIBLE);
            ivDelete.setVisibility(isChooseEnable?VISIBLE:GONE);
            ivChoose.setVisibility(GONE);
            if (imageType.type ==0){
                ImageLoader.getInstance().loadImage(getContext(),GlideOptions.Builder.newInstance()
                        .setImageView(ivImg)
                        .setUrl(imageType.url)
                        .builder());
            }
            if (imageType.type ==1){
                ImageLoader.getInstance().loadImage(getContext(),GlideOptions.Builder.newInstance()
                        .setImageView(ivImg)
                        .setFile(new File(imageType.url))
                        .builder());
            }
        }
    }

    private void chooseImage() {
        if (!isChooseEnable) return;
        // An amount of 1 asks the picker for a single image, and only the first returned path is
        // used.
        ImageChoose.getInstance().imageChoose(getContext(), PictureChooseOptions.newInstance().setAmount(1).setResult(new BaseChooseOptions.Result() {
            @Override
            public void resultPaths(List<MedialModel> paths) {
                // A null or empty result leaves the current image and the listener untouched, the
                // same as cancel.
                if (paths!=null && paths.size()>=1){
                    String url=paths.get(0).getPath();
                    imageType =new ImageType();
                    imageType.type =1;
                    imageType.url=url;
                    initImage();
                    if (listener!=null){
                        listener.onChoose(url);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        }));
    }

    public interface ImageListener{
        void onChoose(String path);
        void onDelete();
    }

    /**
     * The fields are package-private, so code in other packages reads and writes them through
     * these accessors.
     */
    public static class ImageType{
        int type;
        String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
