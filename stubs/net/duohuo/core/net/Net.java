// Stand-in for the maker's framework (net.duohuo.core): HTTP requests over OkHttp.
// The system property magapp.server (e.g. http://127.0.0.1:8790) sends every request to that server instead of
// the host written in the url. A failed request calls onError(); an answer that is not a success is toasted.
package net.duohuo.core.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CachePolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Net {
    /** One session for the app: the server's cookies (its sign-in) go with every request. */
    private static final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie c : list) {
                cookies.put(c.name(), c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            return new ArrayList<>(cookies.values());
        }
    }).build();
    private static final Handler ui = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean showProgress = true;
    private CachePolicy cachePolicy = CachePolicy.POLICY_NOCACHE;

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    /** A null value is not sent. */
    public Net param(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Net showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /** The text of the progress shown while the request runs (no progress dialog is shown here). */
    public Net progressMsg(String msg) {
        return this;
    }

    /** Answers always come from the server here: a cache policy is taken and kept, nothing is cached. */
    public Net cache(CachePolicy policy) {
        this.cachePolicy = policy;
        return this;
    }

    public Net cache() {
        return cache(CachePolicy.POLICY_CACHE_AND_REFRESH);
    }

    /** The url as sent: the magapp.server setting, when given, takes the place of scheme, host and port. */
    public static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String server = System.getProperty("magapp.server");
        if (TextUtils.isEmpty(server)) {
            return u;
        }
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    public void get(Task task) {
        HttpUrl.Builder b = target(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        send(new Request.Builder().url(b.build()).build(), task);
    }

    /** Posts the params as a form, or as multipart when one of them is a File. */
    public void post(Task task) {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                hasFile = true;
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                form.add(e.getKey(), String.valueOf(e.getValue()));
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        RequestBody body = hasFile ? multipart.build() : form.build();
        send(new Request.Builder().url(target(url)).post(body).build(), task);
    }

    @SuppressWarnings("unchecked")
    private void send(Request request, final Task task) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ui.post(task::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Result result = new Result(response.body().string());
                ui.post(() -> {
                    task.result = result;
                    if (!result.success() && !TextUtils.isEmpty(result.msg())) {
                        Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), result.msg());
                    }
                    task.onResult(result);
                });
            }
        });
    }

    /** Saves the body at the url to path, telling the percent done. */
    public void download(final String path, final Task<File> task) {
        client.newCall(new Request.Builder().url(target(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ui.post(task::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                File part = new File(path + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                ui.post(() -> task.onPercent(percent));
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot save " + path);
                    }
                    ui.post(() -> task.onResult(file));
                } catch (IOException e) {
                    part.delete();
                    ui.post(task::onError);
                }
            }
        });
    }
}
