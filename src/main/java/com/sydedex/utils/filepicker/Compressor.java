/*
 * Decodes a whole picture, shrinks it proportionally so neither side passes the limits (never
 * enlarging), and writes it to the ImageFile's destination path or, when that is empty, to a path
 * from Util.setImageFullPath. The ImageFile gets the written path and size before the listener, if
 * one is set, is called on the same thread. The setters return this, so the settings chain before
 * compressToFile.
 */
package com.sydedex.utils.filepicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sydedex.utils.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shrinks a picture to fit a largest width and height and writes it in the given format and
 * quality to the picture's destination path; the listener gets the written file and its size.
 */
public class Compressor {

    /** Gets the compressed file, its path, the picture it came from and its [width, height]. */
    public interface CompressListener {
        void onCompressed(File file, String path, ImageFile imageFile, ArrayList<Integer> dimensions);
    }

    private float maxWidth = 1200;
    private float maxHeight = 1200;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private CompressListener listener;

    public Compressor setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void compressToFile(Activity activity, File source, ImageFile imageFile) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        // decodeFile returns null for a file it cannot read as a picture; throwing here stops the
        // work before anything is written.
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        // Example: 4000x3000 with limits of 1200 gives min(0.3, 0.4) = 0.3, so 1200x900. A picture
        // of 800x600 gives min(1, 1.5, 2) = 1 and is kept as it is.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true)
                : bitmap;
        String target = TextUtils.isEmpty(imageFile.getDestinationPath())
                ? Util.setImageFullPath(activity, source.getName())
                : imageFile.getDestinationPath();
        File out = new File(target);
        // When the target is the source file itself, nothing is written: the file on disk keeps
        // its original size, format and quality.
        if (!out.getAbsoluteFile().equals(source.getAbsoluteFile())) {
            try (FileOutputStream stream = new FileOutputStream(out)) {
                scaled.compress(compressFormat, quality, stream);
            }
        }
        imageFile.setPath(out.getAbsolutePath());
        // This is the length of the file now at the target path, after compression or, when the
        // target is the source, the original's length.
        imageFile.setSize(out.length());
        // The reported dimensions match the file left on disk: the unscaled bitmap when the source
        // was kept, otherwise the scaled one.
        Bitmap written = out.getAbsoluteFile().equals(source.getAbsoluteFile()) ? bitmap : scaled;
        ArrayList<Integer> dimensions = new ArrayList<>();
        dimensions.add(written.getWidth());
        dimensions.add(written.getHeight());
        if (listener != null) {
            listener.onCompressed(out, out.getAbsolutePath(), imageFile, dimensions);
        }
    }
}
