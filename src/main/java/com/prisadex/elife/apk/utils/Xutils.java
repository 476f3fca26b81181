/*
 * Builds an xUtils3 RequestParams from the caller's map and sends it through the shared send
 * method. GET puts the entries in the query string, post puts them in a form body, and the two
 * upload methods build a multipart body. Every url first passes through address, so the server
 * override reaches each call. send wraps the caller's XCallBack in a CommonCallback and opens and
 * closes the optional loading dialog around the request. The one instance keeps no per-request
 * state, so calls do not depend on each other.
 */
package com.prisadex.elife.apk.utils;

import android.content.Context;
import android.widget.Toast;

import com.velravan.views.LoadingDialogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * HTTP calls over xUtils3. Replies reach XCallBack.onResponse on the main thread; a failed call
 * shows a toast instead. When the system property "elife.server" is set (e.g.
 * http://127.0.0.1:8720), every request goes to that base with its own path.
 */
public class Xutils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Xutils instance;

    public interface XCallBack {
        void onResponse(String result);
    }

    /**
     * Synchronized so that threads racing on the first call all get the same instance.
     */
    public static synchronized Xutils getInstance() {
        if (instance == null) {
            instance = new Xutils();
        }
        return instance;
    }

    /** POST of form fields; with showLoading a loading dialog stays up until the reply. */
    public void post(Context context, String url, Map<String, String> params, boolean showLoading, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(address(url));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        send(context, HttpMethod.POST, requestParams, showLoading, callBack);
    }

    public void get(String url, Map<String, String> params, XCallBack callBack) {
        get(null, url, params, false, callBack);
    }

    public void get(Context context, String url, Map<String, String> params, boolean showLoading, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(address(url));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Unlike post, which uses body parameters, these entries are appended to the url's
                // query string.
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        send(context, HttpMethod.GET, requestParams, showLoading, callBack);
    }

    /** Multipart POST: File values are sent as files, the others as text. */
    public void upLoadFile(String url, Map<String, Object> params, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(address(url));
        // Multipart lets file parts and text parts share one body. Non-File values go through
        // String.valueOf, so a null value is sent as the text "null".
        requestParams.setMultipart(true);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                requestParams.addBodyParameter(entry.getKey(), (File) entry.getValue());
            } else {
                requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(null, HttpMethod.POST, requestParams, false, callBack);
    }

    public void upLoadFile(String url, Map<String, String> params, Map<String, File> files, XCallBack callBack) {
        RequestParams requestParams = new RequestParams(address(url));
        requestParams.setMultipart(true);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        send(null, HttpMethod.POST, requestParams, false, callBack);
    }

    private enum HttpMethod { GET, POST }

    private void send(final Context context, HttpMethod method, RequestParams params, final boolean showLoading,
                      final XCallBack callBack) {
        // The dialog opens only when both showLoading and a context are given. onFinished tests
        // the same pair, so each show is matched by exactly one dismiss.
        if (showLoading && context != null) {
            LoadingDialogUtils.show(context, "加载中...");
        }
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response body is handed over unparsed, and the caller parses it.
                callBack.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // xUtils sets isOnCallback when the error was thrown inside onSuccess, meaning the
                // caller's own onResponse failed, so no network toast is shown for it. Calls made
                // without a context (the short get and both uploads) fail without any message, and
                // onResponse is never called on an error.
                if (context != null && !isOnCallback) {
                    Toast.makeText(context, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation alike, so the dialog closes
                // in every case.
                if (showLoading && context != null) {
                    LoadingDialogUtils.dismiss();
                }
            }
        };
        if (method == HttpMethod.GET) {
            x.http().get(params, callback);
        } else {
            x.http().post(params, callback);
        }
    }

    /** The url, or its path on the server that the setting "elife.server" names. */
    static String address(String url) {
        // An unset or empty property returns the url unchanged, so the override costs nothing in
        // normal use.
        String server = System.getProperty("elife.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Spaces are escaped first because URI.create throws on a raw space.
        URI uri = URI.create(url.replace(" ", "%20"));
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        // Trailing slashes are trimmed from the base before the path, which starts with "/", is
        // appended. For example, a base ending in "/" plus the path /api/list with query page=2
        // gives base + "/api/list?page=2". Any fragment in the url is dropped.
        return server.replaceAll("/+$", "") + rest;
    }
}
