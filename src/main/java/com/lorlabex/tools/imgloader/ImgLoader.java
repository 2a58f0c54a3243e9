/*
 * Loads the SDK's bundled images, given as android_asset://PATH, into views: as the background for
 * asDrawable() or a view that is no ImageView, else as the ImageView's image. Decoded images are
 * kept in a memory cache by path and size unless the request skips it.
 */
package com.lorlabex.tools.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lorlabex.tools.KGLog;
import com.lorlabex.tools.imgloader.transgorm.TransformTo9Patch;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Each call to load returns a new Request whose options apply only to it, and nothing is read
 * until into runs.
 */
public final class ImgLoader {

    private static final String                  ASSET_SCHEME = "android_asset://";
    /**
     * With no sizeOf override, LruCache counts entries, so at most 32 bitmaps are kept and the
     * least recently used is dropped first. The key holds the requested size, so one asset at two
     * sizes takes two entries.
     */
    private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<>(32);

    private ImgLoader() {
    }

    public static Request load(String uri) {
        return new Request(uri);
    }

    public static final class Request {

        private final String            uri;
        private       boolean           asDrawable;
        private       boolean           skipMemoryCache;
        private       int               width;
        private       int               height;
        private       TransformTo9Patch transform;

        private Request(String uri) {
            this.uri = uri;
        }

        public Request asDrawable() {
            asDrawable = true;
            return this;
        }

        public Request asBitmap() {
            asDrawable = false;
            return this;
        }

        public Request skipMemoryCache() {
            skipMemoryCache = true;
            return this;
        }

        /**
         * Square shorthand: size(12) asks for 12 by 12.
         */
        public Request size(int size) {
            return size(size, size);
        }

        /**
         * Scaling happens only when both sides are above zero, so the default 0 by 0, or size(12,
         * 0), keeps the decoded size.
         */
        public Request size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * A transform takes precedence over asDrawable and asBitmap, and its result always becomes
         * the background.
         */
        public Request transformDrawable(TransformTo9Patch transform) {
            this.transform = transform;
            return this;
        }

        /**
         * Loads the image now; one that can't be read is logged and leaves the view as it was.
         */
        public void into(View view) {
            String key    = uri + "@" + width + "x" + height;
            Bitmap bitmap = skipMemoryCache ? null : MEMORY_CACHE.get(key);
            if (bitmap == null) {
                try {
                    // Any failure here logs one warning and returns with the view untouched,
                    // whether the uri is no asset, the file is missing or the data won't decode.
                    bitmap = decode(view.getContext());
                } catch (Exception e) {
                    KGLog.w("ImgLoader", "load " + uri, e);
                    return;
                }
                // A skipped request also leaves the cache unfilled, so each such load decodes
                // anew.
                if (!skipMemoryCache) {
                    MEMORY_CACHE.put(key, bitmap);
                }
            }
            if (transform != null) {
                view.setBackground(transform.transform(view.getResources(), bitmap));
            } else if (asDrawable || !(view instanceof ImageView)) {
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            } else {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }

        private Bitmap decode(Context context) throws Exception {
            if (!uri.startsWith(ASSET_SCHEME)) {
                throw new FileNotFoundException("not an asset: " + uri);
            }
            Bitmap bitmap;
            try (InputStream in = context.getAssets().open(uri.substring(ASSET_SCHEME.length()))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null for data it cannot decode, and this turns that into an
            // exception for into to log.
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            return width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
        }
    }
}
