package com.uploader.export;

/**
 * Stand-in for the file uploader SDK (outside code, not served): hears one upload. The SDK calls
 * its listener by these short names: b cancelled, c failed, d started, e progress (percent),
 * f paused, g resumed, h completed, i waiting.
 */
public interface ITaskListener {

    void b(IUploaderTask task);

    void c(IUploaderTask task, TaskError error);

    void d(IUploaderTask task);

    void e(IUploaderTask task, int progress);

    void f(IUploaderTask task);

    void g(IUploaderTask task);

    void h(IUploaderTask task, ITaskResult result);

    void i(IUploaderTask task);
}
