/*
 * Declares the session contract used in this package: config lists read and set, session configs
 * read and set, a close, and g, which takes a session config, a CameraDevice and a b2 and returns
 * a ListenableResult<Void>.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import completion.FutureAdapter;
import interop.CaptureOptionsHost;

/**
 * Reacts to each completed capture result by finishing pending camera-control futures, and returns
 * false from every case. Id 0 completes the g2_2 target's pending future once the request's flash
 * mode agrees with its expected flag. Any other id completes the host's pending options request
 * only when the result's tag stores that completer's hash under the Camera2CameraControl key.
 */
public final class e2_2 implements s_2.c_2 {
    /**
     * Case selector: 0 runs the flash check, and any other value runs the tag check.
     */
    public final int a;
    public final Object b;

    public e2_2(int classId, Object target) {
        a = classId;
        b = target;
    }

    @Override
    public final boolean a(TotalCaptureResult result) {
        int classId = a;
        Object target = b;
        switch (classId) {
            case 0:
                {
                    g2_2 control = (g2_2) target;
                    if (control.f != null) {
                        Integer flashMode = result.getRequest().get(CaptureRequest.FLASH_MODE);
                        // Example: with control.g true and FLASH_MODE 2 (TORCH), true == true, so
                        // f is completed and cleared; a null flash mode counts as false.
                        if ((flashMode != null && flashMode.intValue() == 2) == control.g) {
                            control.f.set(null);
                            control.f = null;
                        }
                    }
                    return false;
                }
            default:
                {
                    CaptureOptionsHost host = (CaptureOptionsHost) target;
                    Object tag;
                    Integer tagHash;
                    FutureAdapter.Completer<Void> completer;
                    // Completes the pending request only when the result carries its tag.
                    if (host.pendingCompleter != null && (tag = result.getRequest().getTag()) instanceof androidx.camera.core.impl.k1_2
                            && (tagHash = (Integer) ((androidx.camera.core.impl.k1_2) tag).a("Camera2CameraControl"))
                            != null && tagHash.equals(host.pendingCompleter.hashCode())) {
                        // The field is cleared before set is called, so a later result with the
                        // same tag cannot complete the same completer again.
                        completer = host.pendingCompleter;
                        host.pendingCompleter = null;
                    } else {
                        completer = null;
                    }
                    if (completer != null) {
                        completer.set(null);
                    }
                    return false;
                }
        }
    }
}
