package androidx.activity;

import app.devicelist.UploadTask;
import app.files2.FileManagerFragment;
import app.http.HttpHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Kind 4, run on the fragment's single-thread executor: sends the file of one transfer task to the
 * copy of the program on another device (the host in url), into the folder type below its storage
 * root, and shows the progress in the task's row at index: "排队中", the percentage, then "完成" or
 * "失败".
 */
public final class SendFileTask implements Runnable {
    public final FileManagerFragment fragment;
    public final int index;
    public final UploadTask task;
    public final int kind;

    public SendFileTask(FileManagerFragment fragment, int index, UploadTask task, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind other than 4 does nothing.
        switch (this.kind) {
            case 4:
                send();
                return;
        }
    }

    /**
     * POST http://host:9898/upload as multipart form data: the target folder in "dir" and the file
     * under its name in "file"; the receiving RemoteServer stores it and answers 2xx.
     */
    private void send() {
        final UploadTask task = this.task;
        final File file = new File(task.path);
        boolean sent = false;
        try {
            // The host comes from task.url and the port is always 9898.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(task.url).port(9898)
                    .addPathSegment("upload")
                    .build();
            // Read once and used both as the declared body length and as the base for the
            // percentage.
            final long length = file.length();
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return length;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (FileInputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[64 * 1024];
                        long done = 0;
                        int shown = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            sink.write(buffer, 0, read);
                            done += read;
                            // The row is refreshed only when the whole percentage changes.
                            int percent = length > 0 ? (int) (done * 100 / length) : 100;
                            if (percent != shown) {
                                shown = percent;
                                update(percent + "%");
                            }
                        }
                    }
                }
            };
            MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("dir", task.type)
                    .addFormDataPart("file", task.name, body)
                    .build();
            Request request = new Request.Builder().url(url).post(form).build();
            try (Response response = HttpHolder.instance.okHttpClient.newCall(request).execute()) {
                sent = response.isSuccessful();
            }
        } catch (Exception e) {
            sent = false;
        }
        // The final status replaces the last percentage. "完成" is shown only when the server
        // answered 2xx.
        update(sent ? "完成" : "失败");
    }

    /** Sets the task's status and redraws its row on the main thread, if the row is still shown. */
    private void update(String status) {
        final UploadTask task = this.task;
        task.status = status;
        final FileManagerFragment fragment = this.fragment;
        final int index = this.index;
        // The status is set on this thread, while the redraw runs on the main thread.
        fragment.activity.runOnUiThread(() -> {
            // Both the bounds check and the identity check must pass, so a row that was removed or
            // now holds another task is not redrawn for this one.
            if (index < fragment.taskAdapter.getItemCount() && fragment.taskAdapter.items.get(index) == task) {
                fragment.taskAdapter.notifyItemChanged(index);
            }
        });
    }
}
