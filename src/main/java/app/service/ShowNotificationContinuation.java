/*
 * Holds the suspended state of ServiceDetector.showNotification. Besides the step in label, it
 * keeps a NotificationCompat.Builder in pending and a second counter in stage, then resumes by
 * calling showNotification with this frame.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.core.app.NotificationCompat;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class ShowNotificationContinuation extends ContinuationImpl {
    public final ServiceDetector detector;
    public int label;
    public NotificationCompat.Builder pending;
    public Object result;
    public int stage;

    public ShowNotificationContinuation(ServiceDetector detector, Continuation completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ServiceDetector.showNotification(this.detector, this);
    }
}
