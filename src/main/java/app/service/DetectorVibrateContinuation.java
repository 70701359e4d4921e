package app.service;

import android.os.Vibrator;

import find.my.phone.by.clapping.view.service.ServiceDetector;

/**
 * State for one ServiceDetector.vibrate call. The vibrator field holds the Vibrator across a
 * suspension.
 */
public final class DetectorVibrateContinuation extends la.c_2 {
    public final ServiceDetector detector;
    public Vibrator vibrator;
    public int label;
    public Object result;

    public DetectorVibrateContinuation(ServiceDetector detector, ja.g_2 completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume, so the callee continues with this object.
        this.label |= Integer.MIN_VALUE;
        return ServiceDetector.vibrate(this.detector, this);
    }
}
