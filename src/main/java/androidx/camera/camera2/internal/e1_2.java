package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import futures.ListenableResult;

import java.util.List;

/**
 * g takes a session config, a camera device and a b2 opener. Its result is typed Void, so only its
 * completion carries meaning.
 */
public interface e1_2 {
    ListenableResult a();

    List<androidx.camera.core.impl.x_2> b();

    void c(List<androidx.camera.core.impl.x_2> configs);

    void close();

    SessionConfig d();

    void e();

    void f(SessionConfig sessionConfig);

    ListenableResult<Void> g(SessionConfig sessionConfig, CameraDevice cameraDevice, b2 opener);
}
