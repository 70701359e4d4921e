/*
 * Holds the suspended state of ServiceDetector.vibrate, including the Vibrator and the step
 * reached between resumptions. Resuming records the value and calls vibrate again with this frame.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.os.Vibrator;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class DetectorVibrateContinuation extends ContinuationImpl {
    public final ServiceDetector detector;
    public Vibrator vibrator;
    public int label;
    public Object result;

    public DetectorVibrateContinuation(ServiceDetector detector, Continuation completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping the saved step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return ServiceDetector.vibrate(this.detector, this);
    }
}
