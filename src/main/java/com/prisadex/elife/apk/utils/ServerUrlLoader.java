package com.prisadex.elife.apk.utils;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

/**
 * Glide's loader for addresses, sending every picture at any host to the server that the setting
 * "elife.server" names, with its own path (the rewrite that Xutils does for requests).
 */
public class ServerUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final HttpGlideUrlLoader http = new HttpGlideUrlLoader();

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        return http.buildLoadData(new GlideUrl(Xutils.address(model.toStringUrl())), width, height, options);
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ServerUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
