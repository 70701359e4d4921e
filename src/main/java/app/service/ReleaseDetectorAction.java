/*
 * Coroutine body that releases a ServiceDetector's detector when the preferences report psmOpen
 * and no manual override is set. invoke builds a fresh copy through create and runs its body at
 * once, so each call checks the current preference values.
 */
package app.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import kotlin.ResultKt;

import app.prefs.ServicePreferences;
import app.prefs.ServicePreferencesApi;

public final class ReleaseDetectorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServicePreferencesApi detectorState;
    public final ServiceDetector detector;

    public ReleaseDetectorAction(ServicePreferencesApi detectorState, ServiceDetector detector, Continuation completion) {
        super(2, completion);
        this.detectorState = detectorState;
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReleaseDetectorAction(this.detectorState, this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create ignores the first argument and keeps only the continuation.
        ReleaseDetectorAction action = (ReleaseDetectorAction) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ServicePreferencesApi servicePreferencesApi = this.detectorState;
        // detectorState must be a ServicePreferences, because both checks read it through that
        // cast; any other implementation fails with ClassCastException.
        if (((ServicePreferences) servicePreferencesApi).getPsmOpen()) {
            servicePreferencesApi = this.detectorState;
            // A manual override blocks the release even while psmOpen is true.
            if (!((ServicePreferences) servicePreferencesApi).manualOverride) {
                ServiceDetector serviceDetector = this.detector;
                serviceDetector.releaseDetector();
            }
        }
        return Unit.INSTANCE;
    }
}
